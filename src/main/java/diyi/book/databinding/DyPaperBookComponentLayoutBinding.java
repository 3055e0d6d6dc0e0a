/*
 * Inflates dy_paper_book_component_layout or binds an existing root, exposing eight required
 * children: three ImageViews, an AspectRatioImageView and four TextViews, plus the
 * ConstraintLayout root. bind checks each child in turn and only then casts the root and calls the
 * private constructor, so a built instance has no null field. Both inflate overloads end in bind.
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

import diyi.book.R;

import jalrorix.booksdk.view.AspectRatioImageView;

public final class DyPaperBookComponentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgiv;

  /**
   * Bound from the id book_iv, the one lookup here whose resource name differs from its field
   * name.
   */
  @NonNull
  public final AspectRatioImageView bookIv;

  @NonNull
  public final TextView bookname;

  @NonNull
  public final ImageView bugIv;

  @NonNull
  public final TextView buyTv;

  @NonNull
  public final TextView priceold;

  @NonNull
  public final TextView pricetv;

  @NonNull
  public final ImageView vipIcon;

  private DyPaperBookComponentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgiv, @NonNull AspectRatioImageView bookIv, @NonNull TextView bookname,
      @NonNull ImageView bugIv, @NonNull TextView buyTv, @NonNull TextView priceold,
      @NonNull TextView pricetv, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.bgiv = bgiv;
    this.bookIv = bookIv;
    this.bookname = bookname;
    this.bugIv = bugIv;
    this.buyTv = buyTv;
    this.priceold = priceold;
    this.pricetv = pricetv;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyPaperBookComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyPaperBookComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params are used; attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dy_paper_book_component_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyPaperBookComponentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bgiv;
      ImageView bgiv = rootView.findViewById(id);
      if (bgiv == null) {
        break missingId;
      }

      // A missing view here is reported under the book_iv resource name, not bookIv.
      id = R.id.book_iv;
      AspectRatioImageView bookIv = rootView.findViewById(id);
      if (bookIv == null) {
        break missingId;
      }

      id = R.id.bookname;
      TextView bookname = rootView.findViewById(id);
      if (bookname == null) {
        break missingId;
      }

      id = R.id.bugIv;
      ImageView bugIv = rootView.findViewById(id);
      if (bugIv == null) {
        break missingId;
      }

      id = R.id.buyTv;
      TextView buyTv = rootView.findViewById(id);
      if (buyTv == null) {
        break missingId;
      }

      id = R.id.priceold;
      TextView priceold = rootView.findViewById(id);
      if (priceold == null) {
        break missingId;
      }

      id = R.id.pricetv;
      TextView pricetv = rootView.findViewById(id);
      if (pricetv == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed, so a wrong root type throws
      // ClassCastException here.
      return new DyPaperBookComponentLayoutBinding((ConstraintLayout) rootView, bgiv, bookIv,
          bookname, bugIv, buyTv, priceold, pricetv, vipIcon);
    }
    // Reached only through a break. For example, with bgiv through buyTv found and priceold
    // missing, id holds the priceold id and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
