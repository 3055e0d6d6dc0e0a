package com.sybelio.library.framgent;

import com.sybelio.webkit.NativeCallJsFunctionName;

/** Page functions every web view fragment calls. */
public final class BaseNativeCallJsFunctionName {

    /** window.document.dispatchEvent: delivers a custom event to the page. */
    public static final NativeCallJsFunctionName dispatchEvent =
            new NativeCallJsFunctionName("dispatchEvent", "window.document");

    private BaseNativeCallJsFunctionName() {
    }
}
