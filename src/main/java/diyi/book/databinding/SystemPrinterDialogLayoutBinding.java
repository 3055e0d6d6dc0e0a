/*
 * Binds seven views of the printer dialog layout rooted at a ConstraintLayout, including a
 * RecyclerView and two nested ConstraintLayouts. inflate produces the root, adds it to a parent
 * only when attachToParent is true, and hands it to bind. bind looks up each id in field order and
 * either builds the binding or throws naming the first missing one. The binding holds no state
 * beyond these final references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class SystemPrinterDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closePrintDialog;

  @NonNull
  public final TextView noPrinter;

  @NonNull
  public final TextView printText;

  /**
   * Only the reference is bound; no adapter or layout manager is set here, so the caller must
   * supply both before the list shows any items.
   */
  @NonNull
  public final RecyclerView printerRecycleView;

  @NonNull
  public final ConstraintLayout recommendParent;

  @NonNull
  public final ConstraintLayout systemPrint;

  @NonNull
  public final TextView title;

  /**
   * Private so that only bind, after every lookup succeeds, can create an instance.
   */
  private SystemPrinterDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closePrintDialog, @NonNull TextView noPrinter,
      @NonNull TextView printText, @NonNull RecyclerView printerRecycleView,
      @NonNull ConstraintLayout recommendParent, @NonNull ConstraintLayout systemPrint,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closePrintDialog = closePrintDialog;
    this.noPrinter = noPrinter;
    this.printText = printText;
    this.printerRecycleView = printerRecycleView;
    this.recommendParent = recommendParent;
    this.systemPrint = systemPrint;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemPrinterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; its layout params are not built from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemPrinterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that fit parent; it
    // is added below only when attachToParent is true, and a null parent with true fails in
    // addView.
    View root = inflater.inflate(R.layout.system_printer_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemPrinterDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id keeps the last one tried so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.closePrintDialog;
      ImageView closePrintDialog = rootView.findViewById(id);
      if (closePrintDialog == null) {
        break missingId;
      }

      id = R.id.noPrinter;
      TextView noPrinter = rootView.findViewById(id);
      if (noPrinter == null) {
        break missingId;
      }

      id = R.id.printText;
      TextView printText = rootView.findViewById(id);
      if (printText == null) {
        break missingId;
      }

      // Typed as RecyclerView, so a view with this id of another class makes bind throw
      // ClassCastException.
      id = R.id.printerRecycleView;
      RecyclerView printerRecycleView = rootView.findViewById(id);
      if (printerRecycleView == null) {
        break missingId;
      }

      id = R.id.recommendParent;
      ConstraintLayout recommendParent = rootView.findViewById(id);
      if (recommendParent == null) {
        break missingId;
      }

      id = R.id.systemPrint;
      ConstraintLayout systemPrint = rootView.findViewById(id);
      if (systemPrint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed; other root types
      // throw ClassCastException even though all seven children were found.
      return new SystemPrinterDialogLayoutBinding((ConstraintLayout) rootView, closePrintDialog,
          noPrinter, printText, printerRecycleView, recommendParent, systemPrint, title);
    }
    // The last id assigned before the break is the missing one; its resource name makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
