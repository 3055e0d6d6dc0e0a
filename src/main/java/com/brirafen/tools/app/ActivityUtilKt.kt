@file:JvmName("ActivityUtilKt")

package com.brirafen.tools.app

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity

// Design width in dp that the screen is scaled to.
val fitscreenWidth: Int by lazy {
    if (AppUtil.isTablet) {
        768
    } else {
        375
    }
}

fun Context.updateDensityDpi() {
    resources.let {
        it.updateDensityDpi()
    }
}

// Scales densityDpi so that the screen's short side matches fitscreenWidth.
fun Resources.updateDensityDpi() {
    // Uses the short side: height in landscape, width in portrait. Example: 1080 px wide at
    // density 3.0 gives 1080/3/375 = 0.96.
    val afterDpi = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        displayMetrics.heightPixels / displayMetrics.density / fitscreenWidth
    } else {
        displayMetrics.widthPixels / displayMetrics.density / fitscreenWidth
    }
    // With densityDpi 480, the new densityDpi is (480 × 0.96).toInt() = 460.
    val ratio = configuration.densityDpi.toFloat()
    configuration.densityDpi = (ratio * afterDpi).toInt()
    updateConfiguration(configuration, displayMetrics)
}


/**
 * Does nothing if no launcher was registered for this activity or it has been collected.
 */
fun FragmentActivity.launch(intent: Intent, callback: ActivityResultCallback<ActivityResult>) {
    ActivityUtil.resultLauncherMap[System.identityHashCode(this)
        .toString()]?.get()?.launch(intent, callback)
}
