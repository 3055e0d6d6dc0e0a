package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main screen after log-in: its home tab shows what v1/student/index.api answers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void homeTabShowsTheStudentIndex() throws Exception {
        login.answers.put("v1/student/index.api", "{\"result\":\"success\",\"clazz_id\":7,"
                + "\"hw_card_list\":[],\"show_wait_task\":true,\"hw_wait_task_card_count\":3}");
        Activity main = login.openMain();
        assertEquals(MainActivity.class, main.getClass());
        TextView todo = main.findViewById(R.id.tvTodoStudyTask);
        TestServer.await(() -> todo.isShown() && todo.length() > 0);
        assertEquals("待完成学习任务：3个", todo.getText().toString());
    }
}
