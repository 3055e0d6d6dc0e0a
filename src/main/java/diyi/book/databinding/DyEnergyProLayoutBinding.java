/*
 * Binds the dy_energy_pro_layout layout. inflate builds it and bind fills the fields. The root
 * ConstraintLayout is exposed as checkrootview, and five children are resolved by id: a
 * CheckInView, two TextViews and two RollingTextViews. getRoot returns the same object as
 * checkrootview. The first child not found ends bind with a NullPointerException naming its
 * resource.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.CheckInView;
import com.yy.mobile.rollingtextview.RollingTextView;

import diyi.book.R;

public final class DyEnergyProLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout checkrootview;

  @NonNull
  public final CheckInView dyCheckInView;

  @NonNull
  public final TextView today1;

  @NonNull
  public final TextView today2;

  @NonNull
  public final RollingTextView todayEnergy;

  @NonNull
  public final RollingTextView todayTime;

  private DyEnergyProLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout checkrootview, @NonNull CheckInView dyCheckInView,
      @NonNull TextView today1, @NonNull TextView today2, @NonNull RollingTextView todayEnergy,
      @NonNull RollingTextView todayTime) {
    this.rootView = rootView;
    this.checkrootview = checkrootview;
    this.dyCheckInView = dyCheckInView;
    this.today1 = today1;
    this.today2 = today2;
    this.todayEnergy = todayEnergy;
    this.todayTime = todayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyEnergyProLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and its layout params unresolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyEnergyProLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are resolved against parent without attaching it. Attachment is done by the
    // addView below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.dy_energy_pro_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyEnergyProLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when every child is present, and before any missing child could be reported.
      ConstraintLayout checkrootview = (ConstraintLayout) rootView;

      id = R.id.dy_checkInView;
      // From here on, each step sets id first. If dy_checkInView and today1 exist but today2 does
      // not, the break leaves id on today2 and the message names it.
      CheckInView dyCheckInView = rootView.findViewById(id);
      if (dyCheckInView == null) {
        break missingId;
      }

      id = R.id.today1;
      TextView today1 = rootView.findViewById(id);
      if (today1 == null) {
        break missingId;
      }

      id = R.id.today2;
      TextView today2 = rootView.findViewById(id);
      if (today2 == null) {
        break missingId;
      }

      id = R.id.today_energy;
      // Assignment casts the found view to RollingTextView, so a view with this id but another
      // class throws ClassCastException instead of the missing-view exception.
      RollingTextView todayEnergy = rootView.findViewById(id);
      if (todayEnergy == null) {
        break missingId;
      }

      id = R.id.today_time;
      RollingTextView todayTime = rootView.findViewById(id);
      if (todayTime == null) {
        break missingId;
      }

      return new DyEnergyProLayoutBinding((ConstraintLayout) rootView, checkrootview, dyCheckInView,
          today1, today2, todayEnergy, todayTime);
    }
    // Reached only when a child lookup broke out of the block, and never for the root cast, which
    // cannot yield null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
