/*
 * Binds the views of the dialog_study_note_top_layout resource to typed, final fields so callers
 * can reach each child without doing their own lookups. A caller either uses inflate, which builds
 * the view tree and hands it to bind, or calls bind on a tree that was built elsewhere. bind looks
 * up each required child by id in a fixed order. It stops at the first child it cannot find and
 * throws a NullPointerException that names it; otherwise it passes every view to the private
 * constructor. The fields are set once, so a binding stays tied to the one tree it was made from.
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

public final class DialogStudyNoteTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView ideaIcon;

  @NonNull
  public final TextView ideaTxt;

  @NonNull
  public final ImageView markHighlight;

  @NonNull
  public final ImageView markIcon;

  @NonNull
  public final ImageView markImageLine;

  @NonNull
  public final ImageView markImageWave;

  @NonNull
  public final ConstraintLayout markParent;

  @NonNull
  public final TextView markTxt;

  @NonNull
  public final ConstraintLayout noteParent;

  /**
   * Unlike the other view fields, this one is not looked up by id: bind sets it to the root view
   * itself.
   */
  @NonNull
  public final ConstraintLayout noteRootParent;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchTxt;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DialogStudyNoteTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView ideaIcon, @NonNull TextView ideaTxt,
      @NonNull ImageView markHighlight, @NonNull ImageView markIcon, @NonNull ImageView markImageLine,
      @NonNull ImageView markImageWave, @NonNull ConstraintLayout markParent,
      @NonNull TextView markTxt, @NonNull ConstraintLayout noteParent,
      @NonNull ConstraintLayout noteRootParent, @NonNull ImageView searchIcon,
      @NonNull TextView searchTxt) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.ideaIcon = ideaIcon;
    this.ideaTxt = ideaTxt;
    this.markHighlight = markHighlight;
    this.markIcon = markIcon;
    this.markImageLine = markImageLine;
    this.markImageWave = markImageWave;
    this.markParent = markParent;
    this.markTxt = markTxt;
    this.noteParent = noteParent;
    this.noteRootParent = noteRootParent;
    this.searchIcon = searchIcon;
    this.searchTxt = searchTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStudyNoteTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudyNoteTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that parent only shapes the layout parameters of root; when
    // attachToParent is true, the view is attached by hand with addView just below.
    View root = inflater.inflate(R.layout.dialog_study_note_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStudyNoteTopLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // A break leaves this labelled block on the first missing view. Falling out of the block
    // therefore always means a lookup failed, while success returns from inside it.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.ideaIcon;
      ImageView ideaIcon = rootView.findViewById(id);
      if (ideaIcon == null) {
        break missingId;
      }

      id = R.id.ideaTxt;
      TextView ideaTxt = rootView.findViewById(id);
      if (ideaTxt == null) {
        break missingId;
      }

      id = R.id.markHighlight;
      ImageView markHighlight = rootView.findViewById(id);
      if (markHighlight == null) {
        break missingId;
      }

      id = R.id.markIcon;
      ImageView markIcon = rootView.findViewById(id);
      if (markIcon == null) {
        break missingId;
      }

      id = R.id.markImageLine;
      ImageView markImageLine = rootView.findViewById(id);
      if (markImageLine == null) {
        break missingId;
      }

      id = R.id.markImageWave;
      ImageView markImageWave = rootView.findViewById(id);
      if (markImageWave == null) {
        break missingId;
      }

      id = R.id.markParent;
      ConstraintLayout markParent = rootView.findViewById(id);
      if (markParent == null) {
        break missingId;
      }

      id = R.id.markTxt;
      TextView markTxt = rootView.findViewById(id);
      if (markTxt == null) {
        break missingId;
      }

      id = R.id.noteParent;
      ConstraintLayout noteParent = rootView.findViewById(id);
      if (noteParent == null) {
        break missingId;
      }

      // There is no lookup and no id update here: the root is cast directly, so a root that is not
      // a ConstraintLayout throws ClassCastException, and a missing view found later still reports
      // its own id.
      ConstraintLayout noteRootParent = (ConstraintLayout) rootView;

      id = R.id.searchIcon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchTxt;
      TextView searchTxt = rootView.findViewById(id);
      if (searchTxt == null) {
        break missingId;
      }

      return new DialogStudyNoteTopLayoutBinding((ConstraintLayout) rootView, arrow, ideaIcon,
          ideaTxt, markHighlight, markIcon, markImageLine, markImageWave, markParent, markTxt,
          noteParent, noteRootParent, searchIcon, searchTxt);
    }
    // getResourceName turns the saved int id back into its full resource name. For example, if the
    // first seven lookups succeed and markParent is absent, id still holds R.id.markParent and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
