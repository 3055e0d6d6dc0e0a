package com.sybelio.library.liveroom.entity.meta

/**
 * Layout of the main video in the live room; NORMAL is the default that LiveRoomSettingConfig
 * starts with and resets to.
 */
enum class CourseVideoLayout {
    NORMAL
}
