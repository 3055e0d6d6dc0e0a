/*
 * Lists the accounts stored as logged in on the device and lets the user switch to one, add
 * another or remove one. The adapter reports taps through a listener, and the manageMode flag
 * decides whether the screen is in its switching or managing state. Each change to that flag is
 * followed by refreshView, which applies it to the adapter and header. Switching uses the router
 * when the account has a saved session key; otherwise a dialog offers the login screen with the
 * account prefilled.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.ChangeUserAdapter;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.List;

public class ChangeUserActivity extends MyBaseActivity {
    /**
     * Read from LoginAccountInfoManager at start and read again after each removal, so the adapter
     * and the size check in refreshView work on the same list.
     */
    private List<LoginAccountInfoManager.LoginChangeUserInfo> loginUsers;
    private RecyclerView userRecyclerView;
    private ChangeUserAdapter userAdapter;
    /**
     * false means switching, true means managing; set by the header buttons and cleared by the
     * header back button or the system back key.
     */
    private boolean manageMode;
    private CommonHeaderView headerView;
    private TextView titleTextView;
    private TextView describeTextView;
    /**
     * Holds the most recently created dialog, and each cancel listener dismisses through this
     * field, so it refers to the dialog that is on screen.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user);
        loginUsers = LoginAccountInfoManager.getInstance().getLoginUsers();
        // With no stored accounts, a toast is shown, the stored login user ids are cleared and the
        // activity is asked to finish.
        if (loginUsers.size() == 0) {
            YQZYToast.getCustomToast("无可切换账号", Toast.LENGTH_SHORT).show();
            LoginAccountInfoManager.getInstance().clearLoginUserIds();
            finish();
        }
        initViews();
        StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ", "switch_loadedsuccess");
    }

    private void initViews() {
        headerView = findViewById(R.id.header);
        userRecyclerView = findViewById(R.id.rv_login_user);
        describeTextView = findViewById(R.id.tv_content_describe);
        titleTextView = findViewById(R.id.tv_content_title);
        headerView.setRightTextColor(Color.parseColor("#434D53"));
        headerView.getHeaderRightView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerView.setCenterViewVisible(View.VISIBLE);
        headerView.release();
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                // 0: left (back) button, 1: right text button
                if (which == 0) {
                    // In managing mode, back only returns to switching mode instead of closing the
                    // screen, matching onBackPressed.
                    if (manageMode) {
                        manageMode = false;
                        refreshView();
                        StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ", "administration_back_click");
                    } else {
                        StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ", "switch_back_click");
                        finish();
                    }
                } else if (which == 1) {
                    StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ", "switch_administration_click");
                    manageMode = true;
                    refreshView();
                }
            }
        });
        userAdapter = new ChangeUserAdapter(this);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets its list before it is attached, so the first layout already has the
        // accounts.
        userAdapter.setUsers(loginUsers);
        userRecyclerView.setAdapter(userAdapter);
        userAdapter.setListener(new ChangeUserAdapter.OnUserActionListener() {
            @Override
            public void onUserClick(final LoginAccountInfoManager.LoginChangeUserInfo changeUser) {
                StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ", "switch_childinformation_click");
                // Released here and again in startLoginActivity, so it is released on both paths
                // that leave for another account.
                HuJiaoPointReadHelper.release();
                switchToUser(changeUser);
            }

            @Override
            public void onRemoveClick(final LoginAccountInfoManager.LoginChangeUserInfo changeUser) {
                // user_id is turned into a String by concatenation because removeLoginUserInfo is
                // called with a String id.
                showRemoveUserDialog(changeUser.user_id + "", changeUser.real_name);
                StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ", "administration_remove_click");
            }

            @Override
            public void onAddClick() {
                StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ", "switch_add_click");
                startLoginActivity(null);
            }
        });
        // Applies the starting state, which is switching mode because manageMode starts false.
        refreshView();
    }


    /**
     * Pushes manageMode to the adapter, redraws the rows, then rewrites the header and the two
     * content texts for the current mode.
     */
    private void refreshView() {
        userAdapter.setEditMode(manageMode);
        userAdapter.notifyDataSetChanged();
        if (manageMode) {
            headerView.setCenterText("管理账号");
            // The manage button is hidden while managing, so leaving this mode is only possible
            // through back.
            headerView.getHeaderRightView().setVisibility(View.GONE);
            describeTextView.setText(getResources().getString(R.string.chang_user_content_describe_edit));
            titleTextView.setText(getResources().getString(R.string.chang_user_content_title_edit));
            StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ", "administration_loadedsuccess");
        } else {
            headerView.setCenterText("切换账号");
            describeTextView.setText(getResources().getString(R.string.chang_user_content_describe));
            titleTextView.setText(getResources().getString(R.string.chang_user_content_title));
            // The manage entry appears only when there is something to manage besides one account:
            // with 2 stored accounts the right text reads "管理" and is visible, while with 1 it is
            // emptied and hidden.
            if (loginUsers.size() > 1) {
                headerView.setRightText("管理");
                headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);
            } else {
                headerView.setRightText("");
                headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
            }
        }
    }

    private void showRemoveUserDialog(final String userId, String realName) {

        // The account's real name is formatted into the message, and the final arguments give the
        // confirm and cancel button labels.
        dialog = PrimaryDialogFactory.createNormalAlertDialogWithFlag(this, "", String.format(getString(R.string.chang_user_remove_dialog), realName),
                new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        LoginAccountInfoManager.getInstance().removeLoginUserInfo(userId);
                        // Rather than editing the local list, it is fetched again from the
                        // manager, so the list always matches what is stored after the removal.
                        loginUsers = LoginAccountInfoManager.getInstance().getLoginUsers();
                        userAdapter.setUsers(loginUsers);
                        userAdapter.notifyDataSetChanged();
                        YQZYToast.getCustomToast("移除成功", Toast.LENGTH_SHORT).show();
                        StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ", "administration_confirm_click");
                    }
                }, new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }, true, "移除", "取消");
        // Shows the dialog only if it is not already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Used when an account has no saved session key; confirming opens the login screen for that
     * account instead of switching directly.
     */
    private void showRepeatLoginDialog(final LoginAccountInfoManager.LoginChangeUserInfo user) {
        dialog = PrimaryDialogFactory.createNormalAlertDialog(this, "", getString(R.string.chang_user_repeat_login), new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                startLoginActivity(user);
            }
        }, new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Opens the login screen through an ACTION_VIEW intent with a flag marking that it came from
     * this screen. Account and avatar extras are added only for a non-null user with a non-empty
     * account, so onAddClick, which passes null, opens an empty login. Any exception, such as no
     * activity handling the URI, is printed and the screen stays open.
     */
    private void startLoginActivity(LoginAccountInfoManager.LoginChangeUserInfo changeUser) {
        try {
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.putExtra("key_login_from_change_user", true);
            if (changeUser != null && !Utils.isStringEmpty(changeUser.account)) {
                mIntent.putExtra("key_login_from_change_user_account", changeUser.account);
                mIntent.putExtra("key_login_from_change_user_head_icon", changeUser.avatar_url);
            }

            mIntent.setData(Uri.parse("vellavio://platform.open.api/student/login/"));
            startActivity(mIntent);
            // Reached only if startActivity did not throw.
            HuJiaoPointReadHelper.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses the path from the session key: when it is empty the repeat-login dialog is shown;
     * otherwise the "login_change_user" route receives user id, session key, account as phone and
     * password. Each value is turned into a String by concatenation, so a null field arrives as
     * the text "null".
     */
    private void switchToUser(final LoginAccountInfoManager.LoginChangeUserInfo changeUser) {
        if (Utils.isStringEmpty(changeUser.session_key)) {
            showRepeatLoginDialog(changeUser);
        } else {
            YQRouter.getIntance().build("login_change_user").withString("user_id", changeUser.user_id + "")
                    .withString("session_key", changeUser.session_key + "").withString("phone", changeUser.account + "").withString("password", changeUser.mPassword + "")
                    .navigation(this, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {

                        }

                        // Only onLost acts, showing a retry toast when the route cannot be
                        // resolved; finding and arrival need no handling here.
                        @Override
                        public void onLost(Postcard postcard) {
                            YQZYToast.getCustomToast("跳转绑定手机页面异常，请重试").show();
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                        }
                    });
        }
    }


    /**
     * The system back key follows the same rule as the header back button: it leaves managing mode
     * first and closes the screen only from switching mode.
     */
    @Override
    public void onBackPressed() {
        if (manageMode) {
            manageMode = false;
            refreshView();
        } else {
            super.onBackPressed();
        }
    }
}
