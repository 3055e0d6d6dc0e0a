/*
 * Binds the layout_booktape_item row, a ConstraintLayout root with five required children: a
 * nested ConstraintLayout, two AppCompatTextViews, an NBSoundView and an ImageView. inflate
 * produces the tree and passes the root to bind. bind resolves every child by ID before
 * constructing the binding, so a returned binding holds only non-null references. Any absent child
 * aborts with a NullPointerException naming that child's resource.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.NBSoundView;

import diyi.book.R;

public final class LayoutBooktapeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout audioGroup;

  @NonNull
  public final AppCompatTextView audioName;

  @NonNull
  public final AppCompatTextView audioPage;

  /**
   * findViewById is generic, so the lookup in bind casts to NBSoundView. It throws
   * ClassCastException if the view with that ID has another class.
   */
  @NonNull
  public final NBSoundView audioPlayAnimate;

  @NonNull
  public final ImageView ivLock;

  private LayoutBooktapeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioGroup, @NonNull AppCompatTextView audioName,
      @NonNull AppCompatTextView audioPage, @NonNull NBSoundView audioPlayAnimate,
      @NonNull ImageView ivLock) {
    this.rootView = rootView;
    this.audioGroup = audioGroup;
    this.audioName = audioName;
    this.audioPage = audioPage;
    this.audioPlayAnimate = audioPlayAnimate;
    this.ivLock = ivLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBooktapeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBooktapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens through addView, so bind
    // receives the inflated root. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_booktape_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBooktapeItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id, which is then reported.
    int id;
    missingId: {
      // For example, if audio_page is absent, id equals R.id.audio_page when the break happens. In
      // that case audio_play_animate and iv_lock are never looked up, and only audio_page appears
      // in the message.
      id = R.id.audio_group;
      ConstraintLayout audioGroup = rootView.findViewById(id);
      if (audioGroup == null) {
        break missingId;
      }

      id = R.id.audio_name;
      AppCompatTextView audioName = rootView.findViewById(id);
      if (audioName == null) {
        break missingId;
      }

      id = R.id.audio_page;
      AppCompatTextView audioPage = rootView.findViewById(id);
      if (audioPage == null) {
        break missingId;
      }

      id = R.id.audio_play_animate;
      NBSoundView audioPlayAnimate = rootView.findViewById(id);
      if (audioPlayAnimate == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LayoutBooktapeItemBinding((ConstraintLayout) rootView, audioGroup, audioName,
          audioPage, audioPlayAnimate, ivLock);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
