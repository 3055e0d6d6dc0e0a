/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host):  the runtime's extension manager, holding its native extension loader.
 */
package org.xwalk.core.extension;

import org.xwalk.core.XWalkExternalExtensionManager;
import org.xwalk.core.XWalkNativeExtensionLoader;

public class XWalkExternalExtensionManagerImpl extends XWalkExternalExtensionManager {
    private final XWalkNativeExtensionLoader mNativeExtensionLoader = new XWalkNativeExtensionLoader();
}
