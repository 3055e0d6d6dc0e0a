package com.sybelio.view.dialogs;

/**
 * Priority of a dialog: while one is showing, a dialog of lower priority waits and one of
 * higher priority is shown over it.
 */
public enum DialogPriority {
    LOW,
    MEDIUM,
    HIGH,
    HIGHEST
}
