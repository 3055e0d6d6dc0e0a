/*
 * Lets the user edit their real name and submit it to the server, in one of two modes chosen by
 * the "show_error_info" extra. When that extra is empty, the screen shows a general notice, asks
 * the user to confirm before saving (the message warns of a 30-day limit) and closes after a
 * successful save. When it holds text, that text replaces the notice, the name is saved without a
 * confirmation step and the user info is refreshed before the screen closes, and leaving the
 * screen logs the user out. A text watcher keeps the input trimmed and turns the confirm button on
 * or off. A successful save returns the name to the caller as "real_name" with RESULT_OK.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.RegisterApiParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.UserProfileResponse;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class PrimarySetUserNameActivity extends MyBaseActivity implements View.OnClickListener,
	CommonHeaderView.OnHeaderClickListener {
    /**
     * Built once in onCreate and reused for every submission, so saveName can rely on it being
     * non-null.
     */
    private Dialog loadingDialog;
    private TextView confirmButton;
    private ClearEditText nameInput;
    private CommonHeaderView headerView;
    private View alertText;
    private TextView invalidAlertText;
    /**
     * Empty or null selects normal editing; any text selects the mode where the name must be
     * corrected before the user can continue.
     */
    private String errorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.primary_change_user_name_activity);
	String name = getIntent().getStringExtra("key_name");
	errorInfo = getIntent().getStringExtra("show_error_info");
	headerView = (CommonHeaderView) findViewById(R.id.primary_modify_name_title);
	confirmButton = (TextView) findViewById(R.id.primary_change_name_confirm);
	nameInput = (ClearEditText) findViewById(R.id.primary_edit_user_name);
	headerView.setCenterText("修改姓名");
	headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
	headerView.setOnClickBackListener(this);
	nameInput.requestFocus();
	nameInput.setText(name);
	// Gives 0 for a null or empty name, so the cursor is placed at the end of whatever was
	// prefilled.
	int textLen = Utils.isStringEmpty(name) ? 0 : name.length();
	nameInput.setSelection(textLen);
	// This watcher is added after the initial setText, so the prefilled name does not pass through
	// it and does not set the button state.
	nameInput.addTextChangedListener(new TextWatcher() {

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	    }

	    @Override
	    public void afterTextChanged(Editable s) {
		// Leading and trailing spaces are stripped as the user types. For "  Li " the code calls
		// setText("Li"), which fires this callback again with "Li"; the outer call then returns
		// early, and the nested call enables the button.
		boolean enable = false;
		if (null != s) {
		    final String strName = s.toString().trim();
		    enable = !Utils.isStringEmpty(strName);
		    if (!Utils.isStringEquals(strName, s.toString())) {
			nameInput.setText(strName);
			nameInput.setSelection(strName.length());
			return;
		    }
		}
		confirmButton.setEnabled(enable);
	    }
	});
	confirmButton.setOnClickListener(this);
	findViewById(R.id.root_layout).setOnClickListener(this);
	loadingDialog = StudentDialog.getLoadingDialog(this, "正在提交...");
	alertText = findViewById(R.id.mAlertText);
	invalidAlertText = (TextView) findViewById(R.id.mInvalidAlert);
	// With no error text the general notice is shown; otherwise the error text passed in by the
	// caller is shown in its place.
	if (Utils.isStringEmpty(errorInfo)) {
	    alertText.setVisibility(View.VISIBLE);
	    invalidAlertText.setVisibility(View.GONE);
	} else {
	    alertText.setVisibility(View.GONE);
	    invalidAlertText.setVisibility(View.VISIBLE);
	    invalidAlertText.setText(errorInfo);
	}
	StudentStatisticsManager.onEventInfo("m_zg1K64aE", "o_DWSbZp4dZD");
    }

    @Override
    public void onHeaderClick(int id) {
	switch (id) {
	// Id 0 comes from the visible left header button. In error mode it logs out rather than
	// finishing, which matches onBackPressed.
	case 0:
	    if (Utils.isStringEmpty(errorInfo)) {
		finish();
	    } else {
		LoginStateManager.logout(this);
		HuJiaoPointReadHelper.release();
	    }
	    break;
	case 1:
	    break;
	default:
	    break;
	}
    }

    /**
     * The watcher has already trimmed the text, so the only check needed here is for an empty
     * value. Normal mode saves only from the dialog's confirm listener, while error mode saves at
     * once.
     */
    private void checkAndSubmitName() {
	final String name = nameInput.getText().toString();
	if (Utils.isStringEmpty(name)) {
	    YQZYToast.getCustomToast("请输入姓名").show();
	    return;
	}
	StudentStatisticsManager.onEvent("m_zg1K64aE", "o_mu5fuYl3u7");
	if (Utils.isStringEmpty(errorInfo)) {
	    Dialog confirmDialog = PrimaryDialogFactory.createNormalAlertDialog(this, ""
		    , "请确认修改您的姓名为“" + name + "”？修改完成后，30天内无法再次修改", new DialogFactory.ConfirmListener() {

			@Override
			public void onClick() {
			    StudentStatisticsManager.onEvent("m_zg1K64aE", "o_HCIGXCXq4O");
			    saveName(name);
			}
		    }, new DialogFactory.ConfirmListener() {

			@Override
			public void onClick() {
			    StudentStatisticsManager.onEvent("m_zg1K64aE", "o_bTo8TlO9Ck");
			}
		    }, false);
	    confirmDialog.show();
	} else {
	    saveName(name);
	}

    }

    private void saveName(final String name) {
	// Closes a loading dialog left showing by an earlier submission before showing it again.
	if (null != loadingDialog && loadingDialog.isShowing()) {
	    loadingDialog.dismiss();
	}
	loadingDialog.show();
	// Only the second argument carries a value, so this request changes just the name.
	RegisterApiParameter request = new RegisterApiParameter("", name, "", "");
	RequestDispatcher.dispatchRequest(request, new ApiRequestListener() {

	    @Override
	    public void onSuccess(ApiResponseData response) {
		// The reply can arrive after the screen has started closing; in that case no dialogs,
		// toasts or results are touched.
		if (isFinishing()) {
		    return;
		}
		loadingDialog.dismiss();
		// Only a UserProfileResponse counts as success. Any other response type just removes the
		// loading dialog and leaves the screen open with no result set.
		if (response instanceof UserProfileResponse) {
		    YQZYToast.getCustomToast(Utils.isStringEmpty(errorInfo) ? "客服将在48小时内审核，请耐心等待" : "姓名修改成功").show();
		    Intent intent = new Intent();
		    intent.putExtra("real_name", name);
		    setResult(RESULT_OK, intent);
		    StudentStatisticsManager.onEventInfo("m_zg1K64aE", "name_change_success");
		    // Normal mode finishes at once. Error mode waits for refreshUserInfoAndFinish before
		    // closing.
		    if (Utils.isStringEmpty(errorInfo)) {
			loadingDialog.dismiss();
			finish();
		    } else {
			refreshUserInfoAndFinish();
		    }
		}
	    }

	    @Override
	    public void onError(int errorCode, String errorMsg) {
		if (isFinishing()) {
		    return;
		}
		loadingDialog.dismiss();
		// If the server message contains "EXISTED", a dialog says the name already exists in the
		// class and offers a single "知道了" button that does nothing else. Any other error is shown
		// as a toast with the raw message.
		if (null != errorMsg && errorMsg.contains("EXISTED")) {
		    StudentStatisticsManager.onEvent("m_zg1K64aE", "o_KgXmjqiiOz");
		    String message = "“" + name + "”在您的班级里已存在，请联系您的老师帮忙确认。";
		    Dialog dialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(PrimarySetUserNameActivity.this, "", message, new DialogFactory.ConfirmListener() {
			@Override
			public void onClick() {

			}
		    }, null, false, "知道了", "");
		    dialog.show();
		} else {
		    YQZYToast.getCustomToast(errorMsg).show();
		}
	    }
	});
    }

    private void refreshUserInfoAndFinish() {
	// On a successful refresh the screen closes. On failure only a toast appears and the screen
	// stays open, even though the name was already saved.
	UserInfoManager.getInstance().request(this, new UserInfoManager.onFreshUserInfoFinishLinstener() {

	    @Override
	    public void onFreshUserInfo(UserInfoItem userInfoItem) {
		if (isFinishing()) {
		    return;
		}
		loadingDialog.dismiss();
		finish();
	    }

	    @Override
	    public void onFreshUserError(int errorID, String errorMsg) {
		if (isFinishing()) {
		    return;
		}
		YQZYToast.getCustomToast(errorMsg).show();
	    }
	});
    }

    @Override
    public void onClick(View v) {
	int itemId = v.getId();
	// The confirm button submits and logs an event; a tap on the root layout hides the soft
	// keyboard.
	if (itemId == R.id.primary_change_name_confirm) {
	    checkAndSubmitName();
	    StudentStatisticsManager.onEvent("m_zg1K64aE", "o_ZEoMFp736X");
	} else if (itemId == R.id.root_layout) {
	    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (null != in) {
		in.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    }
	}
    }

    @Override
    public void onBackPressed() {
	super.onBackPressed();
	// Matches header id 0: an empty errorInfo finishes the screen, while error mode logs out and
	// releases the point-read helper.
	if (Utils.isStringEmpty(errorInfo)) {
	    finish();
	} else {
	    LoginStateManager.logout(this);
	    HuJiaoPointReadHelper.release();
	}
    }

}
