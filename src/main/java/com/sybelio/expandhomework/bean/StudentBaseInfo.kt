/*
 * Bundles an upload location, file limits, recording durations, media counts and an EPSubject
 * list.
 */
package com.sybelio.expandhomework.bean

import java.util.ArrayList

/**
 * Only recordMinDuration has a default, zero.
 */
class StudentBaseInfo(
    var bucket: String,
    var path: String,
    var fileSize: String,
    var fileDuration: String,
    var recordMaxDuration: Long,
    //sdk特有
    var recordMinDuration: Long = 0,
    var audioMaxCount: Int,
    var videoMaxCount: Int,
    var result: ArrayList<EPSubject>

)
