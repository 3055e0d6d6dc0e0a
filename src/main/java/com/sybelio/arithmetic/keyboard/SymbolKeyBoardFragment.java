/*
 * Keyboard fragment that adds nothing to the base class's listener and button state.
 */
package com.sybelio.arithmetic.keyboard;

public class SymbolKeyBoardFragment extends KeyBoardFragment {
}
