/*
 * Binds listen_book_float_view_layout_componet, whose root is a ListenBookDragView. It exposes a
 * background ConstraintLayout, three ImageViews, a CircularProgressView and a style container.
 * bind assigns the root as floatDragView, then looks up the other six views, and constructs the
 * binding only when all six are found. Both inflate overloads route through bind, so every
 * instance has all seven fields non-null.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.viewpager.CircularProgressView;
import com.melvonix.listenbook.floatView.ListenBookDragView;

import diyi.book.R;

public final class ListenBookFloatViewLayoutComponetBinding implements ViewBinding {
  @NonNull
  private final ListenBookDragView rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ListenBookDragView floatDragView;

  @NonNull
  public final ConstraintLayout ivFloatBg;

  @NonNull
  public final ImageView playCover;

  @NonNull
  public final ImageView playCoverCd;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final CircularProgressView playProgress;

  @NonNull
  public final ConstraintLayout playStyle;

  private ListenBookFloatViewLayoutComponetBinding(@NonNull ListenBookDragView rootView,
      @NonNull ListenBookDragView floatDragView, @NonNull ConstraintLayout ivFloatBg,
      @NonNull ImageView playCover, @NonNull ImageView playCoverCd, @NonNull ImageView playIcon,
      @NonNull CircularProgressView playProgress, @NonNull ConstraintLayout playStyle) {
    this.rootView = rootView;
    this.floatDragView = floatDragView;
    this.ivFloatBg = ivFloatBg;
    this.playCover = playCover;
    this.playCoverCd = playCoverCd;
    this.playIcon = playIcon;
    this.playProgress = playProgress;
    this.playStyle = playStyle;
  }

  @Override
  @NonNull
  public ListenBookDragView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenBookFloatViewLayoutComponetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attaching off, so no container layout parameters apply.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation, and attaching is a separate
   * addView call. That call throws if attachToParent is true while parent is null.
   */
  @NonNull
  public static ListenBookFloatViewLayoutComponetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listen_book_float_view_layout_componet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes first, before id is assigned. This is legal Java only because no break can
   * happen before the first id assignment. A wrong root type throws ClassCastException instead of
   * the missing-view exception. Then ivFloatBg, playCover, playCoverCd, playIcon, playProgress and
   * playStyle are checked in that order.
   */
  @NonNull
  public static ListenBookFloatViewLayoutComponetBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID of the view that was not found.
    int id;
    missingId: {
      ListenBookDragView floatDragView = (ListenBookDragView) rootView;

      id = R.id.ivFloatBg;
      ConstraintLayout ivFloatBg = rootView.findViewById(id);
      if (ivFloatBg == null) {
        break missingId;
      }

      id = R.id.playCover;
      ImageView playCover = rootView.findViewById(id);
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

      return new ListenBookFloatViewLayoutComponetBinding((ListenBookDragView) rootView,
          floatDragView, ivFloatBg, playCover, playCoverCd, playIcon, playProgress, playStyle);
    }
    // id here is always one of the six looked-up IDs, never the root's, because the root is not
    // found by ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
