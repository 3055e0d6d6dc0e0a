/*
 * Gives typed access to the views of the activity_control_notes layout by implementing ViewBinding
 * rather than extending ViewDataBinding. inflate creates the layout, and bind resolves every child
 * id one at a time inside a labelled block. The first lookup that returns null breaks out with id
 * still holding the failing id, which is turned into its resource name for a NullPointerException.
 * The immutable binding is built only when all lookups succeed. The root is cast to
 * ConstraintLayout and stored twice: once as the private value getRoot returns and once as the
 * public rootView field.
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

public final class ActivityControlNotesBinding implements ViewBinding {

  /**
   * Backing value for getRoot; bind passes the same root object for this and for the public
   * rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout bottomVideoLayout;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView fullIconBottom;

  @NonNull
  public final ImageView fullIconTop;

  @NonNull
  public final TextView fullTextBottom;

  @NonNull
  public final TextView fullTextTop;

  @NonNull
  public final ConstraintLayout fullTipLayoutBottom;

  @NonNull
  public final ConstraintLayout fullTipLayoutTop;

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

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout topVideoLayout;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBottom;

  @NonNull
  public final FrameLayout videoPlayerBottom;

  @NonNull
  public final FrameLayout videoPlayerTop;

  @NonNull
  public final View view;

  @NonNull
  public final ScrollConflictWebView webview;

  /**
   * Private, so instances come only from bind after every view has been found; arguments must
   * follow field order because several share a type.
   */
  private ActivityControlNotesBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout bottomVideoLayout, @NonNull ConstraintLayout contentView,
      @NonNull ImageView fullIconBottom, @NonNull ImageView fullIconTop,
      @NonNull TextView fullTextBottom, @NonNull TextView fullTextTop,
      @NonNull ConstraintLayout fullTipLayoutBottom, @NonNull ConstraintLayout fullTipLayoutTop,
      @NonNull Guideline guideline2, @NonNull ImageButton ibClose, @NonNull ImageButton ibPlayBottom,
      @NonNull ImageButton ibPlayTop, @NonNull ImageView ivVideoImageBottom,
      @NonNull ImageView ivVideoImageTop, @NonNull LinearLayout llTop,
      @NonNull ConstraintLayout rootView, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout topVideoLayout, @NonNull View vBg, @NonNull View vBottom,
      @NonNull FrameLayout videoPlayerBottom, @NonNull FrameLayout videoPlayerTop,
      @NonNull View view, @NonNull ScrollConflictWebView webview) {
    this.rootView_ = rootView_;
    this.bottomVideoLayout = bottomVideoLayout;
    this.contentView = contentView;
    this.fullIconBottom = fullIconBottom;
    this.fullIconTop = fullIconTop;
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
    this.llTop = llTop;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.topVideoLayout = topVideoLayout;
    this.vBg = vBg;
    this.vBottom = vBottom;
    this.videoPlayerBottom = videoPlayerBottom;
    this.videoPlayerTop = videoPlayerTop;
    this.view = view;
    this.webview = webview;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityControlNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as having no parent: the root gets no parent layout params, and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent only supplies layout params and the call
    // returns the new root rather than parent. Attaching is done by hand next, so bind still
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_control_notes, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityControlNotesBinding bind(@NonNull View rootView) {
    // Declared outside the block so the id of the failed lookup is still readable after the break.
    int id;
    // The labelled block acts as a forward jump: any break skips the constructor call and lands at
    // the error below.
    missingId: {
      id = R.id.bottomVideoLayout;
      // findViewById searches rootView and its descendants; null here means the inflated view has
      // no view with this id.
      ConstraintLayout bottomVideoLayout = rootView.findViewById(id);
      if (bottomVideoLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      ConstraintLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fullIcon_bottom;
      ImageView fullIconBottom = rootView.findViewById(id);
      if (fullIconBottom == null) {
        break missingId;
      }

      id = R.id.fullIcon_top;
      ImageView fullIconTop = rootView.findViewById(id);
      if (fullIconTop == null) {
        break missingId;
      }

      id = R.id.fullText_bottom;
      TextView fullTextBottom = rootView.findViewById(id);
      if (fullTextBottom == null) {
        break missingId;
      }

      id = R.id.fullText_top;
      TextView fullTextTop = rootView.findViewById(id);
      if (fullTextTop == null) {
        break missingId;
      }

      id = R.id.fullTipLayout_bottom;
      ConstraintLayout fullTipLayoutBottom = rootView.findViewById(id);
      if (fullTipLayoutBottom == null) {
        break missingId;
      }

      id = R.id.fullTipLayout_top;
      ConstraintLayout fullTipLayoutTop = rootView.findViewById(id);
      if (fullTipLayoutTop == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      // Check order decides which id is reported. If both ib_close and webview were absent, only
      // ib_close appears in the message, because the first break ends the search.
      id = R.id.ib_close;
      ImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_play_bottom;
      ImageButton ibPlayBottom = rootView.findViewById(id);
      if (ibPlayBottom == null) {
        break missingId;
      }

      id = R.id.ib_play_top;
      ImageButton ibPlayTop = rootView.findViewById(id);
      if (ibPlayTop == null) {
        break missingId;
      }

      id = R.id.iv_video_image_bottom;
      ImageView ivVideoImageBottom = rootView.findViewById(id);
      if (ivVideoImageBottom == null) {
        break missingId;
      }

      id = R.id.iv_video_image_top;
      ImageView ivVideoImageTop = rootView.findViewById(id);
      if (ivVideoImageTop == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      // The root is not looked up by id; this cast throws ClassCastException if the view passed in
      // is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topVideoLayout;
      ConstraintLayout topVideoLayout = rootView.findViewById(id);
      if (topVideoLayout == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.video_player_bottom;
      FrameLayout videoPlayerBottom = rootView.findViewById(id);
      if (videoPlayerBottom == null) {
        break missingId;
      }

      id = R.id.video_player_top;
      FrameLayout videoPlayerTop = rootView.findViewById(id);
      if (videoPlayerTop == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.webview;
      ScrollConflictWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // rootView is cast again for the private root, and rootLayout fills the public rootView
      // field; both are the same object.
      return new ActivityControlNotesBinding((ConstraintLayout) rootView, bottomVideoLayout,
          contentView, fullIconBottom, fullIconTop, fullTextBottom, fullTextTop,
          fullTipLayoutBottom, fullTipLayoutTop, guideline2, ibClose, ibPlayBottom, ibPlayTop,
          ivVideoImageBottom, ivVideoImageTop, llTop, rootLayout, scrollView, topVideoLayout, vBg,
          vBottom, videoPlayerBottom, videoPlayerTop, view, webview);
    }
    // getResourceName gives the full package:id/name form, so a missing R.id.webview yields a
    // message ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time rather than at a
    // later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
