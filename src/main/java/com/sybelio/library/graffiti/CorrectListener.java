package com.sybelio.library.graffiti;

/**
 * Events of the correct screen's auto-marking, sharpening and save hint, for statistics.
 */
public interface CorrectListener {

    /** Auto-marked items were loaded. */
    void autoCheckShow();

    /** An auto-marked item was tapped. */
    void autoCheckVxClick();

    /** An auto-marked item was set right (1), wrong (2) or deleted (0). */
    void autoCheckVxReplace(int type);

    /** Clean removed the auto-marked items. */
    void autoCheckClearClick();

    /** The hint before leaving auto-marking was shown. */
    void autoCheckSaveShow();

    /** The hint before leaving auto-marking was confirmed. */
    void autoCheckSaveClick();

    /** Sharpen was turned on (1) or off (0). */
    void sharpClick(int state);
}
