/*
 * Binds the fragment_web_view layout to typed fields so callers reach its views without their own
 * lookups. Both inflate overloads inflate the layout and hand the root to bind. bind looks up each
 * required child in a fixed order, reuses the root itself as the refresh layout, and builds a
 * nested binding for the included toolbar. It throws as soon as a required view is absent, so a
 * returned binding has every field set.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import dy.com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * This class holds a reference to the views in {@link R.layout#fragment_web_view} and automatically
 * assigns them to fields with matching ids.
 * <p>
 * View IDs are automatically converted to field names following standard Java naming conventions.
 * For example, a view with the id {@code my_button} will be assigned to the field {@code myButton}.
 */
@SuppressWarnings("unused")
public final class FragmentWebViewBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot; bind passes the same object for
     * swipeRefreshLayout, so both fields hold one view.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * bind finds the stubs by id as ViewStub, so it must run before any stub is inflated, because
     * inflating removes the stub from the hierarchy.
     */
    @NonNull
    public final ViewStub engineStub;

    @NonNull
    public final ViewStub engineStubNew;

    @NonNull
    public final ImageView ivBackTop;

    @NonNull
    public final ViewStub loginStub;

    @NonNull
    public final SmartRefreshLayout swipeRefreshLayout;

    /**
     * Held as a nested binding built from the view with id toolbar_layout, not as a plain View.
     */
    @NonNull
    public final LayoutCustomActionbarBinding toolbarLayout;

    @NonNull
    public final View topShadow;

    @NonNull
    public final ViewStub wishStub;

    private FragmentWebViewBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull ViewStub engineStub,
            @NonNull ViewStub engineStubNew, @NonNull ImageView ivBackTop,
            @NonNull ViewStub loginStub, @NonNull SmartRefreshLayout swipeRefreshLayout,
            @NonNull LayoutCustomActionbarBinding toolbarLayout, @NonNull View topShadow,
            @NonNull ViewStub wishStub) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.engineStub = engineStub;
        this.engineStubNew = engineStubNew;
        this.ivBackTop = ivBackTop;
        this.loginStub = loginStub;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbarLayout = toolbarLayout;
        this.topShadow = topShadow;
        this.wishStub = wishStub;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the parent still supplies layout params
        // while inflate returns the layout root rather than the parent; bind needs that root.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it still holds the id of the first view not
        // found.
        int id;
        missingId:
        {
            id = R.id.contentLayout;
            RelativeLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.engine_stub;
            ViewStub engineStub = rootView.findViewById(id);
            if (engineStub == null) {
                break missingId;
            }
            id = R.id.engine_stub_new;
            ViewStub engineStubNew = rootView.findViewById(id);
            if (engineStubNew == null) {
                break missingId;
            }
            id = R.id.iv_back_top;
            ImageView ivBackTop = rootView.findViewById(id);
            if (ivBackTop == null) {
                break missingId;
            }
            id = R.id.login_stub;
            ViewStub loginStub = rootView.findViewById(id);
            if (loginStub == null) {
                break missingId;
            }
            // Not looked up; the refresh layout is the root itself, so a root of any other type
            // fails this cast with ClassCastException.
            SmartRefreshLayout swipeRefreshLayout = (SmartRefreshLayout) rootView;
            id = R.id.toolbar_layout;
            View toolbarLayout = rootView.findViewById(id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // The included layout gets its own binding here, before top_shadow and wish_stub are
            // checked.
            LayoutCustomActionbarBinding binding_toolbarLayout = LayoutCustomActionbarBinding.bind(toolbarLayout);
            id = R.id.top_shadow;
            View topShadow = rootView.findViewById(id);
            if (topShadow == null) {
                break missingId;
            }
            id = R.id.wish_stub;
            ViewStub wishStub = rootView.findViewById(id);
            if (wishStub == null) {
                break missingId;
            }
            return new FragmentWebViewBinding((SmartRefreshLayout) rootView, contentLayout,
                    engineStub, engineStubNew, ivBackTop, loginStub, swipeRefreshLayout, binding_toolbarLayout, topShadow,
                    wishStub);
        }
        // Builds the message from the failing id's full resource name. For example, with
        // login_stub and wish_stub both absent, the block breaks at login_stub, and only
        // login_stub is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
