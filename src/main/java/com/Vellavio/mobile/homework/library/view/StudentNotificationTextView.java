/*
 * Shows an icon beside its text that switches to a highlighted form while any watched event is
 * New, and back to the normal form once none is. Callers set the drawables or resource ids, then
 * register each event with addNotificationEventListener. The manager calls onHandleNotification,
 * which records each event's state in mStatusArray and redraws only when the combined state
 * changes. onDestory removes the view from every event it registered.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import com.sybelio.manager.EventNotificationManager;
import com.sybelio.utils.SharedPreferencesManager;

public class StudentNotificationTextView extends TextView implements EventNotificationManager.OnHandleNotificationListener {

    /**
     * Maps an event id to whether that event is New. Its keys are exactly the registered events.
     */
    private SparseArray<Boolean> mStatusArray = new SparseArray<Boolean>();
    private int mNormalStatusId = 0;
    private int mHotStatusId = 0;

    private int mNormalLeftStatusId = 0;
    private int mHotLeftStatusId = 0;

    private boolean mIsHot = false;

    private Drawable mNormalDrawable = null;
    private Drawable mHotDrawable = null;

    public StudentNotificationTextView(Context context) {
        super(context);
    }

    public StudentNotificationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatusId(int normalStatusId, int hotStatusId) {
        mNormalStatusId = normalStatusId;
        mHotStatusId = hotStatusId;
    }

    /**
     * When set, these drawables take precedence over the resource ids and are placed above the
     * text.
     */
    public void setStatusDrawable(Drawable normalDrawable, Drawable hotDrawable) {
        mNormalDrawable = normalDrawable;
        mHotDrawable = hotDrawable;
    }

    /**
     * Drawn on the left, alongside the right-hand ids from setStatusId.
     */
    public void setLeftStatusId(int normalStatusId, int hotStatusId) {
        mNormalLeftStatusId = normalStatusId;
        mHotLeftStatusId = hotStatusId;
    }

    public void addNotificationEventListener(int event) {
        mStatusArray.put(event, false);
        EventNotificationManager.addNotificationListener(event, this);
    }

    public void onDestory() {
        for (int i = 0; i < mStatusArray.size(); i++) {
            EventNotificationManager.deleteNotificationListener(mStatusArray.keyAt(i), this);
        }
    }

    @Override
    public void onHandleNotification(EventNotificationManager.EventNotification eventNotification) {

        // get returns null for an event that was never registered, so notifications for other
        // events are ignored.
        if (eventNotification != null && mStatusArray.get(eventNotification.mEvent) != null) {

            boolean isNew = false;
            if (eventNotification.mStatus == EventNotificationManager.EventNotificationStatus.New) {
                isNew = true;
            }
            if(!isNew) {
                // This is written on every handled notification, so the stored flag follows only
                // the latest event's status, not the combined state.
                SharedPreferencesManager.putBoolean("shared_preferences_set", "jpush_show_red_hot", false);
            } else {
                SharedPreferencesManager.putBoolean("shared_preferences_set", "jpush_show_red_hot", true);
            }

            mStatusArray.put(eventNotification.mEvent, isNew);

            // Only the first New event changes the icon; further New events while already hot do
            // nothing.
            if (isNew && !mIsHot) {
                mIsHot = true;
                if (mHotDrawable != null) {
                    setCompoundDrawablesWithIntrinsicBounds(null, mHotDrawable, null, null);
                } else if (mHotStatusId != 0 || mHotLeftStatusId != 0) {
                    // 同时设置右边带红点图标
                    setCompoundDrawablesWithIntrinsicBounds(mHotLeftStatusId, 0, mHotStatusId, 0);
                }
            } else if (!isNew) {

                // Stays hot while another event is still New. Example: events 3 and 5 are both
                // New. When 3 turns not-new, 5 is still true, so the method returns. When 5 turns
                // not-new as well, the loop finds none and the normal icon is restored.
                for (int i = 0; i < mStatusArray.size(); i++) {
                    if (mStatusArray.valueAt(i)) {
                        return;
                    }
                }

                mIsHot = false;
                if (mNormalDrawable != null) {
                    setCompoundDrawablesWithIntrinsicBounds(null, mNormalDrawable, null, null);
                } else if (mNormalStatusId != 0 || mNormalLeftStatusId != 0) {
                    // A resource id of 0 leaves that side without a drawable.
                    setCompoundDrawablesWithIntrinsicBounds(mNormalLeftStatusId, 0, mNormalStatusId, 0);
                }
            }
        }

    }

}
