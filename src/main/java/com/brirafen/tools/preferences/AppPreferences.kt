package com.brirafen.tools.preferences

import com.brirafen.tools.app.AppUtil

/**
 * 应用 Preferences
 */
internal object AppPreferences : BasePreference() {

    /**
     * 是否同意了隐私协议
     */
    var isPrivacyAgree by mmkvBoolean(false)

    /**
     * 是否显示青少年弹窗
     */
    var isShowTipsTeenagersDialog by mmkvBoolean(false)

    /**
     * 保存新设备的日期（时间戳）
     */
    var saveNewDeviceDate by mmkvLong(0L)

    /**
     * 上一个版本的版本号，默认为当前版本号
     */
    var lastAppVersion by mmkvString(AppUtil.versionCode.toString())

    /**
     * 当前API环境是否为RELEASE环境
     */
    var releaseEnv by mmkvBoolean(false)

    /**
     * 当前API环境是否为TEST环境
     */
    var testEnv by mmkvBoolean(false)

    /**
     * 当前API环境是否为PREVIEW环境
     */
    var previewEnv by mmkvBoolean(false)

    /**
     * 是否开启了专注模式
     */
    var focusMode by mmkvBoolean(false)

    /**
     * 书架引导
     */
    var bookshelfGuide by mmkvBoolean(false)

    /**
     * 版本更新
     */
    var appUpdateVersion by mmkvString()

    /************** 用户信息 **************/

    /**
     * 是否是新安装
     */
    var isNewInstall by mmkvBoolean(true)

    /**
     * 是否是新设备
     */
    var isNewDevice by mmkvBoolean(true)

    /**
     * 补丁日志
     */
    var patchLog by mmkvString("")

    /************** 用户引导 **************/

    /**
     * 底部Tab引导
     */
    var tabGuide by mmkvBoolean(true)

    /**
     * 按钮引导
     */
    var buttonGuide by mmkvBoolean(true)

    /**
     * 底部滑动引导
     */
    var slideGuide by mmkvBoolean(false)

    /**
     * 是否显示能量球
     */
    var showEnergyBall by mmkvBoolean(false)
}
