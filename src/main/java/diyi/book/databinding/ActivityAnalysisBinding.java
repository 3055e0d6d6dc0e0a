/*
 * Binds the views of the activity_analysis layout to typed fields. inflate builds the layout and
 * passes its root to bind, which looks up each required child by id and builds the binding only
 * when all of them are found. A missing view stops the lookups at the first absent id and throws a
 * NullPointerException naming that resource. The layout root is a ConstraintLayout and is kept
 * twice: privately for getRoot and publicly as rootView, both holding the same object.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.ScrollConflictWebView;

import diyi.book.R;

/**
 * ViewBinding for R.layout.activity_analysis
 */
public final class ActivityAnalysisBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is set from the same object as the public rootView field, so both
   * refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView analysisTip;

  @NonNull
  public final LinearLayout answerContent;

  @NonNull
  public final TextView answerTip;

  @NonNull
  public final ConstraintLayout bottomVideoLayout;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView fullIconBottom;

  @NonNull
  public final ImageView fullIconTop;

  @NonNull
  public final FrameLayout fullScreenVideo;

  @NonNull
  public final TextView fullTextBottom;

  @NonNull
  public final TextView fullTextTop;

  @NonNull
  public final ConstraintLayout fullTipLayoutBottom;

  @NonNull
  public final ConstraintLayout fullTipLayoutTop;

  /**
   * A ConstraintLayout positioning helper; it is still looked up and required like every other
   * child.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibPlayBottom;

  @NonNull
  public final ImageButton ibPlayTop;

  @NonNull
  public final ImageView ivVideoImageBottom;

  @NonNull
  public final ImageView ivVideoImageTop;

  /**
   * The layout root itself, not a child found by id; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout topVideoLayout;

  /**
   * Held as a plain View, so bind needs no cast for it, and the same holds for the view field
   * below.
   */
  @NonNull
  public final View vOutBg;

  @NonNull
  public final FrameLayout videoPlayerBottom;

  @NonNull
  public final FrameLayout videoPlayerTop;

  @NonNull
  public final View view;

  /**
   * bind casts this without a type check, so a different view class under the webView id throws
   * ClassCastException.
   */
  @NonNull
  public final ScrollConflictWebView webView;

  @NonNull
  public final ConstraintLayout webViewLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The rootView and rootView2 parameters receive the same object.
   */
  private ActivityAnalysisBinding(@NonNull ConstraintLayout rootView, @NonNull TextView analysisTip,
      @NonNull LinearLayout answerContent, @NonNull TextView answerTip,
      @NonNull ConstraintLayout bottomVideoLayout, @NonNull ConstraintLayout contentView,
      @NonNull ImageView fullIconBottom, @NonNull ImageView fullIconTop,
      @NonNull FrameLayout fullScreenVideo, @NonNull TextView fullTextBottom,
      @NonNull TextView fullTextTop, @NonNull ConstraintLayout fullTipLayoutBottom,
      @NonNull ConstraintLayout fullTipLayoutTop, @NonNull Guideline guideline2,
      @NonNull ImageButton ibClose, @NonNull ImageButton ibPlayBottom,
      @NonNull ImageButton ibPlayTop, @NonNull ImageView ivVideoImageBottom,
      @NonNull ImageView ivVideoImageTop, @NonNull ConstraintLayout rootView2,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout topVideoLayout,
      @NonNull View vOutBg, @NonNull FrameLayout videoPlayerBottom,
      @NonNull FrameLayout videoPlayerTop, @NonNull View view,
      @NonNull ScrollConflictWebView webView, @NonNull ConstraintLayout webViewLayout) {
    this.rootView_ = rootView;
    this.analysisTip = analysisTip;
    this.answerContent = answerContent;
    this.answerTip = answerTip;
    this.bottomVideoLayout = bottomVideoLayout;
    this.contentView = contentView;
    this.fullIconBottom = fullIconBottom;
    this.fullIconTop = fullIconTop;
    this.fullScreenVideo = fullScreenVideo;
    this.fullTextBottom = fullTextBottom;
    this.fullTextTop = fullTextTop;
    this.fullTipLayoutBottom = fullTipLayoutBottom;
    this.fullTipLayoutTop = fullTipLayoutTop;
    this.guideline2 = guideline2;
    this.ibClose = ibClose;
    this.ibPlayBottom = ibPlayBottom;
    this.ibPlayTop = ibPlayTop;
    this.ivVideoImageBottom = ivVideoImageBottom;
    this.ivVideoImageTop = ivVideoImageTop;
    this.rootView = rootView2;
    this.scrollView = scrollView;
    this.topVideoLayout = topVideoLayout;
    this.vOutBg = vOutBg;
    this.videoPlayerBottom = videoPlayerBottom;
    this.videoPlayerTop = videoPlayerTop;
    this.view = view;
    this.webView = webView;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand afterwards; parent is still
    // passed so the root's layout params are built from it.
    View root = inflater.inflate(R.layout.activity_analysis, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAnalysisBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before calling findViewById, so after a break the variable
    // names the view that was missing.
    int id;
    // Any break skips the constructor and falls through to the exception below; only a run in
    // which every lookup succeeds returns from inside the block.
    missingId: {
      // Lookups run in this fixed order and the first missing one decides the message; for
      // example, if both answerTip and webView are absent, it names answerTip.
      id = R.id.analysisTip;
      TextView analysisTip = (TextView) rootView.findViewById(id);
      if (analysisTip == null) {
        break missingId;
      }

      id = R.id.answerContent;
      LinearLayout answerContent = (LinearLayout) rootView.findViewById(id);
      if (answerContent == null) {
        break missingId;
      }

      id = R.id.answerTip;
      TextView answerTip = (TextView) rootView.findViewById(id);
      if (answerTip == null) {
        break missingId;
      }

      id = R.id.bottomVideoLayout;
      ConstraintLayout bottomVideoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bottomVideoLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = (ConstraintLayout) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fullIcon_bottom;
      ImageView fullIconBottom = (ImageView) rootView.findViewById(id);
      if (fullIconBottom == null) {
        break missingId;
      }

      id = R.id.fullIcon_top;
      ImageView fullIconTop = (ImageView) rootView.findViewById(id);
      if (fullIconTop == null) {
        break missingId;
      }

      id = R.id.fullScreenVideo;
      FrameLayout fullScreenVideo = (FrameLayout) rootView.findViewById(id);
      if (fullScreenVideo == null) {
        break missingId;
      }

      id = R.id.fullText_bottom;
      TextView fullTextBottom = (TextView) rootView.findViewById(id);
      if (fullTextBottom == null) {
        break missingId;
      }

      id = R.id.fullText_top;
      TextView fullTextTop = (TextView) rootView.findViewById(id);
      if (fullTextTop == null) {
        break missingId;
      }

      id = R.id.fullTipLayout_bottom;
      ConstraintLayout fullTipLayoutBottom = (ConstraintLayout) rootView.findViewById(id);
      if (fullTipLayoutBottom == null) {
        break missingId;
      }

      id = R.id.fullTipLayout_top;
      ConstraintLayout fullTipLayoutTop = (ConstraintLayout) rootView.findViewById(id);
      if (fullTipLayoutTop == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = (ImageButton) rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_play_bottom;
      ImageButton ibPlayBottom = (ImageButton) rootView.findViewById(id);
      if (ibPlayBottom == null) {
        break missingId;
      }

      id = R.id.ib_play_top;
      ImageButton ibPlayTop = (ImageButton) rootView.findViewById(id);
      if (ibPlayTop == null) {
        break missingId;
      }

      id = R.id.iv_video_image_bottom;
      ImageView ivVideoImageBottom = (ImageView) rootView.findViewById(id);
      if (ivVideoImageBottom == null) {
        break missingId;
      }

      id = R.id.iv_video_image_top;
      ImageView ivVideoImageTop = (ImageView) rootView.findViewById(id);
      if (ivVideoImageTop == null) {
        break missingId;
      }

      // The root is cast, not searched by id; a root that is not a ConstraintLayout throws
      // ClassCastException here, and id is left unchanged.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topVideoLayout;
      ConstraintLayout topVideoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (topVideoLayout == null) {
        break missingId;
      }

      id = R.id.vOutBg;
      // findViewById already returns View, so no cast is needed.
      View vOutBg = rootView.findViewById(id);
      if (vOutBg == null) {
        break missingId;
      }

      id = R.id.video_player_bottom;
      FrameLayout videoPlayerBottom = (FrameLayout) rootView.findViewById(id);
      if (videoPlayerBottom == null) {
        break missingId;
      }

      id = R.id.video_player_top;
      FrameLayout videoPlayerTop = (FrameLayout) rootView.findViewById(id);
      if (videoPlayerTop == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.webView;
      ScrollConflictWebView webView = (ScrollConflictWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewLayout;
      ConstraintLayout webViewLayout = (ConstraintLayout) rootView.findViewById(id);
      if (webViewLayout == null) {
        break missingId;
      }

      // rootView2 is passed twice, filling both the private root and the public rootView field.
      return new ActivityAnalysisBinding(rootView2, analysisTip, answerContent,
          answerTip, bottomVideoLayout, contentView, fullIconBottom, fullIconTop, fullScreenVideo,
          fullTextBottom, fullTextTop, fullTipLayoutBottom, fullTipLayoutTop, guideline2, ibClose,
          ibPlayBottom, ibPlayTop, ivVideoImageBottom, ivVideoImageTop, rootView2, scrollView,
          topVideoLayout, vOutBg, videoPlayerBottom, videoPlayerTop, view, webView, webViewLayout);
    }
    // getResourceName turns the numeric id into package:type/entry form for the message, so
    // R.id.webView reads as diyi.book:id/webView; an id unknown to the resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
