/*
 * Reuses PrimaryWebViewFragment without a visible title bar: the header view is hidden once the
 * view exists, and each title-update callback is overridden to do nothing, so page titles are
 * never displayed.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryWebViewFragment;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;

public class PrimaryNoTitleWebViewFragment extends PrimaryWebViewFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is hidden only if the parent set one up; when there is no header, there is
        // nothing to hide.
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateTitle(String title) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void updateTitle(String title, String helpUrl, String quitMsg) {

    }

    @Override
    public void updateTitle(String title, int submitPaperBtnFlag, int wrongQuestionBtnFlag) {

    }

    @Override
    protected CommonHeaderView getHeaderView() {
        return null;
    }
}
