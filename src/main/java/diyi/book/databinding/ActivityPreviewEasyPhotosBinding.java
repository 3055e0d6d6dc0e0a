/*
 * Binds the activity_preview_easy_photos layout for the photo preview screen: a fragment
 * container, top and bottom bars, a PreviewRecyclerView of photos and the done, edit, number,
 * original and selector controls. inflate builds the view unattached, adds it to the parent when
 * asked, and passes it to bind. bind looks up each id in a fixed order and casts the root to
 * ConstraintLayout partway through that order. It then builds the holder with the root supplied
 * both as rootView and as mRootView, or throws naming the first missing id.
 */
package diyi.book.databinding;

import android.view.View;

import diyi.book.R;

/**
 * All fields are final and set once in the private constructor, so holders come only from bind or
 * inflate.
 */
public final class ActivityPreviewEasyPhotosBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Returned by getRoot; bind gives this and mRootView the same object.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout flFragment;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivBack;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivSelector;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout mBarRootView;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout mBottomBar;

  /**
   * Not found by id: this is the root view cast to ConstraintLayout.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mRootView;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout mTopBar;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout mTopBarLayout;

  @androidx.annotation.NonNull
  public final core.easyPhotos.ui.widget.PreviewRecyclerView rvPhotos;

  @androidx.annotation.NonNull
  public final android.view.View topbg;

  @androidx.annotation.NonNull
  public final core.easyPhotos.ui.widget.PressedTextView tvDone;

  @androidx.annotation.NonNull
  public final core.easyPhotos.ui.widget.PressedTextView tvEdit;

  @androidx.annotation.NonNull
  public final core.easyPhotos.ui.widget.PressedTextView tvNumber;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvOriginal;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvSelector;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvSelector2;

  /**
   * The argument order must match the call in bind; several parameters share a type (FrameLayout,
   * RelativeLayout, PressedTextView, TextView), so a swap would still compile but mis-wire views.
   */
  private ActivityPreviewEasyPhotosBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.FrameLayout flFragment,
      @androidx.annotation.NonNull android.widget.ImageView ivBack,
      @androidx.annotation.NonNull android.widget.ImageView ivSelector,
      @androidx.annotation.NonNull android.widget.FrameLayout mBarRootView,
      @androidx.annotation.NonNull android.widget.RelativeLayout mBottomBar,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout mRootView,
      @androidx.annotation.NonNull android.widget.RelativeLayout mTopBar,
      @androidx.annotation.NonNull android.widget.FrameLayout mTopBarLayout,
      @androidx.annotation.NonNull core.easyPhotos.ui.widget.PreviewRecyclerView rvPhotos,
      @androidx.annotation.NonNull android.view.View topbg,
      @androidx.annotation.NonNull core.easyPhotos.ui.widget.PressedTextView tvDone,
      @androidx.annotation.NonNull core.easyPhotos.ui.widget.PressedTextView tvEdit,
      @androidx.annotation.NonNull core.easyPhotos.ui.widget.PressedTextView tvNumber,
      @androidx.annotation.NonNull android.widget.TextView tvOriginal,
      @androidx.annotation.NonNull android.widget.TextView tvSelector,
      @androidx.annotation.NonNull android.widget.TextView tvSelector2) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.ivBack = ivBack;
    this.ivSelector = ivSelector;
    this.mBarRootView = mBarRootView;
    this.mBottomBar = mBottomBar;
    this.mRootView = mRootView;
    this.mTopBar = mTopBar;
    this.mTopBarLayout = mTopBarLayout;
    this.rvPhotos = rvPhotos;
    this.topbg = topbg;
    this.tvDone = tvDone;
    this.tvEdit = tvEdit;
    this.tvNumber = tvNumber;
    this.tvOriginal = tvOriginal;
    this.tvSelector = tvSelector;
    this.tvSelector2 = tvSelector2;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityPreviewEasyPhotosBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater  ) {
    // A null parent and no attaching, so the parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityPreviewEasyPhotosBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater, 
      @androidx.annotation.Nullable android.view.ViewGroup parent,
       boolean attachToParent) {
  // The inflater is told not to attach, so bind gets the layout root rather than the parent.
  View root = inflater.inflate(R.layout.activity_preview_easy_photos, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // The view is already in the parent when bind runs, so a missing id throws with the view still
    // attached.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityPreviewEasyPhotosBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Holds the latest looked-up id, which is what the error message reports after a break.
    int id;
    // A break skips construction and falls through to the throw; a normal finish returns inside
    // the block.
    missingId: {
    // Unlike the other bindings here, the root cast does not come first: five lookups run before
    // it.
    id = R.id.fl_fragment;
    android.widget.FrameLayout flFragment = rootView.findViewById(id);
    if (flFragment == null) {
      break missingId;
    }
    id = R.id.iv_back;
    android.widget.ImageView ivBack = rootView.findViewById(id);
    if (ivBack == null) {
      break missingId;
    }
    id = R.id.iv_selector;
    android.widget.ImageView ivSelector = rootView.findViewById(id);
    if (ivSelector == null) {
      break missingId;
    }
    id = R.id.m_bar_root_view;
    android.widget.FrameLayout mBarRootView = rootView.findViewById(id);
    if (mBarRootView == null) {
      break missingId;
    }
    id = R.id.m_bottom_bar;
    android.widget.RelativeLayout mBottomBar = rootView.findViewById(id);
    if (mBottomBar == null) {
      break missingId;
    }
    // Because this cast comes after five lookups, a missing fl_fragment through m_bottom_bar is
    // reported before a root of the wrong type would raise ClassCastException.
    androidx.constraintlayout.widget.ConstraintLayout mRootView = (androidx.constraintlayout.widget.ConstraintLayout)rootView;

    // The lookups resume in order and stop at the first null.
    id = R.id.m_top_bar;
    android.widget.RelativeLayout mTopBar = rootView.findViewById(id);
    if (mTopBar == null) {
      break missingId;
    }
    id = R.id.m_top_bar_layout;
    android.widget.FrameLayout mTopBarLayout = rootView.findViewById(id);
    if (mTopBarLayout == null) {
      break missingId;
    }
    id = R.id.rv_photos;
    core.easyPhotos.ui.widget.PreviewRecyclerView rvPhotos = rootView.findViewById(id);
    if (rvPhotos == null) {
      break missingId;
    }
    id = R.id.topbg;
    android.view.View topbg = rootView.findViewById(id);
    if (topbg == null) {
      break missingId;
    }
    id = R.id.tv_done;
    core.easyPhotos.ui.widget.PressedTextView tvDone = rootView.findViewById(id);
    if (tvDone == null) {
      break missingId;
    }
    id = R.id.tv_edit;
    core.easyPhotos.ui.widget.PressedTextView tvEdit = rootView.findViewById(id);
    if (tvEdit == null) {
      break missingId;
    }
    id = R.id.tv_number;
    core.easyPhotos.ui.widget.PressedTextView tvNumber = rootView.findViewById(id);
    if (tvNumber == null) {
      break missingId;
    }
    id = R.id.tv_original;
    android.widget.TextView tvOriginal = rootView.findViewById(id);
    if (tvOriginal == null) {
      break missingId;
    }
    id = R.id.tv_selector;
    android.widget.TextView tvSelector = rootView.findViewById(id);
    if (tvSelector == null) {
      break missingId;
    }
    id = R.id.tv_selector2;
    android.widget.TextView tvSelector2 = rootView.findViewById(id);
    if (tvSelector2 == null) {
      break missingId;
    }

    // mRootView is passed twice: once as the private root and once as the public mRootView field.
    return new ActivityPreviewEasyPhotosBinding(mRootView, flFragment,
 ivBack, ivSelector, mBarRootView, mBottomBar, mRootView, mTopBar, mTopBarLayout, rvPhotos, topbg, tvDone, tvEdit, tvNumber, tvOriginal, tvSelector, tvSelector2);
    } // missingId

    // getResourceName turns the stored id into a name of the form package:id/entry, for example
    // ending in id/tv_edit.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps every @NonNull field of a returned holder actually non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
