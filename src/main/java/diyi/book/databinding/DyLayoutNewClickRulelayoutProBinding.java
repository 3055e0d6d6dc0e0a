/*
 * Gives typed access to the child views of one inflated layout whose root is a RelativeLayout, so
 * callers can use fields instead of repeated lookups. Callers either call inflate, which builds
 * the layout and passes its root to bind, or call bind directly on a view tree they already have.
 * bind looks up every required id in a fixed order and passes the results to the private
 * constructor, which only stores them. If any id is missing, no binding is built and a
 * NullPointerException naming that id is thrown.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/**
 * Instances can only come from bind, because the constructor is private. Every field is final and
 * set once, so a binding always refers to the same views it was created with.
 */
public final class DyLayoutNewClickRulelayoutProBinding implements ViewBinding {
  /**
   * The root is kept private and is exposed through getRoot. The view passed to bind is cast to
   * RelativeLayout before it is stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Group is the ConstraintLayout helper that applies its visibility and elevation to the views it
   * references. Changing the visibility of this field changes all of those views together.
   */
  @NonNull
  public final Group chuangguanGroup;

  @NonNull
  public final TextView clickRuleButton;

  @NonNull
  public final TextView clickStudy;

  @NonNull
  public final TextView clickStudyToday;

  @NonNull
  public final TextView clickStudyTotal;

  @NonNull
  public final TextView energy1;

  @NonNull
  public final TextView energy2;

  @NonNull
  public final TextView energy3;

  @NonNull
  public final TextView energyName1;

  @NonNull
  public final TextView energyName2;

  @NonNull
  public final TextView energyName3;

  /**
   * Typed only as View, so the lookup succeeds for a view of any class that has this id.
   */
  @NonNull
  public final View extraView;

  @NonNull
  public final TextView follow;

  @NonNull
  public final TextView followToday;

  @NonNull
  public final TextView followTotal;

  @NonNull
  public final Group ketangGroup;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final Group mathBookGroup2;

  /**
   * The four progress bars are looked up the same way as the text views, and bind requires each
   * one to be present.
   */
  @NonNull
  public final ProgressBar progressClick;

  @NonNull
  public final ProgressBar progressFollow;

  @NonNull
  public final ProgressBar progressRecite;

  @NonNull
  public final ProgressBar progressTime;

  @NonNull
  public final TextView recite;

  @NonNull
  public final TextView reciteToday;

  @NonNull
  public final TextView reciteTotal;

  @NonNull
  public final View ruleBg;

  @NonNull
  public final TextView ruleContent;

  @NonNull
  public final ConstraintLayout ruleLayout;

  @NonNull
  public final TextView ruleTitle;

  @NonNull
  public final TextView studyTime;

  @NonNull
  public final TextView studyTimeToday;

  @NonNull
  public final TextView studyTimeTotal;

  @NonNull
  public final Group zhouzhoulianGroup;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument here
   * is null.
   */
  private DyLayoutNewClickRulelayoutProBinding(@NonNull RelativeLayout rootView,
      @NonNull Group chuangguanGroup, @NonNull TextView clickRuleButton,
      @NonNull TextView clickStudy, @NonNull TextView clickStudyToday,
      @NonNull TextView clickStudyTotal, @NonNull TextView energy1, @NonNull TextView energy2,
      @NonNull TextView energy3, @NonNull TextView energyName1, @NonNull TextView energyName2,
      @NonNull TextView energyName3, @NonNull View extraView, @NonNull TextView follow,
      @NonNull TextView followToday, @NonNull TextView followTotal, @NonNull Group ketangGroup,
      @NonNull View line1, @NonNull View line2, @NonNull Group mathBookGroup2,
      @NonNull ProgressBar progressClick, @NonNull ProgressBar progressFollow,
      @NonNull ProgressBar progressRecite, @NonNull ProgressBar progressTime,
      @NonNull TextView recite, @NonNull TextView reciteToday, @NonNull TextView reciteTotal,
      @NonNull View ruleBg, @NonNull TextView ruleContent, @NonNull ConstraintLayout ruleLayout,
      @NonNull TextView ruleTitle, @NonNull TextView studyTime, @NonNull TextView studyTimeToday,
      @NonNull TextView studyTimeTotal, @NonNull Group zhouzhoulianGroup) {
    this.rootView = rootView;
    this.chuangguanGroup = chuangguanGroup;
    this.clickRuleButton = clickRuleButton;
    this.clickStudy = clickStudy;
    this.clickStudyToday = clickStudyToday;
    this.clickStudyTotal = clickStudyTotal;
    this.energy1 = energy1;
    this.energy2 = energy2;
    this.energy3 = energy3;
    this.energyName1 = energyName1;
    this.energyName2 = energyName2;
    this.energyName3 = energyName3;
    this.extraView = extraView;
    this.follow = follow;
    this.followToday = followToday;
    this.followTotal = followTotal;
    this.ketangGroup = ketangGroup;
    this.line1 = line1;
    this.line2 = line2;
    this.mathBookGroup2 = mathBookGroup2;
    this.progressClick = progressClick;
    this.progressFollow = progressFollow;
    this.progressRecite = progressRecite;
    this.progressTime = progressTime;
    this.recite = recite;
    this.reciteToday = reciteToday;
    this.reciteTotal = reciteTotal;
    this.ruleBg = ruleBg;
    this.ruleContent = ruleContent;
    this.ruleLayout = ruleLayout;
    this.ruleTitle = ruleTitle;
    this.studyTime = studyTime;
    this.studyTimeToday = studyTimeToday;
    this.studyTimeTotal = studyTimeTotal;
    this.zhouzhoulianGroup = zhouzhoulianGroup;
  }

  /**
   * Returns the same object that bind received, with the RelativeLayout type it was given by the
   * cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. The root therefore gets no layout params from a
   * container, and the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static DyLayoutNewClickRulelayoutProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyLayoutNewClickRulelayoutProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachToRoot set to true,
    // LayoutInflater.inflate returns the parent rather than the layout's root, and bind needs the
    // layout's root.
    View root = inflater.inflate(R.layout.dy_layout_new_click_rulelayout_pro, parent, false);
    // Attaching is done by hand after inflating. For that reason, a caller that passes true must
    // also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If an id is missing, the exception is thrown while the
    // inflated view is already in the parent.
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree and also matches rootView itself, so any view whose
   * tree holds all these ids can be bound. The root must still be a RelativeLayout, because it is
   * cast when the binding is built.
   */
  @NonNull
  public static DyLayoutNewClickRulelayoutProBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with its id kept for the error message.
    int id;
    // Each break jumps past the return at the end of the block to the error path below. Code falls
    // out of the block only by breaking, and success leaves through the return inside it.
    missingId: {
      // The ids are checked in field order. For example, if both chuangguan_group and rule_title
      // are absent, only chuangguan_group is reported, because the first failure stops the search.
      id = R.id.chuangguan_group;
      Group chuangguanGroup = rootView.findViewById(id);
      if (chuangguanGroup == null) {
        break missingId;
      }

      id = R.id.click_rule_button;
      TextView clickRuleButton = rootView.findViewById(id);
      if (clickRuleButton == null) {
        break missingId;
      }

      id = R.id.click_study;
      TextView clickStudy = rootView.findViewById(id);
      if (clickStudy == null) {
        break missingId;
      }

      id = R.id.click_study_today;
      TextView clickStudyToday = rootView.findViewById(id);
      if (clickStudyToday == null) {
        break missingId;
      }

      id = R.id.click_study_total;
      TextView clickStudyTotal = rootView.findViewById(id);
      if (clickStudyTotal == null) {
        break missingId;
      }

      id = R.id.energy1;
      TextView energy1 = rootView.findViewById(id);
      if (energy1 == null) {
        break missingId;
      }

      id = R.id.energy2;
      TextView energy2 = rootView.findViewById(id);
      if (energy2 == null) {
        break missingId;
      }

      id = R.id.energy3;
      TextView energy3 = rootView.findViewById(id);
      if (energy3 == null) {
        break missingId;
      }

      id = R.id.energyName1;
      TextView energyName1 = rootView.findViewById(id);
      if (energyName1 == null) {
        break missingId;
      }

      id = R.id.energyName2;
      TextView energyName2 = rootView.findViewById(id);
      if (energyName2 == null) {
        break missingId;
      }

      id = R.id.energyName3;
      TextView energyName3 = rootView.findViewById(id);
      if (energyName3 == null) {
        break missingId;
      }

      id = R.id.extra_view;
      // Like extraView, line1 and line2 below are plain View lookups, so they are not tied to a
      // view class.
      View extraView = rootView.findViewById(id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.follow_today;
      TextView followToday = rootView.findViewById(id);
      if (followToday == null) {
        break missingId;
      }

      id = R.id.follow_total;
      TextView followTotal = rootView.findViewById(id);
      if (followTotal == null) {
        break missingId;
      }

      id = R.id.ketang_group;
      Group ketangGroup = rootView.findViewById(id);
      if (ketangGroup == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      // The name carries a trailing 2 and is used as it stands, both here and in the field.
      id = R.id.math_book_group2;
      Group mathBookGroup2 = rootView.findViewById(id);
      if (mathBookGroup2 == null) {
        break missingId;
      }

      id = R.id.progress_click;
      ProgressBar progressClick = rootView.findViewById(id);
      if (progressClick == null) {
        break missingId;
      }

      id = R.id.progress_follow;
      ProgressBar progressFollow = rootView.findViewById(id);
      if (progressFollow == null) {
        break missingId;
      }

      id = R.id.progress_recite;
      ProgressBar progressRecite = rootView.findViewById(id);
      if (progressRecite == null) {
        break missingId;
      }

      id = R.id.progress_time;
      ProgressBar progressTime = rootView.findViewById(id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.recite;
      TextView recite = rootView.findViewById(id);
      if (recite == null) {
        break missingId;
      }

      id = R.id.recite_today;
      TextView reciteToday = rootView.findViewById(id);
      if (reciteToday == null) {
        break missingId;
      }

      id = R.id.recite_total;
      TextView reciteTotal = rootView.findViewById(id);
      if (reciteTotal == null) {
        break missingId;
      }

      id = R.id.ruleBg;
      View ruleBg = rootView.findViewById(id);
      if (ruleBg == null) {
        break missingId;
      }

      id = R.id.rule_content;
      TextView ruleContent = rootView.findViewById(id);
      if (ruleContent == null) {
        break missingId;
      }

      id = R.id.rule_layout;
      // The generic findViewById infers ConstraintLayout here. A view with this id of a different
      // class would fail with ClassCastException on assignment, not through the missing-id path.
      ConstraintLayout ruleLayout = rootView.findViewById(id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = R.id.rule_title;
      TextView ruleTitle = rootView.findViewById(id);
      if (ruleTitle == null) {
        break missingId;
      }

      id = R.id.study_time;
      TextView studyTime = rootView.findViewById(id);
      if (studyTime == null) {
        break missingId;
      }

      id = R.id.study_time_today;
      TextView studyTimeToday = rootView.findViewById(id);
      if (studyTimeToday == null) {
        break missingId;
      }

      id = R.id.study_time_total;
      TextView studyTimeTotal = rootView.findViewById(id);
      if (studyTimeTotal == null) {
        break missingId;
      }

      id = R.id.zhouzhoulian_group;
      Group zhouzhoulianGroup = rootView.findViewById(id);
      if (zhouzhoulianGroup == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast needs the root to be a RelativeLayout; any
      // other root class throws ClassCastException even though every child was found.
      return new DyLayoutNewClickRulelayoutProBinding((RelativeLayout) rootView, chuangguanGroup,
          clickRuleButton, clickStudy, clickStudyToday, clickStudyTotal, energy1, energy2, energy3,
          energyName1, energyName2, energyName3, extraView, follow, followToday, followTotal,
          ketangGroup, line1, line2, mathBookGroup2, progressClick, progressFollow, progressRecite,
          progressTime, recite, reciteToday, reciteTotal, ruleBg, ruleContent, ruleLayout,
          ruleTitle, studyTime, studyTimeToday, studyTimeTotal, zhouzhoulianGroup);
    }
    // Turns the numeric id kept from the failed lookup into its full resource name, in the form
    // package:id/entry, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message reads like "Missing required view with ID: " followed by that name,
    // for example ending in id/rule_title when rule_title is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
