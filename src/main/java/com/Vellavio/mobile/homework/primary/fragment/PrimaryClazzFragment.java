/*
 * Hosts a class page inside the shared web view fragment. It sets the base's URL to a fixed class
 * address and its title to the stored class name, and reacts to two app events. Listeners for
 * events 1032 and 1034 are added in onCreate and removed in onDestroy, so they span the whole
 * fragment lifetime, not only the view's. URLs the web view intercepts are opened in a separate
 * web view activity.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryWebViewFragment;
import com.Vellavio.mobile.homework.primary.manager.RedDotStatusHelper;
import com.Vellavio.mobile.homework.primary.view.ItemStateListener;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.webkit.OnInterceptloadurlListener;

public class PrimaryClazzFragment extends PrimaryWebViewFragment
        implements ItemStateListener, EventCenterManager.OnHandleEventListener, OnInterceptloadurlListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // URL and title are set in onCreate, ahead of onCreateView and onViewCreated, which the
        // lifecycle runs later.
        mCurrentUrl = StaticResourceDataManager.PATH_PRIMARY_CLAZZ_URL;
        loadClazzName();
        registerEventListeners();
    }

    private void loadClazzName() {
        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        if (userInfoItem != null) {
            // With no user info, loadTitle keeps whatever value it already held.
            loadTitle = userInfoItem.getClazz_name();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void updateTitle(String springBtnText, int centerTextColor, int springBtnResId) {
        super.updateTitle(springBtnText, centerTextColor, springBtnResId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerView.setCenterTextColor(-1);
        headerView.setLeftRightVisibility(8, 8);
        headerView.release();
        // Registers this fragment so onInterceptUrl is called with the URLs the web view
        // intercepts.
        mHydrawWebView.stOnInterceptloadurlListener(this);
    }

    @Override
    public void onInterceptUrl(String url) {
        if (!isAdded()) {
            return;
        }
        // The URL travels under the "load_url" extra; the isAdded check keeps this from running
        // when getActivity() has no activity to return.
        Intent intent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        startActivity(intent);
    }

    @Override
    public void onItemStateChanged(int state, int finishCount) {
        if (!isAdded()) {
            return;
        }
        // Any item state change reloads the whole page; state and finishCount are not used.
        mHydrawWebView.reload();
    }

    @Override
    public void onDestroy() {
        unregisterEventListeners();
        super.onDestroy();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        // The base handler runs first, then the two events this class registered for.
        super.onHandleEvent(msg);

        switch (msg.mEvent) {
            case 1032:
                loadClazzName();
                // The null check covers an event arriving while no web view is assigned, since the
                // listener exists from onCreate onward.
                if (mHydrawWebView != null) {
                    mHydrawWebView.reload();
                }
                break;
            case 1034:
                RedDotStatusHelper.requestRedDotStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void pageQueueNew(String content) {
        openFairylandPage(content);
    }

    @Override
    public void onReceivedTitle(String title) {
        // do nothing
    }

    private void registerEventListeners() {
        EventCenterManager.addEventListener(1034, this);
        EventCenterManager.addEventListener(1032, this);
    }

    private void unregisterEventListeners() {
        EventCenterManager.deleteEventListener(1034, this);
        EventCenterManager.deleteEventListener(1032, this);
    }
}
