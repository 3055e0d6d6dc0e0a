/*
 * Loads one medal's detail for a view. The constructor reads the medal id from the launching
 * Intent's "key_is_id" extra, loadMedalDetail sends it as an OwnerSidParameter through
 * RequestDispatcher, and the callback passes the response's UserMedalBean or an error text to
 * whichever view is attached when it arrives. attachView and detachView set and clear medalView,
 * which both callbacks check before use.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.primary.api.OwnerSidParameter;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.UserMedalResponse;
import com.Vellavio.mobile.homework.primary.bean.UserMedalBean;
import com.sybelio.basemvp.SimpleBaseMVPPresenter;
import com.sybelio.network.api.ApiResponseData;

public class MedalDetailPresenter extends SimpleBaseMVPPresenter<MedalDetailContract.View2> implements MedalDetailContract.Presenter{
    private MedalDetailContract.View2 medalView;
    private String medalId;

    public MedalDetailPresenter(Context context, Intent intent) {
        super(context);
        // With a null intent, medalId stays null and loadMedalDetail still sends it.
        if (intent != null) {
            medalId = intent.getStringExtra("key_is_id");
        }
    }

    @Override
    public void attachView(MedalDetailContract.View2 view) {
        // Callbacks use medalView, and this is the only place it is set.
        this.medalView = view;
    }

    @Override
    public void detachView() {
        // Callbacks that arrive after this drop their result.
        this.medalView = null;
    }

    @Override
    public void loadMedalDetail() {
        RequestDispatcher.dispatchRequest(new OwnerSidParameter(medalId), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                // The dispatcher must answer OwnerSidParameter with a UserMedalResponse, or this
                // cast throws.
                UserMedalResponse response = (UserMedalResponse) responseData;
                UserMedalBean medal = response.getUserMedal();
                if (medal != null && medalView != null) {
                    medalView.showMedalDetail(medal);
                } else if (medalView != null) {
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
}
