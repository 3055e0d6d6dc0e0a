/*
 * Holds the domain and URL constants for each environment: API hosts, front-end roots and web page
 * bases.
 */
package com.brirafen.tools.net

object Host {

    var DIYI_HOST_DOMAIN = "schoolsite.example"

    var RELEASE_ENV = "bookapp.example"

    /**
     * Built once when Host is initialised, giving 150.bookapp.example; reassigning RELEASE_ENV
     * later updates neither this nor TEST_ENV.
     */
    var PRE_RELEASE_ENV = "150.$RELEASE_ENV"

    var TEST_ENV = "wweb.$RELEASE_ENV"

    /**
     * api host 域名设置
     */
    const val DIYI_RELEASE = "https://gaze.schoolsite.example"

    const val DIYI_PREVIEW = "https://gaze.p.schoolsite.example"

    const val DIYI_DEBUG = "https://gaze.d.schoolsite.example"

    /**
     * root url 域名设置
     */
    const val DIYI_FRONT_RELEASE = "https://front.schoolsite.example"

    const val DIYI_FRONT_DEBUG = "https://front-test.schoolsite.example"

    const val DIYI_FRONT_PREVIEW = "https://front-pre.schoolsite.example"

    /**
     * Web page base URLs, grouped by environment and scheme.
     */
    object Web {


        // 测试环境
        const
        val DEBUG = ""

        // 测试环境
        const val DEBUG_HTTPS = "https://front-test.schoolsite.example"

        // 生产环境
        const val RELEASE = ""

        const
        val RELEASE_HTTPS_1 = "https://front.schoolsite.example"

        const val RELEASE_HTTPS_2 = "https://i.schoolsite.example"
    }


}
