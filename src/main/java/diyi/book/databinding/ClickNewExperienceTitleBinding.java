/*
 * Binds the experience title row from click_new_experience_title. Two guidelines and three text
 * views (title, base count and pro count) are looked up by id under a ConstraintLayout root.
 * Inflation and binding share one path because inflate calls bind, so both ways of getting the
 * binding apply the same completeness check and raise the same exception.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class ClickNewExperienceTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBaseCount;

  @NonNull
  public final TextView tvProCount;

  /**
   * Private; the only caller is bind, after all five lookups have succeeded.
   */
  private ClickNewExperienceTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine1, @NonNull Guideline guideLine2, @NonNull TextView title,
      @NonNull TextView tvBaseCount, @NonNull TextView tvProCount) {
    this.rootView = rootView;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.title = title;
    this.tvBaseCount = tvBaseCount;
    this.tvProCount = tvProCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewExperienceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewExperienceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached afterwards, and only on request, so
    // the returned binding's root is the inflated layout and never parent.
    View root = inflater.inflate(R.layout.click_new_experience_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewExperienceTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If a view is missing, the block breaks with that view's id set. Because guide_line1 is
    // checked first, a layout lacking both guidelines reports guide_line1.
    missingId: {
      id = R.id.guide_line1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guide_line2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_base_count;
      TextView tvBaseCount = rootView.findViewById(id);
      if (tvBaseCount == null) {
        break missingId;
      }

      id = R.id.tv_pro_count;
      TextView tvProCount = rootView.findViewById(id);
      if (tvProCount == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other root
      // type throws here.
      return new ClickNewExperienceTitleBinding((ConstraintLayout) rootView, guideLine1, guideLine2,
          title, tvBaseCount, tvProCount);
    }
    // Reports the missing view as a NullPointerException whose text is "Missing required view with
    // ID: " followed by the qualified name, for example that of tv_pro_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
