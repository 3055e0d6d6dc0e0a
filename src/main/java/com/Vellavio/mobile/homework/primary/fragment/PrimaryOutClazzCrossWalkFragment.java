/*
 * Turns the Crosswalk page into its out-of-class variant: both header buttons are shown, and the
 * right one opens the help activity with UrlConfig.HELP_URL. Child pages it opens stay
 * out-of-class variants, picked by createFragment. Leaving goes through a confirmation dialog.
 * Once the page reports it is playing, jsCallbackReady is set.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.Vellavio.mobile.homework.library.util.CrossWalkSupport;
import com.Vellavio.mobile.homework.library.config.UrlConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.MyHelpActiivty;
import com.Vellavio.mobile.homework.primary.view.ExitDialogHelper;
import com.sybelio.utils.StringUtils;
import com.sybelio.ui.dialog.CustomAlertDialog;

public class PrimaryOutClazzCrossWalkFragment extends PrimaryCrossWalkViewFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the parent's setup, so it overrides the parent's choice and shows the right
        // button as well.
        headerView.setButtonVisibility(View.VISIBLE, View.VISIBLE);
        headerView.setRightButtonBackground(R.drawable.homework_header_right_btn_bg);
    }

    @Override
    public void onHeaderClick(int buttonId) {
        switch (buttonId) {
        case 0:
            handleBackPress();
            break;
        case 1:
            // Button id 1 opens the help activity, with the help URL passed in the "load_url"
            // extra.
            Intent intent = new Intent(getActivity(), MyHelpActiivty.class);
            intent.putExtra("load_url", UrlConfig.HELP_URL);
            getActivity().startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected Fragment createFragment(String type) {
        // This keeps navigation inside the out-of-class pair: a Crosswalk child when Crosswalk is
        // available and requested, otherwise the web-view variant.
        if (CrossWalkSupport.isAvailable(getActivity()) && StringUtils.isEqual(type, "crossWalk")) {
            return new PrimaryOutClazzCrossWalkFragment();
        } else {
            return new PrimaryOutClazzWebViewFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void showExitDialog() {
        // Any dialog still showing is dismissed before a new one replaces the shared dialog field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ExitDialogHelper.createDialog(getActivity(), "确定返回自学乐园吗？", "", new CustomAlertDialog.ConfirmDialogListener() {

            @Override
            public void onClick() {
                // confirmOnQuit is cleared first so that the second handleBackPress call actually
                // leaves instead of asking again.
                confirmOnQuit = false;
                handleBackPress();
            }
        }, new CustomAlertDialog.ConfirmDialogListener() {

            @Override
            public void onClick() {
                if (fullScreen && webView != null) {
                    // On cancel, full-screen mode is restored without the LAYOUT_STABLE flag that
                    // the parent uses.
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                dialog.dismiss();
            }
        }, true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void sendJsEventPlay(String playUrl) {
        super.sendJsEventPlay(playUrl);
        // The parent marks the load as successful, and this then flags that JavaScript callbacks
        // can be sent.
        jsCallbackReady = true;
    }
}
