/*
 * Holds typed references to the LinearLayout root of the open-nmb dialog and its four children: a
 * close image and three text views. Both inflate overloads inflate the layout and pass the root to
 * bind. bind finds each child by ID and throws, naming the first missing one, so every field of a
 * returned instance is set.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogOpenNmbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvOpenNmb;

  @NonNull
  public final TextView tvReminder;

  private DialogOpenNmbBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvCity, @NonNull TextView tvOpenNmb, @NonNull TextView tvReminder) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCity = tvCity;
    this.tvOpenNmb = tvOpenNmb;
    this.tvReminder = tvReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenNmbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenNmbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters here. Attaching happens below when
    // requested, so bind receives the layout root either way.
    View root = inflater.inflate(R.layout.dialog_open_nmb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenNmbBinding bind(@NonNull View rootView) {
    int id;
    // The order of these lookups decides which ID is reported when several are missing. iv_close
    // is checked first, then tv_city, tv_open_nmb and tv_reminder.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_open_nmb;
      TextView tvOpenNmb = rootView.findViewById(id);
      if (tvOpenNmb == null) {
        break missingId;
      }

      id = R.id.tv_reminder;
      TextView tvReminder = rootView.findViewById(id);
      if (tvReminder == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root that is not a LinearLayout throws a
      // ClassCastException here rather than the missing-view exception.
      return new DialogOpenNmbBinding((LinearLayout) rootView, ivClose, tvCity, tvOpenNmb,
          tvReminder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
