/*
 * Binds a layout whose ConstraintLayout root holds one ImageView and two TextViews, and exposes
 * that root a second time as wordParent. bind looks up the three children in order and builds the
 * binding only when all exist. Otherwise it throws a NullPointerException naming the first missing
 * id.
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

public final class DyReciteScoreLayoutWordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView scoreBg;

    @NonNull
    public final TextView tvWord;

    @NonNull
    public final TextView tvWordScore;

    /**
     * Same instance as getRoot; bind fills it from the root without a lookup.
     */
    @NonNull
    public final ConstraintLayout wordParent;

    private DyReciteScoreLayoutWordBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ImageView scoreBg, @NonNull TextView tvWord, @NonNull TextView tvWordScore,
                                           @NonNull ConstraintLayout wordParent) {
        this.rootView = rootView;
        this.scoreBg = scoreBg;
        this.tvWord = tvWord;
        this.tvWordScore = tvWordScore;
        this.wordParent = wordParent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DyReciteScoreLayoutWordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyReciteScoreLayoutWordBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached; when attachToParent is true, the addView call below
        // attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.dy_recite_score_layout_word, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DyReciteScoreLayoutWordBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block, and id then still holds that lookup's id for
        // the message below.
        missingId:
        {
            id = R.id.scoreBg;
            ImageView scoreBg = rootView.findViewById(id);
            if (scoreBg == null) {
                break missingId;
            }

            id = R.id.tvWord;
            TextView tvWord = rootView.findViewById(id);
            if (tvWord == null) {
                break missingId;
            }

            id = R.id.tvWordScore;
            TextView tvWordScore = rootView.findViewById(id);
            if (tvWordScore == null) {
                break missingId;
            }

            // Cast after the three lookups, so a missing child is reported before a wrong root
            // type could raise ClassCastException.
            ConstraintLayout wordParent = (ConstraintLayout) rootView;

            return new DyReciteScoreLayoutWordBinding((ConstraintLayout) rootView, scoreBg, tvWord,
                    tvWordScore, wordParent);
        }
        // Example: with scoreBg present and tvWord absent, id was last set to the tvWord id, so
        // the message names tvWord and tvWordScore is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
