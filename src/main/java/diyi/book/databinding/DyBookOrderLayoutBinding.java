/*
 * Wraps the view tree inflated from dy_book_order_layout and keeps direct references to eight of
 * its views, among them buyButtonDigital, renjiaoBuyButtonPro and their title texts. The static
 * inflate methods build the tree and pass its root to bind. bind looks up each view by id and
 * throws an exception naming the first view that is absent. Callers then read the public fields
 * and getRoot instead of searching the tree again. The references are set once in the private
 * constructor and do not change afterwards.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyBookOrderLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Space bookOrderSpace;

  public final ConstraintLayout buyButtonDigital;

  public final TextView digitalSubtitle;

  public final TextView digitalTitle;

  public final Guideline guide1;

  public final TextView magicBuybutton;

  public final ConstraintLayout renjiaoBuyButtonPro;

  public final TextView renjiaoBuyButtonTitle;

  private DyBookOrderLayoutBinding(ConstraintLayout rootView, Space bookOrderSpace,
      ConstraintLayout buyButtonDigital, TextView digitalSubtitle, TextView digitalTitle,
      Guideline guide1, TextView magicBuybutton, ConstraintLayout renjiaoBuyButtonPro,
      TextView renjiaoBuyButtonTitle) {
    this.rootView = rootView;
    this.bookOrderSpace = bookOrderSpace;
    this.buyButtonDigital = buyButtonDigital;
    this.digitalSubtitle = digitalSubtitle;
    this.digitalTitle = digitalTitle;
    this.guide1 = guide1;
    this.magicBuybutton = magicBuybutton;
    this.renjiaoBuyButtonPro = renjiaoBuyButtonPro;
    this.renjiaoBuyButtonTitle = renjiaoBuyButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyBookOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyBookOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false stops the inflater
    // from attaching. Attaching is done below instead, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.dy_book_order_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyBookOrderLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The labeled block gives every lookup one shared exit. id always holds the id of the most
    // recent lookup, so after a break it names the missing view; views are checked in the order
    // listed.
    missingId: {
      id = R.id.book_order_space;
      Space bookOrderSpace = rootView.findViewById(id);
      if (bookOrderSpace == null) {
        break missingId;
      }

      id = R.id.buy_button_digital;
      ConstraintLayout buyButtonDigital = rootView.findViewById(id);
      if (buyButtonDigital == null) {
        break missingId;
      }

      id = R.id.digital_subtitle;
      TextView digitalSubtitle = rootView.findViewById(id);
      if (digitalSubtitle == null) {
        break missingId;
      }

      id = R.id.digital_title;
      TextView digitalTitle = rootView.findViewById(id);
      if (digitalTitle == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.magic_buybutton;
      TextView magicBuybutton = rootView.findViewById(id);
      if (magicBuybutton == null) {
        break missingId;
      }

      id = R.id.renjiao_buy_button_pro;
      ConstraintLayout renjiaoBuyButtonPro = rootView.findViewById(id);
      if (renjiaoBuyButtonPro == null) {
        break missingId;
      }

      id = R.id.renjiao_buy_button_title;
      TextView renjiaoBuyButtonTitle = rootView.findViewById(id);
      if (renjiaoBuyButtonTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // though every view was found.
      return new DyBookOrderLayoutBinding((ConstraintLayout) rootView, bookOrderSpace,
          buyButtonDigital, digitalSubtitle, digitalTitle, guide1, magicBuybutton,
          renjiaoBuyButtonPro, renjiaoBuyButtonTitle);
    }
    // For example, if digital_title is absent, id still holds R.id.digital_title, and the message
    // ends with its full name in package:id/digital_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
