package com.sybelio.sync.extflutter

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.ixvovik.yq_router.initFlutter.CommonFlutterFragment

/**
 * flutter
 *
 */
class IxvoVikBoostFragment : CommonFlutterFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if the fragment is not attached to an activity.
        IxvoVikRouterInterceptImpl.setCurrentActivity(requireActivity())
    }

    override fun onDestroy() {
        // Clears whenever any FragmentActivity is current, which may be another screen's activity
        // rather than this host.
        if (IxvoVikRouterInterceptImpl.getCurrentActivity() is FragmentActivity) {
            IxvoVikRouterInterceptImpl.setCurrentActivity(null)
        }
        super.onDestroy()
    }


}
