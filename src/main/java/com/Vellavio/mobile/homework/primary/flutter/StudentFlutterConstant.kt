package com.Vellavio.mobile.homework.primary.flutter

open class StudentFlutterConstant {
    /**
     * Kept in a companion object, so the values are read as StudentFlutterConstant.NAME without
     * creating an instance.
     */
    companion object {
        //群评论通道标识
        const val CLAZZCIRCLE_FLUTTER_PLUGIN = "clazzcircle_flutter_plugin"

        //我的提问通道标识
        const val PERSONAL_QUESRTION_PLUGIN = "personal_question_plugin"

        //flutter群评论列表
        const val ROUTER_FLUTTER_CLAZZ_CIRCLE = "flutter://student_clazzcircle_list"

        //我的提问列表
        const val ROUTER_FLUTTER_PERSONAL_QUESTION_LIST = "flutter://studentQuestionList"

        //录音功能唯一标识
        const val ROUTER_FLUTTER_READ_RECORD = "flutter://record_homework"

        //语文视频作业通道标识
        const val READ_SAY_CHINESE_PLUGIN = "ps_chinese_video_homework"
    }
}
