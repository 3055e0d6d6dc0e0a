/*
 * Holds typed references for the bottom bar of the study-note dialog: its ConstraintLayout root
 * and thirteen further fields, including the mark, idea and search icons and texts, the mark style
 * images, two inner containers and the arrow. Either inflate overload inflates the layout and
 * passes the root to bind. Callers can also call bind on an existing view. bind resolves twelve of
 * these views by ID in a fixed order and throws, naming the first missing one. noteRootParent is
 * taken from the root itself rather than looked up.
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

public final class DialogStudyNoteBottomLayoutBinding implements ViewBinding {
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

  @NonNull
  public final ConstraintLayout noteRootParent;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchTxt;

  /**
   * Private, so instances only come from bind, which passes the root twice: as rootView and as
   * noteRootParent.
   */
  private DialogStudyNoteBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView ideaIcon, @NonNull TextView ideaTxt,
      @NonNull ImageView markHighlight, @NonNull ImageView markIcon,
      @NonNull ImageView markImageLine, @NonNull ImageView markImageWave,
      @NonNull ConstraintLayout markParent, @NonNull TextView markTxt,
      @NonNull ConstraintLayout noteParent, @NonNull ConstraintLayout noteRootParent,
      @NonNull ImageView searchIcon, @NonNull TextView searchTxt) {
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
  public static DialogStudyNoteBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudyNoteBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching and leaves parent to supply layout parameters. The
    // addView call attaches on request, so bind still receives the layout root.
    View root = inflater.inflate(R.layout.dialog_study_note_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStudyNoteBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a null result breaks out with id naming that view. Because the
    // lookups run from arrow to searchTxt, the earliest missing one in that order is the one
    // reported.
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

      // noteRootParent is the root, not a child, so it needs no lookup and cannot trigger the
      // missing-view path. A root that is not a ConstraintLayout throws a ClassCastException here,
      // before searchIcon and searchTxt are checked.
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

      // Reached only when all twelve lookups have returned views. The root and noteRootParent are
      // the same object.
      return new DialogStudyNoteBottomLayoutBinding((ConstraintLayout) rootView, arrow, ideaIcon,
          ideaTxt, markHighlight, markIcon, markImageLine, markImageWave, markParent, markTxt,
          noteParent, noteRootParent, searchIcon, searchTxt);
    }
    // getResourceName maps the failing numeric ID back to its resource name, so the message names
    // the view, for example the entry markTxt when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
