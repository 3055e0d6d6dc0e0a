package com.valletix.jalrorix.web;

import io.reactivex.functions.Function;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import jalrorix.commonlib.model.OssToken;

final class FileUploadHelper$5 implements Function<OssToken, OssToken> {
    final FileUploadHelper helper;
    final File file;

    FileUploadHelper$5(FileUploadHelper helper, File file) {
        this.helper = helper;
        this.file = file;
    }

    @Override
    public final OssToken apply(OssToken token) throws Exception {
        // The key is extended on the clone, not on the incoming token. The date uses the current
        // device time, and its slashes create nested folders. Every key ends in ".wav" whatever
        // the file holds, and the random UUID keeps keys apart.
        OssToken mToken = token.clone();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String folder = sdf.format(new Date());
        // object key: <base>/<yyyy/MM/dd>/Android/<random>.wav
        mToken.objectKey += "/" + folder + "/Android/" + UUID.randomUUID() + ".wav";
        mToken.uploadFile = file;
        return mToken;
    }
}
