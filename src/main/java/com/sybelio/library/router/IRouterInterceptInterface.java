package com.sybelio.library.router;

import android.content.Context;
import android.content.Intent;

/**
 * Opens plug-in and Flutter routes in place of YQRouter. intent is null for a fragment route;
 * the answer is the fragment (or whatever the opener returns).
 */
public interface IRouterInterceptInterface {

    Object onPluginIntercept(Context context, Intent intent, Postcard postcard);
}
