/*
 * Binds the listen_book_float_view_layout tree, whose root is a ListenBookDragView, and exposes
 * twelve public view fields, including the cover, play icon, circular progress, title and
 * subtitle. inflate inflates the layout and hands the root to bind. bind resolves each child ID in
 * a fixed order and constructs the binding only when all are present. The root does double duty:
 * it is both rootView and floatDragView, so those two fields hold the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.MarqueeTextView;
import diyi.book.views.BookCoverView;
import com.brirafen.view.viewpager.CircularProgressView;
import com.melvonix.listenbook.floatView.ListenBookDragView;

import diyi.book.R;

public final class ListenBookFloatViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ListenBookDragView rootView;

  @NonNull
  public final ImageView closeFloatView;

  /**
   * This view is not looked up by ID; bind assigns the root view itself here, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final ListenBookDragView floatDragView;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final ImageView playBg;

  @NonNull
  public final BookCoverView playCover;

  @NonNull
  public final ImageView playCoverCd;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final CircularProgressView playProgress;

  @NonNull
  public final ConstraintLayout playStyle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final View vClick;

  private ListenBookFloatViewLayoutBinding(@NonNull ListenBookDragView rootView,
      @NonNull ImageView closeFloatView, @NonNull ListenBookDragView floatDragView,
      @NonNull LinearLayout llText, @NonNull ImageView playBg, @NonNull BookCoverView playCover,
      @NonNull ImageView playCoverCd, @NonNull ImageView playIcon,
      @NonNull CircularProgressView playProgress, @NonNull ConstraintLayout playStyle,
      @NonNull TextView tvSubtitle, @NonNull MarqueeTextView tvTitle, @NonNull View vClick) {
    this.rootView = rootView;
    this.closeFloatView = closeFloatView;
    this.floatDragView = floatDragView;
    this.llText = llText;
    this.playBg = playBg;
    this.playCover = playCover;
    this.playCoverCd = playCoverCd;
    this.playIcon = playIcon;
    this.playProgress = playProgress;
    this.playStyle = playStyle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vClick = vClick;
  }

  @Override
  @NonNull
  public ListenBookDragView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenBookFloatViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation, and attaching happens afterwards.
   * attachToParent true requires a non-null parent, or addView throws.
   */
  @NonNull
  public static ListenBookFloatViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listen_book_float_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves eleven children by ID in declaration order, from closeFloatView to vClick. Each
   * result is taken as its declared type, such as BookCoverView or MarqueeTextView. A view that
   * has the right ID but a different class therefore throws ClassCastException instead of reaching
   * the missing-view path.
   */
  @NonNull
  public static ListenBookFloatViewLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.closeFloatView;
      ImageView closeFloatView = rootView.findViewById(id);
      if (closeFloatView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, and id is left untouched, so this step can
      // never take the missing-view path. A root that is not a ListenBookDragView throws
      // ClassCastException here.
      ListenBookDragView floatDragView = (ListenBookDragView) rootView;

      id = R.id.llText;
      LinearLayout llText = rootView.findViewById(id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.playBg;
      ImageView playBg = rootView.findViewById(id);
      if (playBg == null) {
        break missingId;
      }

      id = R.id.playCover;
      BookCoverView playCover = rootView.findViewById(id);
      if (playCover == null) {
        break missingId;
      }

      id = R.id.playCoverCd;
      ImageView playCoverCd = rootView.findViewById(id);
      if (playCoverCd == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.playProgress;
      CircularProgressView playProgress = rootView.findViewById(id);
      if (playProgress == null) {
        break missingId;
      }

      id = R.id.playStyle;
      ConstraintLayout playStyle = rootView.findViewById(id);
      if (playStyle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MarqueeTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vClick;
      View vClick = rootView.findViewById(id);
      if (vClick == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; it refers to the same object as
      // floatDragView.
      return new ListenBookFloatViewLayoutBinding((ListenBookDragView) rootView, closeFloatView,
          floatDragView, llText, playBg, playCover, playCoverCd, playIcon, playProgress, playStyle,
          tvSubtitle, tvTitle, vClick);
    }
    // For example, if only playBg were absent, id would hold R.id.playBg, and its resource name
    // would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
