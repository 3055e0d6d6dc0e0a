/*
 * Base class for the eye-protection overlays. It is a RelativeLayout that declares EyeProtectView
 * but leaves the interface methods to its subclasses, and it passes each of the three standard
 * view constructors straight through.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class EyeProtectAbstractView extends RelativeLayout implements EyeProtectView {

    public EyeProtectAbstractView(Context context) {
        super(context);
    }

    public EyeProtectAbstractView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EyeProtectAbstractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
