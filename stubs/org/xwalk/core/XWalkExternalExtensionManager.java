/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host):  the extension manager type.
 */
package org.xwalk.core;

public abstract class XWalkExternalExtensionManager {
}
