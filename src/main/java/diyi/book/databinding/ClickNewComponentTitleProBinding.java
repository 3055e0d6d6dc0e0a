/*
 * Binds the click_new_component_title_pro layout to nineteen non-null view references and its
 * ConstraintLayout root. It uses the same fields, ids and lookup order as the title pro all
 * binding; only the inflated layout differs. inflate feeds the new view to bind, and bind, the
 * sole caller of the private constructor, either returns a fully filled instance or throws. A
 * missing id gives NullPointerException with the resource name of the first absent view in lookup
 * order. A wrong view class or a non-ConstraintLayout root gives ClassCastException.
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

public final class ClickNewComponentTitleProBinding implements ViewBinding {
  /**
   * Holds the view bind was given, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickReadTabView back;

  @NonNull
  public final ClickReadTabView back2;

  @NonNull
  public final View ballGroupBgView;

  @NonNull
  public final BezierView bezierView;

  /**
   * Resolved through the cl_root id rather than taken from rootView, so it may or may not be the
   * same object as the root, since findViewById also matches the view it is called on.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Group experienceGroup;

  @NonNull
  public final Space experienceSpace;

  @NonNull
  public final ImageView ivExperienceBook;

  @NonNull
  public final ImageView ivExperienceLine;

  @NonNull
  public final View locline;

  @NonNull
  public final ClickReadTabView menu1;

  @NonNull
  public final ClickReadTabView menu2;

  @NonNull
  public final ClickReadTabView menu3;

  @NonNull
  public final ClickReadTabView menu4;

  @NonNull
  public final ImageView topScroll;

  @NonNull
  public final View view;

  @NonNull
  public final ImageView vipImag;

  /**
   * Another ConstraintLayout reached by id, bound independently of rootView and clRoot.
   */
  @NonNull
  public final ConstraintLayout viprootview;

  @NonNull
  public final TextView viptv;

  /**
   * Only bind calls this, once every lookup has returned non-null, so none of the stored
   * references can be null.
   */
  private ClickNewComponentTitleProBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClickReadTabView back, @NonNull ClickReadTabView back2,
      @NonNull View ballGroupBgView, @NonNull BezierView bezierView,
      @NonNull ConstraintLayout clRoot, @NonNull Group experienceGroup,
      @NonNull Space experienceSpace, @NonNull ImageView ivExperienceBook,
      @NonNull ImageView ivExperienceLine, @NonNull View locline, @NonNull ClickReadTabView menu1,
      @NonNull ClickReadTabView menu2, @NonNull ClickReadTabView menu3,
      @NonNull ClickReadTabView menu4, @NonNull ImageView topScroll, @NonNull View view,
      @NonNull ImageView vipImag, @NonNull ConstraintLayout viprootview, @NonNull TextView viptv) {
    this.rootView = rootView;
    this.back = back;
    this.back2 = back2;
    this.ballGroupBgView = ballGroupBgView;
    this.bezierView = bezierView;
    this.clRoot = clRoot;
    this.experienceGroup = experienceGroup;
    this.experienceSpace = experienceSpace;
    this.ivExperienceBook = ivExperienceBook;
    this.ivExperienceLine = ivExperienceLine;
    this.locline = locline;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.menu4 = menu4;
    this.topScroll = topScroll;
    this.view = view;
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
   * Inflates with no parent, so the root gets no layout params from a container and nothing is
   * attached.
   */
  @NonNull
  public static ClickNewComponentTitleProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewComponentTitleProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only guides the root's layout params. The
    // addView below, used when attachToParent is true, throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.click_new_component_title_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any addView has already happened, so if bind throws the view remains inside parent.
    return bind(root);
  }

  @NonNull
  public static ClickNewComponentTitleProBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null result breaks out with id still set to the id just looked up; the return at the end
    // is only reached when all nineteen checks pass.
    missingId: {
      id = R.id.back;
      ClickReadTabView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back2;
      ClickReadTabView back2 = rootView.findViewById(id);
      if (back2 == null) {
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

      // Unlike the title base binding, which assigns its root to clRoot, this binding requires a
      // view with the cl_root id to exist.
      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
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

      id = R.id.menu1;
      ClickReadTabView menu1 = rootView.findViewById(id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.menu2;
      ClickReadTabView menu2 = rootView.findViewById(id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.menu3;
      ClickReadTabView menu3 = rootView.findViewById(id);
      if (menu3 == null) {
        break missingId;
      }

      id = R.id.menu4;
      ClickReadTabView menu4 = rootView.findViewById(id);
      if (menu4 == null) {
        break missingId;
      }

      id = R.id.top_scroll;
      ImageView topScroll = rootView.findViewById(id);
      if (topScroll == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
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

      // The cast of rootView comes after all lookups, so a missing view is reported even if the
      // root also has the wrong class.
      return new ClickNewComponentTitleProBinding((ConstraintLayout) rootView, back, back2,
          ballGroupBgView, bezierView, clRoot, experienceGroup, experienceSpace, ivExperienceBook,
          ivExperienceLine, locline, menu1, menu2, menu3, menu4, topScroll, view, vipImag,
          viprootview, viptv);
    }
    // Only the first miss is reported. With both menu2 and top_scroll absent, menu2 is checked
    // first, id keeps R.id.menu2, and the message ends with its package:id/menu2 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
