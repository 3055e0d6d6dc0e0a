package com.sybelio.library.graffiti.animation;

/**
 * A view's id, alpha, position on screen and size, taken for a transition.
 */
public class ViewAttrs {

    public final int id;
    public final float alpha;
    public final int screenX;
    public final int screenY;
    public final int width;
    public final int height;

    public ViewAttrs(int id, float alpha, int screenX, int screenY, int width, int height) {
        this.id = id;
        this.alpha = alpha;
        this.screenX = screenX;
        this.screenY = screenY;
        this.width = width;
        this.height = height;
    }
}
