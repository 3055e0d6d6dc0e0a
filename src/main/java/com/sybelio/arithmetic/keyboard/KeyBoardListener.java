package com.sybelio.arithmetic.keyboard;

/**
 * Key presses of the answer keyboards: the key code (digits 0-9 as themselves, 41 percent,
 * 42 decimal point, 36 delete, 37 confirm) and the key's text.
 */
public interface KeyBoardListener {

    void onKeyClick(int keyCode, String keyText);
}
