/*
 * Checks, under Robolectric, that the children grid adapter clears a recycled row when it binds a
 * child with neither nick name nor avatar. The single test writes a real PNG to a temp file so the
 * first child's avatar loads from a path. It binds that child into a new row and waits for the
 * picture to arrive. It then rebinds the same row for an empty child and asserts that the name is
 * blank and that the avatar drawable was built from the default icon resource.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.BindInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Children grid: a row reused for a child without name or avatar shows no other child's. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenAdapterTest {

    @Test
    public void aReusedRowShowsNoOtherChildsNameOrAvatar() throws Exception {
        File photo = File.createTempFile("tom", ".png");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 ARGB bitmap compressed to PNG puts a decodable picture at the path later
            // set as Tom's avatar.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BindInfo info = new BindInfo();
        BindInfo.ChildrenItem tom = info.new ChildrenItem();
        tom.setNick_name("Tom");
        tom.setAvatar_url(photo.getPath());
        // The second child is built with no setters called, and the list is copied into a mutable
        // ArrayList.
        List<BindInfo.ChildrenItem> children = new ArrayList<>(List.of(tom, info.new ChildrenItem()));
        // setup() drives the activity through create, start and resume, so rows can be inflated
        // with a live context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(host);
        ChildrenAdapter adapter = new ChildrenAdapter(host);
        adapter.setItems(children);

        // A null convertView makes the adapter inflate a fresh row for position 0.
        View row = adapter.getView(0, null, grid);
        ImageView avatar = row.findViewById(R.id.primary_children_head_icon);
        // The avatar arrives asynchronously; waiting until a drawable is set makes sure Tom's
        // picture is really in the row before it is reused.
        TestServer.await(() -> avatar.getDrawable() != null);
        // the grid hands Tom's row back for the second child, who has no name and no avatar
        adapter.getView(1, row, grid);
        assertEquals("", ((TextView) row.findViewById(R.id.primary_children_name)).getText().toString());
        // The Robolectric drawable shadow reports which resource id the drawable was created from,
        // which tells the default icon apart from Tom's loaded picture.
        assertEquals(R.drawable.primary_main_user_icon_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }
}
