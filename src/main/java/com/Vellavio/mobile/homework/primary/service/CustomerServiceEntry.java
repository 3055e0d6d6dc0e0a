/*
 * Starts the online customer-service flow, using a fixed JSON parameter string, when asked to open
 * its screen. It keeps one eagerly created shared instance, and it ignores both the incoming post
 * and any method call.
 */
package com.Vellavio.mobile.homework.primary.service;

import android.content.Context;

import com.Vellavio.mobile.homework.primary.util.CustomerServiceLauncher;
import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;

public class CustomerServiceEntry implements IService {
    public static final String SERVICE_NAME = "customer_service";
    private static CustomerServiceEntry instance = new CustomerServiceEntry();

    public static CustomerServiceEntry getInstance() {
        return instance;
    }

    @Override
    public void openActivity(Context fromActivity, PostMan post) {
        // The question type is a constant, so every caller reaches the same service category no
        // matter what it posted.
        String params = "{\"question_type\":\"question_paizhaokousuan\"}";
        CustomerServiceLauncher.startOnlineService(fromActivity, params);
    }

    @Override
    public void revokeMethod(PostMethodParams method) {

    }
}
