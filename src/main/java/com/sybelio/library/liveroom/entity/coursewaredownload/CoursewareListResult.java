package com.sybelio.library.liveroom.entity.coursewaredownload;

import java.util.List;

/**
 * Answer of the courseware list request: the user's courses and the shared venus resource zip.
 */
public class CoursewareListResult {

    private ResultData data;

    public ResultData getData() {
        return data;
    }

    public static class ResultData {
        private List<CourseInfo> courseList;
        private String venus_resource_url;
        private String venus_resource_md5;

        public List<CourseInfo> getCourseList() {
            return courseList;
        }

        public String getVenus_resource_url() {
            return venus_resource_url;
        }

        public String getVenus_resource_md5() {
            return venus_resource_md5;
        }
    }
}
