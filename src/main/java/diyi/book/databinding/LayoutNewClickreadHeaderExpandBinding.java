/*
 * Binds the views of the layout_new_clickread_header_expand layout resource to typed final fields,
 * so callers can reach each switch, label, divider, seek bar and section container without their
 * own findViewById calls. Callers get an instance from inflate, which builds the view tree and
 * passes it to bind, or from bind on a tree that is already inflated. The private constructor is
 * reached only from bind. bind looks up every required id in a fixed order and throws a
 * NullPointerException naming the first absent id, so every binding it returns holds only non-null
 * references. The root must be a ConstraintLayout, and it is stored as both rootView and
 * moreLayout.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class LayoutNewClickreadHeaderExpandBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it is given, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout areaLayout;

  @NonNull
  public final ClickReadTabView backMore;

  @NonNull
  public final ConstraintLayout focusModeLayout;

  @NonNull
  public final ConstraintLayout followModeLayout;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View moreBg;

  /**
   * Same object as rootView. bind takes it by casting the root rather than by looking up an id, so
   * this field can never trigger the missing-view error.
   */
  @NonNull
  public final ConstraintLayout moreLayout;

  /**
   * Only the reference is held here; this class sets no range, values or listeners on the seek
   * bar.
   */
  @NonNull
  public final RangeSeekBar rangeSeekBar;

  /**
   * Like the other four SwitchButton fields, this one is only looked up here; its checked state
   * and listeners are left to the caller.
   */
  @NonNull
  public final SwitchButton scClickArea;

  @NonNull
  public final SwitchButton scFocusMode;

  @NonNull
  public final SwitchButton scFollowMode;

  @NonNull
  public final SwitchButton scTranslate;

  @NonNull
  public final SwitchButton scVoice;

  @NonNull
  public final ConstraintLayout speedLayout;

  @NonNull
  public final View top;

  @NonNull
  public final ConstraintLayout translateLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvClickArea;

  @NonNull
  public final TextView tvFocusMode;

  @NonNull
  public final TextView tvFollowMode;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final ConstraintLayout voiceLayout;

  /**
   * Private, so every instance comes through bind, which has already null-checked each argument.
   * The argument order must match the constructor call at the end of bind.
   */
  private LayoutNewClickreadHeaderExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout areaLayout, @NonNull ClickReadTabView backMore,
      @NonNull ConstraintLayout focusModeLayout, @NonNull ConstraintLayout followModeLayout,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull View line6, @NonNull View moreBg,
      @NonNull ConstraintLayout moreLayout, @NonNull RangeSeekBar rangeSeekBar,
      @NonNull SwitchButton scClickArea, @NonNull SwitchButton scFocusMode,
      @NonNull SwitchButton scFollowMode, @NonNull SwitchButton scTranslate,
      @NonNull SwitchButton scVoice, @NonNull ConstraintLayout speedLayout, @NonNull View top,
      @NonNull ConstraintLayout translateLayout, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tvClickArea, @NonNull TextView tvFocusMode, @NonNull TextView tvFollowMode,
      @NonNull TextView tvSpeed, @NonNull TextView tvTranslate, @NonNull TextView tvVoice,
      @NonNull ConstraintLayout voiceLayout) {
    this.rootView = rootView;
    this.areaLayout = areaLayout;
    this.backMore = backMore;
    this.focusModeLayout = focusModeLayout;
    this.followModeLayout = followModeLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.moreBg = moreBg;
    this.moreLayout = moreLayout;
    this.rangeSeekBar = rangeSeekBar;
    this.scClickArea = scClickArea;
    this.scFocusMode = scFocusMode;
    this.scFollowMode = scFollowMode;
    this.scTranslate = scTranslate;
    this.scVoice = scVoice;
    this.speedLayout = speedLayout;
    this.top = top;
    this.translateLayout = translateLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvClickArea = tvClickArea;
    this.tvFocusMode = tvFocusMode;
    this.tvFollowMode = tvFollowMode;
    this.tvSpeed = tvSpeed;
    this.tvTranslate = tvTranslate;
    this.tvVoice = tvVoice;
    this.voiceLayout = voiceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no layout params from a
   * container; the caller must add it itself.
   */
  @NonNull
  public static LayoutNewClickreadHeaderExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewClickreadHeaderExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the call returns the layout root
    // rather than the parent. A supplied parent only provides the root's layout params, and
    // attaching happens next through addView.
    View root = inflater.inflate(R.layout.layout_new_clickread_header_expand, parent, false);
    // Precondition: attachToParent true needs a non-null parent, because addView is called on it
    // with no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required id is absent the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Walks the required ids from areaLayout to voiceLayout in the written order, each lookup
   * searching rootView and its descendants. For example, if line3 is absent, areaLayout through
   * line2 are found, id still holds R.id.line3 when the block is left, and the message names that
   * resource. Views after the first missing one are never searched.
   */
  @NonNull
  public static LayoutNewClickreadHeaderExpandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup so that on break it holds the id that failed. Reordering
    // the assignment and the lookup would report the wrong view.
    missingId: {
      id = R.id.areaLayout;
      ConstraintLayout areaLayout = rootView.findViewById(id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.backMore;
      ClickReadTabView backMore = rootView.findViewById(id);
      if (backMore == null) {
        break missingId;
      }

      id = R.id.focusModeLayout;
      ConstraintLayout focusModeLayout = rootView.findViewById(id);
      if (focusModeLayout == null) {
        break missingId;
      }

      id = R.id.followModeLayout;
      ConstraintLayout followModeLayout = rootView.findViewById(id);
      if (followModeLayout == null) {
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

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = rootView.findViewById(id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.more_bg;
      View moreBg = rootView.findViewById(id);
      if (moreBg == null) {
        break missingId;
      }

      // No id lookup and no null check here: the root is cast directly, which assumes the layout's
      // root is a ConstraintLayout. The same cast is repeated when the binding is built.
      ConstraintLayout moreLayout = (ConstraintLayout) rootView;

      id = R.id.rangeSeekBar;
      RangeSeekBar rangeSeekBar = rootView.findViewById(id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = R.id.sc_click_area;
      SwitchButton scClickArea = rootView.findViewById(id);
      if (scClickArea == null) {
        break missingId;
      }

      id = R.id.sc_focus_mode;
      SwitchButton scFocusMode = rootView.findViewById(id);
      if (scFocusMode == null) {
        break missingId;
      }

      id = R.id.sc_follow_mode;
      SwitchButton scFollowMode = rootView.findViewById(id);
      if (scFollowMode == null) {
        break missingId;
      }

      id = R.id.sc_translate;
      SwitchButton scTranslate = rootView.findViewById(id);
      if (scTranslate == null) {
        break missingId;
      }

      id = R.id.sc_voice;
      SwitchButton scVoice = rootView.findViewById(id);
      if (scVoice == null) {
        break missingId;
      }

      id = R.id.speedLayout;
      ConstraintLayout speedLayout = rootView.findViewById(id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.translateLayout;
      ConstraintLayout translateLayout = rootView.findViewById(id);
      if (translateLayout == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_click_area;
      TextView tvClickArea = rootView.findViewById(id);
      if (tvClickArea == null) {
        break missingId;
      }

      id = R.id.tv_focus_mode;
      TextView tvFocusMode = rootView.findViewById(id);
      if (tvFocusMode == null) {
        break missingId;
      }

      id = R.id.tv_follow_mode;
      TextView tvFollowMode = rootView.findViewById(id);
      if (tvFollowMode == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = rootView.findViewById(id);
      if (tvTranslate == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = rootView.findViewById(id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.voiceLayout;
      ConstraintLayout voiceLayout = rootView.findViewById(id);
      if (voiceLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast here mirrors the one for
      // moreLayout, so rootView and moreLayout refer to the same view.
      return new LayoutNewClickreadHeaderExpandBinding((ConstraintLayout) rootView, areaLayout,
          backMore, focusModeLayout, followModeLayout, line1, line2, line3, line4, line5, line6,
          moreBg, moreLayout, rangeSeekBar, scClickArea, scFocusMode, scFollowMode, scTranslate,
          scVoice, speedLayout, top, translateLayout, tv1, tv2, tv3, tv4, tv5, tvClickArea,
          tvFocusMode, tvFollowMode, tvSpeed, tvTranslate, tvVoice, voiceLayout);
    }
    // Reachable only via break. getResourceName turns the numeric id into its package:type/entry
    // name for the message, and throws Resources.NotFoundException if the resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; the message ends with the resource
    // name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
