/*
 * Holds the name/value pairs of a multipart upload in two ordered lists, one for text fields and
 * one for file paths; UploadResourceRequest reads both lists to build its form.
 */
package com.sybelio.download;

import java.util.ArrayList;
import java.util.List;

/** The text fields and the files (by local path) of a multipart upload, in the order added. */
public class UploadResourceParams {

    public static class Pair {
        public final String name;
        public final String value;

        Pair(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private final List<Pair> mStrings = new ArrayList<>();
    private final List<Pair> mFiles = new ArrayList<>();

    public void addStringPair(String name, String value) {
        // A pair with a null name or value is dropped without notice.
        if (name != null && value != null) {
            mStrings.add(new Pair(name, value));
        }
    }

    public void addFilePair(String name, String filePath) {
        if (name != null && filePath != null) {
            mFiles.add(new Pair(name, filePath));
        }
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<Pair> getStringPairs() {
        return mStrings;
    }

    public List<Pair> getFilePairs() {
        return mFiles;
    }
}
