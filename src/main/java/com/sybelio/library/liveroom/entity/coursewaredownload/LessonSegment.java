/*
 * Lesson entry of the courseware download list: a live id, start and end times, and two lists of
 * zips, one of CoursewareSegment pages and one of ExaminationSegment question sets.
 */
package com.sybelio.library.liveroom.entity.coursewaredownload;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson (one live) with its courseware zips and question-library zips.
 */
public class LessonSegment {

    private String liveId;
    private long startTime;
    private long endTime;
    private List<CoursewareSegment> coursewareList;
    private List<ExaminationSegment> contentLibraryZipList;

    public String getLiveId() {
        return liveId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<CoursewareSegment> getCoursewareList() {
        // A missing list comes back as a new empty list rather than null, so callers can loop
        // without checks; adding to that returned list does not store it in the segment.
        return coursewareList == null ? new ArrayList<>() : coursewareList;
    }

    public List<ExaminationSegment> getContentLibraryZipList() {
        return contentLibraryZipList == null ? new ArrayList<>() : contentLibraryZipList;
    }
}
