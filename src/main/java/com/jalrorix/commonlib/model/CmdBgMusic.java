/*
 * Command for background sound, where repeats starts at 1 and volume at 1.0 unless they are set.
 */
package com.jalrorix.commonlib.model;

public class CmdBgMusic extends BaseCmd {
    public String operation;
    public int repeats = 1;
    public int soundid;
    public String url;
    public float volume = 1.f;
    public boolean vibrate;
}
