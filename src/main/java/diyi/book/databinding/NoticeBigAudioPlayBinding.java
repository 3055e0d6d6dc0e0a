/*
 * Binds the notice_big_audio_play layout, whose root is a LinearLayout holding five ImageViews, a
 * nested LinearLayout and two TextViews. inflate creates the tree and passes it to bind. bind
 * finds the eight children by ID in a fixed order and builds the binding only after all are found.
 * The first missing child stops binding with a NullPointerException naming its resource, so a
 * binding instance always holds every view.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class NoticeBigAudioPlayBinding implements ViewBinding {
  /**
   * The root returned by getRoot; it is typed LinearLayout, so a root of another class fails the
   * cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPrevious;

  /**
   * A LinearLayout found under the line ID and separate from rootView.
   */
  @NonNull
  public final LinearLayout line;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvTitle;

  private NoticeBigAudioPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCover, @NonNull ImageView ivNext, @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivPrevious, @NonNull LinearLayout line, @NonNull TextView tvAudioName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivNext = ivNext;
    this.ivPlayPause = ivPlayPause;
    this.ivPrevious = ivPrevious;
    this.line = line;
    this.tvAudioName = tvAudioName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeBigAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeBigAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the root is added by addView below, which needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.notice_big_audio_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeBigAudioPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the first missing child. If
    // iv_next and tv_title are both gone, iv_close and iv_cover are found, binding stops at
    // iv_next, and only its name is reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = rootView.findViewById(id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView ivPrevious = rootView.findViewById(id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = rootView.findViewById(id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root cast here throws ClassCastException if the root is
      // not a LinearLayout.
      return new NoticeBigAudioPlayBinding((LinearLayout) rootView, ivClose, ivCover, ivNext,
          ivPlayPause, ivPrevious, line, tvAudioName, tvTitle);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
