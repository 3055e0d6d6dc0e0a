/*
 * Switches an image between a normal and a hot picture according to notification events. Each
 * event id registered through addNotificationEventListener gets a flag, which onHandleNotification
 * sets to true for a New status and to false otherwise. The hot image appears as soon as any flag
 * becomes true, and the normal image returns only once all flags are false. onDestory unregisters
 * every registered id.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

import com.sybelio.manager.EventNotificationManager;

public class NotificationImageView extends ImageView implements EventNotificationManager.OnHandleNotificationListener {

    /**
     * Maps each event id to its last hot flag, and also serves as the set of registered ids.
     */
    private SparseArray<Boolean> mStatusArray = new SparseArray<Boolean>();
    private int mNormalStatusId = 0;
    private int mHotStatusId = 0;
    /**
     * Tracks which image is showing, so the hot image is set only on the change from false to
     * true.
     */
    private boolean mIsHot = false;
    private Drawable mNormalDrawable = null;
    private Drawable mHotDrawable = null;

    public NotificationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NotificationImageView(Context context) {
        super(context);
    }

    public void setStatusId(int normalStatusId, int hotStatusId) {
        mNormalStatusId = normalStatusId;
        mHotStatusId = hotStatusId;
    }

    public void setStatusDrawable(Drawable normalDrawable, Drawable hotDrawable) {
        mNormalDrawable = normalDrawable;
        mHotDrawable = hotDrawable;
    }

    public void addNotificationEventListener(int eventId) {
        mStatusArray.put(eventId, false);
        EventNotificationManager.addNotificationListener(eventId, this);
    }

    public void onDestory() {
        for (int i = 0; i < mStatusArray.size(); i++) {
            EventNotificationManager.deleteNotificationListener(mStatusArray.keyAt(i), this);
        }
    }

    @Override
    public void onHandleNotification(EventNotificationManager.EventNotification result) {
        if (result == null) {
            return;
        }

        // Notifications for ids never registered here are ignored.
        if (mStatusArray.get(result.mEvent) == null) {
            return;
        }

        boolean isHot = false;

        if (result.mStatus == EventNotificationManager.EventNotificationStatus.New) {
            isHot = true;
        }

        mStatusArray.put(result.mEvent, isHot);

        // Example: events 1 and 2 both New make the view hot once. Event 1 then turning not New
        // keeps it hot, because event 2 is still true. Event 2 then turning not New restores the
        // normal image.
        if (isHot && !mIsHot) {
            mIsHot = true;
            // A drawable takes precedence over a resource id, and an id of 0 means none. With
            // neither set, the image is left as it is.
            if (null != mHotDrawable) {
                setImageDrawable(mHotDrawable);
            } else if (0 != mHotStatusId) {
                setImageResource(mHotStatusId);
            }
            return;
        }

        if (!isHot) {
            for (int i = 0; i < mStatusArray.size(); i++) {
                if (mStatusArray.valueAt(i)) {
                    return;
                }
            }
            mIsHot = false;
            if (null != mNormalDrawable) {
                setImageDrawable(mNormalDrawable);
            } else if (0 != mNormalStatusId) {
                setImageResource(mNormalStatusId);
            }
        }
    }
}
