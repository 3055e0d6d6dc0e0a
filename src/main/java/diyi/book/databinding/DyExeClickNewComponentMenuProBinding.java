/*
 * Binds the dy_exe_click_new_component_menu_pro layout. inflate builds it and bind resolves eight
 * children by id: two Guidelines, an ImageView background and five ClickReadTabView tabs. The root
 * ConstraintLayout is kept only in the private rootView that getRoot returns; no public field
 * exposes it. Lookups go in a fixed order and stop at the first absent id, which is reported in a
 * NullPointerException, so a returned binding always has all eight children set.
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
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class DyExeClickNewComponentMenuProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ClickReadTabView tabAnswer;

  @NonNull
  public final ImageView tabBg;

  @NonNull
  public final ClickReadTabView tabCatalog;

  @NonNull
  public final ClickReadTabView tabCuoti;

  @NonNull
  public final ClickReadTabView tabDayin;

  @NonNull
  public final ClickReadTabView tabMore;

  private DyExeClickNewComponentMenuProBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ClickReadTabView tabAnswer, @NonNull ImageView tabBg,
      @NonNull ClickReadTabView tabCatalog, @NonNull ClickReadTabView tabCuoti,
      @NonNull ClickReadTabView tabDayin, @NonNull ClickReadTabView tabMore) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.tabAnswer = tabAnswer;
    this.tabBg = tabBg;
    this.tabCatalog = tabCatalog;
    this.tabCuoti = tabCuoti;
    this.tabDayin = tabDayin;
    this.tabMore = tabMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyExeClickNewComponentMenuProBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the menu root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyExeClickNewComponentMenuProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attachment happens through the addView below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dy_exe_click_new_component_menu_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyExeClickNewComponentMenuProBinding bind(@NonNull View rootView) {
    int id;
    // The first two lookups are the Guidelines; if either is absent, no tab is searched. Each
    // later step likewise runs only when every earlier view was found.
    missingId: {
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

      id = R.id.tab_answer;
      ClickReadTabView tabAnswer = rootView.findViewById(id);
      if (tabAnswer == null) {
        break missingId;
      }

      // tab_bg is looked up between the tabs, so if tab_answer is present but tab_bg is missing,
      // the error names tab_bg and tab_catalog onward are never searched.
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

      id = R.id.tab_cuoti;
      ClickReadTabView tabCuoti = rootView.findViewById(id);
      if (tabCuoti == null) {
        break missingId;
      }

      id = R.id.tab_dayin;
      ClickReadTabView tabDayin = rootView.findViewById(id);
      if (tabDayin == null) {
        break missingId;
      }

      // Last lookup; if tab_more alone is missing, the seven earlier views were found and then
      // discarded by the throw.
      id = R.id.tab_more;
      ClickReadTabView tabMore = rootView.findViewById(id);
      if (tabMore == null) {
        break missingId;
      }

      // The root cast happens only here, after every child was found, so a non-ConstraintLayout
      // root raises ClassCastException only once all eight lookups have succeeded.
      return new DyExeClickNewComponentMenuProBinding((ConstraintLayout) rootView, guidelineLeft,
          guidelineRight, tabAnswer, tabBg, tabCatalog, tabCuoti, tabDayin, tabMore);
    }
    // id still holds the resource of the failing lookup, and getResourceName converts it into the
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
