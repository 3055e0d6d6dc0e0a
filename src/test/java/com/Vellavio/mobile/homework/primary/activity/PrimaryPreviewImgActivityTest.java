/*
 * Drives two picture routes end to end under Robolectric. Each test builds a router URI, lets the
 * main looper run so the navigation can start its screen, and takes the started Intent from the
 * application shadow to check its target class. It then builds that activity from the same Intent
 * so the screen's pager and text views can be read. The first route takes an index and a JSON url
 * list holding an ADD marker. The second takes one JSON params object with an index and a pics
 * array.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.router.YQRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Full-screen pictures job: the pages' picture routes show their pictures from the chosen one (without the add tile, with their texts). */
@RunWith(RobolectricTestRunner.class)
public class PrimaryPreviewImgActivityTest {

    @Test
    public void theCheckImageRouteOpensThePicturesAtTheChosenOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Three entries with the ADD marker in the middle. The asserts below expect two pages, so
        // the marker is not counted, and index=1 must show as current item 1 with the hint 2/2.
        String urls = "[\"https://img.example.org/a.png\",\"ADD\",\"https://img.example.org/b.png\"]";
        // Uri.encode escapes the JSON's quotes, brackets and commas so the whole list stays one
        // query value.
        YQRouter.getIntance().build(Uri.parse("yq://app/custom/custom_check_img?index=1&urls=" + Uri.encode(urls)))
                .navigation(app);
        // Idling the main looper runs any work the navigation posted, so the started Intent exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrimaryPreviewImgActivity.class.getName(), intent.getComponent().getClassName());

        PrimaryPreviewImgActivity screen = Robolectric.buildActivity(PrimaryPreviewImgActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.details_draft_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.item_hint)).getText().toString());
        // Moving the pager back to page 0 must change the hint to 1/2. This shows the hint follows
        // page changes and not only the starting index.
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.item_hint)).getText().toString());
    }

    @Test
    public void thePhotoBrowserRouteShowsThePagesPicturesWithTheirTexts() {
        Application app = RuntimeEnvironment.getApplication();
        // Index 1 picks the second picture, the only one that has both a title and a desc.
        String params = "{\"index\":1,\"pics\":[{\"url\":\"https://img.example.org/a.png\",\"title\":\"First\"},"
                + "{\"url\":\"https://img.example.org/b.png\",\"title\":\"Second\",\"desc\":\"Bridge\"}]}";
        YQRouter.getIntance().build(Uri.parse("yq://app/photo_browser?params=" + Uri.encode(params))).navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PrimaryImageBrowerActivity.class.getName(), intent.getComponent().getClassName());

        PrimaryImageBrowerActivity screen = Robolectric.buildActivity(PrimaryImageBrowerActivity.class, intent).setup().get();
        // A second idle lets work posted during setup finish before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.student_center_text)).getText().toString());
        // The chosen picture's title and desc are joined by a newline.
        assertEquals("Second\nBridge", ((TextView) screen.findViewById(R.id.student_comment)).getText().toString());
    }
}
