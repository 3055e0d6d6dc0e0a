package com.sybelio.download;

import java.io.File;

/**
 * A finished resource: the file a download was saved to, or the answer text of an upload.
 */
public class CompletedResource {

    private final File mCompleteFile;
    private final String mData;

    public CompletedResource(File completeFile) {
        this(completeFile, null);
    }

    public CompletedResource(String data) {
        this(null, data);
    }

    public CompletedResource(File completeFile, String data) {
        mCompleteFile = completeFile;
        mData = data;
    }

    public File getCompleteFile() {
        return mCompleteFile;
    }

    public String getData() {
        return mData;
    }
}
