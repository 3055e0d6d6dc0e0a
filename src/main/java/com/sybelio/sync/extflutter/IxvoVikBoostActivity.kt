/*
 * Records this instance as the current activity in IxvoVikRouterInterceptImpl when it is created.
 * On destroy it clears that shared slot only if no later activity has replaced it, so a newer
 * activity's registration survives this one's teardown.
 */
package com.sybelio.sync.extflutter

import android.os.Bundle

import com.ixvovik.yq_router.initFlutter.CommonFlutterActivity

/**
 * flutter
 *
 */
open class IxvoVikBoostActivity : CommonFlutterActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxvoVikRouterInterceptImpl.setCurrentActivity(this)
    }

    override fun onDestroy() {
        // Clears the shared activity only when it is this instance.
        if (IxvoVikRouterInterceptImpl.getCurrentActivity() === this) {
            IxvoVikRouterInterceptImpl.setCurrentActivity(null)
        }
        super.onDestroy()
    }

}
