/*
 * Delivers push events to registered listeners: a lazily created singleton exposes dispatch
 * methods that call the matching callback on every listener in one static set shared by all
 * callers. Listeners only receive events dispatched after addListener registers them, and
 * clearListeners drops them all at once.
 */
package com.sybelio.library.jpush;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送事件分发器
 */
public class PushEventDispatcher {

	private static PushEventDispatcher instance = null;
	/**
	 * A HashSet, so adding an equal listener twice still gives one callback per event, and call
	 * order across listeners is unspecified.
	 */
	private static Set<PushEventListener> listeners = new HashSet<>();

	private PushEventDispatcher() {
	}

	/**
	 * Synchronized so concurrent first calls cannot each create their own instance.
	 */
	public static synchronized PushEventDispatcher getInstance() {
		if (instance == null) {
			instance = new PushEventDispatcher();
		}
		return instance;
	}

	public interface PushEventListener {
		void onMessageReceived(Context context, Bundle bundle);
		void onNotificationReceived(Context context, String extra);

		void onNotificationClicked(Context context, String extra);
	}

	public void dispatchNotificationClicked(Context context, String extra) {
		Set<PushEventListener> listeners = PushEventDispatcher.listeners;
		if (listeners != null) {
			for (PushEventListener listener : listeners) {
				listener.onNotificationClicked(context, extra);
			}
		}
	}

	public void dispatchNotificationReceived(Context context, String extra) {
		Set<PushEventListener> listeners = PushEventDispatcher.listeners;
		if (listeners != null) {
			for (PushEventListener listener : listeners) {
				listener.onNotificationReceived(context, extra);
			}
		}
	}

	// 非通知含对应额外点击事件消息，直接透传出去
	public void dispatchMessage(Context context, Bundle bundle) {
		Set<PushEventListener> listeners = PushEventDispatcher.listeners;
		if (listeners != null) {
			for (PushEventListener listener : listeners) {
				listener.onMessageReceived(context, bundle);
			}
		}
	}

	public void addListener(PushEventListener pushEventListener) {
		// Null is ignored, so the dispatch loops never meet a null listener.
		if (pushEventListener != null) {
			listeners.add(pushEventListener);
		}
	}

	public void clearListeners() {
		listeners.clear();
	}
}
