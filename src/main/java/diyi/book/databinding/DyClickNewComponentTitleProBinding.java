/*
 * Binds the views of layout dy_click_new_component_title_pro to typed fields. It uses the same 22
 * ids, types and field names as DyClickNewComponentTitleProAllBinding, so code can treat either
 * layout the same way, field by field. inflate builds the tree and passes its root to bind. bind
 * resolves each id in turn and builds the object only if all are present; otherwise it throws a
 * NullPointerException carrying the name of the first absent id. Instances hold only final view
 * references and do no work after construction.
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

public final class DyClickNewComponentTitleProBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. The cast in bind means the layout's top element must be a
     * ConstraintLayout.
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

    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * A Group is a helper and is not drawn itself, but bind still requires it to be present, like
     * any other id here.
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

    /**
     * locline and view are typed as plain View, so bind does no cast for them and accepts any view
     * class with those ids.
     */
    @NonNull
    public final View locline;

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
     * Stores the arguments unchanged. Argument order must match the call at the end of bind:
     * several parameters share a type, so a swap would still compile.
     */
    private DyClickNewComponentTitleProBinding(@NonNull ConstraintLayout rootView, @NonNull ClickReadTabView back,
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
        // Returns the root stored by the constructor, the same object that was passed to bind.
        return rootView;
    }

    @NonNull
    public static DyClickNewComponentTitleProBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the view is created detached and without
        // LayoutParams derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyClickNewComponentTitleProBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams of the
        // parent's kind for the root without adding it yet.
        View root = inflater.inflate(R.layout.dy_click_new_component_title_pro, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built from the inflated view itself, so getRoot returns that view whether
        // or not it was attached.
        return bind(root);
    }

    @NonNull
    public static DyClickNewComponentTitleProBinding bind(@NonNull View rootView) {
        // Keeps the id most recently tried; the error path reads it to name the missing view.
        int id;
        missingId: {
            id = R.id.back;
            // A null result means no view with this id exists under rootView, which sends control
            // to the error path.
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

            // Arguments follow constructor parameter order. The rootView cast is not guarded, so a
            // different root type throws ClassCastException rather than the missing-view error.
            return new DyClickNewComponentTitleProBinding((ConstraintLayout) rootView, back, back2,
                    ballGroupBgView, bezierView, clRoot, experienceGroup, experienceSpace, ivExperienceBook,
                    ivExperienceLine, llMenu, locline, menu1, menu2, menu3, menu4, menu5, titlebarlayout, topScroll,
                    view, vipImag, viprootview, viptv);
        }
        // Example: if only viptv is absent, all 21 earlier lookups pass, id equals R.id.viptv, and
        // the resolved name ends with id/viptv.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view surfaces as this one exception type, with the message prefix Missing
        // required view with ID:.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
