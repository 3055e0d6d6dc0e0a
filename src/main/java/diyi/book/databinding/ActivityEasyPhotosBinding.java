/*
 * Binds the views of the activity_easy_photos layout to typed final fields, so the photo-picker
 * screen can reach its toolbar, photo lists, album menu, permission panel and bottom-bar buttons
 * without repeated lookups. The data path is inflate, then bind, then the private constructor.
 * inflate builds the layout unattached and, if asked, adds it to the parent. bind resolves every
 * required id in a fixed order and either returns a finished holder or throws naming the first id
 * it could not find. The root ConstraintLayout also serves as the coordinator field, and nothing
 * in the holder changes after construction.
 */
package diyi.book.databinding;

import android.view.View;

import diyi.book.R;

/**
 * Holds the root and one final reference per looked-up view; because the constructor is private, a
 * holder can only come from bind or one of the inflate overloads.
 */
public final class ActivityEasyPhotosBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed publicly as coordinator.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Not found by id: bind assigns the root view itself here, so coordinator and getRoot() are the
   * same instance.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout coordinator;

  @androidx.annotation.NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabCamera;

  @androidx.annotation.NonNull
  public final core.easyPhotos.ui.widget.PressedImageView ivAlbumItems;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivBack;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivSecondMenu;

  @androidx.annotation.NonNull
  public final android.view.View mBackLine;

  @androidx.annotation.NonNull
  public final android.view.View mBottomBar;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout mSecondLevelMenu;

  @androidx.annotation.NonNull
  public final android.view.View mToolBar;

  @androidx.annotation.NonNull
  public final android.view.View mToolBarBottomLine;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout rlPermissionsView;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout rootViewAlbumItems;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAlbumItems;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPhotos;

  @androidx.annotation.NonNull
  public final android.view.View topbg;

  @androidx.annotation.NonNull
  public final core.easyPhotos.ui.widget.PressedTextView tvAlbumItems;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvClear;

  @androidx.annotation.NonNull
  public final core.easyPhotos.ui.widget.PressedTextView tvDone;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvOriginal;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvPermission;

  @androidx.annotation.NonNull
  public final core.easyPhotos.ui.widget.PressedTextView tvPreview;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvPuzzle;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The arguments must stay in the same order as the call in bind: many parameters share a type
   * (View, ImageView, TextView, RecyclerView), so a swapped pair would still compile but wire the
   * wrong widget.
   */
  private ActivityEasyPhotosBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout coordinator,
      @androidx.annotation.NonNull com.google.android.material.floatingactionbutton.FloatingActionButton fabCamera,
      @androidx.annotation.NonNull core.easyPhotos.ui.widget.PressedImageView ivAlbumItems,
      @androidx.annotation.NonNull android.widget.ImageView ivBack,
      @androidx.annotation.NonNull android.widget.ImageView ivSecondMenu,
      @androidx.annotation.NonNull android.view.View mBackLine,
      @androidx.annotation.NonNull android.view.View mBottomBar,
      @androidx.annotation.NonNull android.widget.LinearLayout mSecondLevelMenu,
      @androidx.annotation.NonNull android.view.View mToolBar,
      @androidx.annotation.NonNull android.view.View mToolBarBottomLine,
      @androidx.annotation.NonNull android.widget.RelativeLayout rlPermissionsView,
      @androidx.annotation.NonNull android.widget.RelativeLayout rootViewAlbumItems,
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView rvAlbumItems,
      @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView rvPhotos,
      @androidx.annotation.NonNull android.view.View topbg,
      @androidx.annotation.NonNull core.easyPhotos.ui.widget.PressedTextView tvAlbumItems,
      @androidx.annotation.NonNull android.widget.TextView tvClear,
      @androidx.annotation.NonNull core.easyPhotos.ui.widget.PressedTextView tvDone,
      @androidx.annotation.NonNull android.widget.TextView tvOriginal,
      @androidx.annotation.NonNull android.widget.TextView tvPermission,
      @androidx.annotation.NonNull core.easyPhotos.ui.widget.PressedTextView tvPreview,
      @androidx.annotation.NonNull android.widget.TextView tvPuzzle,
      @androidx.annotation.NonNull android.widget.TextView tvTitle) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.fabCamera = fabCamera;
    this.ivAlbumItems = ivAlbumItems;
    this.ivBack = ivBack;
    this.ivSecondMenu = ivSecondMenu;
    this.mBackLine = mBackLine;
    this.mBottomBar = mBottomBar;
    this.mSecondLevelMenu = mSecondLevelMenu;
    this.mToolBar = mToolBar;
    this.mToolBarBottomLine = mToolBarBottomLine;
    this.rlPermissionsView = rlPermissionsView;
    this.rootViewAlbumItems = rootViewAlbumItems;
    this.rvAlbumItems = rvAlbumItems;
    this.rvPhotos = rvPhotos;
    this.topbg = topbg;
    this.tvAlbumItems = tvAlbumItems;
    this.tvClear = tvClear;
    this.tvDone = tvDone;
    this.tvOriginal = tvOriginal;
    this.tvPermission = tvPermission;
    this.tvPreview = tvPreview;
    this.tvPuzzle = tvPuzzle;
    this.tvTitle = tvTitle;
  }

  /**
   * The covariant ConstraintLayout return type lets callers use the root's layout API without a
   * cast.
   */
  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityEasyPhotosBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater  ) {
    // Passes a null parent with attachToParent false; this is the one combination in which the
    // null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityEasyPhotosBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater, 
      @androidx.annotation.Nullable android.view.ViewGroup parent,
       boolean attachToParent) {
  // The inflater is always told not to attach, and attaching is done by hand below. This way the
  // value handed to bind is the inflated layout itself, whereas attaching through the inflater
  // would return the parent.
  View root = inflater.inflate(R.layout.activity_easy_photos, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // The root is already in the parent before bind runs, so a missing id throws while the view
    // stays attached.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityEasyPhotosBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // absent.
    int id;
    // A break out of this labelled block skips construction and falls through to the throw after
    // it; finishing the block normally returns from inside it.
    missingId: {
    // Throws ClassCastException if the view passed in is not a ConstraintLayout, for example the
    // root of some other layout.
    androidx.constraintlayout.widget.ConstraintLayout rootview = (androidx.constraintlayout.widget.ConstraintLayout)rootView;

    // coordinator: androidx.constraintlayout.widget.ConstraintLayout
    androidx.constraintlayout.widget.ConstraintLayout coordinator = rootview;

    // Lookups stop at the first null. If both fab_camera and tv_title are absent, only fab_camera
    // is reported.
    id = R.id.fab_camera;
    // findViewById searches the root and its whole subtree and returns null when no view has this
    // id.
    com.google.android.material.floatingactionbutton.FloatingActionButton fabCamera = rootView.findViewById(id);
    if (fabCamera == null) {
      break missingId;
    }
    id = R.id.iv_album_items;
    core.easyPhotos.ui.widget.PressedImageView ivAlbumItems = rootView.findViewById(id);
    if (ivAlbumItems == null) {
      break missingId;
    }
    id = R.id.iv_back;
    android.widget.ImageView ivBack = rootView.findViewById(id);
    if (ivBack == null) {
      break missingId;
    }
    id = R.id.iv_second_menu;
    android.widget.ImageView ivSecondMenu = rootView.findViewById(id);
    if (ivSecondMenu == null) {
      break missingId;
    }
    id = R.id.m_back_line;
    android.view.View mBackLine = rootView.findViewById(id);
    if (mBackLine == null) {
      break missingId;
    }
    id = R.id.m_bottom_bar;
    android.view.View mBottomBar = rootView.findViewById(id);
    if (mBottomBar == null) {
      break missingId;
    }
    id = R.id.m_second_level_menu;
    android.widget.LinearLayout mSecondLevelMenu = rootView.findViewById(id);
    if (mSecondLevelMenu == null) {
      break missingId;
    }
    id = R.id.m_tool_bar;
    android.view.View mToolBar = rootView.findViewById(id);
    if (mToolBar == null) {
      break missingId;
    }
    id = R.id.m_tool_bar_bottom_line;
    android.view.View mToolBarBottomLine = rootView.findViewById(id);
    if (mToolBarBottomLine == null) {
      break missingId;
    }
    id = R.id.rl_permissions_view;
    android.widget.RelativeLayout rlPermissionsView = rootView.findViewById(id);
    if (rlPermissionsView == null) {
      break missingId;
    }
    id = R.id.root_view_album_items;
    android.widget.RelativeLayout rootViewAlbumItems = rootView.findViewById(id);
    if (rootViewAlbumItems == null) {
      break missingId;
    }
    id = R.id.rv_album_items;
    androidx.recyclerview.widget.RecyclerView rvAlbumItems = rootView.findViewById(id);
    if (rvAlbumItems == null) {
      break missingId;
    }
    id = R.id.rv_photos;
    androidx.recyclerview.widget.RecyclerView rvPhotos = rootView.findViewById(id);
    if (rvPhotos == null) {
      break missingId;
    }
    id = R.id.topbg;
    android.view.View topbg = rootView.findViewById(id);
    if (topbg == null) {
      break missingId;
    }
    id = R.id.tv_album_items;
    core.easyPhotos.ui.widget.PressedTextView tvAlbumItems = rootView.findViewById(id);
    if (tvAlbumItems == null) {
      break missingId;
    }
    id = R.id.tv_clear;
    android.widget.TextView tvClear = rootView.findViewById(id);
    if (tvClear == null) {
      break missingId;
    }
    id = R.id.tv_done;
    core.easyPhotos.ui.widget.PressedTextView tvDone = rootView.findViewById(id);
    if (tvDone == null) {
      break missingId;
    }
    id = R.id.tv_original;
    android.widget.TextView tvOriginal = rootView.findViewById(id);
    if (tvOriginal == null) {
      break missingId;
    }
    id = R.id.tv_permission;
    android.widget.TextView tvPermission = rootView.findViewById(id);
    if (tvPermission == null) {
      break missingId;
    }
    id = R.id.tv_preview;
    core.easyPhotos.ui.widget.PressedTextView tvPreview = rootView.findViewById(id);
    if (tvPreview == null) {
      break missingId;
    }
    id = R.id.tv_puzzle;
    android.widget.TextView tvPuzzle = rootView.findViewById(id);
    if (tvPuzzle == null) {
      break missingId;
    }
    id = R.id.tv_title;
    android.widget.TextView tvTitle = rootView.findViewById(id);
    if (tvTitle == null) {
      break missingId;
    }

    // The root goes in twice, once as rootView and once as coordinator.
    return new ActivityEasyPhotosBinding(rootview, coordinator,
 fabCamera, ivAlbumItems, ivBack, ivSecondMenu, mBackLine, mBottomBar, mSecondLevelMenu, mToolBar, mToolBarBottomLine, rlPermissionsView, rootViewAlbumItems, rvAlbumItems, rvPhotos, topbg, tvAlbumItems, tvClear, tvDone, tvOriginal, tvPermission, tvPreview, tvPuzzle, tvTitle);
    } // missingId

    // getResourceName yields the qualified entry name in the form package:id/entry, for example
    // ending in id/fab_camera, which becomes the tail of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a returned holder never has a null field, which keeps every @NonNull
    // field annotation true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
