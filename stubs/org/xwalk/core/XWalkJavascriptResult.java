/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host):  the answer to a page's alert.
 */
package org.xwalk.core;

public interface XWalkJavascriptResult {
    void confirm();

    void cancel();
}
