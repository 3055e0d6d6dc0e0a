/*
 * Binds the dialog_listen_book_menu_item_layout layout to typed fields for a chapter row: chapter
 * name and number, a nested ConstraintLayout, lock, play, read, study and total-time icons with
 * their texts, and a unit title. inflate always inflates detached, attaches to the parent only
 * when asked and hands the root to bind. bind resolves all twelve views by id in a fixed order and
 * throws on the first one missing, so the private constructor always receives a complete set.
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

public final class DialogListenBookMenuItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final TextView chapterNum;

  /**
   * clItem is a ConstraintLayout found by its own id inside the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView readIcon;

  @NonNull
  public final TextView readTxt;

  @NonNull
  public final ImageView studyIcon;

  @NonNull
  public final TextView studyTxt;

  @NonNull
  public final ImageView totalTimeIcon;

  @NonNull
  public final TextView totalTimeTxt;

  @NonNull
  public final TextView tvUnitTitle;

  /**
   * Arguments arrive in the same order bind looks the views up, which is alphabetical by id except
   * that tv_unit_title comes last.
   */
  private DialogListenBookMenuItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chapterName, @NonNull TextView chapterNum,
      @NonNull ConstraintLayout clItem, @NonNull ImageView lockIcon, @NonNull ImageView playIcon,
      @NonNull ImageView readIcon, @NonNull TextView readTxt, @NonNull ImageView studyIcon,
      @NonNull TextView studyTxt, @NonNull ImageView totalTimeIcon,
      @NonNull TextView totalTimeTxt, @NonNull TextView tvUnitTitle) {
    this.rootView = rootView;
    this.chapterName = chapterName;
    this.chapterNum = chapterNum;
    this.clItem = clItem;
    this.lockIcon = lockIcon;
    this.playIcon = playIcon;
    this.readIcon = readIcon;
    this.readTxt = readTxt;
    this.studyIcon = studyIcon;
    this.studyTxt = studyTxt;
    this.totalTimeIcon = totalTimeIcon;
    this.totalTimeTxt = totalTimeTxt;
    this.tvUnitTitle = tvUnitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenBookMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form uses no parent, so the root keeps no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenBookMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the item root; when attachToParent is true a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_listen_book_menu_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenBookMenuItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // id is reassigned before every lookup, so the exception below names the first missing view
      // in this order: chapterName, chapterNum, clItem, then the icon and text pairs, then
      // tv_unit_title.
      id = R.id.chapterName;
      TextView chapterName = rootView.findViewById(id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.chapterNum;
      TextView chapterNum = rootView.findViewById(id);
      if (chapterNum == null) {
        break missingId;
      }

      id = R.id.clItem;
      // If the root itself carried the clItem id, findViewById would return the root and clItem
      // would be the same object as rootView.
      ConstraintLayout clItem = rootView.findViewById(id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      ImageView lockIcon = rootView.findViewById(id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.readIcon;
      ImageView readIcon = rootView.findViewById(id);
      if (readIcon == null) {
        break missingId;
      }

      id = R.id.readTxt;
      TextView readTxt = rootView.findViewById(id);
      if (readTxt == null) {
        break missingId;
      }

      id = R.id.studyIcon;
      ImageView studyIcon = rootView.findViewById(id);
      if (studyIcon == null) {
        break missingId;
      }

      id = R.id.studyTxt;
      TextView studyTxt = rootView.findViewById(id);
      if (studyTxt == null) {
        break missingId;
      }

      id = R.id.totalTimeIcon;
      ImageView totalTimeIcon = rootView.findViewById(id);
      if (totalTimeIcon == null) {
        break missingId;
      }

      id = R.id.totalTimeTxt;
      TextView totalTimeTxt = rootView.findViewById(id);
      if (totalTimeTxt == null) {
        break missingId;
      }

      // This id is snake case while the others are camel case; the field name tvUnitTitle differs
      // from the id's spelling.
      id = R.id.tv_unit_title;
      TextView tvUnitTitle = rootView.findViewById(id);
      if (tvUnitTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException when bind is given a view of
      // another type.
      return new DialogListenBookMenuItemLayoutBinding((ConstraintLayout) rootView, chapterName,
          chapterNum, clItem, lockIcon, playIcon, readIcon, readTxt, studyIcon, studyTxt,
          totalTimeIcon, totalTimeTxt, tvUnitTitle);
    }
    // getResourceName expands the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
