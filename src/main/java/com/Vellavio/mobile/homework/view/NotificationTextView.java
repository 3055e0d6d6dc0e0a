/*
 * A TextView that switches its left and right drawables between an idle pair and an active pair,
 * based on notification events for a set of ids. register records an id with no notification and
 * subscribes it to ActionEventManager. Each event for a registered id sets that id's flag, and the
 * view stays active while any flag is set.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import com.Vellavio.mobile.homework.manager.ActionEventManager;

public class NotificationTextView extends TextView implements
		ActionEventManager.ActionListener {
	/**
	 * Maps each registered id to whether it currently has a notification.
	 */
	private SparseArray<Boolean> itemStates = new SparseArray<Boolean>();
	private int idleRightDrawable = 0;
	private int activeRightDrawable = 0;
	private int idleLeftDrawable = 0;
	private int activeLeftDrawable = 0;
	private boolean highlighted = false;

	public NotificationTextView(Context context) {
		super(context);
	}

	public NotificationTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRightDrawables(int idleShow, int activeShow) {
		idleRightDrawable = idleShow;
		activeRightDrawable = activeShow;
	}

	public void setLeftDrawables(int idleShow, int activeShow) {
		idleLeftDrawable = idleShow;
		activeLeftDrawable = activeShow;
	}

	public void register(int id) {
		// initial state
		itemStates.put(id, false);
		ActionEventManager.register(id, this);
	}

	// should call on destroy
	public void unregisterAll() {
		// Unsubscribes every registered id; the map itself is not cleared.
		for (int i = 0; i < itemStates.size(); ++i) {
			ActionEventManager.unregister(itemStates.keyAt(i), this);
		}
	}

	@Override
	public void onActionEvent(ActionEventManager.ActionEvent event) {
		// Events for ids never registered here are ignored.
		if (event != null && itemStates.get(event.id) != null) {
			// Only a New event sets the flag; every other type clears it.
			boolean newState = (event.type == ActionEventManager.ActionType.New);
			itemStates.put(event.id, newState);
			if (newState && !highlighted) {
				// highlight item present
				highlighted = true;
				// A zero drawable pair leaves the current drawables unchanged.
				if (activeRightDrawable != 0 || activeLeftDrawable != 0) {
					setCompoundDrawablesWithIntrinsicBounds(activeLeftDrawable,
							0, activeRightDrawable, 0);
				}
			} else if (!newState) {
				// For example, with ids 1 and 2 both New, a non-New event for 1 keeps the view
				// active because 2 is still set, and a later one for 2 returns it to idle.
				Boolean s;
				for (int i = 0; i < itemStates.size(); ++i) {
					s = itemStates.valueAt(i);
					// check item with notification
					if (s) {
						return;
					}
				}
				// no notifications
				highlighted = false;
				if (idleRightDrawable != 0 || idleLeftDrawable != 0) {
					setCompoundDrawablesWithIntrinsicBounds(idleLeftDrawable,
							0, idleRightDrawable, 0);
				}
			}
		}
	}
}
