/*
 * Defines the pairing between a screen that shows a composition result or an error message and the
 * object that loads that result and supplies its title and result URL.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.presenter;

import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.CompositionResponse;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;

public interface CompositionContract {
    interface CompositionCallback extends MvpView{
        void showResult(CompositionResponse response);
        void showError(String error);
    }

    interface CompositionView extends MvpPresenter<CompositionCallback>{

        void loadResult();

        String getResultUrl();

        String getTitle();
    }
}
