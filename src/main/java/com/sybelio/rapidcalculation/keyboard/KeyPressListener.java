package com.sybelio.rapidcalculation.keyboard;

/**
 * Key presses of the answer keyboards: the key code and the key's text.
 */
public interface KeyPressListener {

    void onKeyPressed(int keyCode, String keyText);
}
