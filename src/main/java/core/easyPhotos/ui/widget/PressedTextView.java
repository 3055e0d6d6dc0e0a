/*
 * Text view that drops to 60% opacity while it is pressed and enabled, and goes back to full
 * opacity otherwise.
 */
package core.easyPhotos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Dims itself while pressed, so a tap shows on picker controls without a pressed drawable.
 */
public class PressedTextView extends AppCompatTextView {
    private static final float PRESSED_ALPHA = 0.6f;

    public PressedTextView(Context context) {
        super(context);
    }

    public PressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A disabled view never dims. Releasing always sets alpha to 1, which replaces any other
        // alpha.
        setAlpha(pressed && isEnabled() ? PRESSED_ALPHA : 1f);
    }
}
