/*
 * Binds the dy_jishi_view layout to typed fields: three image views, a plain View, an inner
 * ConstraintLayout and a text view. Both inflate overloads produce the root and call bind. bind
 * looks up five ids in order and casts the root once, which gives two fields pointing at the same
 * root object. The first missing id ends the lookups and is reported in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyJishiViewBinding implements ViewBinding {
  /**
   * The root returned by getRoot. The public rootView field refers to this same object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final ImageView imgTongjiIcon;

  @NonNull
  public final ImageView locakIv;

  @NonNull
  public final View positionView;

  @NonNull
  public final ConstraintLayout pview;

  /**
   * Set from the same cast root as root, not found through an id lookup, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView timetv;

  /**
   * Only bind calls this. root and rootView receive the same view, and every other argument has
   * already been null-checked.
   */
  private DyJishiViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgClock,
      @NonNull ImageView imgTongjiIcon, @NonNull ImageView locakIv, @NonNull View positionView,
      @NonNull ConstraintLayout pview, @NonNull ConstraintLayout rootView,
      @NonNull TextView timetv) {
    this.root = root;
    this.imgClock = imgClock;
    this.imgTongjiIcon = imgTongjiIcon;
    this.locakIv = locakIv;
    this.positionView = positionView;
    this.pview = pview;
    this.rootView = rootView;
    this.timetv = timetv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DyJishiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyJishiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of the parent, so bind always receives
    // the view it casts.
    View root = inflater.inflate(R.layout.dy_jishi_view, parent, false);
    // A true attachToParent with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides what is reported: if both locakIv and timetv are absent, only
   * locakIv is named.
   */
  @NonNull
  public static DyJishiViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_clock;
      ImageView imgClock = rootView.findViewById(id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.img_tongji_icon;
      ImageView imgTongjiIcon = rootView.findViewById(id);
      if (imgTongjiIcon == null) {
        break missingId;
      }

      id = R.id.locakIv;
      ImageView locakIv = rootView.findViewById(id);
      if (locakIv == null) {
        break missingId;
      }

      // Typed as plain View, so any view class under this id is accepted. The null check is the
      // only requirement.
      id = R.id.positionView;
      View positionView = rootView.findViewById(id);
      if (positionView == null) {
        break missingId;
      }

      id = R.id.pview;
      ConstraintLayout pview = rootView.findViewById(id);
      if (pview == null) {
        break missingId;
      }

      // This cast runs after the pview check and before the timetv lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here, even if timetv is also missing.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.timetv;
      TextView timetv = rootView.findViewById(id);
      if (timetv == null) {
        break missingId;
      }

      // The root is cast again for the root field. It is the same object as rootView2.
      return new DyJishiViewBinding((ConstraintLayout) rootView, imgClock, imgTongjiIcon, locakIv,
          positionView, pview, rootView2, timetv);
    }
    // Turns the id left in id into a resource name so the exception points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
