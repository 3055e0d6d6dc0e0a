/*
 * Gives typed access to the children of a FrameLayout-rooted layout. Either inflate overload loads
 * the layout and hands its root to bind. bind finds each required child by id and passes them to
 * the private constructor, which is the only path that creates an instance. bind throws on the
 * first absent view, so a returned binding has every field filled, and its final fields do not
 * change afterwards.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.StrokeTextView;

public final class DyQuickEnterComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView topImg;

  @NonNull
  public final ConstraintLayout wordContentLayout;

  @NonNull
  public final RecyclerView wordRecyclerview;

  /**
   * Same object as the root that getRoot returns; bind takes it from the root itself by a cast,
   * not from an id lookup.
   */
  @NonNull
  public final FrameLayout wordRootLayout;

  @NonNull
  public final StrokeTextView wordTitleTv;

  private DyQuickEnterComponentBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull AppCompatImageView topImg, @NonNull ConstraintLayout wordContentLayout,
      @NonNull RecyclerView wordRecyclerview, @NonNull FrameLayout wordRootLayout,
      @NonNull StrokeTextView wordTitleTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.topImg = topImg;
    this.wordContentLayout = wordContentLayout;
    this.wordRecyclerview = wordRecyclerview;
    this.wordRootLayout = wordRootLayout;
    this.wordTitleTv = wordTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyQuickEnterComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach false, because with true it would return the parent instead of
   * the layout's root and bind would search the wrong view; parent still supplies layout params
   * for the root. attachToParent true needs a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static DyQuickEnterComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dy_quick_enter_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyQuickEnterComponentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bg_view;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.top_img;
      AppCompatImageView topImg = (AppCompatImageView) rootView.findViewById(id);
      if (topImg == null) {
        break missingId;
      }

      id = R.id.word_content_layout;
      ConstraintLayout wordContentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (wordContentLayout == null) {
        break missingId;
      }

      id = R.id.word_recyclerview;
      RecyclerView wordRecyclerview = (RecyclerView) rootView.findViewById(id);
      if (wordRecyclerview == null) {
        break missingId;
      }

      // Cast before the last lookup, so a root that is not a FrameLayout throws ClassCastException
      // here, even if word_title_tv is also missing.
      FrameLayout wordRootLayout = (FrameLayout) rootView;

      id = R.id.word_title_tv;
      StrokeTextView wordTitleTv = (StrokeTextView) rootView.findViewById(id);
      if (wordTitleTv == null) {
        break missingId;
      }

      return new DyQuickEnterComponentBinding((FrameLayout) rootView, bgView, topImg,
          wordContentLayout, wordRecyclerview, wordRootLayout, wordTitleTv);
    }
    // id still holds the failing id, since each step assigns it just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
