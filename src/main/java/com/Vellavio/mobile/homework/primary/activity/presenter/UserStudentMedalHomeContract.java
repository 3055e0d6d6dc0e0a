/*
 * Declares the classmate-medal MVP pair: the presenter loads the student medal list and the view
 * shows the UserStudentMedalListBean or an error text.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import com.Vellavio.mobile.homework.primary.bean.UserStudentMedalListBean;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;

public interface UserStudentMedalHomeContract {

    interface View2 extends MvpView{
        void showStudentMedals(UserStudentMedalListBean studentMedals);

        void showError(String msg);
    }

    interface Presenter extends MvpPresenter<View2>{

        void loadStudentMedals();
    }
}
