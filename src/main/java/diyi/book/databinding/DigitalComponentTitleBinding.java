/*
 * Holds typed references to the twenty children of the digital_component_title layout. They
 * include two ClickReadTabView controls, a BezierView, a constraint Group, a Space and nested
 * ConstraintLayouts. The inflate overloads build the layout and hand it to bind, and bind can also
 * wrap a view inflated elsewhere. bind looks up each child by id in a fixed order and throws on
 * the first one that is absent, so a constructed instance never holds a null field. clRoot is
 * found by its own id like the other children rather than taken from the root that getRoot
 * returns.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.BezierView;
import jalrorix.booksdk.view.ClickReadTabView;

public final class DigitalComponentTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickReadTabView back;

  @NonNull
  public final View ballGroupBgView;

  @NonNull
  public final BezierView bezierView;

  /**
   * Looked up by R.id.cl_root through findViewById, not copied from rootView.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout controlBar;

  @NonNull
  public final TextView controlTitle;

  @NonNull
  public final ImageView digitalTitleBg;

  @NonNull
  public final ImageView digitalTitleControl;

  @NonNull
  public final ImageView digitalTitleControlIcon;

  /**
   * A ConstraintLayout Group draws nothing itself and is used to change the visibility of the
   * views it references together. It is still bound as an ordinary child found by id.
   */
  @NonNull
  public final Group experienceGroup;

  /**
   * Space only occupies room in the layout and draws nothing.
   */
  @NonNull
  public final Space experienceSpace;

  @NonNull
  public final ImageView ivExperienceBook;

  @NonNull
  public final ImageView ivExperienceLine;

  @NonNull
  public final View locline;

  @NonNull
  public final ClickReadTabView menu;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vipImag;

  @NonNull
  public final ConstraintLayout viprootview;

  @NonNull
  public final TextView viptv;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded. The
   * parameter order here must match the argument order in bind exactly, because many parameters
   * share a type (ImageView, View, ConstraintLayout) and a swap would still compile.
   */
  private DigitalComponentTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClickReadTabView back, @NonNull View ballGroupBgView,
      @NonNull BezierView bezierView, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout controlBar, @NonNull TextView controlTitle,
      @NonNull ImageView digitalTitleBg, @NonNull ImageView digitalTitleControl,
      @NonNull ImageView digitalTitleControlIcon, @NonNull Group experienceGroup,
      @NonNull Space experienceSpace, @NonNull ImageView ivExperienceBook,
      @NonNull ImageView ivExperienceLine, @NonNull View locline, @NonNull ClickReadTabView menu,
      @NonNull View statusView, @NonNull TextView title, @NonNull ImageView vipImag,
      @NonNull ConstraintLayout viprootview, @NonNull TextView viptv) {
    this.rootView = rootView;
    this.back = back;
    this.ballGroupBgView = ballGroupBgView;
    this.bezierView = bezierView;
    this.clRoot = clRoot;
    this.controlBar = controlBar;
    this.controlTitle = controlTitle;
    this.digitalTitleBg = digitalTitleBg;
    this.digitalTitleControl = digitalTitleControl;
    this.digitalTitleControlIcon = digitalTitleControlIcon;
    this.experienceGroup = experienceGroup;
    this.experienceSpace = experienceSpace;
    this.ivExperienceBook = ivExperienceBook;
    this.ivExperienceLine = ivExperienceLine;
    this.locline = locline;
    this.menu = menu;
    this.statusView = statusView;
    this.title = title;
    this.vipImag = vipImag;
    this.viprootview = viprootview;
    this.viptv = viptv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container, and the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static DigitalComponentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalComponentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here only supplies layout params; the explicit addView below does the
    // attaching, so the method always returns the inflated root and never the parent.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.digital_component_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalComponentTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported below.
    int id;
    // Every failed lookup breaks out of this labeled block, which skips the constructor call and
    // reaches the shared error code with id still set to the lookup that failed.
    missingId: {
      id = R.id.back;
      ClickReadTabView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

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

      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.control_bar;
      ConstraintLayout controlBar = rootView.findViewById(id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.control_title;
      TextView controlTitle = rootView.findViewById(id);
      if (controlTitle == null) {
        break missingId;
      }

      id = R.id.digital_title_bg;
      ImageView digitalTitleBg = rootView.findViewById(id);
      if (digitalTitleBg == null) {
        break missingId;
      }

      id = R.id.digital_title_control;
      ImageView digitalTitleControl = rootView.findViewById(id);
      if (digitalTitleControl == null) {
        break missingId;
      }

      id = R.id.digital_title_control_icon;
      ImageView digitalTitleControlIcon = rootView.findViewById(id);
      if (digitalTitleControlIcon == null) {
        break missingId;
      }

      id = R.id.experience_group;
      Group experienceGroup = rootView.findViewById(id);
      if (experienceGroup == null) {
        break missingId;
      }

      id = R.id.experience_space;
      Space experienceSpace = rootView.findViewById(id);
      if (experienceSpace == null) {
        break missingId;
      }

      id = R.id.iv_experience_book;
      ImageView ivExperienceBook = rootView.findViewById(id);
      if (ivExperienceBook == null) {
        break missingId;
      }

      id = R.id.iv_experience_line;
      ImageView ivExperienceLine = rootView.findViewById(id);
      if (ivExperienceLine == null) {
        break missingId;
      }

      id = R.id.locline;
      View locline = rootView.findViewById(id);
      if (locline == null) {
        break missingId;
      }

      id = R.id.menu;
      ClickReadTabView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.statusView;
      View statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vipImag;
      ImageView vipImag = rootView.findViewById(id);
      if (vipImag == null) {
        break missingId;
      }

      id = R.id.viprootview;
      ConstraintLayout viprootview = rootView.findViewById(id);
      if (viprootview == null) {
        break missingId;
      }

      id = R.id.viptv;
      TextView viptv = rootView.findViewById(id);
      if (viptv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is any other type fails with
      // ClassCastException here.
      return new DigitalComponentTitleBinding((ConstraintLayout) rootView, back, ballGroupBgView,
          bezierView, clRoot, controlBar, controlTitle, digitalTitleBg, digitalTitleControl,
          digitalTitleControlIcon, experienceGroup, experienceSpace, ivExperienceBook,
          ivExperienceLine, locline, menu, statusView, title, vipImag, viprootview, viptv);
    }
    // Example: if every id up to control_bar resolves but control_title does not, id is
    // R.id.control_title here. The message then ends with that resource's full package:type/entry
    // name, as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
