/*
 * Declares typed, final references to every view with an id in the fragment_listen_book_detail
 * layout, plus the static factories that create a binding for it or attach one to it. The inflate
 * overloads pass the layout resource to ViewDataBinding.inflateInternal. The bind overloads pass
 * an existing view tree to ViewDataBinding.bind. Either way, the concrete subclass resolves each
 * view and hands them all to the protected constructor, which only stores them. Overloads without
 * a component argument fill in DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated overloads that take one, so every creation path ends in one of those two library
 * calls.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.view.view.CircleImageView;
import com.jaygoo.widget.RangeSeekBar;
import com.jalrorix.commonlib.view.EnergyProgressView;

import diyi.book.R;

/**
 * Abstract because FragmentListenBookDetailBindingImpl supplies the binding lifecycle (dirty
 * flags, executeBindings, setVariable), while this type keeps only the view fields that callers
 * use.
 */
@SuppressWarnings("unused")
public abstract class FragmentListenBookDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backward;

  @NonNull
  public final ImageView bookMenu;

  @NonNull
  public final ConstraintLayout cdLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CircleImageView cover;

  @NonNull
  public final EnergyProgressView energyProgress;

  @NonNull
  public final ImageView forward;

  @NonNull
  public final Guideline lineTop;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final ConstraintLayout lyricLayout;

  @NonNull
  public final RecyclerView lyricRL;

  @NonNull
  public final TextView lyricText;

  @NonNull
  public final ImageView needle;

  @NonNull
  public final ImageView openBook;

  @NonNull
  public final TextView paperBuy;

  @NonNull
  public final ImageView paperCover;

  @NonNull
  public final ConstraintLayout paperParent;

  @NonNull
  public final TextView paperTitle;

  @NonNull
  public final TextView playDuration;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView playMode;

  @NonNull
  public final ImageView playNext;

  @NonNull
  public final TextView playPosition;

  @NonNull
  public final ImageView playPrev;

  @NonNull
  public final ImageView playSpeedICon;

  @NonNull
  public final FrameLayout playSpeedParent;

  @NonNull
  public final TextView playSpeedTxt;

  @NonNull
  public final ImageView playerBg;

  @NonNull
  public final TextView priceold;

  @NonNull
  public final TextView pricetv;

  /**
   * The layout's root view; the Impl fills it from bindings[0], the one slot that has no entry in
   * sViewsWithIds.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RangeSeekBar seekBar;

  @NonNull
  public final View seekBarWidth;

  @NonNull
  public final ImageView shawView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView timedClose;

  @NonNull
  public final TextView timedCloseTxt;

  /**
   * This Barrier and the Guideline lineTop are ConstraintLayout helpers that only position other
   * views, yet they are bound like any other view with an id.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final View topPositionView;

  @NonNull
  public final ImageView vipBtn;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ConstraintLayout vipItemLayout;

  @NonNull
  public final TextView vipText;

  /**
   * Only stores each argument; the Impl constructor resolves the views from its bindings array and
   * casts them before calling this. Parameter order is alphabetical by field name, not layout
   * order.
   */
  protected FragmentListenBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backward, ImageView bookMenu, ConstraintLayout cdLayout, FrameLayout container,
      CircleImageView cover, EnergyProgressView energyProgress, ImageView forward,
      Guideline lineTop, LinearLayout llSubTitle, ConstraintLayout lyricLayout,
      RecyclerView lyricRL, TextView lyricText, ImageView needle, ImageView openBook,
      TextView paperBuy, ImageView paperCover, ConstraintLayout paperParent, TextView paperTitle,
      TextView playDuration, ImageView playIcon, ImageView playMode, ImageView playNext,
      TextView playPosition, ImageView playPrev, ImageView playSpeedICon,
      FrameLayout playSpeedParent, TextView playSpeedTxt, ImageView playerBg, TextView priceold,
      TextView pricetv, ConstraintLayout rootView, RangeSeekBar seekBar, View seekBarWidth,
      ImageView shawView, TextView subtitle, ImageView timedClose, TextView timedCloseTxt,
      Barrier topBarrier, View topPositionView, ImageView vipBtn, ImageView vipIcon,
      ConstraintLayout vipItemLayout, TextView vipText) {
    // Hands the root and the count of observable local fields to ViewDataBinding before any field
    // is set; the Impl passes 0 for the count.
    super(_bindingComponent, _root, _localFieldCount);
    this.backward = backward;
    this.bookMenu = bookMenu;
    this.cdLayout = cdLayout;
    this.container = container;
    this.cover = cover;
    this.energyProgress = energyProgress;
    this.forward = forward;
    this.lineTop = lineTop;
    this.llSubTitle = llSubTitle;
    this.lyricLayout = lyricLayout;
    this.lyricRL = lyricRL;
    this.lyricText = lyricText;
    this.needle = needle;
    this.openBook = openBook;
    this.paperBuy = paperBuy;
    this.paperCover = paperCover;
    this.paperParent = paperParent;
    this.paperTitle = paperTitle;
    this.playDuration = playDuration;
    this.playIcon = playIcon;
    this.playMode = playMode;
    this.playNext = playNext;
    this.playPosition = playPosition;
    this.playPrev = playPrev;
    this.playSpeedICon = playSpeedICon;
    this.playSpeedParent = playSpeedParent;
    this.playSpeedTxt = playSpeedTxt;
    this.playerBg = playerBg;
    this.priceold = priceold;
    this.pricetv = pricetv;
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.seekBarWidth = seekBarWidth;
    this.shawView = shawView;
    this.subtitle = subtitle;
    this.timedClose = timedClose;
    this.timedCloseTxt = timedCloseTxt;
    this.topBarrier = topBarrier;
    this.topPositionView = topPositionView;
    this.vipBtn = vipBtn;
    this.vipIcon = vipIcon;
    this.vipItemLayout = vipItemLayout;
    this.vipText = vipText;
  }

  @NonNull
  public static FragmentListenBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component so callers need not supply one; with attachToRoot
    // true the inflated tree is added under root, and a null root leaves it unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes an explicit binding component; the layout id tells inflateInternal
   * which layout to inflate and which binding class to build for it.
   */
  @Deprecated
  @NonNull
  public static FragmentListenBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentListenBookDetailBinding>inflateInternal(inflater, R.layout.fragment_listen_book_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListenBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params are applied to
    // the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentListenBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentListenBookDetailBinding>inflateInternal(inflater, R.layout.fragment_listen_book_detail, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from fragment_listen_book_detail instead of
   * inflating a new one.
   */
  public static FragmentListenBookDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListenBookDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class ViewDataBinding.bind builds; the cast relies on
    // that class being this one.
    return (FragmentListenBookDetailBinding)bind(component, view, R.layout.fragment_listen_book_detail);
  }
}
