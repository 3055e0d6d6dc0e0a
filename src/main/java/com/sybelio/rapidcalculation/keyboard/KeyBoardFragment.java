/*
 * Base for keypad fragments: it holds the key listener and the enter key's caption and enabled
 * state. The setters store these values and also apply them at once when the enter button view
 * already exists.
 */
package com.sybelio.rapidcalculation.keyboard;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

/**
 * 键盘Fragment基类
 *
 */
public class KeyBoardFragment extends Fragment {

    protected KeyPressListener keyListener;

    protected String displayText;

    protected TextView enterButton;

    protected View deleteButton;

    protected boolean enterEnabled;

    public void setKeyListener(KeyPressListener listener) {
        this.keyListener = listener;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
        // This is null until a subclass binds its view, which then applies the stored value.
        if (enterButton != null) {
            enterButton.setText(displayText);
        }
    }

    public void setEnterEnabled(boolean enter) {
        enterEnabled = enter;
        if (enterButton != null) {
            enterButton.setEnabled(enterEnabled);
        }
    }
}
