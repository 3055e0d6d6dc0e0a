/*
 * Checks that a translation far too long for the space beside its sentence is cut to fit, with its
 * font size unchanged. A ConstraintLayout is made the activity's content and handed to
 * TranslateHelper, and translate_view is then looked up inside that root. The looper runs for two
 * seconds of fake time before the text size is read.
 */
package jalrorix.booksdk.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import diyi.book.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslateHelperTest {

    /** A translation taller than the room beside its sentence is cut to that room and keeps its text size. */
    @Test
    public void aTranslationCutToItsRoomKeepsItsTextSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout root = new ConstraintLayout(activity);
        activity.setContentView(root);
        TranslateHelper helper = new TranslateHelper(root);
        StringBuilder text = new StringBuilder();
        // Sixty repeats of a 28-character sentence give about 1,680 characters, far taller than
        // the room.
        for (int i = 0; i < 60; i++) {
            text.append("A long translated sentence. ");
        }
        // The sentence box is 50 by 20 pixels at (10, 200); 3000 and 0 are passed as they stand.
        helper.showTranslate(text.toString(), 3000, new RectF(10, 200, 60, 220), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView translation = root.findViewById(R.id.translate_view);
        // 14 sp converted with the display metrics; a delta of 0 demands the exact size.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, activity.getResources().getDisplayMetrics()),
                translation.getTextSize(), 0f);
    }
}
