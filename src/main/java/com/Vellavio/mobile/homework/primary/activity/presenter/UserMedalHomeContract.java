/*
 * Declares an empty MVP view and presenter pair for the medal home screen.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;

public interface UserMedalHomeContract {

    interface View2 extends MvpView{

    }

    interface Presenter extends MvpPresenter<View2>{

    }
}
