/*
 * Renders one bottom-navigation tab as a text label, a Lottie icon and a red dot, and keeps the
 * dot in step with event notifications. setData stores the colours, icon and asset folder that
 * select and deselect later read, so it must be called before either of them. registerNotification
 * adds a type to a map of per-type "new" flags and subscribes to EventNotificationManager. Each
 * callback updates that map, and the dot stays shown while any registered type is new.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.manager.EventNotificationManager;

public class BottomNavigationTabTitle extends RelativeLayout implements EventNotificationManager.OnHandleNotificationListener {
    private ImageView redDot;
    private CustomTextView textView;
    private LottieAnimationView animationView;

    private String imageFolder;
    private int iconResId;

    private int selectedTextColor;

    private int normalTextColor;

    private String text;

    private View rootView;

    private boolean hasNewNotification = false;
    /**
     * Keys are notification types and values record whether that type last arrived as New. Only
     * keys in this map affect the dot.
     */
    private SparseBooleanArray notificationStates = new SparseBooleanArray();

    private Context context;

    public BottomNavigationTabTitle(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BottomNavigationTabTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as the parent attaches the layout's children directly, so the
        // three lookups below search this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.primary_navigation_tab_title, this);
        animationView = (LottieAnimationView) rootView.findViewById(R.id.primary_navigation_tab_img);
        redDot = (ImageView) rootView.findViewById(R.id.primary_navigation_tab_red_dot);
        textView = (CustomTextView) rootView.findViewById(R.id.primary_navigation_tab_text);
    }

    public void setData(String imageFolder, int iconResId, int selectedTextColor, int normalTextColor, String text) {
        this.imageFolder = imageFolder;
        this.iconResId = iconResId;
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
        this.text = text;

        textView.setText(text);
    }

    public void select() {
        textView.setTextColor(selectedTextColor);
        animationView.setImageAssetsFolder(imageFolder);
        // The folder name doubles as the animation file name. For imageFolder "home", images load
        // from the "home" asset folder and the animation from "home.json".
        animationView.setAnimation(imageFolder + ".json");
        animationView.playAnimation();
    }

    public void deselect() {
        textView.setTextColor(normalTextColor);
        animationView.cancelAnimation();
        // The animation is cancelled first so the Lottie view shows the static resource image.
        animationView.setImageResource(iconResId);
    }

    public String getTextInfo() {
        return textView.getText().toString();
    }

    public void registerNotification(int notificationType) {
        // Each type starts as not new, so the dot stays hidden until a New notification for that
        // type arrives.
        notificationStates.put(notificationType, false);
        EventNotificationManager.addNotificationListener(notificationType, this);
    }

    public void unregisterNotifications() {
        for (int i = 0; i < notificationStates.size(); i++) {
            EventNotificationManager.deleteNotificationListener(notificationStates.keyAt(i), this);
        }
    }

    @Override
    public void onHandleNotification(EventNotificationManager.EventNotification notification) {
        if (notification != null) {
            // Notifications for types that were never registered here are ignored.
            int key = notificationStates.indexOfKey(notification.mEvent);
            if (key >= 0) {
                boolean newValue = (notification.mStatus == EventNotificationManager.EventNotificationStatus.New);
                notificationStates.put(notification.mEvent, newValue);

                if (newValue && !hasNewNotification) {
                    hasNewNotification = true;
                    redDot.setVisibility(View.VISIBLE);
                } else if (!newValue) {
                    // Clearing one type hides the dot only if no other type is still new. With
                    // types 1 and 2 both new, clearing 1 returns from this loop and leaves the dot
                    // shown; clearing 2 afterwards hides it.
                    for (int i = 0; i < notificationStates.size(); i++) {
                        boolean value = notificationStates.valueAt(i);
                        if (value) {
                            return;
                        }
                    }

                    hasNewNotification = false;
                    redDot.setVisibility(View.INVISIBLE);
                }
            }

        }
    }
}
