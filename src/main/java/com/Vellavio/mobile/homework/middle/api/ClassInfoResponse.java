package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleClassInfo;

/**
 * Answer to ClassInfoRequest: the class with its teachers and pupils.
 */
public class ClassInfoResponse extends MiddleBaseResponse {

    private MiddleClassInfo info;

    public MiddleClassInfo getInfo() {
        return info;
    }
}
