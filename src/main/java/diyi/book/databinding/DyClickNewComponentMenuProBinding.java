/*
 * Wraps an already inflated menu layout whose root is a ConstraintLayout and keeps a typed
 * reference to each of its 14 child views. Either inflate overload inflates
 * R.layout.dy_click_new_component_menu_pro and passes the root to bind. bind resolves every child
 * and hands them to the private constructor, and it can also be called directly on a view that was
 * inflated elsewhere. All fields are final and are assigned once, so a binding always points at
 * the same views it was built from.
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

public final class DyClickNewComponentMenuProBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to ConstraintLayout, and getRoot is the only way to reach
   * it.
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
   * The constructor is private so instances come only from bind, which has already checked every
   * argument for null before passing it here.
   */
  private DyClickNewComponentMenuProBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView tabBg, @NonNull ClickReadTabView tabCatalog,
      @NonNull DirectoryFloatActionButton tabDirectoryDrag,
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
    // This returns the root itself rather than one of its children, so showing or attaching this
    // view shows the whole menu.
    return rootView;
  }

  @NonNull
  public static DyClickNewComponentMenuProBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no parent-derived layout params and stays
    // detached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewComponentMenuProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // parent's type without adding the view; adding is decided just below.
    View root = inflater.inflate(R.layout.dy_click_new_component_menu_pro, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here, and
      // the view is appended after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewComponentMenuProBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    // A break leaves this labeled block as soon as a lookup returns null and skips the return,
    // falling through to the error code. On success, the method returns from inside the block.
    missingId: {
      // findViewById searches rootView and all its descendants, so a view with this ID anywhere
      // under the root passes the check.
      id = R.id.guideline_left;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.tab_bg;
      ImageView tabBg = rootView.findViewById(id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.tab_catalog;
      ClickReadTabView tabCatalog = rootView.findViewById(id);
      if (tabCatalog == null) {
        break missingId;
      }

      id = R.id.tab_directory_drag;
      DirectoryFloatActionButton tabDirectoryDrag = rootView.findViewById(id);
      if (tabDirectoryDrag == null) {
        break missingId;
      }

      id = R.id.tab_even_read;
      ClickReadTabView tabEvenRead = rootView.findViewById(id);
      if (tabEvenRead == null) {
        break missingId;
      }

      id = R.id.tab_follow;
      ClickReadTabView tabFollow = rootView.findViewById(id);
      if (tabFollow == null) {
        break missingId;
      }

      id = R.id.tab_more;
      ClickReadTabView tabMore = rootView.findViewById(id);
      if (tabMore == null) {
        break missingId;
      }

      id = R.id.tab_more2;
      ClickReadTabView tabMore2 = rootView.findViewById(id);
      if (tabMore2 == null) {
        break missingId;
      }

      id = R.id.tab_recite;
      ClickReadTabView tabRecite = rootView.findViewById(id);
      if (tabRecite == null) {
        break missingId;
      }

      id = R.id.tab_recite_tip;
      TabTipView tabReciteTip = rootView.findViewById(id);
      if (tabReciteTip == null) {
        break missingId;
      }

      id = R.id.tab_repeat;
      ClickReadTabView tabRepeat = rootView.findViewById(id);
      if (tabRepeat == null) {
        break missingId;
      }

      id = R.id.tab_space;
      Space tabSpace = rootView.findViewById(id);
      if (tabSpace == null) {
        break missingId;
      }

      id = R.id.tab_tools;
      ClickReadTabView tabTools = rootView.findViewById(id);
      if (tabTools == null) {
        break missingId;
      }

      // This cast throws ClassCastException when rootView is not a ConstraintLayout, even if all
      // 14 children were found.
      return new DyClickNewComponentMenuProBinding((ConstraintLayout) rootView, guidelineLeft,
          guidelineRight, tabBg, tabCatalog, tabDirectoryDrag, tabEvenRead, tabFollow, tabMore,
          tabMore2, tabRecite, tabReciteTip, tabRepeat, tabSpace, tabTools);
    }
    // id still holds the ID whose lookup failed. For example, if both guidelines and tab_bg are
    // found but tab_catalog is not, id equals R.id.tab_catalog and the message ends with its full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
