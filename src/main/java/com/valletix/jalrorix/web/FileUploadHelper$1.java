package com.valletix.jalrorix.web;

import io.reactivex.functions.Consumer;

import jalrorix.commonlib.event.OssEvent;

final class FileUploadHelper$1 implements Consumer<OssEvent> {
    final FileUploadHelper helper;

    FileUploadHelper$1(FileUploadHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void accept(OssEvent event) throws Exception {
        // Only RESULT events set the URL, for example domain "d" and key "k" give "d/k". Other
        // event types are ignored.
        if (event.type == OssEvent.OssEventType.RESULT) {
            helper.url = event.domain + "/" + event.objectKey;
        }
    }
}
