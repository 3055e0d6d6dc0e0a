/*
 * Chooses the socket host and port plus the DNS and login endpoints for the live room. loadConfig
 * picks a random host from the test or production list, sets the matching domains and appends the
 * DNS hosts. checkSocketHost and getRandomHOST rank CUSTOM_SOCKET_HOST first, then the dev list,
 * then test or production. Each loadConfig call appends the DNS list again, so calling it twice
 * without onDestroy duplicates entries.
 */
package com.sybelio.library.liveroom.common.utils.config

import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.library.liveroom.common.utils.system.StringUtil
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.log.LiveRoomLog
import com.sybelio.utils.Utils

/**
 * socket域名地址配置
 */
class LiveRoomSocketDnsConfig {
    @JvmField
    var CUSTOM_SOCKET_HOST: String? = null;
    @JvmField
    var SOCKET_HOST: String? = null
    @JvmField
    var USER_IP: String? = null
    @JvmField
    var USER_INT_IP: Int = 0
    @JvmField
    var PORT = 8114
    @JvmField
    var HTTPDNS_DOMAIN = "msn.live.example"
    @JvmField
    var DNS_HOST: MutableList<String> = mutableListOf()
    @JvmField
    var LOGIN_DOMAIN = "http://203.0.113.10:1234/app";

    fun checkSocketHost() {
        if (StringUtil.isNotEmpty(CUSTOM_SOCKET_HOST))
            SOCKET_HOST = CUSTOM_SOCKET_HOST!!
        else if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportDevConfig())
            // Math.random() lies in [0,1), so the truncated product is a valid index; with three
            // hosts, 0.7 gives 2.1, which gives index 2.
            SOCKET_HOST = SOCKET_HOST_DEV_LIST[(Math.random() * SOCKET_HOST_DEV_LIST.size).toInt()]
        else if (SOCKET_HOST?.isEmpty() == true)
            if (isTest())
                SOCKET_HOST = SOCKET_HOST_TEST_LIST[(Math.random() * SOCKET_HOST_TEST_LIST.size).toInt()]
            else
                SOCKET_HOST = SOCKET_HOST_LIST[(Math.random() * SOCKET_HOST_LIST.size).toInt()]
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog())
            LiveRoomLog.d("checkSocketHost", "$SOCKET_HOST:$PORT");
    }

    /**
     * Unlike checkSocketHost, returns a fresh pick on every call and does not store it.
     */
    fun getRandomHOST(): String {
        var socketHost = "";
        if (StringUtil.isNotEmpty(CUSTOM_SOCKET_HOST))
            socketHost = CUSTOM_SOCKET_HOST!!
        else if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportDevConfig())
            socketHost = SOCKET_HOST_DEV_LIST[(Math.random() * SOCKET_HOST_DEV_LIST.size).toInt()]
        else if (isTest())
            socketHost = SOCKET_HOST_TEST_LIST[(Math.random() * SOCKET_HOST_TEST_LIST.size).toInt()]
        else
            socketHost = SOCKET_HOST_LIST[(Math.random() * SOCKET_HOST_LIST.size).toInt()]
        return socketHost;
    }


    fun loadConfig() {
        val isSupportDev = LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportDevConfig();
        if (isSupportDev) {
            // Dev config uses port 9114 instead of the default 8114.
            PORT = 9114
        }
        // Test mode here comes from LiveRoomLibraryConfig.isTest(), while the host pickers use the
        // companion isTest().
        if (LiveRoomLibraryConfig.isTest()) {
            SOCKET_HOST = SOCKET_HOST_TEST_LIST[(Math.random() * SOCKET_HOST_TEST_LIST.size).toInt()]
            HTTPDNS_DOMAIN = DOMAIN_TEST
            LOGIN_DOMAIN = LOGIN_TEST
            DNS_HOST.addAll(DNS_HOST_LIST.asList())
        } else {
            SOCKET_HOST = SOCKET_HOST_LIST[(Math.random() * SOCKET_HOST_LIST.size).toInt()]
            HTTPDNS_DOMAIN = DOMAIN
            LOGIN_DOMAIN = LOGIN
            DNS_HOST.addAll(DNS_HOST_LIST.asList())
        }
    }


    fun onDestroy() {
        if (StringUtil.isEmpty(CUSTOM_SOCKET_HOST))
            // With a custom host set, the port keeps its current value across sessions.
            PORT = 8114
        DNS_HOST.clear();
    }

    companion object {
        private val DOMAIN = "msn.live.example"
        private val DOMAIN_TEST = "msn.test.live.example"
        private val LOGIN = "http://203.0.113.10:1234/app"
        private val LOGIN_TEST = "http://203.0.113.10:1234/app"
        private val SOCKET_HOST_LIST = arrayOf(
            "203.0.113.11", "203.0.113.12",
            "203.0.113.13"
        )
        private val SOCKET_HOST_TEST_LIST = arrayOf("10.200.241.44")
        private val SOCKET_HOST_DEV_LIST = arrayOf("203.0.113.14")//单服务器
        private val DNS_HOST_LIST = arrayOf(
            "http://203.0.113.15:36666",
            "http://203.0.113.16:3553"
        )
        fun isTest() =  (Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "test"))
    }
}
