/*
 * Presenter for the medal home screen that adds nothing beyond the base presenter built from a
 * Context.
 */
package com.Vellavio.mobile.homework.primary.activity.presenter;

import android.content.Context;

import com.sybelio.basemvp.SimpleBaseMVPPresenter;

public class UserMedalHomePresenter extends SimpleBaseMVPPresenter<UserMedalHomeContract.View2> implements UserMedalHomeContract.Presenter{

    public UserMedalHomePresenter(Context context) {
        super(context);
    }
}
