/*
 * Binds the seven views of a task card layout rooted at a ConstraintLayout: four TextViews and
 * three ImageViews. Both inflate overloads create the root from the layout resource and pass it to
 * bind. bind looks the views up in declaration order and returns a filled instance, or throws
 * naming the first absent id. The root and all child references are final, so each instance stays
 * tied to one inflated card.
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

public final class StudyCampTaskItemCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardDesc;

  @NonNull
  public final TextView cardDescSub;

  @NonNull
  public final TextView cardSubTitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView energyIcon;

  @NonNull
  public final ImageView taskIcon;

  @NonNull
  public final ImageView taskOperate;

  /**
   * Private so that only bind, after confirming that all seven views exist, can create an
   * instance.
   */
  private StudyCampTaskItemCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardDesc, @NonNull TextView cardDescSub, @NonNull TextView cardSubTitle,
      @NonNull TextView cardTitle, @NonNull ImageView energyIcon, @NonNull ImageView taskIcon,
      @NonNull ImageView taskOperate) {
    this.rootView = rootView;
    this.cardDesc = cardDesc;
    this.cardDescSub = cardDescSub;
    this.cardSubTitle = cardSubTitle;
    this.cardTitle = cardTitle;
    this.energyIcon = energyIcon;
    this.taskIcon = taskIcon;
    this.taskOperate = taskOperate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyCampTaskItemCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyCampTaskItemCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater use parent to build the root's layout
    // params without attaching it; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.study_camp_task_item_card_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this addView call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyCampTaskItemCardLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id keeps the last one tried so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.cardDesc;
      TextView cardDesc = rootView.findViewById(id);
      if (cardDesc == null) {
        break missingId;
      }

      id = R.id.cardDescSub;
      TextView cardDescSub = rootView.findViewById(id);
      if (cardDescSub == null) {
        break missingId;
      }

      id = R.id.cardSubTitle;
      TextView cardSubTitle = rootView.findViewById(id);
      if (cardSubTitle == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = rootView.findViewById(id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.energyIcon;
      ImageView energyIcon = rootView.findViewById(id);
      if (energyIcon == null) {
        break missingId;
      }

      id = R.id.taskIcon;
      ImageView taskIcon = rootView.findViewById(id);
      if (taskIcon == null) {
        break missingId;
      }

      id = R.id.taskOperate;
      ImageView taskOperate = rootView.findViewById(id);
      if (taskOperate == null) {
        break missingId;
      }

      // The cast means bind accepts only a ConstraintLayout root; another root type throws
      // ClassCastException after the lookups.
      return new StudyCampTaskItemCardLayoutBinding((ConstraintLayout) rootView, cardDesc,
          cardDescSub, cardSubTitle, cardTitle, energyIcon, taskIcon, taskOperate);
    }
    // The resource name of the last id tried, which is the missing one, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
