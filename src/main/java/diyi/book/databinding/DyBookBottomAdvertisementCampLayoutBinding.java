/*
 * Declares the data-binding form of the dy_book_bottom_advertisement_camp_layout layout: an
 * abstract ViewDataBinding subclass whose final fields hold six views with ids plus the root
 * ConstraintLayout. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * bind with this layout id, which produce the concrete binding for that layout. The overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;

public abstract class DyBookBottomAdvertisementCampLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView campInfoLabel;

  @NonNull
  public final ConstraintLayout campInfoLayout;

  @NonNull
  public final TextView campInfoTime;

  @NonNull
  public final TextView campInfoTitle;

  @NonNull
  public final ConstraintLayout campInfoTopLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Called only by subclasses, which supply the views they have already found; _localFieldCount
   * tells ViewDataBinding how many observable fields to track.
   */
  protected DyBookBottomAdvertisementCampLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView campInfoLabel, ConstraintLayout campInfoLayout,
      TextView campInfoTime, TextView campInfoTitle, ConstraintLayout campInfoTopLayout,
      ImageView icon, ConstraintLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.campInfoLabel = campInfoLabel;
    this.campInfoLayout = campInfoLayout;
    this.campInfoTime = campInfoTime;
    this.campInfoTitle = campInfoTitle;
    this.campInfoTopLayout = campInfoTopLayout;
    this.icon = icon;
    this.rootView = rootView;
  }

  @NonNull
  public static DyBookBottomAdvertisementCampLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DyBookBottomAdvertisementCampLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the result is the binding built
    // for the layout's root view.
    return ViewDataBinding.<DyBookBottomAdvertisementCampLayoutBinding>inflateInternal(inflater, R.layout.dy_book_bottom_advertisement_camp_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DyBookBottomAdvertisementCampLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DyBookBottomAdvertisementCampLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is inflated detached.
    return ViewDataBinding.<DyBookBottomAdvertisementCampLayoutBinding>inflateInternal(inflater, R.layout.dy_book_bottom_advertisement_camp_layout, null, false, component);
  }

  @NonNull
  public static DyBookBottomAdvertisementCampLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DyBookBottomAdvertisementCampLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind builds the binding for an existing view tree from the layout
    // id. The cast matches because the id passed is this class's own layout.
    return (DyBookBottomAdvertisementCampLayoutBinding)bind(component, view, R.layout.dy_book_bottom_advertisement_camp_layout);
  }
}
