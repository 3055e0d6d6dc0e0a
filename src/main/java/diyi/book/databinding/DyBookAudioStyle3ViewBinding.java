/*
 * Binds the views of the dy_book_audio_style_3_view layout into one object that holds a typed
 * reference to each required child and to the root ConstraintLayout. Both inflate overloads build
 * the view tree and hand it to bind. bind looks up every child by resource id in a fixed order and
 * stops at the first one that is absent. Callers that already own a view tree call bind directly;
 * all fields are final, so a binding stays tied to the one tree it was built from.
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

import com.jaygoo.widget.RangeSeekBar;

import diyi.book.R;

public final class DyBookAudioStyle3ViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * The Guideline fields are found and held like any other child, so a missing guide fails bind
   * just as a missing image or text view does.
   */
  @NonNull
  public final Guideline bgHorizontalLine;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final Guideline bottomContentHorizontalLine;

  @NonNull
  public final ConstraintLayout clNeedle;

  @NonNull
  public final ConstraintLayout clSeek;

  @NonNull
  public final Guideline endContentVerticalLine;

  @NonNull
  public final Guideline endHorizontalLine;

  @NonNull
  public final TextView endText;

  @NonNull
  public final Guideline endVerticalLine;

  @NonNull
  public final Guideline handleLine;

  @NonNull
  public final ConstraintLayout ivFloatBg;

  @NonNull
  public final ImageView ivHandle;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView locakIv;

  @NonNull
  public final ImageView playCover;

  @NonNull
  public final ImageView playCoverBook;

  @NonNull
  public final Guideline progressHorizontalLine;

  @NonNull
  public final Guideline recordHorizontalLine;

  /**
   * Points at the root itself, not at a child: bind fills it with the cast root view, so rootView
   * and getRoot() give the same instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as RangeSeekBar, so the view with id sb_number must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RangeSeekBar sbNumber;

  @NonNull
  public final Guideline startContentVerticalLine;

  @NonNull
  public final Guideline startHorizontalLine;

  @NonNull
  public final TextView startText;

  @NonNull
  public final Guideline startVerticalLine;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so a widget of any type with the vNeedle id is accepted.
   */
  @NonNull
  public final View vNeedle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only copies references.
   */
  private DyBookAudioStyle3ViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull Guideline bgHorizontalLine, @NonNull ImageView bgView,
      @NonNull Guideline bottomContentHorizontalLine, @NonNull ConstraintLayout clNeedle,
      @NonNull ConstraintLayout clSeek, @NonNull Guideline endContentVerticalLine,
      @NonNull Guideline endHorizontalLine, @NonNull TextView endText,
      @NonNull Guideline endVerticalLine, @NonNull Guideline handleLine,
      @NonNull ConstraintLayout ivFloatBg, @NonNull ImageView ivHandle, @NonNull ImageView ivPlay,
      @NonNull ImageView locakIv, @NonNull ImageView playCover, @NonNull ImageView playCoverBook,
      @NonNull Guideline progressHorizontalLine, @NonNull Guideline recordHorizontalLine,
      @NonNull ConstraintLayout rootView, @NonNull RangeSeekBar sbNumber,
      @NonNull Guideline startContentVerticalLine, @NonNull Guideline startHorizontalLine,
      @NonNull TextView startText, @NonNull Guideline startVerticalLine,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull View vNeedle) {
    this.rootView_ = rootView_;
    this.bgHorizontalLine = bgHorizontalLine;
    this.bgView = bgView;
    this.bottomContentHorizontalLine = bottomContentHorizontalLine;
    this.clNeedle = clNeedle;
    this.clSeek = clSeek;
    this.endContentVerticalLine = endContentVerticalLine;
    this.endHorizontalLine = endHorizontalLine;
    this.endText = endText;
    this.endVerticalLine = endVerticalLine;
    this.handleLine = handleLine;
    this.ivFloatBg = ivFloatBg;
    this.ivHandle = ivHandle;
    this.ivPlay = ivPlay;
    this.locakIv = locakIv;
    this.playCover = playCover;
    this.playCoverBook = playCoverBook;
    this.progressHorizontalLine = progressHorizontalLine;
    this.recordHorizontalLine = recordHorizontalLine;
    this.rootView = rootView;
    this.sbNumber = sbNumber;
    this.startContentVerticalLine = startContentVerticalLine;
    this.startHorizontalLine = startHorizontalLine;
    this.startText = startText;
    this.startVerticalLine = startVerticalLine;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vNeedle = vNeedle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DyBookAudioStyle3ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyBookAudioStyle3ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so LayoutInflater can build layout params for the root, but always
    // with attach false; the addView below does the attaching. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dy_book_audio_style_3_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static DyBookAudioStyle3ViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // Labeled block: every lookup first stores its resource id in id, so a break leaves id naming
    // the first absent view, and the code after the block turns it into an error. The block never
    // completes normally because its last statement returns.
    missingId: {
      // Lookups run in this fixed order; if several views are absent, only the first one in this
      // sequence is reported. findViewById searches rootView and its whole subtree.
      id = R.id.bgHorizontalLine;
      Guideline bgHorizontalLine = rootView.findViewById(id);
      if (bgHorizontalLine == null) {
        break missingId;
      }

      id = R.id.bg_view;
      ImageView bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottomContentHorizontalLine;
      Guideline bottomContentHorizontalLine = rootView.findViewById(id);
      if (bottomContentHorizontalLine == null) {
        break missingId;
      }

      id = R.id.clNeedle;
      ConstraintLayout clNeedle = rootView.findViewById(id);
      if (clNeedle == null) {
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

      id = R.id.endHorizontalLine;
      Guideline endHorizontalLine = rootView.findViewById(id);
      if (endHorizontalLine == null) {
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

      id = R.id.handleLine;
      Guideline handleLine = rootView.findViewById(id);
      if (handleLine == null) {
        break missingId;
      }

      id = R.id.ivFloatBg;
      ConstraintLayout ivFloatBg = rootView.findViewById(id);
      if (ivFloatBg == null) {
        break missingId;
      }

      id = R.id.ivHandle;
      ImageView ivHandle = rootView.findViewById(id);
      if (ivHandle == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.locakIv;
      ImageView locakIv = rootView.findViewById(id);
      if (locakIv == null) {
        break missingId;
      }

      id = R.id.playCover;
      ImageView playCover = rootView.findViewById(id);
      if (playCover == null) {
        break missingId;
      }

      id = R.id.playCoverBook;
      ImageView playCoverBook = rootView.findViewById(id);
      if (playCoverBook == null) {
        break missingId;
      }

      id = R.id.progressHorizontalLine;
      Guideline progressHorizontalLine = rootView.findViewById(id);
      if (progressHorizontalLine == null) {
        break missingId;
      }

      id = R.id.recordHorizontalLine;
      Guideline recordHorizontalLine = rootView.findViewById(id);
      if (recordHorizontalLine == null) {
        break missingId;
      }

      // The cast sits in the middle of the lookups: a root that is not a ConstraintLayout throws
      // ClassCastException here only if the eighteen lookups above all succeed; otherwise the
      // missing-view error comes first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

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

      id = R.id.startHorizontalLine;
      Guideline startHorizontalLine = rootView.findViewById(id);
      if (startHorizontalLine == null) {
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

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vNeedle;
      View vNeedle = rootView.findViewById(id);
      if (vNeedle == null) {
        break missingId;
      }

      // The root goes in twice, once as the private root and once as the public rootView field,
      // both referring to the same ConstraintLayout.
      return new DyBookAudioStyle3ViewBinding((ConstraintLayout) rootView, bgHorizontalLine, bgView,
          bottomContentHorizontalLine, clNeedle, clSeek, endContentVerticalLine, endHorizontalLine,
          endText, endVerticalLine, handleLine, ivFloatBg, ivHandle, ivPlay, locakIv, playCover,
          playCoverBook, progressHorizontalLine, recordHorizontalLine, rootView_, sbNumber,
          startContentVerticalLine, startHorizontalLine, startText, startVerticalLine, tvSubtitle,
          tvTitle, vNeedle);
    }
    // Reached only through a break; getResourceName turns id into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
