package com.sybelio.service;

import android.content.Context;

import org.json.JSONObject;

/** The app's service for the logged-in student. */
public interface IUserInfoService extends IServiceExtend {

    JSONObject getUserInfo();

    String getStudentId();

    void logout(Context context);
}
