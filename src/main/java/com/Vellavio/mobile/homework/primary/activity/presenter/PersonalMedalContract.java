/*
 * Declares the personal-medal MVP pair: the presenter fetches one medal and sends two kinds of
 * like request, while the view receives the medal data, the loading state, and success or failure
 * signals.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import com.Vellavio.mobile.homework.primary.bean.PersonalMedalBean;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;

public interface PersonalMedalContract {

    interface View2 extends MvpView{
        void showMedals(PersonalMedalBean medals);

        void setLoading(boolean isLoading);

        /**
         * Used for the single-medal fetch; the like requests report only through onRequestFailed.
         */
        void showError(int error , String errorMsg);

        void onRequestFailed();

        void onRequestSucceeded();
    }

    interface Presenter extends MvpPresenter<View2>{

        void requestPersonalMedals(String medalId, String studentId, String timestamp);

        void requestMedalsAtTime(String sId, long time, boolean isFavor);

        void requestMedalsWithFlag(String sId, boolean isFavor);
    }
}
