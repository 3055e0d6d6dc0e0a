/*
 * View binding for the message_notification_layout. It finds the icon plus the content, time and
 * title text views once, and hands them out as fields that can't be null. bind checks all four
 * before building the object, so either every field is set or a NullPointerException names the
 * first missing view.
 */
package com.Vellavio.mobile.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Vellavio.mobile.homework.R;

public final class MessageNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other view fields, this is never null once built, because bind throws before calling
   * the constructor if any lookup fails.
   */
  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView notificationTvContent;

  @NonNull
  public final TextView notificationTvTime;

  @NonNull
  public final TextView notificationTvTitle;

  private MessageNotificationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView notificationIcon, @NonNull TextView notificationTvContent,
      @NonNull TextView notificationTvTime, @NonNull TextView notificationTvTitle) {
    this.rootView = rootView;
    this.notificationIcon = notificationIcon;
    this.notificationTvContent = notificationTvContent;
    this.notificationTvTime = notificationTvTime;
    this.notificationTvTitle = notificationTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately through addView, so the parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.message_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageNotificationLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    String missingId;
    // Lookups run in the order icon, content, time, title. If both notification_tv_time and
    // notification_tv_title are missing, the message names only "notificationTvTime", since the
    // block exits at the first failure.
    missingId: {
      missingId = "notificationIcon";
      ImageView notificationIcon = rootView.findViewById(R.id.notification_icon);
      if (notificationIcon == null) {
        break missingId;
      }

      missingId = "notificationTvContent";
      TextView notificationTvContent = rootView.findViewById(R.id.notification_tv_content);
      if (notificationTvContent == null) {
        break missingId;
      }

      missingId = "notificationTvTime";
      TextView notificationTvTime = rootView.findViewById(R.id.notification_tv_time);
      if (notificationTvTime == null) {
        break missingId;
      }

      missingId = "notificationTvTitle";
      TextView notificationTvTitle = rootView.findViewById(R.id.notification_tv_title);
      if (notificationTvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MessageNotificationLayoutBinding((RelativeLayout) rootView, notificationIcon,
          notificationTvContent, notificationTvTime, notificationTvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
