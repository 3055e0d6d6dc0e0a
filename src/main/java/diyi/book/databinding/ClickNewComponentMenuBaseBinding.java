/*
 * Holds typed references to the views of the click_new_component_menu_base layout so callers can
 * use them without repeated lookups. A caller either inflates the layout through inflate, which
 * passes the new root to bind, or calls bind on a view already inflated from that layout. bind
 * looks up each required child by id in a fixed order and builds the holder only when all thirteen
 * are found. Otherwise it throws with the resource name of the first missing id. All fields are
 * final, so one instance always reflects the hierarchy it was bound to.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.CountdownTextView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.DirectoryFloatActionButton;

public final class ClickNewComponentMenuBaseBinding implements ViewBinding {
  /**
   * The layout root, kept private and returned by getRoot; every public field below is a
   * descendant found under this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUpdateTips;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Space spaceUpdateTips;

  @NonNull
  public final ImageView tabBg;

  @NonNull
  public final DirectoryFloatActionButton tabDirectoryDrag;

  @NonNull
  public final ClickReadTabView tabEvenRead;

  @NonNull
  public final ClickReadTabView tabMore;

  @NonNull
  public final ClickReadTabView tabRepeat;

  @NonNull
  public final ClickReadTabView tabTools;

  @NonNull
  public final ClickReadTabView tabUpdate;

  @NonNull
  public final ImageView tipsArrow;

  @NonNull
  public final CountdownTextView tvUpdateCountDown;

  /**
   * Private, so instances come only from bind, after every child lookup has returned a non-null
   * view.
   */
  private ClickNewComponentMenuBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUpdateTips, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Space spaceUpdateTips, @NonNull ImageView tabBg,
      @NonNull DirectoryFloatActionButton tabDirectoryDrag, @NonNull ClickReadTabView tabEvenRead,
      @NonNull ClickReadTabView tabMore, @NonNull ClickReadTabView tabRepeat,
      @NonNull ClickReadTabView tabTools, @NonNull ClickReadTabView tabUpdate,
      @NonNull ImageView tipsArrow, @NonNull CountdownTextView tvUpdateCountDown) {
    this.rootView = rootView;
    this.clUpdateTips = clUpdateTips;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.spaceUpdateTips = spaceUpdateTips;
    this.tabBg = tabBg;
    this.tabDirectoryDrag = tabDirectoryDrag;
    this.tabEvenRead = tabEvenRead;
    this.tabMore = tabMore;
    this.tabRepeat = tabRepeat;
    this.tabTools = tabTools;
    this.tabUpdate = tabUpdate;
    this.tipsArrow = tipsArrow;
    this.tvUpdateCountDown = tvUpdateCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no container to resolve against, and the
   * view is not attached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static ClickNewComponentMenuBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewComponentMenuBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params. This
    // also makes inflate return the layout root itself rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.click_new_component_menu_base, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws rather than returning a partial binding, so callers can rely on every field being set.
   */
  @NonNull
  public static ClickNewComponentMenuBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The success path returns from inside this block, so the code after it runs only through a
    // break. id is reassigned before each lookup, so at a break it names the view that came back
    // null. For example, if tab_bg is absent but the four ids before it are found, the break
    // leaves id equal to R.id.tab_bg, and the later ids are never looked up.
    missingId: {
      id = R.id.cl_update_tips;
      // findViewById searches rootView and its descendants. If the id exists with an incompatible
      // view type, the cast throws a ClassCastException instead of the missing-view error.
      ConstraintLayout clUpdateTips = (ConstraintLayout) rootView.findViewById(id);
      if (clUpdateTips == null) {
        break missingId;
      }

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

      id = R.id.space_update_tips;
      Space spaceUpdateTips = (Space) rootView.findViewById(id);
      if (spaceUpdateTips == null) {
        break missingId;
      }

      id = R.id.tab_bg;
      ImageView tabBg = (ImageView) rootView.findViewById(id);
      if (tabBg == null) {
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

      id = R.id.tab_more;
      ClickReadTabView tabMore = (ClickReadTabView) rootView.findViewById(id);
      if (tabMore == null) {
        break missingId;
      }

      id = R.id.tab_repeat;
      ClickReadTabView tabRepeat = (ClickReadTabView) rootView.findViewById(id);
      if (tabRepeat == null) {
        break missingId;
      }

      id = R.id.tab_tools;
      ClickReadTabView tabTools = (ClickReadTabView) rootView.findViewById(id);
      if (tabTools == null) {
        break missingId;
      }

      id = R.id.tab_update;
      ClickReadTabView tabUpdate = (ClickReadTabView) rootView.findViewById(id);
      if (tabUpdate == null) {
        break missingId;
      }

      id = R.id.tips_arrow;
      ImageView tipsArrow = (ImageView) rootView.findViewById(id);
      if (tipsArrow == null) {
        break missingId;
      }

      id = R.id.tv_update_count_down;
      CountdownTextView tvUpdateCountDown = (CountdownTextView) rootView.findViewById(id);
      if (tvUpdateCountDown == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be the layout's ConstraintLayout root, not
      // one of its children.
      return new ClickNewComponentMenuBaseBinding((ConstraintLayout) rootView, clUpdateTips,
          guidelineLeft, guidelineRight, spaceUpdateTips, tabBg, tabDirectoryDrag, tabEvenRead,
          tabMore, tabRepeat, tabTools, tabUpdate, tipsArrow, tvUpdateCountDown);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing tab_more
    // gives a message ending in ":id/tab_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
