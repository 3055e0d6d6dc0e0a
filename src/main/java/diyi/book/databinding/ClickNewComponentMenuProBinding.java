/*
 * Holds typed references to the views of the click_new_component_menu_pro layout: guidelines, a
 * background image, a row of tab views, a tip view, a spacer and a draggable directory button.
 * inflate creates the hierarchy and passes its root to bind. bind can also be called on a view
 * inflated elsewhere from the same layout. bind finds all fourteen children in a fixed order and
 * either returns a complete holder or throws, naming the first id it could not find.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.DirectoryFloatActionButton;
import jalrorix.booksdk.view.TabTipView;

public final class ClickNewComponentMenuProBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot; every public field is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView tabBg;

  @NonNull
  public final ClickReadTabView tabCatalog;

  @NonNull
  public final DirectoryFloatActionButton tabDirectoryDrag;

  @NonNull
  public final ClickReadTabView tabEvenRead;

  @NonNull
  public final ClickReadTabView tabFollow;

  @NonNull
  public final ClickReadTabView tabMore;

  @NonNull
  public final ClickReadTabView tabMore2;

  @NonNull
  public final ClickReadTabView tabRecite;

  @NonNull
  public final TabTipView tabReciteTip;

  @NonNull
  public final ClickReadTabView tabRepeat;

  @NonNull
  public final Space tabSpace;

  @NonNull
  public final ClickReadTabView tabTools;

  /**
   * Private, so only bind creates instances, and only once every lookup has succeeded.
   */
  private ClickNewComponentMenuProBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight, @NonNull ImageView tabBg,
      @NonNull ClickReadTabView tabCatalog, @NonNull DirectoryFloatActionButton tabDirectoryDrag,
      @NonNull ClickReadTabView tabEvenRead, @NonNull ClickReadTabView tabFollow,
      @NonNull ClickReadTabView tabMore, @NonNull ClickReadTabView tabMore2,
      @NonNull ClickReadTabView tabRecite, @NonNull TabTipView tabReciteTip,
      @NonNull ClickReadTabView tabRepeat, @NonNull Space tabSpace,
      @NonNull ClickReadTabView tabTools) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.tabBg = tabBg;
    this.tabCatalog = tabCatalog;
    this.tabDirectoryDrag = tabDirectoryDrag;
    this.tabEvenRead = tabEvenRead;
    this.tabFollow = tabFollow;
    this.tabMore = tabMore;
    this.tabMore2 = tabMore2;
    this.tabRecite = tabRecite;
    this.tabReciteTip = tabReciteTip;
    this.tabRepeat = tabRepeat;
    this.tabSpace = tabSpace;
    this.tabTools = tabTools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the caller decides where the returned root goes.
   */
  @NonNull
  public static ClickNewComponentMenuProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewComponentMenuProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, even when the caller asks to attach, so that inflate returns
    // the layout's own root. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.click_new_component_menu_pro, parent, false);
    // parent must be non-null when attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either every field gets a non-null view or an exception is thrown; no partially bound instance
   * is ever returned.
   */
  @NonNull
  public static ClickNewComponentMenuProBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each null lookup breaks out with id still holding the id just tried. The normal path returns
    // inside the block, so the statements after it handle only the failure case. For example, if
    // tab_more2 is missing, the eight lookups before it succeed and the error names tab_more2,
    // while tab_recite and the rest are not searched.
    missingId: {
      id = R.id.guideline_left;
      Guideline guidelineLeft = (Guideline) rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = (Guideline) rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.tab_bg;
      ImageView tabBg = (ImageView) rootView.findViewById(id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.tab_catalog;
      ClickReadTabView tabCatalog = (ClickReadTabView) rootView.findViewById(id);
      if (tabCatalog == null) {
        break missingId;
      }

      id = R.id.tab_directory_drag;
      DirectoryFloatActionButton tabDirectoryDrag = (DirectoryFloatActionButton) rootView.findViewById(id);
      if (tabDirectoryDrag == null) {
        break missingId;
      }

      id = R.id.tab_even_read;
      ClickReadTabView tabEvenRead = (ClickReadTabView) rootView.findViewById(id);
      if (tabEvenRead == null) {
        break missingId;
      }

      id = R.id.tab_follow;
      ClickReadTabView tabFollow = (ClickReadTabView) rootView.findViewById(id);
      if (tabFollow == null) {
        break missingId;
      }

      id = R.id.tab_more;
      ClickReadTabView tabMore = (ClickReadTabView) rootView.findViewById(id);
      if (tabMore == null) {
        break missingId;
      }

      id = R.id.tab_more2;
      ClickReadTabView tabMore2 = (ClickReadTabView) rootView.findViewById(id);
      if (tabMore2 == null) {
        break missingId;
      }

      id = R.id.tab_recite;
      ClickReadTabView tabRecite = (ClickReadTabView) rootView.findViewById(id);
      if (tabRecite == null) {
        break missingId;
      }

      id = R.id.tab_recite_tip;
      // tab_recite_tip must be a TabTipView in the layout. A different view type under this id
      // fails the cast with a ClassCastException, not with the missing-view message.
      TabTipView tabReciteTip = (TabTipView) rootView.findViewById(id);
      if (tabReciteTip == null) {
        break missingId;
      }

      id = R.id.tab_repeat;
      ClickReadTabView tabRepeat = (ClickReadTabView) rootView.findViewById(id);
      if (tabRepeat == null) {
        break missingId;
      }

      id = R.id.tab_space;
      // Uses android.widget.Space, so the layout's tab_space element must resolve to that class
      // for the cast to pass.
      Space tabSpace = (Space) rootView.findViewById(id);
      if (tabSpace == null) {
        break missingId;
      }

      id = R.id.tab_tools;
      ClickReadTabView tabTools = (ClickReadTabView) rootView.findViewById(id);
      if (tabTools == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout at the top of the layout; passing an inner view
      // fails this cast.
      return new ClickNewComponentMenuProBinding((ConstraintLayout) rootView, guidelineLeft,
          guidelineRight, tabBg, tabCatalog, tabDirectoryDrag, tabEvenRead, tabFollow, tabMore,
          tabMore2, tabRecite, tabReciteTip, tabRepeat, tabSpace, tabTools);
    }
    // Converts the numeric id into a readable package:type/name string, for example ending in
    // ":id/tab_catalog", so the exception shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
