/*
 * Loads the classmates' medal list. loadStudentMedals dispatches a ClassmateMedalsParameter
 * through RequestDispatcher, and the callback sends the response's UserStudentMedalListBean, or an
 * error text, to medalView. attachView stores the view both in the base presenter and in
 * medalView.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import android.content.Context;

import com.Vellavio.mobile.homework.primary.api.ClassmateMedalsParameter;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.UserStudentMedalListResponse;
import com.Vellavio.mobile.homework.primary.bean.UserStudentMedalListBean;
import com.sybelio.basemvp.SimpleBaseMVPPresenter;
import com.sybelio.network.api.ApiResponseData;

public class UserStudentMedalHomeListPresenter extends SimpleBaseMVPPresenter<UserStudentMedalHomeContract.View2> implements UserStudentMedalHomeContract.Presenter{

    private UserStudentMedalHomeContract.View2 medalView;

    public UserStudentMedalHomeListPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(UserStudentMedalHomeContract.View2 view) {
        super.attachView(view);
        // Kept separately because the request callbacks use medalView.
        this.medalView = view;
    }

    @Override
    public void loadStudentMedals() {
        RequestDispatcher.dispatchRequest(new ClassmateMedalsParameter(), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                // The dispatcher must answer ClassmateMedalsParameter with a
                // UserStudentMedalListResponse, or this cast throws.
                UserStudentMedalListResponse response = (UserStudentMedalListResponse) responseData;
                // The list bean decides the branch: a present list is shown, otherwise the error
                // path below runs.
                UserStudentMedalListBean studentMedals = response.getStudentMedalList();
                if (studentMedals != null) {
                    medalView.showStudentMedals(studentMedals);
                } else if (medalView != null) {
                    // A response without a list shows a fixed error text when a view is attached.
                    medalView.showError("数据异常");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (medalView != null) {
                    // Server errors pass their message through unchanged; the code is ignored.
                    medalView.showError(msg);
                }
            }
        });
    }

    @Override
    public void detachView() {

    }
}
