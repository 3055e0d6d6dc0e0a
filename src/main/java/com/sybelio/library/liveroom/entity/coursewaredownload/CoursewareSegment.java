package com.sybelio.library.liveroom.entity.coursewaredownload;

/**
 * A courseware page: its web url and the zip that caches it.
 */
public class CoursewareSegment {

    private String webUrl;
    private String zipUrl;
    private String md5;

    public String getWebUrl() {
        return webUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getMd5() {
        return md5;
    }
}
