package com.valletix.jalrorix.web;

import android.content.Context;

import core.oss.tools.OssUploadUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import jalrorix.commonlib.model.OssToken;

final class FileUploadHelper$4 implements Function<OssToken, ObservableSource<?>> {
    final FileUploadHelper helper;
    final Context context;

    FileUploadHelper$4(FileUploadHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    /**
     * Each prepared token is turned into the upload observable from OssUploadUtil, built with the
     * helper's context.
     */
    @Override
    public final ObservableSource<?> apply(OssToken token) throws Exception {
        return OssUploadUtil.getOssObservable(context, token);
    }
}
