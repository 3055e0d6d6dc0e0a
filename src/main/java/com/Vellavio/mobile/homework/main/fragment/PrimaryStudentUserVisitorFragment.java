/*
 * Visitor version of a primary-student profile page, offering login, a network check, cache
 * clearing and product info. initViews wires the four rows to onClick and starts reading the cache
 * size in the background. The network check opens only when two stored agreement flags are both
 * false; otherwise the matching agreement dialog is shown. Clearing the cache asks for
 * confirmation, wipes some preference groups and web view data on the main thread, deletes the
 * file cache in the background, then reports the result and refreshes the size shown.
 */
package com.Vellavio.mobile.homework.main.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkToolActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleProductInfoActivity;
import com.Vellavio.mobile.homework.primary.manager.DubbingHelper;
import com.Vellavio.mobile.homework.primary.util.HomeworkPrimaryUtil;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.source.SourceLoader;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.view.toast.YQZYToast;

import java.text.DecimalFormat;

public class PrimaryStudentUserVisitorFragment extends StudentVisitorBaseFragment implements
        View.OnClickListener {

    private TextView cacheSizeText;
    /**
     * Rebuilt on each clear-cache tap.
     */
    private AlertDialog clearCacheDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_user_fragment_visitor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        cacheSizeText = (TextView) view
                .findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_cache_size);

        view.findViewById(R.id.rl_visitor).setOnClickListener(this);
        view.findViewById(R.id.primary_user_info_activity_check_network)
                .setOnClickListener(this);
        view.findViewById(R.id.primary_user_clear_cash).setOnClickListener(this);
        view.findViewById(R.id.primary_user_info_about_layout).setOnClickListener(this);

        refreshCacheSize();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_visitor) { // 登录
            showLoginRequiredDialog();
        } else if (v.getId() == R.id.primary_user_info_activity_check_network) { // 网络检测
            // Both flags default to true when unset, so a fresh install gets the service agreement
            // dialog first. The first flag is checked before the second, and the network check
            // activity starts only when both are stored as false.
            boolean isServiceAgreeUnderage = SharedPreferencesManager.getBoolean(
                    StudentConfig.SERVICE_AGREEMENT, StudentConfig.AGREEMENT_TAG, true);
            boolean isAgreementAgree = SharedPreferencesManager.getBoolean(
                    StudentConfig.SERVICE_AGREEMENT, StudentConfig.UNDERAGE_TAG, true);
            if (isServiceAgreeUnderage) {
                showServiceAgreementDialog();
            } else if (isAgreementAgree) {
                showUnderageProtectDialog();
            } else {
                Intent intent = new Intent(hostContext, PrimaryCheckNetWorkToolActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.primary_user_clear_cash) {  // 清除缓存
            showClearCacheDialog();
        } else if (v.getId() == R.id.primary_user_info_about_layout) { // 产品信息
            Intent intent = new Intent(hostContext, MiddleProductInfoActivity.class);
            startActivity(intent);
        }
    }

    private void refreshCacheSize() {
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                // The size is computed off the main thread, and a zero or negative result is shown
                // as 0.
                long size = HomeworkPrimaryUtil.calculateCacheSize();
                if (size <= 0) {
                    size = 0;
                }
                return size;
            }

            @Override
            protected void onPostExecute(Long size) {
                DecimalFormat df = new DecimalFormat("#.##");
                // Converts bytes to megabytes with up to two decimals and no trailing zeros:
                // 5,767,168 bytes shows as 5.5M, and 0 as 0M.
                cacheSizeText.setText(df.format(size / (1024.0 * 1024.0 * 1.0)) + "M");
            }
        }.execute();
    }

    private void showClearCacheDialog() {
        // Confirming runs clearCache; the cancel listener does nothing, so the dialog just closes.
        clearCacheDialog = PrimaryDialogFactory
                .createNormalAlertDialog(
                        hostContext,
                        "",
                        "是否要清除缓存",
                        new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {
                                clearCache();
                            }
                        },
                        new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {

                            }
                        }, true);
        if (!clearCacheDialog.isShowing()) {
            clearCacheDialog.show();
        }
    }

    private void clearCache() {
        final Dialog progressDialog = PrimaryDialogFactory.createProgressDialog(getActivity(),
                "正在删除缓存请稍后...");
        // Shown before the synchronous steps and dismissed only in onPostExecute, so it covers
        // both phases.
        progressDialog.show();

        // These preference, web view and dubbing resets run on the main thread before the file
        // deletion starts, and they are not part of the reported result.
        SharedPreferencesManager.clear("oral_share_set");
        XWalkHelper.clearXWalkCache(hostContext);
        SharedPreferencesManager.clear("reading_share_settings");
        DubbingHelper.clearDubbingProgress();

        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                try {
                    // Maps success to 0, and both a false result and any exception to -1, so
                    // onPostExecute needs only one check.
                    boolean clear = HomeworkPrimaryUtil.clearCache();
                    if (clear) {
                        return 0L;
                    } else {
                        return -1L;
                    }
                } catch (Exception e) {
                    return -1L;
                }
            }

            @Override
            protected void onPostExecute(Long s) {
                progressDialog.dismiss();
                // A null result is treated the same as -1.
                if (s == null || -1 == s) {
                    YQZYToast.getCustomToast("清空缓存失败，请重试！").show();
                } else {
                    YQZYToast.getCustomToast("清空缓存完成").show();
                    // On success the size label is read again rather than set to zero, and the
                    // source loader is released.
                    refreshCacheSize();
                    SourceLoader.release();
                }
            }
        }.execute();
    }
}
