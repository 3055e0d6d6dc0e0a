/*
 * Parses a JSON reply into a response that records only whether the "user_account_status" field
 * equals UserInfoItem.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN. The shared error code is 0 when parsing
 * succeeds and 2002 when the text is not valid JSON.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountStatusResponse extends MainApiResponseData {

    private boolean accountForbidden;

    public static AccountStatusResponse parseRawData(String rawData) {
        // Invalid input yields null rather than a response object, so callers must check for null
        // before reading the flag or the error code.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        AccountStatusResponse response = new AccountStatusResponse();
        try {
            JSONObject response_obj = new JSONObject(rawData);
            String accountForbiddenStatus = response_obj.optString("user_account_status", "");
            response.setAccountForbidden(accountForbiddenStatus.equals(UserInfoItem.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN));
            response.setErrorCode(0);
        } catch (JSONException e) {
            response.setErrorCode(2002);
            e.printStackTrace();
        }
        return response;
    }

    public boolean isAccountForbidden() {
        return accountForbidden;
    }

    public void setAccountForbidden(boolean accountForbidden) {
        this.accountForbidden = accountForbidden;
    }
}
