/*
 * Checks that drawing a RollingTextView with empty text completes. The test has no assertion, so a
 * thrown exception is the only way it fails, and native graphics mode makes the draw real.
 */
package jalrorix.booksdk.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RollingTextViewTest {

    @Test
    public void anEmptyTextIsDrawn() {
        RollingTextView view = new RollingTextView(RuntimeEnvironment.getApplication());
        view.setText("");
        view.layout(0, 0, 100, 40);

        view.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
    }
}
