/*
 * Holds typed references to the views of the dy_layout_new_clickread_header_expand layout, so
 * callers can reach them without doing their own lookups. There are two ways in: inflate builds
 * the view tree from the layout resource, and bind takes a tree that is already built. Both end in
 * bind, which finds every required view by ID and passes them all to the private constructor. The
 * resulting object does not change, because every field is final and set once. If any required
 * view is absent, no object is produced and bind throws instead.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;

import diyi.book.R;

import jalrorix.booksdk.view.AspectRatioImageView;
import jalrorix.booksdk.view.ClickReadTabView;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. The constructor
 * is private, so the static inflate and bind methods are the only way to get an instance.
 */
public final class DyLayoutNewClickreadHeaderExpandBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot. bind sets it to the same object as moreLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout areaLayout;

  @NonNull
  public final ClickReadTabView backMore;

  @NonNull
  public final AspectRatioImageView bookIv;

  @NonNull
  public final TextView bookname;

  @NonNull
  public final ImageView buyIv;

  @NonNull
  public final TextView buyTv;

  @NonNull
  public final ConstraintLayout eyesLayout;

  @NonNull
  public final View eyesLine;

  @NonNull
  public final SwitchButton eyesSwitch;

  @NonNull
  public final TextView eyesTxt;

  @NonNull
  public final ConstraintLayout focusModeLayout;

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
  public final View lineChange;

  @NonNull
  public final RecyclerView mRecycleView;

  @NonNull
  public final ConstraintLayout modelChange;

  @NonNull
  public final View moreBg;

  /**
   * Not looked up by ID: bind fills it by casting the root itself, so this field and getRoot()
   * return one and the same object.
   */
  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final ConstraintLayout paperBook;

  @NonNull
  public final TextView priceold;

  @NonNull
  public final TextView pricetv;

  @NonNull
  public final ConstraintLayout pricetvLayout;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  @NonNull
  public final SwitchButton scChangeModel;

  @NonNull
  public final SwitchButton scClickArea;

  @NonNull
  public final SwitchButton scFocusMode;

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
  public final TextView tvChangeModel;

  @NonNull
  public final TextView tvClickArea;

  @NonNull
  public final TextView tvFocusMode;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ConstraintLayout voiceLayout;

  /**
   * Stores the views found by bind. The argument order in bind must match this parameter list
   * exactly. Many neighbouring parameters share a type (View, TextView, SwitchButton), so a
   * swapped pair would still compile but would wire the wrong view to a field.
   */
  private DyLayoutNewClickreadHeaderExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout areaLayout, @NonNull ClickReadTabView backMore,
      @NonNull AspectRatioImageView bookIv, @NonNull TextView bookname, @NonNull ImageView buyIv,
      @NonNull TextView buyTv, @NonNull ConstraintLayout eyesLayout, @NonNull View eyesLine,
      @NonNull SwitchButton eyesSwitch, @NonNull TextView eyesTxt,
      @NonNull ConstraintLayout focusModeLayout, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull View line4, @NonNull View line5, @NonNull View line6,
      @NonNull View lineChange, @NonNull RecyclerView mRecycleView,
      @NonNull ConstraintLayout modelChange, @NonNull View moreBg,
      @NonNull ConstraintLayout moreLayout, @NonNull ConstraintLayout paperBook,
      @NonNull TextView priceold, @NonNull TextView pricetv, @NonNull ConstraintLayout pricetvLayout,
      @NonNull RangeSeekBar rangeSeekBar, @NonNull SwitchButton scChangeModel,
      @NonNull SwitchButton scClickArea, @NonNull SwitchButton scFocusMode,
      @NonNull SwitchButton scTranslate, @NonNull SwitchButton scVoice,
      @NonNull ConstraintLayout speedLayout, @NonNull View top,
      @NonNull ConstraintLayout translateLayout, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tvChangeModel, @NonNull TextView tvClickArea,
      @NonNull TextView tvFocusMode, @NonNull TextView tvSpeed, @NonNull TextView tvTranslate,
      @NonNull TextView tvVoice, @NonNull ImageView vipIcon,
      @NonNull ConstraintLayout voiceLayout) {
    this.rootView = rootView;
    this.areaLayout = areaLayout;
    this.backMore = backMore;
    this.bookIv = bookIv;
    this.bookname = bookname;
    this.buyIv = buyIv;
    this.buyTv = buyTv;
    this.eyesLayout = eyesLayout;
    this.eyesLine = eyesLine;
    this.eyesSwitch = eyesSwitch;
    this.eyesTxt = eyesTxt;
    this.focusModeLayout = focusModeLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.lineChange = lineChange;
    this.mRecycleView = mRecycleView;
    this.modelChange = modelChange;
    this.moreBg = moreBg;
    this.moreLayout = moreLayout;
    this.paperBook = paperBook;
    this.priceold = priceold;
    this.pricetv = pricetv;
    this.pricetvLayout = pricetvLayout;
    this.rangeSeekBar = rangeSeekBar;
    this.scChangeModel = scChangeModel;
    this.scClickArea = scClickArea;
    this.scFocusMode = scFocusMode;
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
    this.tvChangeModel = tvChangeModel;
    this.tvClickArea = tvClickArea;
    this.tvFocusMode = tvFocusMode;
    this.tvSpeed = tvSpeed;
    this.tvTranslate = tvTranslate;
    this.tvVoice = tvVoice;
    this.vipIcon = vipIcon;
    this.voiceLayout = voiceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction; every bound view lies in the tree under it.
    return rootView;
  }

  @NonNull
  public static DyLayoutNewClickreadHeaderExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach. With no parent, the inflater has nothing to build
    // layout params from, so the root's layout_ attributes in the XML are not turned into params,
    // and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyLayoutNewClickreadHeaderExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when attachToParent is true, so the call returns the new
    // root rather than the parent. A non-null parent still supplies the layout params for the
    // root.
    View root = inflater.inflate(R.layout.dy_layout_new_clickread_header_expand, parent, false);
    // The root is added by hand only after inflation. With attachToParent true, parent must be
    // non-null, otherwise addView is called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, but its lookups start at the new root, so they search
    // only the inflated tree and never the rest of the parent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by ID in a fixed order and builds the binding from
   * them. rootView must be a ConstraintLayout, because it is cast for moreLayout and again for the
   * constructor. A view found under an ID but of another type fails at its cast with a
   * ClassCastException, not with the missing-view error below.
   */
  @NonNull
  public static DyLayoutNewClickreadHeaderExpandBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block and skips the return at its end, so only the
    // first missing ID is reported. For example, if book_iv is absent, areaLayout and backMore are
    // found, id is set to R.id.book_iv, the null check breaks out, and the error names book_iv;
    // later IDs are never searched.
    missingId: {
      id = R.id.areaLayout;
      // findViewById searches rootView and all of its descendants, so a matching ID anywhere in
      // the tree counts, including on rootView itself.
      ConstraintLayout areaLayout = (ConstraintLayout) rootView.findViewById(id);
      if (areaLayout == null) {
        break missingId;
      }

      id = R.id.backMore;
      ClickReadTabView backMore = (ClickReadTabView) rootView.findViewById(id);
      if (backMore == null) {
        break missingId;
      }

      id = R.id.book_iv;
      AspectRatioImageView bookIv = (AspectRatioImageView) rootView.findViewById(id);
      if (bookIv == null) {
        break missingId;
      }

      id = R.id.bookname;
      TextView bookname = (TextView) rootView.findViewById(id);
      if (bookname == null) {
        break missingId;
      }

      id = R.id.buyIv;
      ImageView buyIv = (ImageView) rootView.findViewById(id);
      if (buyIv == null) {
        break missingId;
      }

      id = R.id.buyTv;
      TextView buyTv = (TextView) rootView.findViewById(id);
      if (buyTv == null) {
        break missingId;
      }

      id = R.id.eyesLayout;
      ConstraintLayout eyesLayout = (ConstraintLayout) rootView.findViewById(id);
      if (eyesLayout == null) {
        break missingId;
      }

      id = R.id.eyesLine;
      // No cast here because the field is a plain View, so a view of any type under this ID is
      // accepted.
      View eyesLine = rootView.findViewById(id);
      if (eyesLine == null) {
        break missingId;
      }

      id = R.id.eyesSwitch;
      SwitchButton eyesSwitch = (SwitchButton) rootView.findViewById(id);
      if (eyesSwitch == null) {
        break missingId;
      }

      id = R.id.eyesTxt;
      TextView eyesTxt = (TextView) rootView.findViewById(id);
      if (eyesTxt == null) {
        break missingId;
      }

      id = R.id.focusModeLayout;
      ConstraintLayout focusModeLayout = (ConstraintLayout) rootView.findViewById(id);
      if (focusModeLayout == null) {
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

      id = R.id.line_change;
      View lineChange = rootView.findViewById(id);
      if (lineChange == null) {
        break missingId;
      }

      id = R.id.mRecycleView;
      RecyclerView mRecycleView = (RecyclerView) rootView.findViewById(id);
      if (mRecycleView == null) {
        break missingId;
      }

      id = R.id.model_change;
      ConstraintLayout modelChange = (ConstraintLayout) rootView.findViewById(id);
      if (modelChange == null) {
        break missingId;
      }

      id = R.id.more_bg;
      View moreBg = rootView.findViewById(id);
      if (moreBg == null) {
        break missingId;
      }

      // The root view itself is the more layout.
      ConstraintLayout moreLayout = (ConstraintLayout) rootView;

      // The moreLayout step above has no null check and cannot break out, so after more_bg this is
      // the next lookup that can end the block.
      id = R.id.paper_book;
      ConstraintLayout paperBook = (ConstraintLayout) rootView.findViewById(id);
      if (paperBook == null) {
        break missingId;
      }

      id = R.id.priceold;
      TextView priceold = (TextView) rootView.findViewById(id);
      if (priceold == null) {
        break missingId;
      }

      id = R.id.pricetv;
      TextView pricetv = (TextView) rootView.findViewById(id);
      if (pricetv == null) {
        break missingId;
      }

      id = R.id.pricetvLayout;
      ConstraintLayout pricetvLayout = (ConstraintLayout) rootView.findViewById(id);
      if (pricetvLayout == null) {
        break missingId;
      }

      id = R.id.rangeSeekBar;
      RangeSeekBar rangeSeekBar = (RangeSeekBar) rootView.findViewById(id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = R.id.sc_change_model;
      SwitchButton scChangeModel = (SwitchButton) rootView.findViewById(id);
      if (scChangeModel == null) {
        break missingId;
      }

      id = R.id.sc_click_area;
      SwitchButton scClickArea = (SwitchButton) rootView.findViewById(id);
      if (scClickArea == null) {
        break missingId;
      }

      id = R.id.sc_focus_mode;
      SwitchButton scFocusMode = (SwitchButton) rootView.findViewById(id);
      if (scFocusMode == null) {
        break missingId;
      }

      id = R.id.sc_translate;
      SwitchButton scTranslate = (SwitchButton) rootView.findViewById(id);
      if (scTranslate == null) {
        break missingId;
      }

      id = R.id.sc_voice;
      SwitchButton scVoice = (SwitchButton) rootView.findViewById(id);
      if (scVoice == null) {
        break missingId;
      }

      id = R.id.speedLayout;
      ConstraintLayout speedLayout = (ConstraintLayout) rootView.findViewById(id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.translateLayout;
      ConstraintLayout translateLayout = (ConstraintLayout) rootView.findViewById(id);
      if (translateLayout == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = (TextView) rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = (TextView) rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = (TextView) rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = (TextView) rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_change_model;
      TextView tvChangeModel = (TextView) rootView.findViewById(id);
      if (tvChangeModel == null) {
        break missingId;
      }

      id = R.id.tv_click_area;
      TextView tvClickArea = (TextView) rootView.findViewById(id);
      if (tvClickArea == null) {
        break missingId;
      }

      id = R.id.tv_focus_mode;
      TextView tvFocusMode = (TextView) rootView.findViewById(id);
      if (tvFocusMode == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = (TextView) rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = (TextView) rootView.findViewById(id);
      if (tvTranslate == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = (TextView) rootView.findViewById(id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = (ImageView) rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.voiceLayout;
      ConstraintLayout voiceLayout = (ConstraintLayout) rootView.findViewById(id);
      if (voiceLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The arguments follow the constructor's
      // parameter order, and the root is passed twice: once cast as rootView and once as
      // moreLayout.
      return new DyLayoutNewClickreadHeaderExpandBinding((ConstraintLayout) rootView, areaLayout,
          backMore, bookIv, bookname, buyIv, buyTv, eyesLayout, eyesLine, eyesSwitch, eyesTxt,
          focusModeLayout, line1, line2, line3, line4, line5, line6, lineChange, mRecycleView,
          modelChange, moreBg, moreLayout, paperBook, priceold, pricetv, pricetvLayout, rangeSeekBar,
          scChangeModel, scClickArea, scFocusMode, scTranslate, scVoice, speedLayout, top,
          translateLayout, tv1, tv2, tv3, tv4, tv5, tvChangeModel, tvClickArea, tvFocusMode,
          tvSpeed, tvTranslate, tvVoice, vipIcon, voiceLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // a readable name such as one ending in id/book_iv rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException even though no null was dereferenced, so callers of bind
    // or inflate that catch errors see this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
