package com.sybelio.library.graffiti;

/**
 * Where the copy pen takes its pixels from: the offset from the drawn point to the source point
 * on the bitmap.
 */
public class CopyLocation {

    private float mOffsetX;
    private float mOffsetY;

    public float getOffsetX() {
        return mOffsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    /** The copy pen draws at (touchX, touchY) what the bitmap holds at (copyX, copyY). */
    public void setStartPosition(float copyX, float copyY, float touchX, float touchY) {
        mOffsetX = copyX - touchX;
        mOffsetY = copyY - touchY;
    }

    public CopyLocation copy() {
        CopyLocation location = new CopyLocation();
        location.mOffsetX = mOffsetX;
        location.mOffsetY = mOffsetY;
        return location;
    }
}
