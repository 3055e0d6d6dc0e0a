/*
 * Inflates dy_menu_materials_component_layout or binds an existing root, exposing three
 * ClickReadTabView children and a ConstraintLayout found by id as menuParent. bind checks all four
 * before the private constructor runs, so a built instance never has a null field. The root
 * ConstraintLayout is kept privately and returned by getRoot.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class DyMenuMaterialsComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickReadTabView materialsMenu;

  @NonNull
  public final ClickReadTabView materialsPrint;

  @NonNull
  public final ClickReadTabView materialsShare;

  /**
   * Found by id as a child, so it differs from the root unless the root itself carries that id,
   * since findViewById also matches the view it is called on.
   */
  @NonNull
  public final ConstraintLayout menuParent;

  private DyMenuMaterialsComponentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClickReadTabView materialsMenu, @NonNull ClickReadTabView materialsPrint,
      @NonNull ClickReadTabView materialsShare, @NonNull ConstraintLayout menuParent) {
    this.rootView = rootView;
    this.materialsMenu = materialsMenu;
    this.materialsPrint = materialsPrint;
    this.materialsShare = materialsShare;
    this.menuParent = menuParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyMenuMaterialsComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyMenuMaterialsComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params apply; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dy_menu_materials_component_layout, parent, false);
    // parent is marked nullable but must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyMenuMaterialsComponentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.materialsMenu;
      ClickReadTabView materialsMenu = rootView.findViewById(id);
      if (materialsMenu == null) {
        break missingId;
      }

      id = R.id.materialsPrint;
      ClickReadTabView materialsPrint = rootView.findViewById(id);
      if (materialsPrint == null) {
        break missingId;
      }

      id = R.id.materialsShare;
      ClickReadTabView materialsShare = rootView.findViewById(id);
      if (materialsShare == null) {
        break missingId;
      }

      id = R.id.menuParent;
      ConstraintLayout menuParent = rootView.findViewById(id);
      if (menuParent == null) {
        break missingId;
      }

      // The root cast is the last step, so it raises ClassCastException only after every lookup
      // has succeeded.
      return new DyMenuMaterialsComponentLayoutBinding((ConstraintLayout) rootView, materialsMenu,
          materialsPrint, materialsShare, menuParent);
    }
    // Converts the numeric id of the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
