/*
 * Declares the typed view fields of the activity_listen_book_detail layout for a data-binding
 * screen made of a ViewPager2, a title bar with a close button, a RecyclerView list and a top VIP
 * banner. Construction goes through ViewDataBinding: the inflate overloads pass this layout id and
 * a binding component to inflateInternal, and bind passes the view and layout id to
 * ViewDataBinding's bind. The one-argument and three-argument overloads supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take an
 * explicit component. The fields themselves are filled by a subclass constructor.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import diyi.book.R;

/**
 * Abstract; the shown concrete subclass, ActivityListenBookDetailBindingImpl, supplies each field
 * from its bindings array.
 */
public abstract class ActivityListenBookDetailBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 ContentVP2;

  @NonNull
  public final ImageView closeDetail;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * A public field holding the ConstraintLayout root, separate from ViewDataBinding's own root
   * handling.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDailySelectionList;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ConstraintLayout topShowVip;

  @NonNull
  public final TextView topVipTxt;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the shown subclass
   * passes 0.
   */
  protected ActivityListenBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 ContentVP2, ImageView closeDetail, LinearLayout llTitle,
      ConstraintLayout rootView, RecyclerView rvDailySelectionList, TextView title,
      ConstraintLayout titleLayout, ConstraintLayout topShowVip, TextView topVipTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ContentVP2 = ContentVP2;
    this.closeDetail = closeDetail;
    this.llTitle = llTitle;
    this.rootView = rootView;
    this.rvDailySelectionList = rvDailySelectionList;
    this.title = title;
    this.titleLayout = titleLayout;
    this.topShowVip = topShowVip;
    this.topVipTxt = topVipTxt;
  }

  @NonNull
  public static ActivityListenBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers without a custom DataBindingComponent never
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListenBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityListenBookDetailBinding>inflateInternal(inflater, R.layout.activity_listen_book_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityListenBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListenBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityListenBookDetailBinding>inflateInternal(inflater, R.layout.activity_listen_book_detail, null, false, component);
  }

  public static ActivityListenBookDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityListenBookDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the ViewDataBinding helper returns the general binding type.
    return (ActivityListenBookDetailBinding)bind(component, view, R.layout.activity_listen_book_detail);
  }
}
