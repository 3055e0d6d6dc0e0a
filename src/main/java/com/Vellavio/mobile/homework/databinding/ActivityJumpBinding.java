/*
 * View binding for the activity_jump layout. It finds the head_icon image and the prepare_text
 * text once by id, so callers use typed fields instead of repeated lookups.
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

public final class ActivityJumpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headIcon;

  @NonNull
  public final TextView prepareText;

  private ActivityJumpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headIcon,
      @NonNull TextView prepareText) {
    this.rootView = rootView;
    this.headIcon = headIcon;
    this.prepareText = prepareText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards lets the parent supply layout params.
    // The parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJumpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    String missingId;
    // missingId is set before each lookup, so the break reports the first view not found, for
    // example "headIcon" when head_icon is absent.
    missingId: {
      missingId = "headIcon";
      ImageView headIcon = rootView.findViewById(R.id.head_icon);
      if (headIcon == null) {
        break missingId;
      }

      missingId = "prepareText";
      TextView prepareText = rootView.findViewById(R.id.prepare_text);
      if (prepareText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityJumpBinding((RelativeLayout) rootView, headIcon, prepareText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
