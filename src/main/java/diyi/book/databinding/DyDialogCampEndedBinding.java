/*
 * Binds the dy_dialog_camp_ended layout, whose root must be a ConstraintLayout, to typed fields
 * for its banner, QR code, left and right button images, Lottie animation, text views and nested
 * ConstraintLayout sections. inflate inflates the layout and passes it to bind. bind looks up each
 * of the twenty required children by ID in a fixed order and throws NullPointerException naming
 * the first one absent. Only when all are found does it build the instance, so none of the public
 * fields is null.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

public final class DyDialogCampEndedBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the public root field holds the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView company;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView finishDate;

  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final ImageView leftBtn;

  @NonNull
  public final TextView location;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView numTip;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ImageView rightBtn;

  /**
   * Not looked up by ID: bind fills it with the cast root, so it is always the same object as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Private so that instances come only from bind, after all twenty children have been found. The
   * argument order in bind must match this parameter list exactly.
   */
  private DyDialogCampEndedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull TextView company, @NonNull ConstraintLayout content, @NonNull TextView finishDate,
      @NonNull ConstraintLayout info, @NonNull ImageView leftBtn, @NonNull TextView location,
      @NonNull LottieAnimationView lottieView, @NonNull TextView name,
      @NonNull ConstraintLayout nameLayout, @NonNull TextView num, @NonNull TextView numTip,
      @NonNull ImageView qrCode, @NonNull ImageView rightBtn, @NonNull ConstraintLayout root,
      @NonNull Space space, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView title, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.company = company;
    this.content = content;
    this.finishDate = finishDate;
    this.info = info;
    this.leftBtn = leftBtn;
    this.location = location;
    this.lottieView = lottieView;
    this.name = name;
    this.nameLayout = nameLayout;
    this.num = num;
    this.numTip = numTip;
    this.qrCode = qrCode;
    this.rightBtn = rightBtn;
    this.root = root;
    this.space = space;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyDialogCampEndedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyDialogCampEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local named root is the inflated layout root, not the root field. With attachToRoot
    // false the inflater returns it instead of parent, while parent still supplies its layout
    // params.
    View root = inflater.inflate(R.layout.dy_dialog_camp_ended, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException after the
    // layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyDialogCampEndedBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, getResourceName can turn it into the name of
    // the missing view. For example, if qrCode is absent the message ends with its full id/qrCode
    // resource name.
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }

      id = R.id.content;
      // findViewById checks rootView and then its descendants, returning the first view with the
      // ID. A view of the wrong type throws ClassCastException at this assignment instead of
      // breaking.
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.finishDate;
      TextView finishDate = rootView.findViewById(id);
      if (finishDate == null) {
        break missingId;
      }

      id = R.id.info;
      ConstraintLayout info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.leftBtn;
      ImageView leftBtn = rootView.findViewById(id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      ConstraintLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = rootView.findViewById(id);
      if (num == null) {
        break missingId;
      }

      id = R.id.numTip;
      TextView numTip = rootView.findViewById(id);
      if (numTip == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      ImageView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      // The root is cast here, between the rightBtn and space lookups, so a wrong root type throws
      // ClassCastException before space, text1 to text3, title and titleLayout are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      return new DyDialogCampEndedBinding((ConstraintLayout) rootView, banner, company, content,
          finishDate, info, leftBtn, location, lottieView, name, nameLayout, num, numTip, qrCode,
          rightBtn, root, space, text1, text2, text3, title, titleLayout);
    }
    // Reached only through a break. Lookups stop at the first missing ID, so when several are
    // absent only the earliest in the order above is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
