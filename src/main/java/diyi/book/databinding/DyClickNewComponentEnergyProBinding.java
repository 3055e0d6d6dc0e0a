/*
 * Binds the dy_click_new_component_energy_pro layout. inflate creates the tree without attaching
 * it, then bind walks fourteen ids in a fixed order and stops at the first absent one. Otherwise
 * it passes the root, the root again as clRoot, and the fourteen views to the private constructor.
 * Every field is final and set once, so a binding keeps pointing at the tree it was built from.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.yy.mobile.rollingtextview.RollingTextView;

import diyi.book.R;

import jalrorix.booksdk.view.BezierView;

/**
 * Binding for dy_click_new_component_energy_pro. Two fields share the simple name RollingTextView
 * but come from different packages: todayText from com.yy.mobile.rollingtextview, totalText from
 * jalrorix.booksdk.view.
 */
public final class DyClickNewComponentEnergyProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under ball_group_bg_view satisfies the lookup; the same
   * holds for todayBg.
   */
  @NonNull
  public final View ballGroupBgView;

  @NonNull
  public final BezierView bezierView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView tanhaoiv;

  @NonNull
  public final ImageView tanhaoivphone;

  @NonNull
  public final ImageView target;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView today1;

  @NonNull
  public final View todayBg;

  @NonNull
  public final RollingTextView todayText;

  @NonNull
  public final ImageView topScroll;

  @NonNull
  public final jalrorix.booksdk.view.RollingTextView totalText;

  @NonNull
  public final TextView totalTxt;

  /**
   * A ConstraintLayout Group holds no children of its own; it changes the visibility of the
   * widgets it references together.
   */
  @NonNull
  public final Group viewGroup;

  private DyClickNewComponentEnergyProBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ballGroupBgView, @NonNull BezierView bezierView,
      @NonNull ConstraintLayout clRoot, @NonNull ProgressBar progressBar,
      @NonNull ImageView tanhaoiv, @NonNull ImageView tanhaoivphone, @NonNull ImageView target,
      @NonNull TextView tips, @NonNull TextView today1, @NonNull View todayBg,
      @NonNull RollingTextView todayText, @NonNull ImageView topScroll,
      @NonNull jalrorix.booksdk.view.RollingTextView totalText, @NonNull TextView totalTxt,
      @NonNull Group viewGroup) {
    this.rootView = rootView;
    this.ballGroupBgView = ballGroupBgView;
    this.bezierView = bezierView;
    this.clRoot = clRoot;
    this.progressBar = progressBar;
    this.tanhaoiv = tanhaoiv;
    this.tanhaoivphone = tanhaoivphone;
    this.target = target;
    this.tips = tips;
    this.today1 = today1;
    this.todayBg = todayBg;
    this.todayText = todayText;
    this.topScroll = topScroll;
    this.totalText = totalText;
    this.totalTxt = totalTxt;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyClickNewComponentEnergyProBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no parent to build params from, and
    // the view is never attached; the caller adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewComponentEnergyProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the returned view the
    // layout's own top element, which bind needs for its cast. A true attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dy_click_new_component_energy_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewComponentEnergyProBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.ball_group_bg_view;
      View ballGroupBgView = rootView.findViewById(id);
      if (ballGroupBgView == null) {
        break missingId;
      }

      id = R.id.bezier_view;
      BezierView bezierView = rootView.findViewById(id);
      if (bezierView == null) {
        break missingId;
      }

      // Cast rather than looked up, because the layout's top element is the ConstraintLayout. If
      // bind gets another kind of view and the first two lookups succeed, this throws
      // ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tanhaoiv;
      ImageView tanhaoiv = rootView.findViewById(id);
      if (tanhaoiv == null) {
        break missingId;
      }

      id = R.id.tanhaoivphone;
      ImageView tanhaoivphone = rootView.findViewById(id);
      if (tanhaoivphone == null) {
        break missingId;
      }

      id = R.id.target;
      ImageView target = rootView.findViewById(id);
      if (target == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.today1;
      TextView today1 = rootView.findViewById(id);
      if (today1 == null) {
        break missingId;
      }

      id = R.id.todayBg;
      View todayBg = rootView.findViewById(id);
      if (todayBg == null) {
        break missingId;
      }

      id = R.id.todayText;
      // findViewById is generic, so this assignment casts. A view under todayText that is not the
      // com.yy.mobile RollingTextView gives ClassCastException, not the missing-id error.
      RollingTextView todayText = rootView.findViewById(id);
      if (todayText == null) {
        break missingId;
      }

      id = R.id.top_scroll;
      ImageView topScroll = rootView.findViewById(id);
      if (topScroll == null) {
        break missingId;
      }

      id = R.id.totalText;
      // Same rule for totalText: its class in the XML must be the jalrorix.booksdk.view variant or
      // a subclass of it.
      jalrorix.booksdk.view.RollingTextView totalText = rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.totalTxt;
      TextView totalTxt = rootView.findViewById(id);
      if (totalTxt == null) {
        break missingId;
      }

      id = R.id.view_group;
      Group viewGroup = rootView.findViewById(id);
      if (viewGroup == null) {
        break missingId;
      }

      return new DyClickNewComponentEnergyProBinding((ConstraintLayout) rootView, ballGroupBgView,
          bezierView, clRoot, progressBar, tanhaoiv, tanhaoivphone, target, tips, today1, todayBg,
          todayText, topScroll, totalText, totalTxt, viewGroup);
    }
    // Example: if tips is absent, id still holds R.id.tips and getResourceName turns it into a
    // name of the form package:id/tips, so the message names that view. The lookups before it have
    // succeeded and the later ones never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
