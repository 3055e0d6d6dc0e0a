/*
 * Binds the dy_dialog_pop_user_marketing_input layout to typed fields. inflate creates the tree
 * and hands it to bind. bind resolves seven children by their snake_case resource ids into
 * camelCase fields and exposes the root ConstraintLayout as rootLayout. The result holds the input
 * row, emoji list, edit text, send label and divider in one object, while getRoot returns the same
 * root for callers that attach or show it. If any lookup fails, a NullPointerException names the
 * missing resource.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.view.text.ExpressionEditText;

import diyi.book.R;

public final class DyDialogPopUserMarketingInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final ImageView deleteEmoji;

  @NonNull
  public final RecyclerView emojiRecycle;

  @NonNull
  public final ExpressionEditText etComment;

  @NonNull
  public final ImageView ivExpression;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final View vLine;

  private DyDialogPopUserMarketingInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInput, @NonNull ImageView deleteEmoji,
      @NonNull RecyclerView emojiRecycle, @NonNull ExpressionEditText etComment,
      @NonNull ImageView ivExpression, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvSend, @NonNull View vLine) {
    this.rootView = rootView;
    this.clInput = clInput;
    this.deleteEmoji = deleteEmoji;
    this.emojiRecycle = emojiRecycle;
    this.etComment = etComment;
    this.ivExpression = ivExpression;
    this.rootLayout = rootLayout;
    this.tvSend = tvSend;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyDialogPopUserMarketingInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplied for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyDialogPopUserMarketingInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given. The root is added to parent only on the
    // explicit addView, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.dy_dialog_pop_user_marketing_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyDialogPopUserMarketingInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups proceed top to bottom, and the first null jumps past the constructor with id still
    // set to that view's resource. For example, if et_comment is absent, cl_input, deleteEmoji and
    // emojiRecycle were already found, and the message names et_comment.
    missingId: {
      id = R.id.cl_input;
      ConstraintLayout clInput = rootView.findViewById(id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.deleteEmoji;
      ImageView deleteEmoji = rootView.findViewById(id);
      if (deleteEmoji == null) {
        break missingId;
      }

      id = R.id.emojiRecycle;
      RecyclerView emojiRecycle = rootView.findViewById(id);
      if (emojiRecycle == null) {
        break missingId;
      }

      id = R.id.et_comment;
      // findViewById is generic, so the result is cast to ExpressionEditText on assignment. A view
      // with this id but another class throws ClassCastException, not the missing-view error.
      ExpressionEditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_expression;
      ImageView ivExpression = rootView.findViewById(id);
      if (ivExpression == null) {
        break missingId;
      }

      // rootLayout is the root itself, found by cast rather than by id. A root that is not a
      // ConstraintLayout throws ClassCastException before tv_send is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Typed as plain View, so any view class carrying v_line satisfies this step.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new DyDialogPopUserMarketingInputBinding((ConstraintLayout) rootView, clInput,
          deleteEmoji, emojiRecycle, etComment, ivExpression, rootLayout, tvSend, vLine);
    }
    // Builds the message from the resource name of the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
