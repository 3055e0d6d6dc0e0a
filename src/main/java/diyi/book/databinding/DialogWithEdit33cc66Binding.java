/*
 * Wraps the dialog_with_edit_33cc66 layout so callers reach seven named child views through final
 * fields instead of repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind looks up every required id once, in a fixed order, and either returns a fully
 * populated instance or throws naming the first id it could not find. Instances hold only these
 * references, and each field points at the same view for the life of the binding.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogWithEdit33cc66Binding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns this same view on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final EditText content;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final LinearLayout groupContent;

  @NonNull
  public final LinearLayout horizontalBtnLayout;

  @NonNull
  public final TextView title;

  private DialogWithEdit33cc66Binding(@NonNull ConstraintLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull EditText content, @NonNull ConstraintLayout csContent,
      @NonNull LinearLayout groupContent, @NonNull LinearLayout horizontalBtnLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.content = content;
    this.csContent = csContent;
    this.groupContent = groupContent;
    this.horizontalBtnLayout = horizontalBtnLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithEdit33cc66Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used even when attachToParent is false: inflater.inflate receives it so the root
   * gets layout params suited to that parent, while attaching is always left to the explicit
   * addView below.
   */
  @NonNull
  public static DialogWithEdit33cc66Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_with_edit_33cc66, parent, false);
    // If attachToParent is true and parent is null, addView is called on null and throws
    // NullPointerException; the one-argument overload avoids this by passing null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithEdit33cc66Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn1;
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cs_content;
      ConstraintLayout csContent = rootView.findViewById(id);
      if (csContent == null) {
        break missingId;
      }

      id = R.id.group_content;
      LinearLayout groupContent = rootView.findViewById(id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.horizontalBtnLayout;
      LinearLayout horizontalBtnLayout = rootView.findViewById(id);
      if (horizontalBtnLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root of another type gives
      // ClassCastException rather than the missing-view message.
      return new DialogWithEdit33cc66Binding((ConstraintLayout) rootView, btn1, btn2, content,
          csContent, groupContent, horizontalBtnLayout, title);
    }
    // getResourceName turns the int id into its full resource name; e.g. if btn1 resolves but btn2
    // does not, id still holds R.id.btn2 and the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
