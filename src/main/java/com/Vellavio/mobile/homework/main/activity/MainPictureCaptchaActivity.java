package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.main.api.AccountStatusResponse;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.MainApiRequest;
import com.Vellavio.mobile.homework.main.api.MainApiResponseData;
import com.Vellavio.mobile.homework.main.api.MainReqType;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片验证码: asks the server to send an SMS code to a phone, at the address the caller names
 * ("requestUrl": the login, register or bind-phone code). Unless the caller says no captcha is
 * needed ("needCaptcha" false), the student first types the characters of a picture captcha,
 * which is sent with the request; a tap on the picture loads a new one. When the server accepts,
 * event 1038 carries the account status of its answer ({"user_account_status": ...}) to the screen
 * that waits for the code, and this screen closes.
 */
public class MainPictureCaptchaActivity extends MyBaseActivity implements View.OnClickListener {

    /** The picture captcha of a phone; "t" makes each load a new picture. */
    private static final String CAPTCHA_PATH = "/v2/user/captcha/get.vpage";

    private String requestUrl;
    private String phone;
    private ImageView captchaImage;
    private EditText captchaEdit;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestUrl = getIntent().getStringExtra("requestUrl");
        phone = getIntent().getStringExtra("phone");
        boolean needCaptcha = getIntent().getBooleanExtra("needCaptcha", true);
        setContentView(R.layout.main_picture_captcha_activity);
        loadingDialog = DialogHelper.createMessageDialog(this, "正在发送验证码...");
        captchaImage = (ImageView) findViewById(R.id.main_picture_captcha_image);
        captchaEdit = (EditText) findViewById(R.id.main_picture_captcha_edit);
        captchaImage.setOnClickListener(this);
        findViewById(R.id.main_picture_captcha_back).setOnClickListener(this);
        findViewById(R.id.main_picture_captcha_ok).setOnClickListener(this);
        if (needCaptcha) {
            loadCaptcha();
        } else {
            findViewById(R.id.main_picture_captcha_content).setVisibility(View.GONE);
            requestCode("");
        }
    }

    private void loadCaptcha() {
        String url = PreferenceKeys.YR_HOST + CAPTCHA_PATH + "?mobile=" + Uri.encode(phone == null ? "" : phone)
                + "&t=" + System.currentTimeMillis();
        ImageLoader.with(this).url(url).into(captchaImage);
        captchaEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_picture_captcha_back) {
            finish();
        } else if (id == R.id.main_picture_captcha_image) {
            loadCaptcha();
        } else if (id == R.id.main_picture_captcha_ok) {
            String code = captchaEdit.getText().toString().trim();
            if (Utils.isStringEmpty(code)) {
                YQZYToast.getCustomToast("请输入图片中的字符").show();
                return;
            }
            requestCode(code);
        }
    }

    /** Asks the server at requestUrl to send the SMS code to the phone. */
    private void requestCode(final String captchaCode) {
        if (Utils.isStringEmpty(requestUrl) || Utils.isStringEmpty(phone)) {
            YQZYToast.getCustomToast("手机号不能为空").show();
            finish();
            return;
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
        ApiParameter parameter = new ApiParameter() {
            @Override
            public ApiParamMap buildParameter() {
                ApiParamMap map = new ApiParamMap();
                map.put("mobile", new ApiParamMap.ParamData(phone, true));
                if (!Utils.isStringEmpty(captchaCode)) {
                    map.put("captcha_code", new ApiParamMap.ParamData(captchaCode, true));
                }
                return map;
            }
        };
        // Sent as a code request (no stored session); its answer is read for the account status.
        MainApiRequest<ApiParameter, MainApiResponseData> request = new MainApiRequest<ApiParameter, MainApiResponseData>(
                MainReqType.API_REQ_LOGIN_CODE, new ApiCallback() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                JSONObject status = new JSONObject();
                try {
                    boolean forbidden = data instanceof AccountStatusResponse && ((AccountStatusResponse) data).isAccountForbidden();
                    status.put("user_account_status", forbidden ? UserInfoItem.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN : "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(1038, status.toString()));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(errorMsg).show();
                if (findViewById(R.id.main_picture_captcha_content).getVisibility() == View.VISIBLE) {
                    loadCaptcha();
                } else {
                    finish();
                }
            }
        }) {
            @Override
            protected Uri getBaseReqUri() {
                String path = requestUrl.startsWith("/") ? requestUrl : "/" + requestUrl;
                return generateUri(PreferenceKeys.YR_SMBLOG_SCHEME, PreferenceKeys.YR_SMBLOG_AUTHORITY, path);
            }
        };
        request.request(parameter);
    }
}
