/*
 * Command for recording audio, with a float maximum duration and an activity id.
 */
package com.jalrorix.commonlib.model;

public class CmdRecord extends BaseCmd {
    /**
     * 录制音频最大时间
     */
    public float maxduration;
    public String activityid;
}
