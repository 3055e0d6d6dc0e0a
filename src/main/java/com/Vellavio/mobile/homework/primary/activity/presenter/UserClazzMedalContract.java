/*
 * Declares the class-medal MVP pair: the presenter loads the user's class medals and the view
 * shows the UserClazzMedalBean or an error text.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import com.Vellavio.mobile.homework.primary.bean.UserClazzMedalBean;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;

public interface UserClazzMedalContract {

    interface View2 extends MvpView {
        void showClazzMedals(UserClazzMedalBean clazzMedal);

        void showError(String msg);
    }

    interface Presenter extends MvpPresenter<View2> {

        void loadClazzMedals();
    }
}
