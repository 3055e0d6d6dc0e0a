/*
 * Binds the dialog_with_track_follow_eval_tip layout, giving callers its ConstraintLayout root and
 * twenty-two descendant views as public final fields. Both inflate overloads build the tree and
 * pass it to bind, which can also wrap a tree built elsewhere. bind searches for every descendant
 * in declaration order and breaks out at the first absent one, turning its ID into a resource name
 * for a NullPointerException. The root is cast and the private constructor called only after all
 * lookups succeed, so every field of a returned binding is set and non-null.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogWithTrackFollowEvalTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnHorizontal2;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final ImageView dialogClose;

  /**
   * extraView to extraView3 are plain View fields, so whatever widget carries those IDs is
   * accepted.
   */
  @NonNull
  public final View extraView;

  @NonNull
  public final View extraView1;

  @NonNull
  public final View extraView2;

  @NonNull
  public final View extraView3;

  @NonNull
  public final ConstraintLayout groupContent;

  @NonNull
  public final LinearLayout horizontalBtnLayout;

  /**
   * score1 to score33 are twelve TextViews whose names differ only in digits, and in bind each is
   * tied to the R.id entry of the same name.
   */
  @NonNull
  public final TextView score1;

  @NonNull
  public final TextView score11;

  @NonNull
  public final TextView score12;

  @NonNull
  public final TextView score13;

  @NonNull
  public final TextView score2;

  @NonNull
  public final TextView score21;

  @NonNull
  public final TextView score22;

  @NonNull
  public final TextView score23;

  @NonNull
  public final TextView score3;

  @NonNull
  public final TextView score31;

  @NonNull
  public final TextView score32;

  @NonNull
  public final TextView score33;

  @NonNull
  public final TextView title;

  /**
   * Arguments are positional and mostly share the TextView type, so the order in bind's return
   * call must match this list. A swap of two views of the same type compiles and binds the wrong
   * widget.
   */
  private DialogWithTrackFollowEvalTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnHorizontal2, @NonNull ConstraintLayout csContent,
      @NonNull ImageView dialogClose, @NonNull View extraView, @NonNull View extraView1,
      @NonNull View extraView2, @NonNull View extraView3, @NonNull ConstraintLayout groupContent,
      @NonNull LinearLayout horizontalBtnLayout, @NonNull TextView score1,
      @NonNull TextView score11, @NonNull TextView score12, @NonNull TextView score13,
      @NonNull TextView score2, @NonNull TextView score21, @NonNull TextView score22,
      @NonNull TextView score23, @NonNull TextView score3, @NonNull TextView score31,
      @NonNull TextView score32, @NonNull TextView score33, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnHorizontal2 = btnHorizontal2;
    this.csContent = csContent;
    this.dialogClose = dialogClose;
    this.extraView = extraView;
    this.extraView1 = extraView1;
    this.extraView2 = extraView2;
    this.extraView3 = extraView3;
    this.groupContent = groupContent;
    this.horizontalBtnLayout = horizontalBtnLayout;
    this.score1 = score1;
    this.score11 = score11;
    this.score12 = score12;
    this.score13 = score13;
    this.score2 = score2;
    this.score21 = score21;
    this.score22 = score22;
    this.score23 = score23;
    this.score3 = score3;
    this.score31 = score31;
    this.score32 = score32;
    this.score33 = score33;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithTrackFollowEvalTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the returned root is detached and its layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithTrackFollowEvalTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater never attaches. parent only shapes the layout
    // params, and the manual addView below needs parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_with_track_follow_eval_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithTrackFollowEvalTipBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      // The assignment casts the found view to Button, so a different view type under this ID
      // throws ClassCastException instead of reaching the missing-ID branch.
      id = R.id.btnHorizontal2;
      Button btnHorizontal2 = rootView.findViewById(id);
      if (btnHorizontal2 == null) {
        break missingId;
      }

      // Only rootView's own tree is searched, so these shared R.id constants resolve to this
      // layout's views.
      id = R.id.cs_content;
      ConstraintLayout csContent = rootView.findViewById(id);
      if (csContent == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.extra_view;
      View extraView = rootView.findViewById(id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.extra_view1;
      View extraView1 = rootView.findViewById(id);
      if (extraView1 == null) {
        break missingId;
      }

      id = R.id.extra_view2;
      View extraView2 = rootView.findViewById(id);
      if (extraView2 == null) {
        break missingId;
      }

      id = R.id.extra_view3;
      View extraView3 = rootView.findViewById(id);
      if (extraView3 == null) {
        break missingId;
      }

      id = R.id.group_content;
      ConstraintLayout groupContent = rootView.findViewById(id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.horizontalBtnLayout;
      LinearLayout horizontalBtnLayout = rootView.findViewById(id);
      if (horizontalBtnLayout == null) {
        break missingId;
      }

      id = R.id.score1;
      TextView score1 = rootView.findViewById(id);
      if (score1 == null) {
        break missingId;
      }

      id = R.id.score11;
      TextView score11 = rootView.findViewById(id);
      if (score11 == null) {
        break missingId;
      }

      id = R.id.score12;
      TextView score12 = rootView.findViewById(id);
      if (score12 == null) {
        break missingId;
      }

      id = R.id.score13;
      TextView score13 = rootView.findViewById(id);
      if (score13 == null) {
        break missingId;
      }

      id = R.id.score2;
      TextView score2 = rootView.findViewById(id);
      if (score2 == null) {
        break missingId;
      }

      id = R.id.score21;
      TextView score21 = rootView.findViewById(id);
      if (score21 == null) {
        break missingId;
      }

      id = R.id.score22;
      TextView score22 = rootView.findViewById(id);
      if (score22 == null) {
        break missingId;
      }

      id = R.id.score23;
      TextView score23 = rootView.findViewById(id);
      if (score23 == null) {
        break missingId;
      }

      id = R.id.score3;
      TextView score3 = rootView.findViewById(id);
      if (score3 == null) {
        break missingId;
      }

      id = R.id.score31;
      TextView score31 = rootView.findViewById(id);
      if (score31 == null) {
        break missingId;
      }

      id = R.id.score32;
      TextView score32 = rootView.findViewById(id);
      if (score32 == null) {
        break missingId;
      }

      id = R.id.score33;
      TextView score33 = rootView.findViewById(id);
      if (score33 == null) {
        break missingId;
      }

      // title is the last check, and reaching it means the other twenty-one views were all found.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast waits until every child exists, so a root of another type shows
      // up as ClassCastException only after a complete tree.
      return new DialogWithTrackFollowEvalTipBinding((ConstraintLayout) rootView, btnHorizontal2,
          csContent, dialogClose, extraView, extraView1, extraView2, extraView3, groupContent,
          horizontalBtnLayout, score1, score11, score12, score13, score2, score21, score22, score23,
          score3, score31, score32, score33, title);
    }
    // id holds whichever constant was set just before the break. If btnHorizontal2 and cs_content
    // were found but dialog_close is missing, the message gives the resource name of dialog_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
