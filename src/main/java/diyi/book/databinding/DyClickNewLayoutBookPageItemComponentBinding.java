/*
 * Holds typed references to the views of the dy_click_new_layout_book_page_item_component layout,
 * whose root must be a DyPageCurl. Callers either call inflate, which inflates the layout and
 * hands the new root to bind, or call bind on a view they already have. bind looks up each
 * required child by ID and stops at the first one it cannot find, throwing with that ID's resource
 * name. Only when every lookup succeeds does it call the private constructor, so every public
 * field of an instance is non-null.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;
import diyi.book.views.DyComponentClickReadView;
import diyi.book.views.DyPageCurl;
import diyi.book.views.DyRepeatShadowView;
import diyi.book.views.GuaKaParentFrameLayoutView;

public final class DyClickNewLayoutBookPageItemComponentBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. It is the same object as pageItem, because bind passes
   * one cast root for both.
   */
  @NonNull
  private final DyPageCurl rootView;

  @NonNull
  public final FrameLayout audioLayout;

  @NonNull
  public final ProgressBar clickResLoadingProgress;

  @NonNull
  public final TextView clickResLoadingText;

  @NonNull
  public final LinearLayout clickResProgress;

  @NonNull
  public final FrameLayout dakaLayout;

  @NonNull
  public final FrameLayout dianzanLayout;

  @NonNull
  public final View emptyClickView;

  @NonNull
  public final FrameLayout energyProgressLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorLayoutBtn;

  @NonNull
  public final ImageView errorLayoutImg;

  @NonNull
  public final TextView errorLayoutTxt;

  @NonNull
  public final GuaKaParentFrameLayoutView guaguakaLayout;

  @NonNull
  public final DyComponentClickReadView item;

  @NonNull
  public final FrameLayout jishiLayout;

  @NonNull
  public final LottieAnimationView lottieMemberTag;

  /**
   * Not looked up by ID: bind fills it by casting the root view itself, so it always equals
   * getRoot().
   */
  @NonNull
  public final DyPageCurl pageItem;

  @NonNull
  public final TextView pageNumView;

  @NonNull
  public final DyRepeatShadowView repeatShadow;

  @NonNull
  public final FrameLayout scoreLayout;

  @NonNull
  public final FrameLayout tongjiLayout;

  /**
   * Only bind calls this, after every lookup has succeeded. The parameters follow the order in
   * which bind passes them, so adding a view means keeping the field, parameter and argument lists
   * in step.
   */
  private DyClickNewLayoutBookPageItemComponentBinding(@NonNull DyPageCurl rootView,
      @NonNull FrameLayout audioLayout, @NonNull ProgressBar clickResLoadingProgress,
      @NonNull TextView clickResLoadingText, @NonNull LinearLayout clickResProgress,
      @NonNull FrameLayout dakaLayout, @NonNull FrameLayout dianzanLayout,
      @NonNull View emptyClickView, @NonNull FrameLayout energyProgressLayout,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorLayoutBtn,
      @NonNull ImageView errorLayoutImg, @NonNull TextView errorLayoutTxt,
      @NonNull GuaKaParentFrameLayoutView guaguakaLayout, @NonNull DyComponentClickReadView item,
      @NonNull FrameLayout jishiLayout, @NonNull LottieAnimationView lottieMemberTag,
      @NonNull DyPageCurl pageItem, @NonNull TextView pageNumView,
      @NonNull DyRepeatShadowView repeatShadow, @NonNull FrameLayout scoreLayout,
      @NonNull FrameLayout tongjiLayout) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.clickResLoadingProgress = clickResLoadingProgress;
    this.clickResLoadingText = clickResLoadingText;
    this.clickResProgress = clickResProgress;
    this.dakaLayout = dakaLayout;
    this.dianzanLayout = dianzanLayout;
    this.emptyClickView = emptyClickView;
    this.energyProgressLayout = energyProgressLayout;
    this.errorLayout = errorLayout;
    this.errorLayoutBtn = errorLayoutBtn;
    this.errorLayoutImg = errorLayoutImg;
    this.errorLayoutTxt = errorLayoutTxt;
    this.guaguakaLayout = guaguakaLayout;
    this.item = item;
    this.jishiLayout = jishiLayout;
    this.lottieMemberTag = lottieMemberTag;
    this.pageItem = pageItem;
    this.pageNumView = pageNumView;
    this.repeatShadow = repeatShadow;
    this.scoreLayout = scoreLayout;
    this.tongjiLayout = tongjiLayout;
  }

  @Override
  @NonNull
  public DyPageCurl getRoot() {
    return rootView;
  }

  @NonNull
  public static DyClickNewLayoutBookPageItemComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against any
    // container and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewLayoutBookPageItemComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent is passed only so the root gets layout
    // params made for that container type. Attaching is done below by addView, so the returned
    // root is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dy_click_new_layout_book_page_item_component, parent, false);
    // If attachToParent is true the parent must be non-null, since addView is called on it
    // directly; a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewLayoutBookPageItemComponentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break out of the labeled block it
    // still names the view that was not found.
    int id;
    // Each break below jumps past the return to the throw at the end; reaching the return means
    // all lookups succeeded.
    missingId: {
      id = R.id.audioLayout;
      // findViewById searches rootView and its descendants. A view whose actual type differs from
      // the declared one fails with ClassCastException at this assignment rather than through the
      // null check.
      FrameLayout audioLayout = rootView.findViewById(id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.click_res_loading_progress;
      ProgressBar clickResLoadingProgress = rootView.findViewById(id);
      if (clickResLoadingProgress == null) {
        break missingId;
      }

      id = R.id.click_res_loading_text;
      TextView clickResLoadingText = rootView.findViewById(id);
      if (clickResLoadingText == null) {
        break missingId;
      }

      id = R.id.click_res_progress;
      LinearLayout clickResProgress = rootView.findViewById(id);
      if (clickResProgress == null) {
        break missingId;
      }

      id = R.id.daka_layout;
      FrameLayout dakaLayout = rootView.findViewById(id);
      if (dakaLayout == null) {
        break missingId;
      }

      id = R.id.dianzan_layout;
      FrameLayout dianzanLayout = rootView.findViewById(id);
      if (dianzanLayout == null) {
        break missingId;
      }

      id = R.id.emptyClickView;
      View emptyClickView = rootView.findViewById(id);
      if (emptyClickView == null) {
        break missingId;
      }

      id = R.id.energy_progress_layout;
      FrameLayout energyProgressLayout = rootView.findViewById(id);
      if (energyProgressLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_layout_btn;
      TextView errorLayoutBtn = rootView.findViewById(id);
      if (errorLayoutBtn == null) {
        break missingId;
      }

      id = R.id.error_layout_img;
      ImageView errorLayoutImg = rootView.findViewById(id);
      if (errorLayoutImg == null) {
        break missingId;
      }

      id = R.id.error_layout_txt;
      TextView errorLayoutTxt = rootView.findViewById(id);
      if (errorLayoutTxt == null) {
        break missingId;
      }

      id = R.id.guaguakaLayout;
      GuaKaParentFrameLayoutView guaguakaLayout = rootView.findViewById(id);
      if (guaguakaLayout == null) {
        break missingId;
      }

      id = R.id.item;
      DyComponentClickReadView item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.jishi_layout;
      FrameLayout jishiLayout = rootView.findViewById(id);
      if (jishiLayout == null) {
        break missingId;
      }

      id = R.id.lottie_member_tag;
      LottieAnimationView lottieMemberTag = rootView.findViewById(id);
      if (lottieMemberTag == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a DyPageCurl fails here with
      // ClassCastException, after the earlier lookups but before pageNumView and the rest.
      DyPageCurl pageItem = (DyPageCurl) rootView;

      id = R.id.pageNumView;
      TextView pageNumView = rootView.findViewById(id);
      if (pageNumView == null) {
        break missingId;
      }

      id = R.id.repeatShadow;
      DyRepeatShadowView repeatShadow = rootView.findViewById(id);
      if (repeatShadow == null) {
        break missingId;
      }

      id = R.id.score_layout;
      FrameLayout scoreLayout = rootView.findViewById(id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.tongji_layout;
      FrameLayout tongjiLayout = rootView.findViewById(id);
      if (tongjiLayout == null) {
        break missingId;
      }

      return new DyClickNewLayoutBookPageItemComponentBinding((DyPageCurl) rootView, audioLayout,
          clickResLoadingProgress, clickResLoadingText, clickResProgress, dakaLayout, dianzanLayout,
          emptyClickView, energyProgressLayout, errorLayout, errorLayoutBtn, errorLayoutImg,
          errorLayoutTxt, guaguakaLayout, item, jishiLayout, lottieMemberTag, pageItem, pageNumView,
          repeatShadow, scoreLayout, tongjiLayout);
    }
    // For example, if click_res_loading_text were absent, id still holds
    // R.id.click_res_loading_text from the step before the break. getResourceName turns it into
    // its full package:id/name string for the message. Lookups run in the order above, so only the
    // first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
