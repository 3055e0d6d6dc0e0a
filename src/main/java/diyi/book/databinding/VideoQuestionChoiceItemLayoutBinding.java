/*
 * Binds video_question_choice_item_layout, a ConstraintLayout root with an ImageView icon and a
 * StrokeTextView. inflate builds the tree and hands it to bind, which checks the two child IDs.
 * The root is exposed twice: as the private rootView returned by getRoot and as the public
 * choiceRoot field.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.view.StrokeTextView;

import diyi.book.R;

public final class VideoQuestionChoiceItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView choiceIcon;

  @NonNull
  public final ConstraintLayout choiceRoot;

  @NonNull
  public final StrokeTextView choiceTxt;

  /**
   * Private; bind passes the same root object for both rootView and choiceRoot.
   */
  private VideoQuestionChoiceItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView choiceIcon, @NonNull ConstraintLayout choiceRoot,
      @NonNull StrokeTextView choiceTxt) {
    this.rootView = rootView;
    this.choiceIcon = choiceIcon;
    this.choiceRoot = choiceRoot;
    this.choiceTxt = choiceTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionChoiceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionChoiceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.video_question_choice_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionChoiceItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choiceIcon;
      // A view at choiceIcon that is not an ImageView throws ClassCastException here rather than
      // reaching the missing-view error.
      ImageView choiceIcon = (ImageView) rootView.findViewById(id);
      if (choiceIcon == null) {
        break missingId;
      }

      // No lookup is done, because choiceRoot is the root view itself. id is not changed here, so
      // this view can never be reported as missing, and both root fields refer to one object.
      ConstraintLayout choiceRoot = (ConstraintLayout) rootView;

      id = R.id.choiceTxt;
      StrokeTextView choiceTxt = (StrokeTextView) rootView.findViewById(id);
      if (choiceTxt == null) {
        break missingId;
      }

      return new VideoQuestionChoiceItemLayoutBinding((ConstraintLayout) rootView, choiceIcon,
          choiceRoot, choiceTxt);
    }
    // A missing choiceIcon or choiceTxt lands here with id set to that view's ID, so the message
    // names exactly which of the two was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
