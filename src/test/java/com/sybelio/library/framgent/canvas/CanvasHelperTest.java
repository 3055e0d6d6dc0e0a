/*
 * Drives the canvas flow end to end under Robolectric. showCanvas is opened for a host activity
 * with a callback that keeps the first argument of each call. A CorrectActivity is then started on
 * a picture whose save path lies under a plain file. A stroke is drawn and completion is pressed,
 * and the test waits until something is recorded and checks it carries code 1 under
 * takeCanvasCallBack.
 */
package com.sybelio.library.framgent.canvas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.library.graffiti.CorrectActivity;
import com.sybelio.library.graffiti.GraffitiParams;
import com.sybelio.library.graffiti.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The canvas opened for a page reports a picture that could not be saved as a failed takeCanvasCallBack. */
@RunWith(RobolectricTestRunner.class)
public class CanvasHelperTest {

    /**
     * Picture bytes decoded from Base64 with flag 0 and written to the cache as the page's
     * picture.
     */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0);

    @Test
    public void aPictureThatCannotBeSavedReachesThePageAsAFailure() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // The callback ignores the function name and stores args[0] as text, so events holds what
        // the page would receive.
        CanvasHelper.showCanvas(page, "{}", (function, args) -> events.add(String.valueOf(args[0])));

        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File picture = new File(cache, "page.png");
        Files.write(picture.toPath(), PICTURE);
        // A regular file named full stands where a directory is expected, so nothing can be
        // created at full/out and saving cannot succeed.
        File notADirectory = new File(cache, "full");
        notADirectory.createNewFile();
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = picture.getPath();
        params.mSavePath = new File(notADirectory, "out").getPath();
        // Marks the save path as a directory, the same shape CorrectDownloadActivityTest checks
        // the real download flow produces.
        params.mSavePathIsDir = true;
        // Granted before the board is built, so the permission state is in place when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CorrectActivity board = Robolectric.buildActivity(CorrectActivity.class,
                new Intent().putExtra(CorrectActivity.KEY_PARAMS, params)).setup().get();
        // The drawing view is the first child of the container. A down, move and up from (1,1) to
        // (40,40) lay one stroke, so there is something to save when completion is pressed.
        View drawing = ((ViewGroup) board.findViewById(R.id.doodle_container)).getChildAt(0);
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 40, 40, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 40, 40, 0));
        board.findViewById(R.id.btn_complete).performClick();

        TestServer.await(() -> !events.isEmpty());
        // The event itself is the assertion message, so a failing run shows what arrived. The code
        // 1 is matched at the start of the detail's first object.
        assertTrue(events.get(0), events.get(0).contains("\"_17m.takeCanvasCallBack\",{\"detail\":[{\"code\":1"));
    }
}
