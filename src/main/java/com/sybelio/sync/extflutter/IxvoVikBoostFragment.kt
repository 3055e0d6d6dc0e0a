/*
 * Registers this Flutter fragment's host activity as the shared current activity in
 * IxvoVikRouterInterceptImpl on create. On destroy it clears the slot only while it still holds
 * that host, which leaves any newer registration in place.
 */
package com.sybelio.sync.extflutter

import android.os.Bundle

import com.ixvovik.yq_router.initFlutter.CommonFlutterFragment

/**
 * flutter
 *
 */
class IxvoVikBoostFragment : CommonFlutterFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxvoVikRouterInterceptImpl.setCurrentActivity(requireActivity())
    }

    override fun onDestroy() {
        // Clears only when the current activity is this fragment's own host.
        if (activity != null && IxvoVikRouterInterceptImpl.getCurrentActivity() === activity) {
            IxvoVikRouterInterceptImpl.setCurrentActivity(null)
        }
        super.onDestroy()
    }


}
