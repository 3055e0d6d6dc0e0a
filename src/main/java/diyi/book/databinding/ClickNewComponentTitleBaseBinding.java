/*
 * Binds the click_new_component_title_base layout to six views found by id plus two references to
 * its root. inflate creates the layout and hands it to bind. bind is the only caller of the
 * private constructor and throws NullPointerException naming the first required id it cannot find.
 * The root must be a ConstraintLayout, since bind casts it twice.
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

public final class ClickNewComponentTitleBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickReadTabView back;

  /**
   * Not looked up by id: bind assigns the root view itself, so clRoot and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ClickReadTabView menu1;

  @NonNull
  public final ClickReadTabView menu2;

  @NonNull
  public final ClickReadTabView menu3;

  @NonNull
  public final ClickReadTabView menu4;

  @NonNull
  public final View redCycle;

  private ClickNewComponentTitleBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClickReadTabView back, @NonNull ConstraintLayout clRoot,
      @NonNull ClickReadTabView menu1, @NonNull ClickReadTabView menu2,
      @NonNull ClickReadTabView menu3, @NonNull ClickReadTabView menu4, @NonNull View redCycle) {
    this.rootView = rootView;
    this.back = back;
    this.clRoot = clRoot;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.menu4 = menu4;
    this.redCycle = redCycle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewComponentTitleBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachment off and added with addView afterwards, so a true
   * attachToParent needs a non-null parent. Otherwise parent only shapes the root's layout params.
   */
  @NonNull
  public static ClickNewComponentTitleBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.click_new_component_title_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewComponentTitleBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Checks run back, menu1 to menu4, then redCycle, and the first null breaks out with its id
    // left in id. For example, a layout lacking both menu3 and redCycle reports menu3.
    missingId: {
      id = R.id.back;
      ClickReadTabView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // Taken from rootView rather than searched for, so no id check applies; a root of any other
      // class throws ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.menu1;
      ClickReadTabView menu1 = rootView.findViewById(id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.menu2;
      ClickReadTabView menu2 = rootView.findViewById(id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.menu3;
      ClickReadTabView menu3 = rootView.findViewById(id);
      if (menu3 == null) {
        break missingId;
      }

      id = R.id.menu4;
      ClickReadTabView menu4 = rootView.findViewById(id);
      if (menu4 == null) {
        break missingId;
      }

      id = R.id.redCycle;
      View redCycle = rootView.findViewById(id);
      if (redCycle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once, through clRoot, as its
      // own public field.
      return new ClickNewComponentTitleBaseBinding((ConstraintLayout) rootView, back, clRoot, menu1,
          menu2, menu3, menu4, redCycle);
    }
    // getResourceName turns the stored id into its package:id/entry form, so the message names the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
