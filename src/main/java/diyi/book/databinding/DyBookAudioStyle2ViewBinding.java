/*
 * Holds the views of the dy_book_audio_style_2_view layout. It has the same background, locakIv,
 * play image and Lottie views as the first style, plus a RangeSeekBar inside the clSeek container,
 * start and end texts, a title and five Guidelines. Both inflate overloads finish in bind, which
 * resolves fourteen children by id in a fixed order and throws on the first one missing. The root
 * ConstraintLayout is held privately as rootView_ for getRoot and publicly as rootView, and both
 * refer to the same object. An instance exists only when every lookup succeeds, so no field is
 * ever null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jaygoo.widget.RangeSeekBar;

import diyi.book.R;

public final class DyBookAudioStyle2ViewBinding implements ViewBinding {
  /**
   * Backing field for getRoot; rootView below holds the same view under a public name.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ConstraintLayout clSeek;

  /**
   * endContentVerticalLine, endVerticalLine, gLine, startContentVerticalLine and startVerticalLine
   * are Guidelines, which only position other views and draw nothing.
   */
  @NonNull
  public final Guideline endContentVerticalLine;

  @NonNull
  public final TextView endText;

  @NonNull
  public final Guideline endVerticalLine;

  @NonNull
  public final Guideline gLine;

  @NonNull
  public final ImageView locakIv;

  @NonNull
  public final ImageView playView;

  @NonNull
  public final LottieAnimationView playViewLottie;

  /**
   * The same object as rootView_, taken from the root cast in bind rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A RangeSeekBar from com.jaygoo.widget. It is bound here with no setup, so nothing in this
   * class sets its range or values.
   */
  @NonNull
  public final RangeSeekBar sbNumber;

  @NonNull
  public final Guideline startContentVerticalLine;

  @NonNull
  public final TextView startText;

  @NonNull
  public final Guideline startVerticalLine;

  @NonNull
  public final TextView tvTitle;

  /**
   * rootView_ and rootView are separate parameters, but bind passes the same ConstraintLayout to
   * both. Many parameters share a type, so a reordering here would still compile and silently swap
   * views.
   */
  private DyBookAudioStyle2ViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView bgView, @NonNull ConstraintLayout clSeek,
      @NonNull Guideline endContentVerticalLine, @NonNull TextView endText,
      @NonNull Guideline endVerticalLine, @NonNull Guideline gLine, @NonNull ImageView locakIv,
      @NonNull ImageView playView, @NonNull LottieAnimationView playViewLottie,
      @NonNull ConstraintLayout rootView, @NonNull RangeSeekBar sbNumber,
      @NonNull Guideline startContentVerticalLine, @NonNull TextView startText,
      @NonNull Guideline startVerticalLine, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.bgView = bgView;
    this.clSeek = clSeek;
    this.endContentVerticalLine = endContentVerticalLine;
    this.endText = endText;
    this.endVerticalLine = endVerticalLine;
    this.gLine = gLine;
    this.locakIv = locakIv;
    this.playView = playView;
    this.playViewLottie = playViewLottie;
    this.rootView = rootView;
    this.sbNumber = sbNumber;
    this.startContentVerticalLine = startContentVerticalLine;
    this.startText = startText;
    this.startVerticalLine = startVerticalLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DyBookAudioStyle2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyBookAudioStyle2ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView below does the attaching, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dy_book_audio_style_2_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyBookAudioStyle2ViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.bg_view;
      ImageView bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.cl_seek;
      ConstraintLayout clSeek = rootView.findViewById(id);
      if (clSeek == null) {
        break missingId;
      }

      id = R.id.endContentVerticalLine;
      Guideline endContentVerticalLine = rootView.findViewById(id);
      if (endContentVerticalLine == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = rootView.findViewById(id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.endVerticalLine;
      Guideline endVerticalLine = rootView.findViewById(id);
      if (endVerticalLine == null) {
        break missingId;
      }

      id = R.id.gLine;
      Guideline gLine = rootView.findViewById(id);
      if (gLine == null) {
        break missingId;
      }

      id = R.id.locakIv;
      ImageView locakIv = rootView.findViewById(id);
      if (locakIv == null) {
        break missingId;
      }

      id = R.id.playView;
      ImageView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.playViewLottie;
      LottieAnimationView playViewLottie = rootView.findViewById(id);
      if (playViewLottie == null) {
        break missingId;
      }

      // Set between the playViewLottie and sb_number lookups. It is a cast of the root, not a
      // lookup, so it never changes id and cannot cause the missing-id error.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.sb_number;
      RangeSeekBar sbNumber = rootView.findViewById(id);
      if (sbNumber == null) {
        break missingId;
      }

      id = R.id.startContentVerticalLine;
      Guideline startContentVerticalLine = rootView.findViewById(id);
      if (startContentVerticalLine == null) {
        break missingId;
      }

      id = R.id.startText;
      TextView startText = rootView.findViewById(id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.startVerticalLine;
      Guideline startVerticalLine = rootView.findViewById(id);
      if (startVerticalLine == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first argument repeats the cast from rootView1, so both root fields receive the same
      // object.
      return new DyBookAudioStyle2ViewBinding((ConstraintLayout) rootView, bgView, clSeek,
          endContentVerticalLine, endText, endVerticalLine, gLine, locakIv, playView, playViewLottie,
          rootView1, sbNumber, startContentVerticalLine, startText, startVerticalLine, tvTitle);
    }
    // Example: if sb_number is absent, every lookup through playViewLottie succeeds and rootView1
    // is set. id then becomes R.id.sb_number before the break, so the message names sb_number and
    // rootView1 is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
