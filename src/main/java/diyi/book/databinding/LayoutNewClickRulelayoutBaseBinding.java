/*
 * Binds the views of the layout_new_click_rulelayout_base layout into thirty-one typed public
 * fields plus a private ConstraintLayout root. Both inflate overloads inflate that layout
 * detached, add the root to a parent on request, and pass it to bind. bind searches each id in a
 * fixed order and either builds the binding or throws naming the first id it did not find. The
 * fields are final, so the views a caller reads through the binding stay the ones found at bind
 * time.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/**
 * Only inflate and bind can produce an instance, since the constructor is private, and bind never
 * returns a partially filled binding.
 */
public final class LayoutNewClickRulelayoutBaseBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout after all lookups pass, so a root of another class
   * throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView here, while LayoutNewClickRulelayoutBinding types the same click_rule_button
   * id as an ImageView, so code that handles both layouts cannot share one field type beyond View.
   */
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
   * Held as a plain View, like line1, line2, ruleBg and ruleLayout, so only View methods are
   * available on it without a cast.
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
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * The lookup for this id assigns the result to a ProgressBar variable, so a view of another
   * class under progress_click fails with ClassCastException inside bind instead of being reported
   * as missing.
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
  public final View ruleLayout;

  @NonNull
  public final TextView ruleTitle;

  @NonNull
  public final TextView studyTime;

  @NonNull
  public final TextView studyTimeToday;

  @NonNull
  public final TextView studyTimeTotal;

  @NonNull
  public final TextView tips;

  /**
   * Called only from bind once every lookup has returned non-null, so it stores the references
   * without further checks.
   */
  private LayoutNewClickRulelayoutBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clickRuleButton, @NonNull TextView clickStudy,
      @NonNull TextView clickStudyToday, @NonNull TextView clickStudyTotal,
      @NonNull TextView energy1, @NonNull TextView energy2, @NonNull TextView energy3,
      @NonNull TextView energyName1, @NonNull TextView energyName2, @NonNull TextView energyName3,
      @NonNull View extraView, @NonNull TextView follow, @NonNull TextView followToday,
      @NonNull TextView followTotal, @NonNull View line1, @NonNull View line2,
      @NonNull ProgressBar progressClick, @NonNull ProgressBar progressFollow,
      @NonNull ProgressBar progressRecite, @NonNull ProgressBar progressTime,
      @NonNull TextView recite, @NonNull TextView reciteToday, @NonNull TextView reciteTotal,
      @NonNull View ruleBg, @NonNull TextView ruleContent, @NonNull View ruleLayout,
      @NonNull TextView ruleTitle, @NonNull TextView studyTime, @NonNull TextView studyTimeToday,
      @NonNull TextView studyTimeTotal, @NonNull TextView tips) {
    this.rootView = rootView;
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
    this.line1 = line1;
    this.line2 = line2;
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
    this.tips = tips;
  }

  /**
   * Returns the view given to bind; for instances made through inflate that is the freshly
   * inflated layout root, never the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached binding: with no parent, the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static LayoutNewClickRulelayoutBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewClickRulelayoutBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root itself; if it were
    // true, LayoutInflater would return parent instead, and bind would search and cast the wrong
    // view as root.
    View root = inflater.inflate(R.layout.layout_new_click_rulelayout_base, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a layout missing an id throws with the root already
    // attached to parent.
    return bind(root);
  }

  /**
   * Searches each id under rootView in field order and stops at the first lookup that returns
   * null. Example: if rule_content is absent, the lookups from click_rule_button through ruleBg
   * succeed, id is set to R.id.rule_content, its null check breaks out of the block, and the
   * exception message names that id.
   */
  @NonNull
  public static LayoutNewClickRulelayoutBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Only the return at the end of this block produces a binding; every break skips it and falls
    // through to the throw below, carrying the id that failed.
    missingId: {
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
      View ruleLayout = rootView.findViewById(id);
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

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      // All thirty-one lookups succeeded when this line runs, so every constructor argument is
      // non-null.
      return new LayoutNewClickRulelayoutBaseBinding((ConstraintLayout) rootView, clickRuleButton,
          clickStudy, clickStudyToday, clickStudyTotal, energy1, energy2, energy3, energyName1,
          energyName2, energyName3, extraView, follow, followToday, followTotal, line1, line2,
          progressClick, progressFollow, progressRecite, progressTime, recite, reciteToday,
          reciteTotal, ruleBg, ruleContent, ruleLayout, ruleTitle, studyTime, studyTimeToday,
          studyTimeTotal, tips);
    }
    // Converts the numeric id into its full resource name so the message is readable; the label
    // and this local variable share the name missingId without clashing, since Java keeps labels
    // in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of these ids therefore fails when bound rather than later on field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
