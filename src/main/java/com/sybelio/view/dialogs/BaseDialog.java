package com.sybelio.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the app's dialogs, with a priority. While a dialog is showing on a screen, show() of a
 * dialog of lower priority on the same screen puts it in a queue; it is shown when the dialogs
 * above it have gone, highest priority first. A dialog of the same or higher priority is shown at
 * once.
 */
public class BaseDialog extends AlertDialog {

    private static final List<BaseDialog> sShowing = new ArrayList<>();
    private static final List<BaseDialog> sWaiting = new ArrayList<>();

    private final DialogPriority mPriority;

    public BaseDialog(Context context) {
        this(context, DialogPriority.LOW);
    }

    public BaseDialog(Context context, DialogPriority priority) {
        super(context);
        mPriority = priority == null ? DialogPriority.LOW : priority;
    }

    public BaseDialog(Context context, int theme) {
        this(context, theme, DialogPriority.LOW);
    }

    public BaseDialog(Context context, int theme, DialogPriority priority) {
        super(context, theme);
        mPriority = priority == null ? DialogPriority.LOW : priority;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onGone();
    }

    public DialogPriority getPriority() {
        return mPriority;
    }

    /** The highest priority showing on the given screen; dialogs of other screens do not count. */
    private static DialogPriority highestShowing(Activity screen) {
        DialogPriority highest = null;
        for (Iterator<BaseDialog> it = sShowing.iterator(); it.hasNext(); ) {
            BaseDialog dialog = it.next();
            // A dialog whose screen went away without dismissing it no longer holds others back.
            Activity owner = ownerOf(dialog.getContext());
            if (!dialog.isShowing() || (owner != null && (owner.isFinishing() || owner.isDestroyed()))) {
                it.remove();
                continue;
            }
            if (owner != screen) {
                continue;
            }
            if (highest == null || dialog.mPriority.compareTo(highest) > 0) {
                highest = dialog.mPriority;
            }
        }
        return highest;
    }

    @Override
    public void show() {
        synchronized (sShowing) {
            DialogPriority highest = highestShowing(ownerOf(getContext()));
            if (highest != null && !sShowing.contains(this) && mPriority.compareTo(highest) < 0) {
                if (!sWaiting.contains(this)) {
                    sWaiting.add(this);
                }
                return;
            }
            sWaiting.remove(this);
            if (!sShowing.contains(this)) {
                sShowing.add(this);
            }
        }
        super.show();
    }

    private static Activity ownerOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void onGone() {
        BaseDialog next = null;
        synchronized (sShowing) {
            sShowing.remove(this);
            sWaiting.remove(this);
            Activity screen = ownerOf(getContext());
            if (highestShowing(screen) == null) {
                for (BaseDialog waiting : sWaiting) {
                    if (ownerOf(waiting.getContext()) == screen
                            && (next == null || waiting.mPriority.compareTo(next.mPriority) > 0)) {
                        next = waiting;
                    }
                }
            }
        }
        if (next != null) {
            try {
                next.show();
            } catch (Exception e) {
                synchronized (sShowing) {
                    sWaiting.remove(next);
                    sShowing.remove(next);
                }
            }
        }
    }
}
