package com.sybelio.library.liveroom.entity.coursewaredownload;

/**
 * A question set of a lesson and the zip that caches it.
 */
public class ExaminationSegment {

    private String examinationId;
    private String zipUrl;
    private String md5;

    public String getExaminationId() {
        return examinationId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getMd5() {
        return md5;
    }
}
