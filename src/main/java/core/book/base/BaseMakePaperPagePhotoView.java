/*
 * An abstract zoomable photo view built on the PhotoView library. It passes the three standard
 * Android view constructors straight through and requires each subclass to supply its page image
 * as a Bitmap.
 */
package core.book.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public abstract class BaseMakePaperPagePhotoView extends PhotoView {

    public BaseMakePaperPagePhotoView(Context context) {
        super(context);
    }

    public BaseMakePaperPagePhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public BaseMakePaperPagePhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Each subclass decides where the bitmap comes from; this base class never calls it itself.
     */
    public abstract Bitmap getBitmap();
}
