/*
 * Stand-in for the repackaged pull-to-refresh library's pull modes under their plain name (the
 * repackaged copy is not served): the same modes as the project's
 * com.sybelio.library.pulltorefresh.internal.Mode.
 */
package com.yr.pulltorefresh.library.internal;

public enum PullMode {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}
