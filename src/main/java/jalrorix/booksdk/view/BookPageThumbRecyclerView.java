/*
 * Extends RecyclerView with a snapshot: crateBitmap renders the view into a new ARGB_8888 bitmap
 * of its exact size and keeps it for getBitmap.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorix.util.LogHelper;

public class BookPageThumbRecyclerView extends RecyclerView {

    /**
     * Null until crateBitmap first succeeds; each success replaces it with a new bitmap.
     */
    private Bitmap bitmap;

    public BookPageThumbRecyclerView(Context context) {
        super(context);
    }

    public BookPageThumbRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookPageThumbRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs a laid-out view; with zero width or height it only logs, and any earlier snapshot
     * stays in place.
     */
    public void crateBitmap(){
        if(getWidth() > 0 && getHeight() > 0){
            Bitmap snapshot = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapshot);
            // draw renders this view and its children onto the off-screen canvas.
            draw(canvas);
            bitmap = snapshot;
        }else{
            LogHelper.logError("BookPageThumbRecyclerView", null, "Failed to crateBitmap,because of width of height is zero!");
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
