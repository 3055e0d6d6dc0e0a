/*
 * Callback pair that implementers receive for an undo press and a clear-all press.
 */
package com.sybelio.library.graffiti;

public interface ScratchBtnListener {

    void btnUndo();

    void btnCleanAll();
}
