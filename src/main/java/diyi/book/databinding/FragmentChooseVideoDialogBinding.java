/*
 * Holds the LinearLayout root and three TextViews of the fragment_choose_video_dialog layout. bind
 * finds fromPhone, fromRecord and tip in that order, returning the holder when all exist and
 * otherwise throwing with the name of the first one missing.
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

public final class FragmentChooseVideoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromPhone;

  @NonNull
  public final TextView fromRecord;

  @NonNull
  public final TextView tip;

  private FragmentChooseVideoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fromPhone, @NonNull TextView fromRecord, @NonNull TextView tip) {
    this.rootView = rootView;
    this.fromPhone = fromPhone;
    this.fromRecord = fromRecord;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent. The caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_video_dialog, parent, false);
    // When attaching, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseVideoDialogBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup control leaves this block with id naming that view. If fromRecord and tip
    // are both absent, fromRecord is reported.
    missingId: {
      id = R.id.fromPhone;
      TextView fromPhone = rootView.findViewById(id);
      if (fromPhone == null) {
        break missingId;
      }

      id = R.id.fromRecord;
      TextView fromRecord = rootView.findViewById(id);
      if (fromRecord == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout, which throws ClassCastException if the layout's
      // root is another type.
      return new FragmentChooseVideoDialogBinding((LinearLayout) rootView, fromPhone, fromRecord,
          tip);
    }
    // Reports the missing view by resource name rather than by its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
