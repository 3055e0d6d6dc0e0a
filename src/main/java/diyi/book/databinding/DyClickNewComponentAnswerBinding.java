/*
 * Binds dy_click_new_component_answer to five views: clBottom, the mode and tab background images,
 * the tabQuitAnswer tab and a top Space. inflate creates the tree, and bind looks up each view,
 * throwing NullPointerException with the resource name of the first one not found. The ids
 * iv_mode, tab_bg and top_space are also bound by DyClickComponentFollowBinding, so those fields
 * share the same R.id constants.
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
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class DyClickNewComponentAnswerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clBottom;

  public final ImageView ivMode;

  public final ImageView tabBg;

  public final ClickReadTabView tabQuitAnswer;

  public final Space topSpace;

  private DyClickNewComponentAnswerBinding(ConstraintLayout rootView,
      ConstraintLayout clBottom, ImageView ivMode, ImageView tabBg,
      ClickReadTabView tabQuitAnswer, Space topSpace) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivMode = ivMode;
    this.tabBg = tabBg;
    this.tabQuitAnswer = tabQuitAnswer;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyClickNewComponentAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewComponentAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning parent, so bind always gets this layout's root.
    View root = inflater.inflate(R.layout.dy_click_new_component_answer, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewComponentAnswerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Views are checked in field order; the first null breaks out with id still set to that view's
    // id.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = rootView.findViewById(id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.tab_bg;
      ImageView tabBg = rootView.findViewById(id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.tab_quit_answer;
      ClickReadTabView tabQuitAnswer = rootView.findViewById(id);
      if (tabQuitAnswer == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DyClickNewComponentAnswerBinding((ConstraintLayout) rootView, clBottom, ivMode,
          tabBg, tabQuitAnswer, topSpace);
    }
    // Builds the error text from the missing id's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
