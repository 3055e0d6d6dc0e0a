/*
 * Binds the views of the layout_newclick_guide layout, a ConstraintLayout root holding image,
 * Lottie, text, LinearLayout, GuideFocusView and ViewStub children, to typed final fields. The
 * inflate overloads inflate the layout and hand its root to bind. bind resolves each required ID
 * in turn and, only if all are present, calls the private constructor. A missing view ends bind
 * with a NullPointerException naming that view's ID. The instance holds references only and shares
 * no other state.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

import jalrorix.booksdk.view.GuideFocusView;

/**
 * Each field is set once in the constructor and refers to a view inside the root returned by
 * getRoot.
 */
public final class LayoutNewclickGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView answerMode;

  @NonNull
  public final LinearLayout clBtn;

  @NonNull
  public final GuideFocusView focusView;

  /**
   * Refers to the same object as rootView, because bind assigns it by casting the root instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout guideRootView;

  @NonNull
  public final LottieAnimationView iv1;

  @NonNull
  public final AppCompatImageView ivEnd;

  @NonNull
  public final AppCompatImageView ivNo;

  @NonNull
  public final LottieAnimationView ivTap;

  @NonNull
  public final LottieAnimationView ivYanHua;

  @NonNull
  public final AppCompatImageView ivYes;

  @NonNull
  public final LottieAnimationView markNoteLottie;

  @NonNull
  public final AppCompatImageView next;

  /**
   * Holds the ViewStub itself, not the view it inflates into; once the stub is inflated it is
   * removed from the hierarchy, so this reference no longer sits in the tree.
   */
  @NonNull
  public final ViewStub reciteTipsDialog;

  @NonNull
  public final TextView tvGuideSkip;

  @NonNull
  public final AppCompatImageView tvNextStep;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private LayoutNewclickGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView answerMode, @NonNull LinearLayout clBtn, @NonNull GuideFocusView focusView,
      @NonNull ConstraintLayout guideRootView, @NonNull LottieAnimationView iv1,
      @NonNull AppCompatImageView ivEnd, @NonNull AppCompatImageView ivNo,
      @NonNull LottieAnimationView ivTap, @NonNull LottieAnimationView ivYanHua,
      @NonNull AppCompatImageView ivYes, @NonNull LottieAnimationView markNoteLottie,
      @NonNull AppCompatImageView next, @NonNull ViewStub reciteTipsDialog,
      @NonNull TextView tvGuideSkip, @NonNull AppCompatImageView tvNextStep) {
    this.rootView = rootView;
    this.answerMode = answerMode;
    this.clBtn = clBtn;
    this.focusView = focusView;
    this.guideRootView = guideRootView;
    this.iv1 = iv1;
    this.ivEnd = ivEnd;
    this.ivNo = ivNo;
    this.ivTap = ivTap;
    this.ivYanHua = ivYanHua;
    this.ivYes = ivYes;
    this.markNoteLottie = markNoteLottie;
    this.next = next;
    this.reciteTipsDialog = reciteTipsDialog;
    this.tvGuideSkip = tvGuideSkip;
    this.tvNextStep = tvNextStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewclickGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without container LayoutParams and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewclickGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout root; the parent, if any, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.layout_newclick_guide, parent, false);
    // With attachToParent true, parent must be non-null, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required ID under rootView in a fixed order; rootView must be a
   * ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static LayoutNewclickGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves this block with id still set to the ID whose lookup returned null, and the
    // code after the block reports it.
    missingId: {
      id = R.id.answer_mode;
      ImageView answerMode = rootView.findViewById(id);
      if (answerMode == null) {
        break missingId;
      }

      id = R.id.cl_btn;
      LinearLayout clBtn = rootView.findViewById(id);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.focus_view;
      GuideFocusView focusView = rootView.findViewById(id);
      if (focusView == null) {
        break missingId;
      }

      // Taken from the root by a cast, so unlike the other views it needs no ID check.
      ConstraintLayout guideRootView = (ConstraintLayout) rootView;

      id = R.id.iv1;
      LottieAnimationView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_end;
      AppCompatImageView ivEnd = rootView.findViewById(id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.iv_no;
      AppCompatImageView ivNo = rootView.findViewById(id);
      if (ivNo == null) {
        break missingId;
      }

      id = R.id.ivTap;
      LottieAnimationView ivTap = rootView.findViewById(id);
      if (ivTap == null) {
        break missingId;
      }

      id = R.id.ivYanHua;
      LottieAnimationView ivYanHua = rootView.findViewById(id);
      if (ivYanHua == null) {
        break missingId;
      }

      id = R.id.iv_yes;
      AppCompatImageView ivYes = rootView.findViewById(id);
      if (ivYes == null) {
        break missingId;
      }

      id = R.id.markNoteLottie;
      LottieAnimationView markNoteLottie = rootView.findViewById(id);
      if (markNoteLottie == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.recite_tips_dialog;
      ViewStub reciteTipsDialog = rootView.findViewById(id);
      // findViewById finds the stub only while it is still in the tree, so binding a root whose
      // stub has already been inflated fails here.
      if (reciteTipsDialog == null) {
        break missingId;
      }

      id = R.id.tv_guide_skip;
      TextView tvGuideSkip = rootView.findViewById(id);
      if (tvGuideSkip == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      AppCompatImageView tvNextStep = rootView.findViewById(id);
      if (tvNextStep == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null.
      return new LayoutNewclickGuideBinding((ConstraintLayout) rootView, answerMode, clBtn,
          focusView, guideRootView, iv1, ivEnd, ivNo, ivTap, ivYanHua, ivYes, markNoteLottie, next,
          reciteTipsDialog, tvGuideSkip, tvNextStep);
    }
    // getResourceName gives the readable name of the first missing ID, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
