/*
 * Holds a course id and its lesson segments as read from a response; the getter hands back an
 * empty list when none were given.
 */
package com.sybelio.library.liveroom.entity.coursewaredownload;

import java.util.ArrayList;
import java.util.List;

/**
 * A course and its lessons.
 */
public class CourseInfo {

    private long courseId;
    private List<LessonSegment> lessonSegment;

    public long getCourseId() {
        return courseId;
    }

    public List<LessonSegment> getLessonSegment() {
        // A fresh list each time when absent, so additions to it are not kept.
        return lessonSegment == null ? new ArrayList<>() : lessonSegment;
    }
}
