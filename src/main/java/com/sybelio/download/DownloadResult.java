package com.sybelio.download;

import java.io.File;

/** A finished download: the file it was saved to. */
public class DownloadResult {

    private final File mFile;

    public DownloadResult(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }
}
