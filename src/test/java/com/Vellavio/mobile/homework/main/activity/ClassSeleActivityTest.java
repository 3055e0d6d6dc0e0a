package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.ClazzListItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Join-a-class job: the class list returns an open class and refuses a closed one. */
@RunWith(RobolectricTestRunner.class)
public class ClassSeleActivityTest {

    private static ClassSeleActivity open(String json) {
        Intent intent = new Intent()
                .putExtra(ClassSeleActivity.EXTRA_CLASS_ITEM, new Gson().fromJson(json, ClazzListItem.class));
        ActivityController<ClassSeleActivity> controller =
                Robolectric.buildActivity(ClassSeleActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void anOpenClassIsReturnedAndAClosedOneKeepsTheListOpen() {
        String json = "{\"teacher_name\":\"王老师\",\"clazz_list\":["
                + "{\"clazz_name\":\"一年级1班\",\"clazz_id\":11,\"clazz_status\":false},"
                + "{\"clazz_name\":\"一年级2班\",\"clazz_id\":12,\"clazz_status\":true}]}";
        ClassSeleActivity activity = open(json);
        ListView list = activity.findViewById(R.id.main_class_list);
        shadowOf(list).populateItems();

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(activity.isFinishing());

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ClazzListItem.ClazzInfoItem chosen = (ClazzListItem.ClazzInfoItem)
                shadowOf(activity).getResultIntent().getSerializableExtra("sele_item");
        assertEquals(12, chosen.getClazz_id());
    }

    @Test
    public void withoutAClassListThePageCloses() {
        ClassSeleActivity activity = Robolectric.buildActivity(ClassSeleActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }
}
