/*
 * Holds typed references to the views of the system_printer_recommend_layout layout, whose root is
 * a ConstraintLayout. An instance comes either from inflate, which builds the view tree and passes
 * it to bind, or from bind called directly on a tree that already exists. bind looks up each of
 * the eight child views by ID. It throws a NullPointerException naming the first ID it cannot
 * find, so every public field is non-null once an instance exists. getRoot returns the same root
 * view that was passed to bind.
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

public final class SystemPrinterRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyTxt;

  @NonNull
  public final TextView fakePrice;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView printerImg;

  @NonNull
  public final TextView printerTitle;

  @NonNull
  public final TextView realPrice;

  @NonNull
  public final TextView realPricePoint;

  @NonNull
  public final TextView realPriceRMB;

  /**
   * Private, so instances come only from bind, which has already checked that every view passed
   * here is present.
   */
  private SystemPrinterRecommendLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyTxt, @NonNull TextView fakePrice, @NonNull View line,
      @NonNull ImageView printerImg, @NonNull TextView printerTitle, @NonNull TextView realPrice,
      @NonNull TextView realPricePoint, @NonNull TextView realPriceRMB) {
    this.rootView = rootView;
    this.buyTxt = buyTxt;
    this.fakePrice = fakePrice;
    this.line = line;
    this.printerImg = printerImg;
    this.printerTitle = printerTitle;
    this.realPrice = realPrice;
    this.realPricePoint = realPricePoint;
    this.realPriceRMB = realPriceRMB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemPrinterRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemPrinterRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater, so parent only supplies layout parameters and attaching is
    // done by the explicit addView below; with attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.system_printer_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemPrinterRecommendLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so when a lookup fails and breaks out of
    // the labelled block, the code after the block knows which view was missing.
    int id;
    missingId: {
      id = R.id.buyTxt;
      // Lookups run in field order. A view that has a matching ID but a different type fails at
      // the cast with ClassCastException, not with the missing-view error.
      TextView buyTxt = (TextView) rootView.findViewById(id);
      if (buyTxt == null) {
        break missingId;
      }

      id = R.id.fakePrice;
      TextView fakePrice = (TextView) rootView.findViewById(id);
      if (fakePrice == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.printerImg;
      ImageView printerImg = (ImageView) rootView.findViewById(id);
      if (printerImg == null) {
        break missingId;
      }

      id = R.id.printerTitle;
      TextView printerTitle = (TextView) rootView.findViewById(id);
      if (printerTitle == null) {
        break missingId;
      }

      id = R.id.realPrice;
      TextView realPrice = (TextView) rootView.findViewById(id);
      if (realPrice == null) {
        break missingId;
      }

      id = R.id.realPricePoint;
      TextView realPricePoint = (TextView) rootView.findViewById(id);
      if (realPricePoint == null) {
        break missingId;
      }

      id = R.id.realPriceRMB;
      TextView realPriceRMB = (TextView) rootView.findViewById(id);
      if (realPriceRMB == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so binding a tree whose root has another type
      // throws ClassCastException.
      return new SystemPrinterRecommendLayoutBinding((ConstraintLayout) rootView, buyTxt, fakePrice,
          line, printerImg, printerTitle, realPrice, realPricePoint, realPriceRMB);
    }
    // Reached only through a break. For example, if realPrice is absent, the first five lookups
    // succeed, id is left as R.id.realPrice, and the message ends with that ID's full resource
    // name, such as package:id/realPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
