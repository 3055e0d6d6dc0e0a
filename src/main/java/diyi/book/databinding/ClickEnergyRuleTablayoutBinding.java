/*
 * Binds the click_energy_rule_tablayout resource: a LinearLayout root with a plain divider view
 * and two text views. inflate builds the tree and passes it to bind. bind looks up the divider,
 * then the name text, then the value text, and returns a holder only when all three exist.
 * Otherwise it throws a NullPointerException naming the resource of the first missing id.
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

/** Layout presentation group for views, Layout: click_energy_rule_tablayout */
public final class ClickEnergyRuleTablayoutBinding implements ViewBinding {
  /**
   * The root is stored as a LinearLayout, so bind fails with a ClassCastException for a root of
   * any other type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View because only its presence is required, not any specialized behavior.
   */
  @NonNull
  public final View tabRuleLine;

  @NonNull
  public final TextView tabRuleName;

  @NonNull
  public final TextView tabRuleValue;

  private ClickEnergyRuleTablayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View tabRuleLine, @NonNull TextView tabRuleName, @NonNull TextView tabRuleValue) {
    this.rootView = rootView;
    this.tabRuleLine = tabRuleLine;
    this.tabRuleName = tabRuleName;
    this.tabRuleValue = tabRuleValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickEnergyRuleTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickEnergyRuleTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; the check below decides that, and it needs
    // a non-null parent when true.
    View root = inflater.inflate(R.layout.click_energy_rule_tablayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickEnergyRuleTablayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tab_rule_line;
      View tabRuleLine = rootView.findViewById(id);
      if (tabRuleLine == null) {
        break missingId;
      }

      id = R.id.tab_rule_name;
      TextView tabRuleName = rootView.findViewById(id);
      if (tabRuleName == null) {
        break missingId;
      }

      id = R.id.tab_rule_value;
      TextView tabRuleValue = rootView.findViewById(id);
      if (tabRuleValue == null) {
        break missingId;
      }

      return new ClickEnergyRuleTablayoutBinding((LinearLayout) rootView, tabRuleLine, tabRuleName,
          tabRuleValue);
    }
    // getResourceName turns the id left by the failing lookup into readable text. A tree missing
    // tab_rule_name fails after tab_rule_line succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
