/*
 * Binds the recite_pop_tip layout, whose LinearLayout root doubles as the recitePop field, plus
 * one required TextView. inflate builds the tree and defers to bind, which checks that the text
 * view exists and otherwise throws with its resource name.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class RecitePopTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, exposed under its own field name.
   */
  @NonNull
  public final LinearLayout recitePop;

  @NonNull
  public final TextView recitePopTxt;

  private RecitePopTipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout recitePop,
      @NonNull TextView recitePopTxt) {
    this.rootView = rootView;
    this.recitePop = recitePop;
    this.recitePopTxt = recitePopTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecitePopTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecitePopTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent, since the add happens here rather
    // than inside inflate.
    View root = inflater.inflate(R.layout.recite_pop_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecitePopTipBinding bind(@NonNull View rootView) {
    // The root layout itself is the recitePop view.
    LinearLayout recitePop = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.recite_pop_txt;
      TextView recitePopTxt = rootView.findViewById(id);
      if (recitePopTxt == null) {
        break missingId;
      }

      return new RecitePopTipBinding((LinearLayout) rootView, recitePop, recitePopTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
