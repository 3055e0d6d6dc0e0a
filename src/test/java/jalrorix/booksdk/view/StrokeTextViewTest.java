/*
 * Checks that changing the text of a StrokeTextView after it has been measured and laid out at a
 * fixed 200 by 60 draws the same pixels as a view built with the new text from the start. laidOut
 * builds each view the same way, and drawn renders it into a fresh bitmap; sameAs compares the two
 * bitmaps pixel by pixel.
 */
package jalrorix.booksdk.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokeTextViewTest {

    /** New text on a view of fixed size, which is not measured again, is outlined like the new text. */
    @Test
    public void newTextOnAFixedSizeIsOutlinedAsItself() {
        StrokeTextView changed = laidOut("Hello");
        changed.setText("World");
        assertTrue(drawn(laidOut("World")).sameAs(drawn(changed)));
    }

    private static StrokeTextView laidOut(String text) {
        StrokeTextView view = new StrokeTextView(RuntimeEnvironment.getApplication());
        view.setStrokeColor(Color.RED);
        view.setText(text);
        view.setLayoutParams(new ViewGroup.LayoutParams(200, 60));
        // Exact specs fix the size; the changed view is not measured again after its setText,
        // which is the case under test.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 60);
        return view;
    }

    private static Bitmap drawn(View view) {
        // Same 200 by 60 as the layout, so the two bitmaps can be compared.
        Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
