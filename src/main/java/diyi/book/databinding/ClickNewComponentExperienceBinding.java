/*
 * Wraps the click_new_component_experience layout as a typed holder for its ConstraintLayout root
 * and nineteen child views. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already-inflated view to bind. Both paths end in bind, which finds every
 * child by ID and hands them all to the private constructor in one call. A holder therefore exists
 * only when every listed child was found. All fields are final, so the references never change
 * once built.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

public final class ClickNewComponentExperienceBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the exact view that was passed to bind,
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bgExperienceCover;

    @NonNull
    public final ConstraintLayout experienceContainer;

    @NonNull
    public final LottieAnimationView experienceTip;

    @NonNull
    public final Guideline guideLine1;

    @NonNull
    public final Guideline guideLine2;

    @NonNull
    public final ImageView iconBase;

    @NonNull
    public final ImageView iconBookInfo;

    @NonNull
    public final ImageView iconVip;

    @NonNull
    public final ImageView ivBuy;

    @NonNull
    public final ImageView ivExperienceClose;

    @NonNull
    public final View line;

    @NonNull
    public final ConstraintLayout listContainer;

    @NonNull
    public final RecyclerView rvExperience;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final ImageView subTitleIcon;

    @NonNull
    public final TextView tipmore;

    @NonNull
    public final ImageView title;

    @NonNull
    public final Space topGuideLine;

    @NonNull
    public final TextView tvBuyTitle;

    /**
     * Private, so bind is the only way in, and bind has already checked each child for null; the
     * arguments follow the same order as the lookups.
     */
    private ClickNewComponentExperienceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bgExperienceCover, @NonNull ConstraintLayout experienceContainer,
            @NonNull LottieAnimationView experienceTip, @NonNull Guideline guideLine1,
            @NonNull Guideline guideLine2, @NonNull ImageView iconBase, @NonNull ImageView iconBookInfo,
            @NonNull ImageView iconVip, @NonNull ImageView ivBuy, @NonNull ImageView ivExperienceClose,
            @NonNull View line, @NonNull ConstraintLayout listContainer, @NonNull RecyclerView rvExperience,
            @NonNull TextView subTitle, @NonNull ImageView subTitleIcon, @NonNull TextView tipmore,
            @NonNull ImageView title, @NonNull Space topGuideLine, @NonNull TextView tvBuyTitle) {
        this.rootView = rootView;
        this.bgExperienceCover = bgExperienceCover;
        this.experienceContainer = experienceContainer;
        this.experienceTip = experienceTip;
        this.guideLine1 = guideLine1;
        this.guideLine2 = guideLine2;
        this.iconBase = iconBase;
        this.iconBookInfo = iconBookInfo;
        this.iconVip = iconVip;
        this.ivBuy = ivBuy;
        this.ivExperienceClose = ivExperienceClose;
        this.line = line;
        this.listContainer = listContainer;
        this.rvExperience = rvExperience;
        this.subTitle = subTitle;
        this.subTitleIcon = subTitleIcon;
        this.tipmore = tipmore;
        this.title = title;
        this.topGuideLine = topGuideLine;
        this.tvBuyTitle = tvBuyTitle;
    }

    /**
     * Lets code written against any ViewBinding reach this layout's root, and the narrowed return
     * type spares callers a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater drops the root's layout_* attributes and attaches nothing, so
     * the caller must add getRoot to a view tree and supply layout params itself.
     */
    @NonNull
    public static ClickNewComponentExperienceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClickNewComponentExperienceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed, with attach false, so the inflater can build the root's
        // layout params from the parent's type; attaching is then done by hand below, which
        // requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.click_new_component_experience, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Children are checked in a fixed order, and the method stops at the first one that is absent;
     * findViewById searches rootView and all its descendants, so a child nested at any depth
     * counts as found.
     */
    @NonNull
    public static ClickNewComponentExperienceBinding bind(@NonNull View rootView) {
        // Look up each child view; the first one missing breaks out and its ID is reported.
        int id;
        missingId: {
            // id is set just before each lookup so that after a break it still names the view that
            // was not found; a new lookup added without this assignment would report the previous
            // view's name instead.
            id = R.id.bg_experience_cover;
            // findViewById is generic, so a view with this ID but of another class throws
            // ClassCastException at this assignment rather than breaking out.
            ConstraintLayout bgExperienceCover = rootView.findViewById(id);
            if (bgExperienceCover == null) {
                break missingId;
            }

            id = R.id.experience_container;
            ConstraintLayout experienceContainer = rootView.findViewById(id);
            if (experienceContainer == null) {
                break missingId;
            }

            id = R.id.experience_tip;
            LottieAnimationView experienceTip = rootView.findViewById(id);
            if (experienceTip == null) {
                break missingId;
            }

            id = R.id.guide_line1;
            Guideline guideLine1 = rootView.findViewById(id);
            if (guideLine1 == null) {
                break missingId;
            }

            id = R.id.guide_line2;
            Guideline guideLine2 = rootView.findViewById(id);
            if (guideLine2 == null) {
                break missingId;
            }

            id = R.id.icon_base;
            ImageView iconBase = rootView.findViewById(id);
            if (iconBase == null) {
                break missingId;
            }

            id = R.id.icon_book_info;
            ImageView iconBookInfo = rootView.findViewById(id);
            if (iconBookInfo == null) {
                break missingId;
            }

            id = R.id.icon_vip;
            ImageView iconVip = rootView.findViewById(id);
            if (iconVip == null) {
                break missingId;
            }

            id = R.id.iv_buy;
            ImageView ivBuy = rootView.findViewById(id);
            if (ivBuy == null) {
                break missingId;
            }

            id = R.id.iv_experience_close;
            ImageView ivExperienceClose = rootView.findViewById(id);
            if (ivExperienceClose == null) {
                break missingId;
            }

            id = R.id.line;
            // Typed as plain View, so any view class carrying this ID satisfies the lookup.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.list_container;
            ConstraintLayout listContainer = rootView.findViewById(id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.rv_experience;
            RecyclerView rvExperience = rootView.findViewById(id);
            if (rvExperience == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = rootView.findViewById(id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.sub_title_icon;
            ImageView subTitleIcon = rootView.findViewById(id);
            if (subTitleIcon == null) {
                break missingId;
            }

            id = R.id.tipmore;
            TextView tipmore = rootView.findViewById(id);
            if (tipmore == null) {
                break missingId;
            }

            id = R.id.title;
            ImageView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_guide_line;
            Space topGuideLine = rootView.findViewById(id);
            if (topGuideLine == null) {
                break missingId;
            }

            id = R.id.tv_buy_title;
            TextView tvBuyTitle = rootView.findViewById(id);
            if (tvBuyTitle == null) {
                break missingId;
            }

            // The cast runs only after all nineteen children are found, so a root that is not a
            // ConstraintLayout throws ClassCastException here rather than reporting a missing ID.
            return new ClickNewComponentExperienceBinding((ConstraintLayout) rootView,
                    bgExperienceCover, experienceContainer, experienceTip, guideLine1, guideLine2,
                    iconBase, iconBookInfo, iconVip, ivBuy, ivExperienceClose, line, listContainer,
                    rvExperience, subTitle, subTitleIcon, tipmore, title, topGuideLine, tvBuyTitle);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/entry name. For example, if every view through iv_buy is found but
        // iv_experience_close is absent, id still holds R.id.iv_experience_close and the message
        // ends with that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is returned on this path; the exception is the only signal that the layout lacks
        // a required child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
