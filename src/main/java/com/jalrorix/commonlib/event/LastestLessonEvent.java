/*
 * Carries lesson data as a String field, stored without parsing.
 */
package com.jalrorix.commonlib.event;

public class LastestLessonEvent {

    public String lessonJsonObj;

    public LastestLessonEvent(String lessonJsonObj) {
        this.lessonJsonObj = lessonJsonObj;
    }
}
