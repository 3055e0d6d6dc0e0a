/*
 * Shows a teacher's school, name and subject from a serialized ClazzListItem passed in the intent,
 * lets the student pick one of that teacher's classes and then joins it after a confirmation
 * dialog. The class is picked in ClassSeleActivity, started with request code 402;
 * onActivityResult stores the returned item in selectedClazzInfo, which the submit click and
 * onConfirmJoin then read. Confirming either hands the class details to AddNameActivity
 * (registration flow, or a kuailexue-choice class) or sends a join request directly. After a
 * successful join, user info is refreshed, or the local cached record is patched if that fails,
 * and the app restarts into the main activity on a cleared task.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.TeacherClazzScanParameter;
import com.Vellavio.mobile.homework.main.bean.ClazzListItem;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class ClassAddActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent keys for callers; EXTRA_CLASS_ITEM must carry a Serializable ClazzListItem with a
     * non-empty class list, or the page closes at once.
     */
    public static final String EXTRA_CLASS_ITEM = "class_item";
    public static final String EXTRA_IS_FROM_REGIST = "is_from_regist";
    public static final String EXTRA_IS_FROM_LOGIN = "is_from_login";
    public static final String EXTRA_IS_KUAILEXUE = "is_kuailexue";
    public static final String EXTRA_KUAILEXUE_NUM_MUST_FILL = "key_kuailexue_num_must_fill";

    private CustomTextView classNameText;
    private TextView schoolNameText;
    private TextView teacherNameText;
    private TextView submitText;

    /**
     * After onCreate passes its guard this is non-null with at least one class, and the school,
     * teacher, kuailexue and ktwelve fields are read from it throughout.
     */
    private ClazzListItem classListItem;
    /**
     * Null until the selector returns a class; only onActivityResult assigns it, and submit is
     * blocked while it is null.
     */
    private ClazzListItem.ClazzInfoItem selectedClazzInfo;

    /**
     * Changes the submit label in updateClassInfo and makes onConfirmJoin route to name entry
     * instead of joining.
     */
    private boolean isFromRegist;
    /**
     * Only forwarded to AddNameActivity in the registration route; nothing else here reads it.
     */
    private boolean isFromChangeUser;
    private boolean isFromLogin;

    /**
     * Kept as a field so both dialog listeners and onConfirmJoin can cancel the same dialog.
     */
    private PrimaryNormalAlertDialog alertDialog;
    /**
     * Shown while the join request is in flight and cancelled in both API callbacks.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_class_add_activity);

        classListItem = (ClazzListItem) getIntent().getSerializableExtra(EXTRA_CLASS_ITEM);
        isFromRegist = getIntent().getBooleanExtra(EXTRA_IS_FROM_REGIST, false);
        isFromLogin = getIntent().getBooleanExtra(EXTRA_IS_FROM_LOGIN, false);
        isFromChangeUser = getIntent().getBooleanExtra("key_login_from_change_user", false);

        // 进入此页面时统计
        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "load_to_join_the_class");
        // With no classes there is nothing to pick, so the page finishes before initViews and
        // updateClassInfo run and no click listeners are wired.
        if (classListItem == null || classListItem.getClazz_list() == null || classListItem.getClazz_list().size() == 0) {
            finish();
            return;
        }

        initViews();
        updateClassInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        CommonHeaderView regist = (CommonHeaderView) findViewById(R.id.main_user_header);
        // Header shows only its left button; onHeaderClick then treats id 0 as the back action.
        regist.setButtonsVisibility(View.VISIBLE, View.GONE);
        regist.setCenterText("");
        regist.setLeftImageResource(R.drawable.main_login_back_btn);
        regist.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {

            @Override
            public void onHeaderClick(int id) {
                switch (id) {
                    // Id 0 closes the page; any other id is ignored.
                    case 0:
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });
        regist.setTitleBackgroundResourceLayout(android.R.color.transparent);

        schoolNameText = (TextView) findViewById(R.id.main_class_school_name);
        teacherNameText = (TextView) findViewById(R.id.main_class_teacher_name);
        submitText = (TextView) findViewById(R.id.main_class_add_submit);
        classNameText = (CustomTextView) findViewById(R.id.main_class_name);

        findViewById(R.id.main_class_not_found).setOnClickListener(this);
        findViewById(R.id.main_add_class_select_btn).setOnClickListener(this);
        submitText.setOnClickListener(this);
        classNameText.setOnClickListener(this);
    }

    private void updateClassInfo() {
        // An empty school name shows the fallback text instead of the prefixed label.
        if (Utils.isStringEmpty(classListItem.getSchool_name())) {
            schoolNameText.setText("未获取到学校");
        } else {
            schoolNameText.setText("学校：" + classListItem.getSchool_name());
        }

        // Three cases: no teacher name shows the fallback; a name without subject gives the prefix
        // plus the name; with both, a teacher X teaching Y gives the prefix plus "X(Y)".
        if (Utils.isStringEmpty(classListItem.getTeacher_name())) {
            teacherNameText.setText("未获取到老师姓名");
        } else if (Utils.isStringEmpty(classListItem.getSubject())) {
            teacherNameText.setText("老师：" + classListItem.getTeacher_name());
        } else {
            teacherNameText.setText("老师：" + classListItem.getTeacher_name() + "(" + classListItem.getSubject() + ")");
        }
        // In registration the button reads as a next step because confirming leads to name entry
        // rather than joining.
        if (isFromRegist) {
            submitText.setText("下一步");
        } else {
            submitText.setText("加入");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_class_add_submit) {
            // 如果没选择班级直接提示，加入按钮不会触发
            if (selectedClazzInfo == null || selectedClazzInfo.getClazz_id() == 0 || classListItem.getTeacher_id() == 0 || !selectedClazzInfo.isClazz_status()) {
                YQZYToast.getCustomToast(R.string.main_alert_sele_no_class, true).show();
                return;
            }

            // 加入班级按钮点击次数
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "join_class_click_next");

            // The dialog only asks; the join route is chosen later in onConfirmJoin.
            showConfirmDialog(selectedClazzInfo.getClazz_name());
        } else if (id == R.id.main_class_name || id == R.id.main_add_class_select_btn) {
            // Opens the selector only for a non-empty list, passing the current class id (when
            // non-zero) so the selector can mark it as chosen.
            if (classListItem != null && classListItem.getClazz_list() != null && classListItem.getClazz_list().size() > 0) {
                Intent intent = new Intent(this, ClassSeleActivity.class);
                intent.putExtra(ClassSeleActivity.EXTRA_CLASS_ITEM, classListItem);
                if (selectedClazzInfo != null && selectedClazzInfo.getClazz_id() != 0) {
                    intent.putExtra(ClassSeleActivity.EXTRA_CLASS_ID, selectedClazzInfo.getClazz_id());
                }
                // Request code 402 is what onActivityResult checks for.
                startActivityForResult(intent, 402);
            }
        } else if (id == R.id.main_class_not_found) {
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "no_class_button");
            Intent intent = new Intent(this, HelpCenterActivity.class);
            intent.putExtra("load_url", StaticResourceDataManager.PATH_CLASS_HELP);
            intent.putExtra("intent_etc", "class");
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showConfirmDialog(String className) {
        // Title is the join prefix plus the class name; the first listener runs onConfirmJoin, the
        // second just cancels the dialog.
        alertDialog = DialogHelper.createPrimaryAlertDialog(ClassAddActivity.this, "加入" + className, getString(R.string.main_add_class_confirm), new DialogFactory.ConfirmListener() {

            @Override
            public void onClick() {
                onConfirmJoin();
                StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "popup_click_to_join");
            }
        }, new DialogFactory.ConfirmListener() {

            @Override
            public void onClick() {
                alertDialog.cancel();
                StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "popup_click_not_to_join");
            }
        }, false, "确认加入", "暂不加入");

        alertDialog.show();
        // 确认加入班级按钮弹框出现次数
        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "confirm_class_popup");
        // Called after show so it applies to the dialog's shown title view.
        alertDialog.setTitleSingleLine();
    }

    /**
     * Cancels the dialog first, then picks one of three routes; relies on selectedClazzInfo having
     * passed the checks in onClick.
     */
    protected void onConfirmJoin() {
        alertDialog.cancel();
        // Registration route: the class, teacher, kuailexue and ktwelve details go to name entry
        // with login_status false and the change-user flag forwarded.
        if (isFromRegist) {
            // 注册流程中，跳到填写姓名界面
            Intent intent = new Intent(this, AddNameActivity.class);
            intent.putExtra("class_id", selectedClazzInfo.getClazz_id());
            intent.putExtra("class_name", selectedClazzInfo.getClazz_name());
            intent.putExtra("is_kuailexue", classListItem.isKuailexue_choice());
            intent.putExtra("teacher_id", classListItem.getTeacher_id());
            intent.putExtra("login_status", false);
            intent.putExtra("ktwelve", classListItem.getKtwelve());
            intent.putExtra("key_login_from_change_user", isFromChangeUser);
            intent.putExtra("key_kuailexue_num_must_fill", classListItem.isRequire_klx_scan_number());

            startActivity(intent);
        } else if (classListItem.isKuailexue_choice()) {
            Intent intent = new Intent(this, AddNameActivity.class);
            intent.putExtra("class_id", selectedClazzInfo.getClazz_id());
            intent.putExtra("class_name", selectedClazzInfo.getClazz_name());
            intent.putExtra("is_kuailexue", classListItem.isKuailexue_choice());
            intent.putExtra("teacher_id", classListItem.getTeacher_id());
            intent.putExtra("login_status", true);
            intent.putExtra("ktwelve", classListItem.getKtwelve());
            intent.putExtra("key_kuailexue_num_must_fill", classListItem.isRequire_klx_scan_number());

            startActivity(intent);
        } else {
            // Any other case joins directly through the API with the list's teacher id.
            submitJoinRequest(classListItem.getTeacher_id(), selectedClazzInfo);
        }

    }

    private void showToastMessage(String message) {
        YQZYToast.getCustomToast(message, true).show();
    }

    /**
     * A null class returns before any loading dialog is shown, so nothing needs cancelling.
     */
    private void submitJoinRequest(long teacherId, final ClazzListItem.ClazzInfoItem clazzInfo) {
        if (clazzInfo == null) {
            return;
        }
        loadingDialog = DialogHelper.createMessageDialog(this, "正在提交,请稍等...");
        loadingDialog.show();
        ApiRequestDispatcher.dispatch(new TeacherClazzScanParameter(teacherId, clazzInfo.getClazz_id()), new ApiCallback() {

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                // Callbacks can arrive after the page is finishing; the UI is left alone then.
                if (isFinishing()) {
                    return;
                }
                loadingDialog.cancel();
                showToastMessage(errorMessage);
            }

            @Override
            public void onSuccess(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                loadingDialog.cancel();
                YQZYToast.getCustomToast("添加班级成功!").show();
                final boolean isFromRegis = isFromRegist;
                // After joining, user info is fetched again; both success and error end in
                // navigateToMain, so the user always leaves this page.
                UserInfoManager.getInstance().request(ClassAddActivity.this, new UserInfoManager.onFreshUserInfoFinishLinstener() {

                    @Override
                    public void onFreshUserInfo(UserInfoItem userInfoItem) {
                        navigateToMain();
                    }

                    @Override
                    public void onFreshUserError(int errorCode, String message) {
                        // 拉取不到用户信息，直接使用数据库的信息
                        String userId = SharedPreferencesManager.getString(
                                "shared_preferences_set",
                                "login_user_id", "");
                        Gson gsson = GsonUtils.getGsson();
                        UserInfoItem userItem = UserInfoData.getInstance().queryLocalUserItem();
                        if (userItem != null) {
                            userItem.setClazz_id(clazzInfo.getClazz_id());
                            userItem.setClazz_name(clazzInfo.getClazz_name());
                            userItem.setKtwelve(clazzInfo.getKtwelve());
                            userItem.setRawData(gsson.toJson(userItem));
                            UserInfoData.getInstance().insertOrReplace(userId, gsson.toJson(userItem));
                        }
                        // Runs even when no local item exists, in which case the main activity
                        // gets an empty ktwelve.
                        navigateToMain();
                    }
                });

            }
        });
    }

    /**
     * Reads ktwelve from the stored user item (empty if none), saves the login state, then starts
     * the main activity on a new cleared task so back cannot return to this flow.
     */
    public void navigateToMain() {
        UserInfoItem item = UserInfoData.getInstance().queryLocalUserItem();
        String ktwelve = "";
        if (item != null) {
            ktwelve = item.getKtwelve();
        }

        LoginAccountInfoManager.getInstance().saveUserLoginState();
        Intent intent = ActivityJumpManager.jumpMainActivity(ktwelve);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 402 with data is handled; other results leave the current
        // selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 402 && data != null) {
            ClazzListItem.ClazzInfoItem selectedClazzItem = (ClazzListItem.ClazzInfoItem) data.getSerializableExtra("sele_item");
            // A missing item keeps any earlier selection and only shows an error toast.
            if (selectedClazzItem == null) {
                YQZYToast.getCustomToast("返回值有误").show();
                return;
            } else {
                selectedClazzInfo = selectedClazzItem;
                classNameText.setText(selectedClazzItem.getClazz_name());
                // Swaps the submit background once a class is chosen, alongside showing the class
                // name.
                submitText.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
