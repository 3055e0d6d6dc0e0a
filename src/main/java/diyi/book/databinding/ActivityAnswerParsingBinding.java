/*
 * Binds the activity_answer_parsing layout, whose root is a RelativeLayout, to six typed child
 * fields: a bottom bar, close and play buttons, a scroll view, a PlayerView from the bundled
 * player library, and a web view. inflate creates the layout and hands the root to bind. bind
 * checks each id in turn and throws a NullPointerException naming the first one it cannot find.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.ScrollConflictWebView;

import diyi.book.R;

import extra.com.android.exoplayer.lib.PlayerView;

/**
 * ViewBinding for R.layout.activity_answer_parsing
 */
public final class ActivityAnswerParsingBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the analysis binding, this root has no public field of its own.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibPlay;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PlayerView videoPlayer;

  @NonNull
  public final ScrollConflictWebView webview;

  private ActivityAnswerParsingBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull ImageButton ibClose, @NonNull ImageButton ibPlay,
      @NonNull NestedScrollView scrollView, @NonNull PlayerView videoPlayer,
      @NonNull ScrollConflictWebView webview) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.ibClose = ibClose;
    this.ibPlay = ibPlay;
    this.scrollView = scrollView;
    this.videoPlayer = videoPlayer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerParsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerParsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created without attaching; attaching, when asked for, happens by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.activity_answer_parsing, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerParsingBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.bottom;
      ConstraintLayout bottom = (ConstraintLayout) rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = (ImageButton) rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_play;
      ImageButton ibPlay = (ImageButton) rootView.findViewById(id);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.video_player;
      PlayerView videoPlayer = (PlayerView) rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.webview;
      ScrollConflictWebView webview = (ScrollConflictWebView) rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups; a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityAnswerParsingBinding((RelativeLayout) rootView, bottom, ibClose, ibPlay,
          scrollView, videoPlayer, webview);
    }
    // Reached only through a break; for example, a layout without ib_play stops before scroll_view
    // is looked up, and the message names ib_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
