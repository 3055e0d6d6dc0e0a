/*
 * View binding for the luncher_welcome layout. It exposes only the root RelativeLayout and looks
 * up no child views.
 */
package com.Vellavio.mobile.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.Vellavio.mobile.homework.R;

public final class LuncherWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LuncherWelcomeBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuncherWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuncherWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent must not be null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.luncher_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuncherWelcomeBinding bind(@NonNull View rootView) {
    // No findViewById call runs on the root here, so this check is the only thing that turns a
    // null root into an error named "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LuncherWelcomeBinding((RelativeLayout) rootView);
  }
}
