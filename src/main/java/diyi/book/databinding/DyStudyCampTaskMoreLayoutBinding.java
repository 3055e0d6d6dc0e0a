/*
 * Wraps the ConstraintLayout root of the dy_study_camp_task_more_layout resource together with its
 * one DirectoryFloatActionButton, so callers reach that button through a field instead of a
 * lookup. Both inflate overloads build the view tree and pass it to bind, which finds the button
 * by ID and constructs the instance; bind can also be called on a tree that is already inflated.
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

import jalrorix.booksdk.view.DirectoryFloatActionButton;

public final class DyStudyCampTaskMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DirectoryFloatActionButton studyCampMore;

  private DyStudyCampTaskMoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DirectoryFloatActionButton studyCampMore) {
    this.rootView = rootView;
    this.studyCampMore = studyCampMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyStudyCampTaskMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyStudyCampTaskMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params, and attaching
    // is left to the next step; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dy_study_camp_task_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyStudyCampTaskMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.studyCampMore;
      DirectoryFloatActionButton studyCampMore = rootView.findViewById(id);
      if (studyCampMore == null) {
        break missingId;
      }

      return new DyStudyCampTaskMoreLayoutBinding((ConstraintLayout) rootView, studyCampMore);
    }
    // Reached only through the break, so id holds the ID that was not found; getResourceName turns
    // it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
