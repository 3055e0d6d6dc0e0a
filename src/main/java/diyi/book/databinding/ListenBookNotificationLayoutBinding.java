/*
 * Binds listen_book_notification_layout, a LinearLayout root with ten children: four LinearLayout
 * containers, five ImageViews and one TextView. inflate inflates the layout and passes the root to
 * bind. bind resolves each child ID in a fixed order and stops at the first one missing, so an
 * instance exists only when all ten are present. Each field maps to one ID. The field names are
 * camel case, but one of them, audioCloseBtn, is read from an ID spelled differently.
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

public final class ListenBookNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout ID this field is read from is audio_close_btn, not audioCloseBtn, so a search of
   * the layout for the field name will not find it.
   */
  @NonNull
  public final ImageView audioCloseBtn;

  @NonNull
  public final ImageView bgmmMusicImageView;

  @NonNull
  public final LinearLayout closelly;

  @NonNull
  public final ImageView lastImageView;

  @NonNull
  public final LinearLayout lastlly;

  @NonNull
  public final TextView musicTitleTextView;

  @NonNull
  public final ImageView nextImageView;

  @NonNull
  public final LinearLayout nextlly;

  @NonNull
  public final LinearLayout startlly;

  @NonNull
  public final ImageView stopImageView;

  private ListenBookNotificationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audioCloseBtn, @NonNull ImageView bgmmMusicImageView,
      @NonNull LinearLayout closelly, @NonNull ImageView lastImageView,
      @NonNull LinearLayout lastlly, @NonNull TextView musicTitleTextView,
      @NonNull ImageView nextImageView, @NonNull LinearLayout nextlly,
      @NonNull LinearLayout startlly, @NonNull ImageView stopImageView) {
    this.rootView = rootView;
    this.audioCloseBtn = audioCloseBtn;
    this.bgmmMusicImageView = bgmmMusicImageView;
    this.closelly = closelly;
    this.lastImageView = lastImageView;
    this.lastlly = lastlly;
    this.musicTitleTextView = musicTitleTextView;
    this.nextImageView = nextImageView;
    this.nextlly = nextlly;
    this.startlly = startlly;
    this.stopImageView = stopImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenBookNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout parameters during inflation, and attaching is done by hand
   * afterwards. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ListenBookNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listen_book_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs ten lookups in the constructor's parameter order. For example, with lastlly and startlly
   * both missing, the search stops at lastlly, so lastlly's resource name is the one reported.
   */
  @NonNull
  public static ListenBookNotificationLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.audio_close_btn;
      ImageView audioCloseBtn = rootView.findViewById(id);
      if (audioCloseBtn == null) {
        break missingId;
      }

      id = R.id.bgmmMusicImageView;
      ImageView bgmmMusicImageView = rootView.findViewById(id);
      if (bgmmMusicImageView == null) {
        break missingId;
      }

      id = R.id.closelly;
      LinearLayout closelly = rootView.findViewById(id);
      if (closelly == null) {
        break missingId;
      }

      id = R.id.lastImageView;
      ImageView lastImageView = rootView.findViewById(id);
      if (lastImageView == null) {
        break missingId;
      }

      id = R.id.lastlly;
      LinearLayout lastlly = rootView.findViewById(id);
      if (lastlly == null) {
        break missingId;
      }

      id = R.id.musicTitleTextView;
      TextView musicTitleTextView = rootView.findViewById(id);
      if (musicTitleTextView == null) {
        break missingId;
      }

      id = R.id.nextImageView;
      ImageView nextImageView = rootView.findViewById(id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.nextlly;
      LinearLayout nextlly = rootView.findViewById(id);
      if (nextlly == null) {
        break missingId;
      }

      id = R.id.startlly;
      LinearLayout startlly = rootView.findViewById(id);
      if (startlly == null) {
        break missingId;
      }

      id = R.id.stopImageView;
      ImageView stopImageView = rootView.findViewById(id);
      if (stopImageView == null) {
        break missingId;
      }

      // All ten children were found. The root is then cast to LinearLayout, and a different root
      // type throws ClassCastException here even though every child exists.
      return new ListenBookNotificationLayoutBinding((LinearLayout) rootView, audioCloseBtn,
          bgmmMusicImageView, closelly, lastImageView, lastlly, musicTitleTextView, nextImageView,
          nextlly, startlly, stopImageView);
    }
    // Reached only by a break, with id naming the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
