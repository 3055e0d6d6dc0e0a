/*
 * Holds compile-time constants for the extended-homework code: module and operation identifier
 * strings, a log tag, a router path, a shared-preferences key, media type codes and integer event
 * message codes.
 */
package com.sybelio.expandhomework

/**
 * 扩展作业公共数据
 */
class EPCommonData {
    companion object {
        /**
         * 课后拓展作业 老师端
         */
        const val EVENT_MODULE_TEACHER = "m_XXal3nRpZC"
        /**
         * 学生端
         */
        const val EVENT_MODULE_STUDENT = "m_UOvwh5zGxy"

        /**
         * The operation identifiers are opaque strings, and each constant's name repeats its own
         * value suffix.
         */
        const val EVENT_OP_Hr7HTgxmEk = "o_Hr7HTgxmEk"

        const val EVENT_OP_eOruvl6P6R = "o_eOruvl6P6R"

        const val EVENT_OP_fwiR6QRtH9 = "o_fwiR6QRtH9"

        const val EVENT_OP_sPszpcdGGg = "o_sPszpcdGGg"

        const val EP_TAG = "EP_TAG"

        /**
         * As a const val this router path is inlined at every place that uses it.
         */
        const val ROUTER_PATH_AUDIO_RECORD = "audio/recording"

        /**
         * sharedPreferences 存储key
         */
        const val SHARED_PREFERENCES_EXPAND_SAVE = "expand_homework_save_data"

        /**
         * 多媒体类型 图片
         */
        const val MEDIA_TYPE_IMG = 0

        /**
         * 多媒体类型 视频
         */
        const val MEDIA_TYPE_VIDEO = 1

        /**
         * The five message codes are plain Int constants with distinct values, so they can be told
         * apart by value alone.
         */
        const val EVENT_MESSAGE_SELECT_SUBJECT : Int = 302008031

        const val EVENT_MESSAGE_SELECT_TEACHER : Int = 302008032

        const val EVENT_MESSAGE_SELECT_KNOWLEDGE_TAG : Int = 302008033

        const val EVENT_MESSAGE_UPLOAD_AUDIO_SUCCESS : Int = 202008034

        /**
         * 提交作业成功
         */
        const val EVENT_MESSAGE_SUBMIT_SUCCESS : Int = 202204001

    }
}
