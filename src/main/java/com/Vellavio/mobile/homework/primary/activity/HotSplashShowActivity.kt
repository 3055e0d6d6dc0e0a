/*
 * Full-screen activity that shows one splash ad on a warm start and then finishes. startActivity
 * passes a ThirdAdUtils.ThirdAdInfo as the "thirdAdInfo" extra. onCreate hides the system bars,
 * waits briefly in a coroutine, then either has ThirdAdUtils render the ad into flContainer or
 * finishes at once if the activity has been paused. The listener callbacks set mCanJump, which
 * gates the back button, and most of them call toMain to release the ad and finish. onResume sends
 * a statistics event once the page has been open longer than 25 seconds.
 */
package com.Vellavio.mobile.homework.primary.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.primary.PreferenceKeys
import com.Vellavio.mobile.homework.primary.R
import com.Vellavio.mobile.homework.primary.manager.ThirdAdManager
import com.Vellavio.mobile.homework.primary.util.launchInLifecycle
import com.Vellavio.mobile.homework.primary.util.ThirdAdUtils
import com.sybelio.utils.SharedPreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class HotSplashShowActivity : FragmentActivity() {

    /**
     * Set in onCreate. onResume measures time on screen from it.
     */
    var mEnterTime:Long = 0L
    companion object {
        /**
         * Takes an Activity rather than a Context so the fade-in transition can be applied right
         * after the launch.
         */
        fun startActivity(context: Activity, thirdAdInfo: ThirdAdUtils.ThirdAdInfo) {
            val intent = Intent(context, HotSplashShowActivity::class.java)
            intent.putExtra("thirdAdInfo", thirdAdInfo)
            context.startActivity(intent)
            context.overridePendingTransition(
                R.anim.activity_ad_anim_fade_in,
                R.anim.activity_ad_anim_do_nothing
            )
        }
    }

    /**
     * Combines layout-stable, fullscreen and hide-navigation with immersive sticky mode. The
     * repeated flags in the OR change nothing.
     */
    private fun hideSystemUI() {
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                // Keep the app content behind the bars even if user swipes them up
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // Hide the bars again whenever the system shows them
        window.decorView.setOnSystemUiVisibilityChangeListener {
            hideSystemUI()
        }
        // Display cutout modes exist only from API 28, so older devices keep the default cutout
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val shortEdgesMode =  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The attributes object is assigned back after it is changed so the window applies the
            // new cutout mode.
            window.attributes = window.attributes.apply{ layoutInDisplayCutoutMode = shortEdgesMode}
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured first, so the 25-second check in onResume includes layout and ad loading.
        mEnterTime = System.currentTimeMillis();
        hideSystemUI()
        setContentView(R.layout.activity_splash_show)

        val intent = getIntent()
        // Null when the extra is missing. The test label then shows two empty lines before the
        // loading text.
        val thirdAdInfo = intent?.getSerializableExtra("thirdAdInfo") as ThirdAdUtils.ThirdAdInfo?
        val flContainer = findViewById<ViewGroup>(R.id.flContainer)!!
        val adTypeView1 = findViewById<TextView>(R.id.testAdTypeView1)
        var adTypeView = findViewById<TextView>(R.id.adTypeView);
        // With the empty default, a user with no stored id gives an empty first line in the
        // exposure text.
        var userId = SharedPreferencesManager.getString("shared_preferences_set","login_user_id","");

        // The test label may be absent from the layout, so it is only filled when found.
        adTypeView1?.let {
            adTypeView1.text =
                (thirdAdInfo?.juHeAdType ?: "") + "\n" + (thirdAdInfo?.platformPosId
                    ?: "") + "\n加载中..."
        }

        launchInLifecycle({
            // Short delay off the main thread before showing the ad
            withContext(Dispatchers.IO) {
                delay(130)
            }
            withContext(Dispatchers.Main){
                flContainer.post {
                    // mIsForeground is cleared in onPause, so leaving during the 130 ms delay
                    // finishes the activity instead of loading the ad.
                    if (mIsForeground) {
                        //如果此时app 已经退到后台，则不做拉去广告
                        Log.i("ThirdAdManager","openHotSplash "+System.currentTimeMillis());
                        ThirdAdUtils.showSplashAd(
                            this@HotSplashShowActivity,
                            flContainer,
                            object : ThirdAdUtils.SplashStateListener() {
                                override fun onAdExpose(thirdAdInfo: ThirdAdUtils.ThirdAdInfo) {
                                    super.onAdExpose(thirdAdInfo)
                                    // Seven newline-separated fields: user id, the getOaId value,
                                    // ad type, platform, position id, show id and the current
                                    // time.
                                    val postData = "${userId}\n" +
                                            "${ThirdAdUtils.getOaId()}\n" +
                                            "${thirdAdInfo.juHeAdType}\n" +
                                            "${thirdAdInfo.platform}\n" +
                                            "${thirdAdInfo.platformPosId}\n" +
                                            "${thirdAdInfo.showId}\n" +
                                            "${System.currentTimeMillis()}"
                                    // The debug label is shown only in debug mode, while the test
                                    // label gets the same text whenever it exists.
                                    if (PreferenceKeys.isDebugMode()) {
                                        adTypeView?.visibility = View.VISIBLE
                                        adTypeView?.text = postData
                                    }
                                    adTypeView1?.text =postData;
                                }

                                override fun onAdClick(thirdAdInfo: ThirdAdUtils.ThirdAdInfo) {
                                    // A click enables back but leaves the activity open.
                                    mCanJump = true
                                }

                                override fun onAdClose(thirdAdInfo: ThirdAdUtils.ThirdAdInfo) {
                                    mCanJump = true
                                    toMain()
                                }

                                override fun onAdSkip(
                                    thirdAdInfo: ThirdAdUtils.ThirdAdInfo,
                                    isNeedNext: Boolean
                                ) {
                                    super.onAdSkip(thirdAdInfo, isNeedNext)
                                    mCanJump = true
                                    var needNext = isNeedNext
                                    // When isNeedNext is false, the skip only enables back and the
                                    // activity stays open.
                                    if (needNext) {
                                        toMain()
                                    }
                                }

                                override fun onAdFailed(adError: ThirdAdUtils.ThirdAdInfo) {
                                    super.onAdFailed(adError)
                                    // On failure the activity finishes at once, and ThirdAdUtils
                                    // is released through toMain.
                                    mCanJump = true
                                    toMain()
                                }
                            }
                        )
                    }else {
                        // The activity was paused during the delay, so it finishes without
                        // requesting an ad.
                        toMain()
                    }
                }
            }
        })

    }

    /**
     * False until an ad callback or the 25-second check sets it, so back presses are ignored while
     * the ad loads or shows. toMain sets it false again.
     */
    internal var mCanJump = false;
    override fun onBackPressed() {
        if (mCanJump) {
            // The ad is released before leaving, and the fade-out matches toMain.
            ThirdAdUtils.release()
            super.onBackPressed()
            overridePendingTransition(
                R.anim.activity_ad_anim_do_nothing,
                R.anim.activity_ad_anim_fade_out
            )
        }
    }


    /**
     * Starts true because onCreate runs before the first onPause.
     */
    private var mIsForeground = true

    override fun onPause() {
        super.onPause()
        mIsForeground = false
    }

    override fun onResume() {
        super.onResume()
        mIsForeground = true
        // Keeps the screen on and lets the splash appear over the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        var curTime = System.currentTimeMillis();

        // Example: entering at time t and resuming at t+30000 ms gives 30000 > 25000, so back is
        // enabled and one event is sent. Every later resume past 25 seconds sends another event.
        if (  (curTime - mEnterTime) > 25000 ) {
            mCanJump = true
            var hashMap = HashMap<String, Any>()
            // The event carries the ad type, the show limit, the shows so far, the getOaId value
            // and the elapsed milliseconds.
            hashMap["juHeAdType"] = ThirdAdManager.getThirdAdType()
            hashMap["adTotalShowTimes"] = ThirdAdManager.getFlashAdShowTimesLimit()
            hashMap["curShowTimes"] = ThirdAdManager.getFlashAdHasShowTimes()
            hashMap["y_unified_id"] = ThirdAdUtils.getOaId()
            hashMap["pageLoadTime"] = System.currentTimeMillis() - mEnterTime
            StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_longTime", hashMap)
        }
    }

    /**
     * Called from several callbacks. Clearing mCanJump after the release makes later back presses
     * do nothing, so they cannot release and finish a second time.
     */
    internal fun toMain() {
        Log.i("HotSplashShowActivity","toMain "+System.currentTimeMillis());
        ThirdAdUtils.release()
        mCanJump = false
        finish()


        // Placed after finish so the fade-out applies to this exit.
        overridePendingTransition(
            R.anim.activity_ad_anim_do_nothing,
            R.anim.activity_ad_anim_fade_out
        )
    }

}
