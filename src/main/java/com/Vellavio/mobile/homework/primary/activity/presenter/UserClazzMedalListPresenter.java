/*
 * Loads the user's class medals. loadClazzMedals dispatches an EmptyParameterThree request, and
 * the callback passes the response's UserClazzMedalBean, or an error text, to medalView.
 * attachView stores the view in both the base presenter and medalView, and detachView sets
 * medalView to null so later callbacks do nothing.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import android.content.Context;

import com.Vellavio.mobile.homework.primary.api.EmptyParameterThree;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.UserClazzMedalResponse;
import com.Vellavio.mobile.homework.primary.bean.UserClazzMedalBean;
import com.sybelio.basemvp.SimpleBaseMVPPresenter;
import com.sybelio.network.api.ApiResponseData;

public class UserClazzMedalListPresenter extends SimpleBaseMVPPresenter<UserClazzMedalContract.View2> implements UserClazzMedalContract.Presenter {
    private UserClazzMedalContract.View2 medalView;

    public UserClazzMedalListPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(UserClazzMedalContract.View2 view) {
        // The base presenter keeps its own reference; the callbacks here read only medalView.
        super.attachView(view);
        this.medalView = view;
    }

    @Override
    public void loadClazzMedals() {
        RequestDispatcher.dispatchRequest(new EmptyParameterThree(), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                // The dispatcher must answer EmptyParameterThree with a UserClazzMedalResponse, or
                // this cast throws.
                UserClazzMedalResponse response = (UserClazzMedalResponse) responseData;
                UserClazzMedalBean clazzMedal = response.getUserClazzMedal();
                if (clazzMedal != null && medalView != null) {
                    medalView.showClazzMedals(clazzMedal);
                } else if (medalView != null) {
                    // A response without class medal data shows a fixed error text.
                    medalView.showError("数据异常");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (medalView != null) {
                    // Server errors pass their message through; the code is ignored.
                    medalView.showError(msg);
                }
            }
        });
    }

    @Override
    public void detachView() {
        this.medalView = null;
    }
}
