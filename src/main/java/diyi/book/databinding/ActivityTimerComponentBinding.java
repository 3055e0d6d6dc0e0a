/*
 * Declares the binding for the timer component layout: fifteen public final view fields and a
 * bindable TimerComponentVm data variable. The constructor receives views the subclass has already
 * located and assigns each field once. setData is abstract, and the subclass implements it by
 * storing the value and scheduling the rebind. The overloads without a component forward
 * DataBindingUtil's default component to deprecated overloads. Those call ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_timer_component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;
import diyi.book.vm.TimerComponentVm;

public abstract class ActivityTimerComponentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clockCons;

  @NonNull
  public final ImageView closeLarge;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final ImageView imgCompl;

  @NonNull
  public final ImageView imgGoon;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ImageView imgRest;

  @NonNull
  public final ImageView imgStart;

  @NonNull
  public final ImageView imgTongjiIcon;

  @NonNull
  public final ImageView imgdesk;

  @NonNull
  public final ImageView imgdeskdeep;

  @NonNull
  public final View positionView;

  @NonNull
  public final TextView timetv;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvdes;

  @Bindable
  protected TimerComponentVm mData;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the subclass passes
   * 1, for the view model's live data.
   */
  protected ActivityTimerComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clockCons, ImageView closeLarge, ImageView imgClock,
      ImageView imgCompl, ImageView imgGoon, ImageView imgPause, ImageView imgRest,
      ImageView imgStart, ImageView imgTongjiIcon, ImageView imgdesk, ImageView imgdeskdeep,
      View positionView, TextView timetv, TextView tvStop, TextView tvdes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clockCons = clockCons;
    this.closeLarge = closeLarge;
    this.imgClock = imgClock;
    this.imgCompl = imgCompl;
    this.imgGoon = imgGoon;
    this.imgPause = imgPause;
    this.imgRest = imgRest;
    this.imgStart = imgStart;
    this.imgTongjiIcon = imgTongjiIcon;
    this.imgdesk = imgdesk;
    this.imgdeskdeep = imgdeskdeep;
    this.positionView = positionView;
    this.timetv = timetv;
    this.tvStop = tvStop;
    this.tvdes = tvdes;
  }

  public abstract void setData(@Nullable TimerComponentVm data);

  @Nullable
  public TimerComponentVm getData() {
    return mData;
  }

  @NonNull
  public static ActivityTimerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is a DataBindingComponent passed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityTimerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches inflateInternal with this one layout id, either here or in
    // the parentless variant below.
    return ViewDataBinding.<ActivityTimerComponentBinding>inflateInternal(inflater, diyi.book.R.layout.activity_timer_component, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTimerComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is a DataBindingComponent passed as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityTimerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTimerComponentBinding>inflateInternal(inflater, diyi.book.R.layout.activity_timer_component, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static ActivityTimerComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is a DataBindingComponent passed as Object.
   */
  @Deprecated
  public static ActivityTimerComponentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTimerComponentBinding)bind(component, view, diyi.book.R.layout.activity_timer_component);
  }
}
