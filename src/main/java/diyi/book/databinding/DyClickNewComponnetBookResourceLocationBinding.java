/*
 * Binds the views of layout dy_click_new_componnet_book_resource_location, whose root element
 * serves as both the binding root and the clRoot field. bind looks up the five remaining ids in
 * order and constructs the binding only when all are found; the first absent id is reported
 * through a NullPointerException. inflate creates the view tree and forwards its root to bind.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sunfusheng.marqueeview.MarqueeView;

import diyi.book.R;

public final class DyClickNewComponnetBookResourceLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final MarqueeView mvText;

    /**
     * ringAnim and tvAction are both LottieAnimationView, so Lottie animation calls such as
     * playAnimation work on either.
     */
    @NonNull
    public final LottieAnimationView ringAnim;

    @NonNull
    public final View topSpace;

    @NonNull
    public final LottieAnimationView tvAction;

    @NonNull
    public final View viewClick;

    /**
     * bind passes the same object as rootView and clRoot, so changes through either field affect
     * one view.
     */
    private DyClickNewComponnetBookResourceLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot, @NonNull MarqueeView mvText, @NonNull LottieAnimationView ringAnim,
            @NonNull View topSpace, @NonNull LottieAnimationView tvAction, @NonNull View viewClick) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.mvText = mvText;
        this.ringAnim = ringAnim;
        this.topSpace = topSpace;
        this.tvAction = tvAction;
        this.viewClick = viewClick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DyClickNewComponnetBookResourceLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyClickNewComponnetBookResourceLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. A given parent only shapes the LayoutParams, and the following lines
        // do the actual attach.
        View root = inflater.inflate(R.layout.dy_click_new_componnet_book_resource_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DyClickNewComponnetBookResourceLocationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root layout itself is the cl_root view
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            // The rootView cast above runs before any id is recorded, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view error.
            id = R.id.mv_text;
            MarqueeView mvText = (MarqueeView) rootView.findViewById(id);
            if (mvText == null) {
                break missingId;
            }

            id = R.id.ring_anim;
            LottieAnimationView ringAnim = (LottieAnimationView) rootView.findViewById(id);
            if (ringAnim == null) {
                break missingId;
            }

            id = R.id.topSpace;
            View topSpace = rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            id = R.id.tv_action;
            LottieAnimationView tvAction = (LottieAnimationView) rootView.findViewById(id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.view_click;
            View viewClick = rootView.findViewById(id);
            if (viewClick == null) {
                break missingId;
            }

            // Only five ids were checked. clRoot needs no lookup, so a layout without a cl_root id
            // still binds.
            return new DyClickNewComponnetBookResourceLocationBinding(clRoot, clRoot, mvText,
                    ringAnim, topSpace, tvAction, viewClick);
        }
        // Example: if view_click is missing, the first four lookups succeed, id holds
        // R.id.view_click, and the message ends with id/view_click.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
