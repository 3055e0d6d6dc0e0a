/*
 * Declares the typed view fields of the component_coin_rule data binding layout, plus static
 * factories that hand creation to the data binding library. The constructor passes the library's
 * component, root and local field count to ViewDataBinding, then stores each view reference. Each
 * inflate and bind overload without a component passes DataBindingUtil.getDefaultComponent() to
 * its deprecated counterpart, so both forms create the binding the same way.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrorix.commonlib.view.CheckInView;
import com.jalrorix.commonlib.view.MaxHeightRecyclerView;

import diyi.book.R;

public abstract class ComponentCoinRuleBinding extends ViewDataBinding {
  public final View bgView;

  public final CheckInView checkInView;

  public final ConstraintLayout clCoinDetail;

  public final ConstraintLayout clLearnDetail;

  public final ImageView ivTopHeader;

  public final View line;

  public final MaxHeightRecyclerView mRecycleView;

  public final View posview;

  public final TextView shangxianTv;

  public final TextView suretv;

  public final TextView tvCheck;

  public final TextView tvDuration;

  public final TextView tvEnergy;

  public final TextView tvReadDuration;

  public final TextView tvReadOperation;

  public final TextView tvTitle;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the views arrive already resolved, so this
   * constructor does no lookup or null check.
   */
  protected ComponentCoinRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, CheckInView checkInView, ConstraintLayout clCoinDetail,
      ConstraintLayout clLearnDetail, ImageView ivTopHeader, View line,
      MaxHeightRecyclerView mRecycleView, View posview, TextView shangxianTv, TextView suretv,
      TextView tvCheck, TextView tvDuration, TextView tvEnergy, TextView tvReadDuration,
      TextView tvReadOperation, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.checkInView = checkInView;
    this.clCoinDetail = clCoinDetail;
    this.clLearnDetail = clLearnDetail;
    this.ivTopHeader = ivTopHeader;
    this.line = line;
    this.mRecycleView = mRecycleView;
    this.posview = posview;
    this.shangxianTv = shangxianTv;
    this.suretv = suretv;
    this.tvCheck = tvCheck;
    this.tvDuration = tvDuration;
    this.tvEnergy = tvEnergy;
    this.tvReadDuration = tvReadDuration;
    this.tvReadOperation = tvReadOperation;
    this.tvTitle = tvTitle;
  }

  public static ComponentCoinRuleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentCoinRuleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.component_coin_rule into root, attaching it when
    // attachToRoot is true, and returns the binding the library associates with that layout.
    return ViewDataBinding.<ComponentCoinRuleBinding>inflateInternal(inflater, R.layout.component_coin_rule, root, attachToRoot, component);
  }

  public static ComponentCoinRuleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentCoinRuleBinding inflate(LayoutInflater inflater, Object component) {
    // Always inflates detached with no parent, so the root gets no parent layout params.
    return ViewDataBinding.<ComponentCoinRuleBinding>inflateInternal(inflater, R.layout.component_coin_rule, null, false, component);
  }

  public static ComponentCoinRuleBinding bind(View view) {
    // Binds an already inflated view instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentCoinRuleBinding bind(View view, Object component) {
    // The static ViewDataBinding.bind returns the base type; the cast narrows it to this class for
    // the component_coin_rule layout.
    return (ComponentCoinRuleBinding)bind(component, view, R.layout.component_coin_rule);
  }
}
