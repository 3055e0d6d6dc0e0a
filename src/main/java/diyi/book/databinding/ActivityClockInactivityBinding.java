/*
 * Holds typed references to the 23 views of the activity_clock_inactivity layout. It also offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Each inflate and bind overload without a component argument fetches DataBindingUtil's default
 * component and forwards to its deprecated sibling, which hands this layout's id to
 * ViewDataBinding. The class is abstract, so callers receive an instance of a concrete subclass;
 * its constructor fills every final field once, and the references never change afterwards.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.view.view.AspectRatioImageView;
import com.brirafen.view.view.circleprogress.DonutProgress;
import com.brirafen.view.view.text.ExpressionEditText;

import diyi.book.R;

public abstract class ActivityClockInactivityBinding extends ViewDataBinding {

  @NonNull
  public final ImageView addImgIcon;

  @NonNull
  public final ConstraintLayout bgView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final ConstraintLayout clVideoContent;

  @NonNull
  public final ExpressionEditText contentEdt;

  @NonNull
  public final ImageView deleteEmoji;

  @NonNull
  public final TextView dismissTv;

  @NonNull
  public final ImageView emoIcon;

  @NonNull
  public final RecyclerView emojiRecycle;

  @NonNull
  public final AspectRatioImageView ivCover;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RecyclerView mRecycleView;

  /**
   * Root ConstraintLayout of the layout; the concrete subclass fills it from slot 0 of its
   * bindings array, which is the root view itself rather than a child found by id.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final CheckBox mcheckBox;

  @NonNull
  public final TextView previewTitle;

  @NonNull
  public final DonutProgress progressBar2;

  @NonNull
  public final TextView sendTv;

  @NonNull
  public final View spaceView;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final View viewFakeStatus;

  /**
   * Takes the component, the inflated root and the count of observable fields the base class must
   * track, then one view per field in the same order as the fields. Several parameters share a
   * type, so views passed in the wrong order would still compile.
   */
  protected ActivityClockInactivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addImgIcon, ConstraintLayout bgView, ConstraintLayout clEmpty,
      ConstraintLayout clVideo, ConstraintLayout clVideoContent, ExpressionEditText contentEdt,
      ImageView deleteEmoji, TextView dismissTv, ImageView emoIcon, RecyclerView emojiRecycle,
      AspectRatioImageView ivCover, ImageView ivDel, ImageView ivEmpty, ImageView ivStatus,
      RecyclerView mRecycleView, ConstraintLayout mRootView, CheckBox mcheckBox,
      TextView previewTitle, DonutProgress progressBar2, TextView sendTv, View spaceView,
      TextView tvDes, View viewFakeStatus) {
    // The base constructor runs first and keeps the component and root; _localFieldCount sizes its
    // storage for watched fields, and the subclass in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addImgIcon = addImgIcon;
    this.bgView = bgView;
    this.clEmpty = clEmpty;
    this.clVideo = clVideo;
    this.clVideoContent = clVideoContent;
    this.contentEdt = contentEdt;
    this.deleteEmoji = deleteEmoji;
    this.dismissTv = dismissTv;
    this.emoIcon = emoIcon;
    this.emojiRecycle = emojiRecycle;
    this.ivCover = ivCover;
    this.ivDel = ivDel;
    this.ivEmpty = ivEmpty;
    this.ivStatus = ivStatus;
    this.mRecycleView = mRecycleView;
    this.mRootView = mRootView;
    this.mcheckBox = mcheckBox;
    this.previewTitle = previewTitle;
    this.progressBar2 = progressBar2;
    this.sendTv = sendTv;
    this.spaceView = spaceView;
    this.tvDes = tvDes;
    this.viewFakeStatus = viewFakeStatus;
  }

  @NonNull
  public static ActivityClockInactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was set. With attachToRoot false, a non-null
    // root only supplies layout params for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockInactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and mapping go through ViewDataBinding with this layout's id; the explicit generic
    // argument types the result as this binding.
    return ViewDataBinding.<ActivityClockInactivityBinding>inflateInternal(inflater, R.layout.activity_clock_inactivity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClockInactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockInactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach means the root gets no parent layout params, and the caller
    // must add the binding's root to a hierarchy itself.
    return ViewDataBinding.<ActivityClockInactivityBinding>inflateInternal(inflater, R.layout.activity_clock_inactivity, null, false, component);
  }

  public static ActivityClockInactivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClockInactivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding looked up by this layout's id, so the cast
    // narrows it; the view should be the root of an activity_clock_inactivity inflation.
    return (ActivityClockInactivityBinding)bind(component, view, R.layout.activity_clock_inactivity);
  }
}
