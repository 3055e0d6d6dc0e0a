/*
 * Hosts a Flutter page on IxvoVikBoostActivity and sets a dark status-bar font. It wires in a
 * RecordBridgeHelper that also receives permission results. While alive, it listens on the event
 * center for two ids: 7001 finishes the activity, and 202204001 calls submitSuccess on the
 * personal-question channel. onCreate registers the listeners and creates the helpers. onDestroy
 * removes the same listeners, releases both helpers and turns eye protection back on.
 */
package com.Vellavio.mobile.homework.primary.flutter

import android.os.Bundle
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager
import com.brateria.oral.yq_flutter_oral.RecordBridgeHelper
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.manager.EventCenterManager
import com.sybelio.sync.extflutter.IxvoVikBoostActivity
import com.sybelio.sync.extflutter.IxvoVikRouterInterceptImpl

class StudentFlutterBoostActivity : IxvoVikBoostActivity(), EventCenterManager.OnHandleEventListener {
    /**
     * Created in onCreate and released in onDestroy; the safe calls keep onDestroy from failing if
     * creation never happened.
     */
    var statusBarUtil: StatusBarUtil? = null

    var recordBridgeHelper: RecordBridgeHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil?.statusBarDarkFont(true)?.init()

        initEvent()

        recordBridgeHelper = RecordBridgeHelper()
        recordBridgeHelper?.initRecordBridge(this)
    }

    private fun initEvent() {
        // Every id added here must be removed in onDestroy, or this finished activity would keep
        // receiving events.
        EventCenterManager.addEventListener(7001, this)
        EventCenterManager.addEventListener(202204001, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenterManager.deleteEventListener(7001, this)
        EventCenterManager.deleteEventListener(202204001, this)

        statusBarUtil?.destroy()

        recordBridgeHelper?.onDestroy()

        // Eye protection is switched back on every time this activity is destroyed, whatever state
        // it was in before.
        EyeProtectManager.setEnabled(true)
    }

    override fun onHandleEvent(message: EventCenterManager.EventMessage?) {
        // A null message matches no branch and is ignored.
        when (message?.mEvent) {
            //视频页面完成了
            7001 -> {
                finish()
            }
            202204001 -> {
                //提问提交成功后，调用flutterchannel
                IxvoVikRouterInterceptImpl.invokeFlutterMethod(StudentFlutterConstant.PERSONAL_QUESRTION_PLUGIN, "submitSuccess", null)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs after super, so the helper sees every result this activity receives.
        recordBridgeHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
