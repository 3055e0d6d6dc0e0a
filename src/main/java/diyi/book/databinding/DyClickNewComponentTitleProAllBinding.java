/*
 * Binds the views of layout dy_click_new_component_title_pro_all to typed fields so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds 22 views by id and passes them, with the root, to the private
 * constructor only when every one is found. A missing id ends bind with a NullPointerException
 * naming that id, so a finished binding never holds a null field. The object keeps only these
 * final references, and getRoot returns the top view for adding to a screen or container.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;
import app.book.helper.DyTitleOutShadowView;

import jalrorix.booksdk.view.BezierView;
import jalrorix.booksdk.view.ClickReadTabView;

public final class DyClickNewComponentTitleProAllBinding implements ViewBinding {
    /**
     * Top view of the bound tree. bind casts it to ConstraintLayout, so the layout's outermost
     * element must be a ConstraintLayout or binding fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ClickReadTabView back;

    @NonNull
    public final ClickReadTabView back2;

    @NonNull
    public final DyTitleOutShadowView ballGroupBgView;

    @NonNull
    public final BezierView bezierView;

    /**
     * clRoot is found by its own id rather than taken from the root, as
     * DyClickNewComponnetBookResourceLocationBinding does. Because findViewById also matches the
     * view it is called on, this may still be the root if the root carries that id.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * Changing a ConstraintLayout Group's visibility changes every view it references in the
     * layout together, rather than each view one by one.
     */
    @NonNull
    public final Group experienceGroup;

    @NonNull
    public final Space experienceSpace;

    @NonNull
    public final ImageView ivExperienceBook;

    @NonNull
    public final ImageView ivExperienceLine;

    @NonNull
    public final LinearLayout llMenu;

    @NonNull
    public final View locline;

    /**
     * menu1 through menu5 are five separate fields, not an array, so code that walks them has to
     * name each one.
     */
    @NonNull
    public final ClickReadTabView menu1;

    @NonNull
    public final ClickReadTabView menu2;

    @NonNull
    public final ClickReadTabView menu3;

    @NonNull
    public final ClickReadTabView menu4;

    @NonNull
    public final ClickReadTabView menu5;

    @NonNull
    public final ConstraintLayout titlebarlayout;

    @NonNull
    public final ImageView topScroll;

    @NonNull
    public final View view;

    @NonNull
    public final ImageView vipImag;

    @NonNull
    public final ConstraintLayout viprootview;

    @NonNull
    public final TextView viptv;

    /**
     * Private, so bind is the only way an instance is made, and every argument here has already
     * passed a null check.
     */
    private DyClickNewComponentTitleProAllBinding(@NonNull ConstraintLayout rootView, @NonNull ClickReadTabView back,
            @NonNull ClickReadTabView back2, @NonNull DyTitleOutShadowView ballGroupBgView,
            @NonNull BezierView bezierView, @NonNull ConstraintLayout clRoot, @NonNull Group experienceGroup,
            @NonNull Space experienceSpace, @NonNull ImageView ivExperienceBook, @NonNull ImageView ivExperienceLine,
            @NonNull LinearLayout llMenu, @NonNull View locline, @NonNull ClickReadTabView menu1,
            @NonNull ClickReadTabView menu2, @NonNull ClickReadTabView menu3, @NonNull ClickReadTabView menu4,
            @NonNull ClickReadTabView menu5, @NonNull ConstraintLayout titlebarlayout, @NonNull ImageView topScroll,
            @NonNull View view, @NonNull ImageView vipImag, @NonNull ConstraintLayout viprootview,
            @NonNull TextView viptv) {
        this.rootView = rootView;
        this.back = back;
        this.back2 = back2;
        this.ballGroupBgView = ballGroupBgView;
        this.bezierView = bezierView;
        this.clRoot = clRoot;
        this.experienceGroup = experienceGroup;
        this.experienceSpace = experienceSpace;
        this.ivExperienceBook = ivExperienceBook;
        this.ivExperienceLine = ivExperienceLine;
        this.llMenu = llMenu;
        this.locline = locline;
        this.menu1 = menu1;
        this.menu2 = menu2;
        this.menu3 = menu3;
        this.menu4 = menu4;
        this.menu5 = menu5;
        this.titlebarlayout = titlebarlayout;
        this.topScroll = topScroll;
        this.view = view;
        this.vipImag = vipImag;
        this.viprootview = viprootview;
        this.viptv = viptv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DyClickNewComponentTitleProAllBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout_ attributes have no parent to
        // build LayoutParams from, and the caller must attach the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyClickNewComponentTitleProAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent, when given, only lets the inflater build
        // LayoutParams that match it; the actual add happens on the next lines.
        View root = inflater.inflate(R.layout.dy_click_new_component_title_pro_all, parent, false);
        // Adding here rather than through the inflater keeps root as the inflated view, since
        // inflate with attachToRoot true returns the parent. With attachToParent true, a null
        // parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing id throws only after the view is already
        // inside parent.
        return bind(root);
    }

    @NonNull
    public static DyClickNewComponentTitleProAllBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed.
        int id;
        // Each failed lookup breaks out of this block, skipping the return and falling through to
        // the error code below. Lookups run in field order, so the first missing id is the one
        // reported.
        missingId: {
            id = R.id.back;
            // findViewById searches rootView and all its descendants. A view with this id but
            // another type throws ClassCastException here, outside the missing-id handling.
            ClickReadTabView back = (ClickReadTabView) rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.back2;
            ClickReadTabView back2 = (ClickReadTabView) rootView.findViewById(id);
            if (back2 == null) {
                break missingId;
            }

            id = R.id.ball_group_bg_view;
            DyTitleOutShadowView ballGroupBgView = (DyTitleOutShadowView) rootView.findViewById(id);
            if (ballGroupBgView == null) {
                break missingId;
            }

            id = R.id.bezier_view;
            BezierView bezierView = (BezierView) rootView.findViewById(id);
            if (bezierView == null) {
                break missingId;
            }

            id = R.id.cl_root;
            ConstraintLayout clRoot = (ConstraintLayout) rootView.findViewById(id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.experience_group;
            Group experienceGroup = (Group) rootView.findViewById(id);
            if (experienceGroup == null) {
                break missingId;
            }

            id = R.id.experience_space;
            Space experienceSpace = (Space) rootView.findViewById(id);
            if (experienceSpace == null) {
                break missingId;
            }

            id = R.id.iv_experience_book;
            ImageView ivExperienceBook = (ImageView) rootView.findViewById(id);
            if (ivExperienceBook == null) {
                break missingId;
            }

            id = R.id.iv_experience_line;
            ImageView ivExperienceLine = (ImageView) rootView.findViewById(id);
            if (ivExperienceLine == null) {
                break missingId;
            }

            id = R.id.llMenu;
            LinearLayout llMenu = (LinearLayout) rootView.findViewById(id);
            if (llMenu == null) {
                break missingId;
            }

            id = R.id.locline;
            View locline = rootView.findViewById(id);
            if (locline == null) {
                break missingId;
            }

            id = R.id.menu1;
            ClickReadTabView menu1 = (ClickReadTabView) rootView.findViewById(id);
            if (menu1 == null) {
                break missingId;
            }

            id = R.id.menu2;
            ClickReadTabView menu2 = (ClickReadTabView) rootView.findViewById(id);
            if (menu2 == null) {
                break missingId;
            }

            id = R.id.menu3;
            ClickReadTabView menu3 = (ClickReadTabView) rootView.findViewById(id);
            if (menu3 == null) {
                break missingId;
            }

            id = R.id.menu4;
            ClickReadTabView menu4 = (ClickReadTabView) rootView.findViewById(id);
            if (menu4 == null) {
                break missingId;
            }

            id = R.id.menu5;
            ClickReadTabView menu5 = (ClickReadTabView) rootView.findViewById(id);
            if (menu5 == null) {
                break missingId;
            }

            id = R.id.titlebarlayout;
            ConstraintLayout titlebarlayout = (ConstraintLayout) rootView.findViewById(id);
            if (titlebarlayout == null) {
                break missingId;
            }

            id = R.id.top_scroll;
            ImageView topScroll = (ImageView) rootView.findViewById(id);
            if (topScroll == null) {
                break missingId;
            }

            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            id = R.id.vipImag;
            ImageView vipImag = (ImageView) rootView.findViewById(id);
            if (vipImag == null) {
                break missingId;
            }

            id = R.id.viprootview;
            ConstraintLayout viprootview = (ConstraintLayout) rootView.findViewById(id);
            if (viprootview == null) {
                break missingId;
            }

            id = R.id.viptv;
            TextView viptv = (TextView) rootView.findViewById(id);
            if (viptv == null) {
                break missingId;
            }

            // Reached only when all 22 lookups found a view; the root cast happens last, after
            // every child is known.
            return new DyClickNewComponentTitleProAllBinding((ConstraintLayout) rootView, back, back2,
                    ballGroupBgView, bezierView, clRoot, experienceGroup, experienceSpace, ivExperienceBook,
                    ivExperienceLine, llMenu, locline, menu1, menu2, menu3, menu4, menu5, titlebarlayout, topScroll,
                    view, vipImag, viprootview, viptv);
        }
        // Example: if the layout lacks menu3, id still holds R.id.menu3, getResourceName returns a
        // package:id/menu3 style name, and the message is Missing required view with ID: followed
        // by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
