/*
 * Shows a bottom panel for opening a membership. It inflates a detail layout into the given
 * container, fills it from a Data object (titles, a list of text rows, an agreement checkbox and
 * an open button), and slides it up. The open button needs the agreement to be checked; it then
 * sends a GET to data.openUrl and hides the panel when the request ends. Hiding slides the parts
 * down and removes the view. Both animations share rootView and animatorSet, and a non-null
 * rootView marks the panel as shown. The owner learns of success and hiding through
 * MemberOpenListener.
 */
package com.jalrorix.commonlib.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrorix.commonlib.common.ApiHandler;
import com.jalrorix.commonlib.event.ActionEvent;
import com.jalrorix.commonlib.model.Data;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import diyi.book.R;

import extra.com.chad.library.adapter.base.base.BaseQuickAdapter;
import extra.com.chad.library.adapter.base.base.BaseViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public final class BookMemberOpenDetail {

    public Disposable disposable;
    /**
     * Holds whichever show or hide animation ran last, so hide can cancel one that is still
     * running.
     */
    public AnimatorSet animatorSet;
    View rootView;
    ViewGroup container;
    MemberOpenListener listener;
    private Context context;
    private Data data;
    /**
     * Applied as the panel's bottom margin on first inflate; the Data constructor leaves it at 0.
     */
    private int bottomMargin;

    private ImageView closeView;
    private View topRadiusFront;
    private View topRadiusBehind;
    private View detailContainer;

    /**
     * Builds the panel without data, so showDetail must supply it: show does nothing while data is
     * null.
     */
    public BookMemberOpenDetail(ViewGroup container, Context context, MemberOpenListener listener, int bottomMargin) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.bottomMargin = bottomMargin;
    }

    /**
     * Builds the panel with data up front, so show can be called with only the icon flag;
     * bottomMargin stays 0.
     */
    public BookMemberOpenDetail(ViewGroup container, Context context, Data service, MemberOpenListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        data = service;
    }

    /**
     * Does nothing when no Data was given at construction or by an earlier showDetail call.
     */
    public final void show(boolean isContainSmallIcon) {
        if (data != null) {
            showDetail(isContainSmallIcon, data);
        }
    }

    /**
     * Inflates and animates only while rootView is null. A second call while shown only swaps data
     * and posts the action event again; the visible texts and list are not refreshed. data must
     * not be null.
     */
    public final void showDetail(boolean isContainSmallIcon, Data data) {
        this.data = data;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.member_permission_detail, container, false);
            // -1, -1 is MATCH_PARENT for width and height, so the panel covers the container.
            container.addView(rootView, -1, -1);
            // The cast assumes the container hands out margin-capable params; the margin lifts the
            // panel off the container's bottom edge.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            if (lp != null) {
                lp.bottomMargin = bottomMargin;
                rootView.setLayoutParams(lp);
            }
            // Kept invisible until animateIn runs after layout, so the panel does not appear at
            // its final spot before sliding.
            rootView.setVisibility(View.INVISIBLE);
            // A tap on the root view outside its clickable children hides the panel as canceled.
            rootView.setOnClickListener(this::onBackgroundClick);
            closeView = rootView.findViewById(R.id.iv_member_detail_close);
            topRadiusFront = rootView.findViewById(R.id.top_radius_front);
            topRadiusBehind = rootView.findViewById(R.id.top_radius_behind);
            detailContainer = rootView.findViewById(R.id.detail_container);
            TextView tv_member_open = rootView.findViewById(R.id.tv_member_open);
            View ll_permission_check = rootView.findViewById(R.id.ll_permission_check);
            ImageView iv_checkbox = rootView.findViewById(R.id.iv_checkbox);
            View greenView = rootView.findViewById(R.id.greenview);

            closeView.setBackgroundResource(R.drawable.click_tabmore_back);
            // The front rounded top is shown only when isContainSmallIcon is false.
            topRadiusFront.setVisibility(isContainSmallIcon ? View.GONE : View.VISIBLE);
            tv_member_open.setOnClickListener(v -> openMember(iv_checkbox, v));
            ll_permission_check.setOnClickListener(v -> toggleCheck(iv_checkbox, greenView, v));
            closeView.setOnClickListener(this::onCloseClick);
            TextView tv_list_title = rootView.findViewById(R.id.tv_list_title);
            if (data.subTitle != null) {
                tv_list_title.setText(data.subTitle);
            }
            TextView tv_permission_agree = rootView.findViewById(R.id.tv_permission_agree);
            StringUtils.setText(tv_permission_agree, data.agreeTitle);
            tv_member_open.setText(data.openTitle);
            TextView tv_member_delil_title = rootView.findViewById(R.id.tv_member_detail_title);
            tv_member_delil_title.setText(data.title);
            RecyclerView rv_member_delil_list = rootView.findViewById(R.id.rv_member_detail_list);
            ListAdapter adapter = new ListAdapter(R.layout.member_open_detail_item);
            rv_member_delil_list.setAdapter(adapter);
            adapter.setNewData(data.items);
            // Focusable and clickable so touches are taken by the panel rather than views beneath
            // it; hide turns both off first.
            rootView.setFocusable(true);
            rootView.setClickable(true);
            // Posted so the views are measured first: animateIn starts each part at its own
            // height, which is 0 before layout.
            rootView.post(this::animateIn);
        }
        // Posted on every call, even when the panel was already showing.
        if (data.tgaAction != null) {
            EventBus.getDefault().post(new ActionEvent(data.tgaAction.toString()));
        }
    }

    private void onBackgroundClick(View v) {
        hide(true);
    }

    /**
     * Ignores rapid repeat taps and refuses with a toast while the checkbox tag is "uncheck". An
     * empty openUrl leaves the panel open with nothing sent.
     */
    private void openMember(ImageView iv_checkbox, View v) {
        if (Utils.isFastClick()) {
            return;
        }
        // A null tag does not equal "uncheck", so it counts as agreed.
        if (TextUtils.equals((CharSequence) iv_checkbox.getTag(), "uncheck")) {
            Utils.showToast(context, "请先同意权益开通课本须知");
            return;
        }
        if (!TextUtils.isEmpty(data.openUrl)) {
            // The request runs on the io scheduler and results arrive on the main thread;
            // doFinally hides with canceled false whether the request succeeds or fails.
            ApiHandler.getBaseApi().commonJsonGet(data.openUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> hide(false))
                    .subscribe(this::onOpenSuccess, BookMemberOpenDetail::onOpenError).isDisposed();
        }
    }

    /**
     * The tag holds the state: "uncheck" flips to "check" and shows greenView. Any other tag, null
     * included, flips to "uncheck" and hides greenView.
     */
    private static void toggleCheck(ImageView iv_checkbox, View greenView, View v) {
        if (TextUtils.equals((CharSequence) iv_checkbox.getTag(), "uncheck")) {
            greenView.setVisibility(View.VISIBLE);
            iv_checkbox.setTag("check");
        } else {
            greenView.setVisibility(View.GONE);
            iv_checkbox.setTag("uncheck");
        }
    }

    private void onCloseClick(View v) {
        hide(true);
    }

    /**
     * Binds each String of data.items to one text row.
     */
    public static class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            ((TextView) helper.getView(R.id.tv_member_detail_content)).setText(item);
        }
    }

    /**
     * Logs the response and tells the listener; hiding is left to doFinally in openMember.
     */
    private void onOpenSuccess(JsonObject response) throws Exception {
        LogHelper.logMessage("BookMemberOpenDetail", 2, "openMember success : " + response);
        if (listener != null) {
            listener.onMemberOpenSuccess();
        }
    }

    private static void onOpenError(Throwable e) throws Exception {
        LogHelper.logError("BookMemberOpenDetail", e, "Failed to openMember");
    }

    /**
     * Slides every part down over 300 ms. When the set ends it removes the view, nulls rootView
     * and passes canceled to the listener. Does nothing if the panel is not attached. Close and
     * background taps pass true; the open request passes false.
     */
    public final void hide(final boolean canceled) {
        if (rootView != null && rootView.getParent() != null) {
            if (animatorSet != null && animatorSet.isRunning()) {
                // Cancelling ends the running set. If that set was an earlier hide, its end
                // listener removes the view and nulls rootView.
                animatorSet.cancel();
            }
            // cancelling a running hide animation may already have removed the view
            if (rootView == null) {
                return;
            }
            rootView.setFocusable(false);
            rootView.setClickable(false);
            animatorSet = new AnimatorSet();
            // The detail area moves by the full root height so it leaves the visible area; each
            // rounded top moves by its own height.
            ObjectAnimator detailAnimator = ObjectAnimator.ofFloat(detailContainer, "translationY", rootView.getHeight());
            ObjectAnimator topRadiusBehindAnimator = ObjectAnimator.ofFloat(topRadiusBehind, "translationY", topRadiusBehind.getHeight());
            ObjectAnimator topRadiusFrontAnimator = ObjectAnimator.ofFloat(topRadiusFront, "translationY", topRadiusFront.getHeight());
            // The close button ends below the rounded top by half its own height, e.g. a 40 px top
            // and a 48 px button give 40 + 24 = 64 px.
            ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(closeView, "translationY", topRadiusBehind.getHeight() + closeView.getHeight() / 2f);
            animatorSet.playTogether(detailAnimator, topRadiusBehindAnimator, topRadiusFrontAnimator, closeAnimator);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.start();
            // The end listener is attached after start, which still works because the set ends on
            // a later frame.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    container.removeView(rootView);
                    rootView = null;
                    if (listener != null) {
                        listener.onHide(canceled);
                    }
                }
            });
        }
    }

    /**
     * Reverse of hide: each part starts shifted down and returns to 0 over 300 ms with the same
     * deceleration. The close button starts at the same offset hide uses. This set has no end
     * listener, so cancelling it from hide has no side effect.
     */
    private void animateIn() {
        // Guards against a hide that finished and cleared rootView before this posted call ran.
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        animatorSet = new AnimatorSet();
        ObjectAnimator detailAnimator = ObjectAnimator.ofFloat(detailContainer, "translationY", detailContainer.getHeight(), 0);
        ObjectAnimator topRadiusBehindAnimator = ObjectAnimator.ofFloat(topRadiusBehind, "translationY", topRadiusBehind.getHeight(), 0);
        ObjectAnimator topRadiusFrontAnimator = ObjectAnimator.ofFloat(topRadiusFront, "translationY", topRadiusFront.getHeight(), 0);
        ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(closeView, "translationY", topRadiusBehind.getHeight() + closeView.getHeight() / 2f, 0);
        animatorSet.playTogether(detailAnimator, topRadiusBehindAnimator, topRadiusFrontAnimator, closeAnimator);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * onHide runs after the panel is removed, with the canceled flag given to hide;
     * onMemberOpenSuccess runs after the open request succeeds.
     */
    public interface MemberOpenListener {

        void onHide(boolean canceled);

        void onMemberOpenSuccess();
    }
}
