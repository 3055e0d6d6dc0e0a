/*
 * Upload limits and storage location for habit commits. fileSize and fileDuration are strings, so
 * callers must parse them before comparing, while the two maximum counts are ints.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class HabitCommitVideoConfig {

    /**
     * fileSize :
     * fileDuration : 30.0
     * result : success
     * videoMaxCount : 2
     * audioMaxCount : 2
     * tips : 录音时间超过30s，不符合要求，请重新录制
     */

    public String fileSize;
    public String bucket;
    public String path;
    public String fileDuration;
    public String result;
    public int videoMaxCount;
    public int audioMaxCount;
    public String tips;
}
