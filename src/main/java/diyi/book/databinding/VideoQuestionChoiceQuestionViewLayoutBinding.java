/*
 * Binds video_question_choice_question_view_layout, a ConstraintLayout holding a background
 * ImageView, a RecyclerView, a ChoiceResultDialogView and a FrameLayout named rocketLaunch.
 * inflate turns the layout into a tree, and bind resolves the four children in that order, so
 * every public field is non-null in any instance bind returns. Nothing here sets an adapter or a
 * layout manager on choiceRecycleView.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;
import diyi.book.videoQuestion.view.ChoiceResultDialogView;

public final class VideoQuestionChoiceQuestionViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomBackground;

  @NonNull
  public final RecyclerView choiceRecycleView;

  @NonNull
  public final ChoiceResultDialogView resultDialog;

  @NonNull
  public final FrameLayout rocketLaunch;

  /**
   * Private, so instances exist only after bind has found all four child views.
   */
  private VideoQuestionChoiceQuestionViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomBackground, @NonNull RecyclerView choiceRecycleView,
      @NonNull ChoiceResultDialogView resultDialog, @NonNull FrameLayout rocketLaunch) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.choiceRecycleView = choiceRecycleView;
    this.resultDialog = resultDialog;
    this.rocketLaunch = rocketLaunch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionChoiceQuestionViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionChoiceQuestionViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters during inflation; it becomes the actual parent only
    // through the addView call.
    View root = inflater.inflate(R.layout.video_question_choice_question_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionChoiceQuestionViewLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure it holds the ID of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.bottomBackground;
      ImageView bottomBackground = (ImageView) rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.choiceRecycleView;
      RecyclerView choiceRecycleView = (RecyclerView) rootView.findViewById(id);
      if (choiceRecycleView == null) {
        break missingId;
      }

      id = R.id.resultDialog;
      // The cast requires the view at resultDialog to be a ChoiceResultDialogView; any other type
      // throws ClassCastException instead of the missing-ID error.
      ChoiceResultDialogView resultDialog = (ChoiceResultDialogView) rootView.findViewById(id);
      if (resultDialog == null) {
        break missingId;
      }

      id = R.id.rocketLaunch;
      // Typed as FrameLayout, so changing this container to another ViewGroup type in the layout
      // breaks the cast here.
      FrameLayout rocketLaunch = (FrameLayout) rootView.findViewById(id);
      if (rocketLaunch == null) {
        break missingId;
      }

      return new VideoQuestionChoiceQuestionViewLayoutBinding((ConstraintLayout) rootView,
          bottomBackground, choiceRecycleView, resultDialog, rocketLaunch);
    }
    // Example: if choiceRecycleView is absent, bottomBackground resolves, id stays at
    // R.id.choiceRecycleView, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
