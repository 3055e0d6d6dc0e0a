/*
 * Stand-in for the Umeng push agent (push host, not served). No push server can be reached here:
 * registration, tag and alias calls answer through their callbacks that they failed.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

public class PushAgent {

    static final String UNAVAILABLE = "push service not available";

    private static PushAgent instance;
    private final Context context;
    private final TagManager tagManager = new TagManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Class<?> pushIntentServiceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void register(final IUmengRegisterCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", UNAVAILABLE);
            }
        });
    }

    /**
     * The class is only stored here; the Umeng SDK would deliver incoming push messages to that
     * service.
     */
    public void setPushIntentServiceClass(Class<?> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void addAlias(String alias, String type, final UTrack.ICallBack callBack) {
        answer(callBack);
    }

    public void removeAlias(String alias, String type, final UTrack.ICallBack callBack) {
        answer(callBack);
    }

    private void answer(final UTrack.ICallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(false, UNAVAILABLE);
            }
        });
    }
}
