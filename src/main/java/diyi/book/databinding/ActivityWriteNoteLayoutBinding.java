/*
 * Gives typed access to the write-note layout, activity_write_note_layout: the note EditText, its
 * length and reference labels, the send button, the back control and background views. inflate
 * builds the tree and hands the root to bind, which finds ten child views by ID and throws a
 * NullPointerException naming the first one it cannot find. The root appears twice in the binding.
 * It is held in the private rootView_ that getRoot returns and in the public rootView field, and
 * both are set to the same cast root view.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class ActivityWriteNoteLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It refers to the same object as the public rootView field, so either one
   * reaches the layout's top ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Its type comes from the jalrorix.booksdk.view package. The view under R.id.back must be a
   * ClickReadTabView, or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ClickReadTabView back;

  @NonNull
  public final View bgView;

  @NonNull
  public final EditText inputIdea;

  @NonNull
  public final ConstraintLayout inputParent;

  @NonNull
  public final TextView maxLength;

  @NonNull
  public final TextView maxTextLength;

  @NonNull
  public final TextView maxTextmiddleLine;

  @NonNull
  public final TextView referenceTxt;

  /**
   * Not found by ID. bind fills it with the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sendIdeaBtn;

  @NonNull
  public final View top;

  private ActivityWriteNoteLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ClickReadTabView back, @NonNull View bgView, @NonNull EditText inputIdea,
      @NonNull ConstraintLayout inputParent, @NonNull TextView maxLength,
      @NonNull TextView maxTextLength, @NonNull TextView maxTextmiddleLine,
      @NonNull TextView referenceTxt, @NonNull ConstraintLayout rootView,
      @NonNull ImageView sendIdeaBtn, @NonNull View top) {
    this.rootView_ = rootView_;
    this.back = back;
    this.bgView = bgView;
    this.inputIdea = inputIdea;
    this.inputParent = inputParent;
    this.maxLength = maxLength;
    this.maxTextLength = maxTextLength;
    this.maxTextmiddleLine = maxTextmiddleLine;
    this.referenceTxt = referenceTxt;
    this.rootView = rootView;
    this.sendIdeaBtn = sendIdeaBtn;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityWriteNoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteNoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root and not the
    // parent. Attaching, if asked for, is done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_write_note_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteNoteLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // id is set before every lookup, so after a break it holds the first missing ID in this order,
    // and the message can name it.
    missingId: {
      id = R.id.back;
      ClickReadTabView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.inputIdea;
      EditText inputIdea = rootView.findViewById(id);
      if (inputIdea == null) {
        break missingId;
      }

      id = R.id.inputParent;
      ConstraintLayout inputParent = rootView.findViewById(id);
      if (inputParent == null) {
        break missingId;
      }

      id = R.id.maxLength;
      TextView maxLength = rootView.findViewById(id);
      if (maxLength == null) {
        break missingId;
      }

      id = R.id.maxTextLength;
      TextView maxTextLength = rootView.findViewById(id);
      if (maxTextLength == null) {
        break missingId;
      }

      id = R.id.maxTextmiddleLine;
      TextView maxTextmiddleLine = rootView.findViewById(id);
      if (maxTextmiddleLine == null) {
        break missingId;
      }

      id = R.id.referenceTxt;
      TextView referenceTxt = rootView.findViewById(id);
      if (referenceTxt == null) {
        break missingId;
      }

      // The cast happens between the referenceTxt and sendIdeaBtn lookups. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the last two IDs are checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.sendIdeaBtn;
      ImageView sendIdeaBtn = rootView.findViewById(id);
      if (sendIdeaBtn == null) {
        break missingId;
      }

      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // The first argument and rootView_ are the same object cast twice, which is why the private
      // and public root fields always match.
      return new ActivityWriteNoteLayoutBinding((ConstraintLayout) rootView, back, bgView,
          inputIdea, inputParent, maxLength, maxTextLength, maxTextmiddleLine, referenceTxt,
          rootView_, sendIdeaBtn, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message carries the resolved resource name, for example a missing top view is
    // reported by its full package:id/top name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
