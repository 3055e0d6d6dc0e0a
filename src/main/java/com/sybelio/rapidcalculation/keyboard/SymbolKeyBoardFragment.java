/*
 * Symbol keypad that adds nothing to the base fragment's state.
 */
package com.sybelio.rapidcalculation.keyboard;

public class SymbolKeyBoardFragment extends KeyBoardFragment {

}
