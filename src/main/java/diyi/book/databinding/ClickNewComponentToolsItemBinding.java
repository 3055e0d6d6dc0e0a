/*
 * Binds one tool item row. It either inflates click_new_component_tools_item or takes a root that
 * is already inflated, then looks up an image view, two text views and a plain view by id and
 * keeps them in final fields. Both inflate overloads end in bind, which is the only place lookups
 * happen, so a view missing from the layout fails when the binding is created rather than at first
 * use.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class ClickNewComponentToolsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivToolItem;

  @NonNull
  public final TextView medalNum;

  @NonNull
  public final View redCycle;

  @NonNull
  public final TextView tvToolItem;

  /**
   * Private, so every instance comes through bind and has already passed its null checks.
   */
  private ClickNewComponentToolsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivToolItem, @NonNull TextView medalNum, @NonNull View redCycle,
      @NonNull TextView tvToolItem) {
    this.rootView = rootView;
    this.ivToolItem = ivToolItem;
    this.medalNum = medalNum;
    this.redCycle = redCycle;
    this.tvToolItem = tvToolItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewComponentToolsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewComponentToolsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the root take layout params from parent
    // while returning the root itself. Adding it afterwards keeps the returned view the item root,
    // not parent. A null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.click_new_component_tools_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewComponentToolsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first missing
    // view in this order. For example, if only medal_num is absent, iv_tool_item passes and id
    // holds R.id.medal_num when the block breaks.
    missingId: {
      id = R.id.iv_tool_item;
      AppCompatImageView ivToolItem = rootView.findViewById(id);
      if (ivToolItem == null) {
        break missingId;
      }

      id = R.id.medal_num;
      TextView medalNum = rootView.findViewById(id);
      if (medalNum == null) {
        break missingId;
      }

      id = R.id.redCycle;
      View redCycle = rootView.findViewById(id);
      if (redCycle == null) {
        break missingId;
      }

      id = R.id.tv_tool_item;
      TextView tvToolItem = rootView.findViewById(id);
      if (tvToolItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of any other type makes this cast throw
      // ClassCastException.
      return new ClickNewComponentToolsItemBinding((ConstraintLayout) rootView, ivToolItem,
          medalNum, redCycle, tvToolItem);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
