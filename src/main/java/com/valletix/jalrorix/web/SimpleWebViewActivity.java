package com.valletix.jalrorix.web;

import com.jalrorix.commonlib.activity.AbsFunctionActivity;

/**
 * Base of the book library's activities, web pages included. It keeps the switch for the slide
 * animation that BaseActivity plays when a page closes; a page opened without animation turns it
 * off.
 */
public class SimpleWebViewActivity extends AbsFunctionActivity {

    private boolean hasSlideAnim = true;

    public boolean isHasSlideAnim() {
        return hasSlideAnim;
    }

    public void setHasSlideAnim(boolean hasSlideAnim) {
        this.hasSlideAnim = hasSlideAnim;
    }
}
