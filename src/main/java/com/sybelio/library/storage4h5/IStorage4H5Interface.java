package com.sybelio.library.storage4h5;

/**
 * H5 interface of the app-side key/value store (one of the parts of IBaseJsCallNativeFuntion).
 * Each call takes the page's JSON ({"category", "key", "value"}) and returns a JSON result.
 */
public interface IStorage4H5Interface {
    String localStorageSet(String jsonObj);

    String localStorageGet(String jsonObj);

    String localStorageRemove(String jsonObj);

    String localStorageClear(String jsonObj);
}
