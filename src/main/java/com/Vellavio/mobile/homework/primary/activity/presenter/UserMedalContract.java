/*
 * Declares the user-medal MVP pair: the presenter loads the user's medals and the view shows the
 * UserMedalBean or an error text.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import com.Vellavio.mobile.homework.primary.bean.UserMedalBean;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;

public interface UserMedalContract {

    interface View2 extends MvpView{
        void showUserMedals(UserMedalBean medal);

        void showError(String msg);
    }

    interface Presenter extends MvpPresenter<View2>{

        void loadUserMedals();

    }
}
