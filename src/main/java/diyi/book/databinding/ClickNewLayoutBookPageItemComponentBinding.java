/*
 * Binds the book page item, whose root is a PageCurl holding loading progress views, an error
 * panel with image, text and button, several FrameLayout containers, a Lottie animation view, a
 * page number label and a shadow view. inflate builds click_new_layout_book_page_item_component
 * and passes its root to bind. bind checks thirteen ids in sequence and takes the root itself as
 * the page item, so one binding exposes both the container and its children. Callers reach the
 * PageCurl through getRoot or pageItem, which refer to the same object.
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

import jalrorix.booksdk.view.PageCurl;

/**
 * Fourteen public view fields plus the private root. pageItem and rootView hold the same PageCurl,
 * so either can be used to reach it.
 */
public final class ClickNewLayoutBookPageItemComponentBinding implements ViewBinding {
  @NonNull
  private final PageCurl rootView;

  @NonNull
  public final ProgressBar clickResLoadingProgress;

  @NonNull
  public final TextView clickResLoadingText;

  @NonNull
  public final LinearLayout clickResProgress;

  @NonNull
  public final FrameLayout dianzanLayout;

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
  public final LottieAnimationView lottieMemberTag;

  /**
   * Same object as rootView. bind assigns it by casting the root rather than by an id lookup, so
   * it can never be the view reported as missing.
   */
  @NonNull
  public final PageCurl pageItem;

  @NonNull
  public final TextView pageNumView;

  @NonNull
  public final FrameLayout scoreLayout;

  @NonNull
  public final View tabBgShadow;

  /**
   * Private, so every instance has passed the thirteen lookups in bind.
   */
  private ClickNewLayoutBookPageItemComponentBinding(@NonNull PageCurl rootView,
      @NonNull ProgressBar clickResLoadingProgress, @NonNull TextView clickResLoadingText,
      @NonNull LinearLayout clickResProgress, @NonNull FrameLayout dianzanLayout,
      @NonNull FrameLayout energyProgressLayout, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorLayoutBtn, @NonNull ImageView errorLayoutImg,
      @NonNull TextView errorLayoutTxt, @NonNull LottieAnimationView lottieMemberTag,
      @NonNull PageCurl pageItem, @NonNull TextView pageNumView, @NonNull FrameLayout scoreLayout,
      @NonNull View tabBgShadow) {
    this.rootView = rootView;
    this.clickResLoadingProgress = clickResLoadingProgress;
    this.clickResLoadingText = clickResLoadingText;
    this.clickResProgress = clickResProgress;
    this.dianzanLayout = dianzanLayout;
    this.energyProgressLayout = energyProgressLayout;
    this.errorLayout = errorLayout;
    this.errorLayoutBtn = errorLayoutBtn;
    this.errorLayoutImg = errorLayoutImg;
    this.errorLayoutTxt = errorLayoutTxt;
    this.lottieMemberTag = lottieMemberTag;
    this.pageItem = pageItem;
    this.pageNumView = pageNumView;
    this.scoreLayout = scoreLayout;
    this.tabBgShadow = tabBgShadow;
  }

  @Override
  @NonNull
  public PageCurl getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewLayoutBookPageItemComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the inflated PageCurl is returned detached, and root layout_ attributes
    // that depend on a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewLayoutBookPageItemComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent while returning
    // the root itself. addView then attaches it only when requested, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.click_new_layout_book_page_item_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewLayoutBookPageItemComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ids are checked in declaration order and id is updated before each lookup, so a break
    // reports the earliest missing one. For example, with error_layout_btn and score_layout both
    // absent, the message names error_layout_btn.
    missingId: {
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

      id = R.id.dianzan_layout;
      FrameLayout dianzanLayout = rootView.findViewById(id);
      if (dianzanLayout == null) {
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

      id = R.id.lottie_member_tag;
      LottieAnimationView lottieMemberTag = rootView.findViewById(id);
      if (lottieMemberTag == null) {
        break missingId;
      }

      // The root doubles as the page item: it is cast, not searched for. A root that is not a
      // PageCurl therefore throws ClassCastException here, before pageNumView and the later ids
      // are checked.
      PageCurl pageItem = (PageCurl) rootView;

      id = R.id.pageNumView;
      TextView pageNumView = rootView.findViewById(id);
      if (pageNumView == null) {
        break missingId;
      }

      id = R.id.score_layout;
      FrameLayout scoreLayout = rootView.findViewById(id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.tab_bg_shadow;
      View tabBgShadow = rootView.findViewById(id);
      if (tabBgShadow == null) {
        break missingId;
      }

      // This cast matches the one for pageItem, so the rootView and pageItem fields end up
      // referring to the same view.
      return new ClickNewLayoutBookPageItemComponentBinding((PageCurl) rootView,
          clickResLoadingProgress, clickResLoadingText, clickResProgress, dianzanLayout,
          energyProgressLayout, errorLayout, errorLayoutBtn, errorLayoutImg, errorLayoutTxt,
          lottieMemberTag, pageItem, pageNumView, scoreLayout, tabBgShadow);
    }
    // Turns the integer id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
