/*
 * Binds the dy_dialog_medal layout. inflate builds it and delegates to bind, which resolves ten
 * views: nine children by id plus the root itself. Each becomes a public final field, and the root
 * ConstraintLayout is also kept privately for getRoot. The lookups run in a fixed order and stop
 * at the first absent id. That id is then reported through a NullPointerException, so a binding
 * object exists only when every listed view is present in the inflated tree.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

public final class DyDialogMedalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LottieAnimationView gift;

  @NonNull
  public final ImageView medal;

  @NonNull
  public final ImageView medalBg;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private DyDialogMedalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull ImageView close, @NonNull ConstraintLayout content,
      @NonNull LottieAnimationView gift, @NonNull ImageView medal, @NonNull ImageView medalBg,
      @NonNull ConstraintLayout root, @NonNull ImageView share, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.close = close;
    this.content = content;
    this.gift = gift;
    this.medal = medal;
    this.medalBg = medalBg;
    this.root = root;
    this.share = share;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyDialogMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, not attached, so the returned root has no parent until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyDialogMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built for that container.
    // Attaching happens separately below, which means a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dy_dialog_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyDialogMedalBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, and the labeled break skips the constructor. The code
    // after the block therefore always sees the id of the view that was missing. If banner through
    // medalBg all exist but share does not, the message names share.
    missingId: {
      id = R.id.banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gift;
      LottieAnimationView gift = rootView.findViewById(id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.medal;
      ImageView medal = rootView.findViewById(id);
      if (medal == null) {
        break missingId;
      }

      id = R.id.medalBg;
      ImageView medalBg = rootView.findViewById(id);
      if (medalBg == null) {
        break missingId;
      }

      // The root is cast rather than searched for. The share, subTitle and title lookups after it
      // still run, and a non-ConstraintLayout root throws ClassCastException at this point.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so root and rootView refer to the same
      // object.
      return new DyDialogMedalBinding((ConstraintLayout) rootView, banner, close, content, gift,
          medal, medalBg, root, share, subTitle, title);
    }
    // This is reached only through a break, because the success path returns from inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
