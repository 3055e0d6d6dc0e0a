package com.sybelio.library.audioplayer1;

import com.sybelio.download.GetResourcesObserver;

/**
 * Lets a page hand in audio it already holds locally instead of downloading it.
 */
public interface OnPerpareLoadedListener {

    /**
     * @return true when the page holds the source of this url locally
     */
    boolean perparedLocalSource(String sourcePath);

    /**
     * Copies the local source into the download cache and reports it to the observer.
     */
    void copySourceToCache(GetResourcesObserver observer, String sourcePath);
}
