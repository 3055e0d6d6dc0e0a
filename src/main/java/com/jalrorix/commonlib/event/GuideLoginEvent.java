/*
 * Carries an int eventScene; the three static scene constants give it the values 0, 1 and 2,
 * though the constructor accepts any int.
 */
package com.jalrorix.commonlib.event;

public class GuideLoginEvent {

    public static int EVENT_SCENE_DIAN_DU = 0;
    public static int EVENT_SCENE_SHOW_VIDEO = 1;
    public static int EVENT_SCENE_AUDITIO = 2;

    public GuideLoginEvent(int eventScene) {
        this.eventScene = eventScene;
    }

    public int eventScene;
}
