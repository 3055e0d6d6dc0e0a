/*
 * Drives the personal-medal screen through a MedalApiHelper created in the constructor.
 * requestPersonalMedals posts one medal lookup and, on success, reads the result from the helper's
 * getMedal() rather than from the callback. The two like requests switch the loading indicator on,
 * call the helper, and on either outcome switch it off and signal success or failure. Each
 * callback returns early when the inherited view field is null, so results arriving after
 * detachment are dropped.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import android.content.Context;

import com.Vellavio.mobile.homework.primary.api.ApiResultListener;
import com.Vellavio.mobile.homework.primary.api.YQZYReqType;
import com.Vellavio.mobile.homework.primary.medal.MedalApiHelper;
import com.sybelio.basemvp.SimpleBaseMVPPresenter;

public class PersonalMedalPresenter extends SimpleBaseMVPPresenter<PersonalMedalContract.View2> implements PersonalMedalContract.Presenter{

    private MedalApiHelper medalApi;

    public PersonalMedalPresenter(Context context) {
        super(context);
        this.medalApi = new MedalApiHelper();
    }


    @Override
    public void requestPersonalMedals(String medalId, String studentId, String timestamp) {
        medalApi.postSingleMedal(medalId, studentId, timestamp, new ApiResultListener() {
            @Override
            public void onSuccess(YQZYReqType outTime) {
                if (view == null) {
                    return;
                }
                // The medal comes from state kept inside medalApi, filled by the postSingleMedal
                // call that just succeeded.
                view.showMedals(medalApi.getMedal());
            }

            @Override
            public void onError(YQZYReqType dataDeviation, int statusCode, String errorMessage) {
                if (view == null) {
                    return;
                }
                view.showError(statusCode, errorMessage);
            }
        });
    }

    @Override
    public void requestMedalsWithFlag(String sId, boolean isFavor) {
        // Requires an attached view, since setLoading is called before the request is sent.
        view.setLoading(true);
        medalApi.likeStudentMedal(sId, isFavor, new ApiResultListener() {
            @Override
            public void onSuccess(YQZYReqType reqType) {
                if (view == null) {
                    return;
                }
                // Loading is cleared before the outcome signal in both callbacks, so the view sees
                // the indicator off when it reacts.
                view.setLoading(false);
                view.onRequestSucceeded();
            }

            @Override
            public void onError(YQZYReqType reqType, int errorCode, String errorMsg) {
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                view.onRequestFailed();

            }
        });
    }

    @Override
    public void requestMedalsAtTime(String sId, long time, boolean isFavor) {
        // Same flow as requestMedalsWithFlag, but through likeClassMedal with a time value.
        view.setLoading(true);
        medalApi.likeClassMedal(sId, time, isFavor, new ApiResultListener() {
            @Override
            public void onSuccess(YQZYReqType reqType) {
                if(view == null) {
                    return;
                }
                view.setLoading(false);
                view.onRequestSucceeded();
            }

            @Override
            public void onError(YQZYReqType reqType, int errorCode, String errorMsg) {
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                view.onRequestFailed();
            }
        });
    }

}
