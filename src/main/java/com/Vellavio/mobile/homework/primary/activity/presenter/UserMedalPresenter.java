/*
 * Loads the user's medals. loadUserMedals dispatches an OwnerSidParameter built with no argument
 * through RequestDispatcher, and the callback passes the response's UserMedalBean, or an error
 * text, to medalView. attachView and detachView set and clear medalView, so results arriving after
 * detachment are dropped.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import android.content.Context;

import com.Vellavio.mobile.homework.primary.api.OwnerSidParameter;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.UserMedalResponse;
import com.Vellavio.mobile.homework.primary.bean.UserMedalBean;
import com.sybelio.basemvp.SimpleBaseMVPPresenter;
import com.sybelio.network.api.ApiResponseData;

public class UserMedalPresenter extends SimpleBaseMVPPresenter<UserMedalContract.View2> implements UserMedalContract.Presenter {

    private UserMedalContract.View2 medalView;

    public UserMedalPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(UserMedalContract.View2 view) {
        // Callbacks use medalView, and this is the only place it is set.
        this.medalView = view;
    }

    @Override
    public void detachView() {
        this.medalView = null;
    }

    @Override
    public void loadUserMedals() {
        // Built without a medal id, unlike the detail presenter, which passes one from its Intent.
        RequestDispatcher.dispatchRequest(new OwnerSidParameter(), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                // The dispatcher must answer this request with a UserMedalResponse, or this cast
                // throws.
                UserMedalResponse response = (UserMedalResponse) responseData;
                UserMedalBean medal = response.getUserMedal();
                if (medal != null && medalView != null) {
                    medalView.showUserMedals(medal);
                } else if (medalView != null) {
                    // A response without a medal shows a fixed error text.
                    medalView.showError("数据异常");
                }
            }
            @Override
            public void onError(int code, String msg) {
                if (medalView != null) {
                    medalView.showError(msg);
                }
            }
        });

    }
}
