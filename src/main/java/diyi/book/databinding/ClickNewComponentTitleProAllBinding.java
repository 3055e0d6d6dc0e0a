/*
 * Binds the click_new_component_title_pro_all layout to nineteen typed, non-null view references
 * plus its ConstraintLayout root. The two inflate overloads inflate that layout and pass it to
 * bind. bind is the only caller of the private constructor, so a returned instance always has
 * every field set. Views are found by id in a fixed order, from back through viptv, and the first
 * absent one stops binding with a NullPointerException carrying its resource name. A view of a
 * different class under one of these ids, or a root that is not a ConstraintLayout, fails with
 * ClassCastException.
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

public final class ClickNewComponentTitleProAllBinding implements ViewBinding {
  /**
   * The inflated or supplied root itself, reached only through getRoot.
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
   * Found by the cl_root id like the other views, not taken from the root. It is whichever view
   * findViewById returns for that id, which can be the root itself if the root carries that id.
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
   * Like clRoot, located by id, so its relation to getRoot() depends on the layout, not on this
   * class.
   */
  @NonNull
  public final ConstraintLayout viprootview;

  @NonNull
  public final TextView viptv;

  /**
   * Private and only called at the end of bind, after all nineteen lookups returned non-null
   * views; it stores each argument unchanged.
   */
  private ClickNewComponentTitleProAllBinding(@NonNull ConstraintLayout rootView,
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
   * Shortcut with no parent and no attachment, so no container is available to build the root's
   * layout params.
   */
  @NonNull
  public static ClickNewComponentTitleProAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewComponentTitleProAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here; parent only lets the inflater build layout params for the
    // root. Adding to parent happens in the next step when requested, which fails with
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.click_new_component_title_pro_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a binding failure leaves the view already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ClickNewComponentTitleProAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed check breaks out with id holding the missing id; reaching the return at the end
    // of the block means all nineteen views were found.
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

      // The root is cast here, after the lookups, so a missing view is reported before a wrong
      // root class would be.
      return new ClickNewComponentTitleProAllBinding((ConstraintLayout) rootView, back, back2,
          ballGroupBgView, bezierView, clRoot, experienceGroup, experienceSpace, ivExperienceBook,
          ivExperienceLine, locline, menu1, menu2, menu3, menu4, topScroll, view, vipImag,
          viprootview, viptv);
    }
    // Only the first missing view is named. If locline and viptv were both absent, locline's check
    // runs first, so id holds R.id.locline and the message ends in its package:id/locline name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
