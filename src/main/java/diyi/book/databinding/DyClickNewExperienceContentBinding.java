/*
 * Binds the views of layout dy_click_new_experience_content: two Guidelines, two ImageViews and
 * two TextViews, found by id under a ConstraintLayout root. inflate creates the tree and passes it
 * to bind. bind builds the object only after all six lookups succeed and otherwise throws a
 * NullPointerException naming the missing id.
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

import diyi.book.R;

public final class DyClickNewExperienceContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Guidelines are ConstraintLayout helpers that are not drawn. Moving one, for example with
     * setGuidelinePercent, shifts every view constrained to it.
     */
    @NonNull
    public final Guideline guideLine1;

    @NonNull
    public final Guideline guideLine2;

    @NonNull
    public final ImageView ivExperienceEnd;

    @NonNull
    public final ImageView ivExperienceMark;

    @NonNull
    public final TextView tvExperienceSubtitle;

    @NonNull
    public final TextView tvExperienceTitle;

    /**
     * Private; called only from bind, with all six views already checked for null.
     */
    private DyClickNewExperienceContentBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine1,
            @NonNull Guideline guideLine2, @NonNull ImageView ivExperienceEnd, @NonNull ImageView ivExperienceMark,
            @NonNull TextView tvExperienceSubtitle, @NonNull TextView tvExperienceTitle) {
        this.rootView = rootView;
        this.guideLine1 = guideLine1;
        this.guideLine2 = guideLine2;
        this.ivExperienceEnd = ivExperienceEnd;
        this.ivExperienceMark = ivExperienceMark;
        this.tvExperienceSubtitle = tvExperienceSubtitle;
        this.tvExperienceTitle = tvExperienceTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DyClickNewExperienceContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyClickNewExperienceContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the parent, if any, only shapes the root's LayoutParams
        // here. Attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dy_click_new_experience_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DyClickNewExperienceContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Guidelines are looked up first, so a layout missing one reports guide_line1 or
            // guide_line2 before any image or text view.
            id = R.id.guide_line1;
            Guideline guideLine1 = (Guideline) rootView.findViewById(id);
            if (guideLine1 == null) {
                break missingId;
            }

            id = R.id.guide_line2;
            Guideline guideLine2 = (Guideline) rootView.findViewById(id);
            if (guideLine2 == null) {
                break missingId;
            }

            id = R.id.iv_experience_end;
            ImageView ivExperienceEnd = (ImageView) rootView.findViewById(id);
            if (ivExperienceEnd == null) {
                break missingId;
            }

            id = R.id.iv_experience_mark;
            ImageView ivExperienceMark = (ImageView) rootView.findViewById(id);
            if (ivExperienceMark == null) {
                break missingId;
            }

            id = R.id.tv_experience_subtitle;
            TextView tvExperienceSubtitle = (TextView) rootView.findViewById(id);
            if (tvExperienceSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_experience_title;
            TextView tvExperienceTitle = (TextView) rootView.findViewById(id);
            if (tvExperienceTitle == null) {
                break missingId;
            }

            // The root cast comes after all lookups and sits outside the error path, so a root
            // that is not a ConstraintLayout throws ClassCastException.
            return new DyClickNewExperienceContentBinding((ConstraintLayout) rootView, guideLine1, guideLine2,
                    ivExperienceEnd, ivExperienceMark, tvExperienceSubtitle, tvExperienceTitle);
        }
        // Example: with tv_experience_title absent, the first five lookups pass and the message
        // ends with id/tv_experience_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
