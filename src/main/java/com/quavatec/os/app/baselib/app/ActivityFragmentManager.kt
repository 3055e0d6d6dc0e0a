package com.quavatec.os.app.baselib.app

import androidx.fragment.app.Fragment

/**
 * The base fragments whose views are alive, in the order they were created.
 */
class ActivityFragmentManager private constructor() {

    private val fragments = mutableListOf<Fragment>()

    fun addFragment(fragment: Fragment) {
        synchronized(fragments) {
            if (!fragments.contains(fragment)) fragments.add(fragment)
        }
    }

    fun removeFragment(fragment: Fragment) {
        synchronized(fragments) {
            fragments.remove(fragment)
        }
    }

    companion object {
        @JvmStatic
        val instance: ActivityFragmentManager by lazy { ActivityFragmentManager() }
    }
}
