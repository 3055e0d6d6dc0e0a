/*
 * Stand-in for the Umeng push tag manager (push host, not served). No push server can be reached
 * here: every call answers through its callback that it failed.
 */
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void add(TCallBack callBack, String... tags) {
        answer(callBack);
    }

    public void update(TCallBack callBack, String... tags) {
        answer(callBack);
    }

    public void reset(TCallBack callBack) {
        answer(callBack);
    }

    private void answer(final TCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ITagManager.Result result = new ITagManager.Result();
                result.status = "fail";
                result.msg = "push service not available";
                callBack.onMessage(false, result);
            }
        });
    }
}
