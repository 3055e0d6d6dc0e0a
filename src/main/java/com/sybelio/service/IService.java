package com.sybelio.service;

import android.content.Context;

/**
 * A feature the app registers with ServiceCenterManager under a name, so that modules which do
 * not know the app can open its screens and call its methods.
 */
public interface IService {

    void openActivity(Context fromActivity, PostMan post);

    void revokeMethod(PostMethodParams method);
}
