/*
 * Binds the layout_new_click_rulelayout layout into five typed fields over a ConstraintLayout
 * root, following the same inflate-then-bind path. The layout is inflated detached and optionally
 * added to a parent. bind then looks up each id in order, throwing with the name of the first one
 * missing.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class LayoutNewClickRulelayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView here, whereas the base and pro bindings map click_rule_button to a
   * TextView.
   */
  @NonNull
  public final ImageView clickRuleButton;

  @NonNull
  public final TextView ruleContent;

  @NonNull
  public final ScrollView ruleScroll;

  @NonNull
  public final TextView ruleTitle;

  @NonNull
  public final LinearLayout tabRuleLayout;

  private LayoutNewClickRulelayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clickRuleButton, @NonNull TextView ruleContent,
      @NonNull ScrollView ruleScroll, @NonNull TextView ruleTitle,
      @NonNull LinearLayout tabRuleLayout) {
    this.rootView = rootView;
    this.clickRuleButton = clickRuleButton;
    this.ruleContent = ruleContent;
    this.ruleScroll = ruleScroll;
    this.ruleTitle = ruleTitle;
    this.tabRuleLayout = tabRuleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewClickRulelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewClickRulelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root; a non-null parent still supplies
    // the LayoutParams for that root.
    View root = inflater.inflate(R.layout.layout_new_click_rulelayout, parent, false);
    // Calling with true and a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewClickRulelayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out with id naming that view, skipping the return. Example: if
    // rule_scroll is missing, click_rule_button and rule_content are found, then id becomes
    // R.id.rule_scroll and the block exits before tab_rule_layout is searched.
    missingId: {
      id = R.id.click_rule_button;
      ImageView clickRuleButton = rootView.findViewById(id);
      if (clickRuleButton == null) {
        break missingId;
      }

      id = R.id.rule_content;
      TextView ruleContent = rootView.findViewById(id);
      if (ruleContent == null) {
        break missingId;
      }

      id = R.id.rule_scroll;
      ScrollView ruleScroll = rootView.findViewById(id);
      if (ruleScroll == null) {
        break missingId;
      }

      id = R.id.rule_title;
      TextView ruleTitle = rootView.findViewById(id);
      if (ruleTitle == null) {
        break missingId;
      }

      id = R.id.tab_rule_layout;
      LinearLayout tabRuleLayout = rootView.findViewById(id);
      if (tabRuleLayout == null) {
        break missingId;
      }

      return new LayoutNewClickRulelayoutBinding((ConstraintLayout) rootView, clickRuleButton,
          ruleContent, ruleScroll, ruleTitle, tabRuleLayout);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
