/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host):  the native extension loader type (no native extensions are loaded here).
 */
package org.xwalk.core;

public class XWalkNativeExtensionLoader {
}
