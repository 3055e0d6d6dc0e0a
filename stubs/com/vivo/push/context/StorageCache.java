/*
 * Stand-in for the vivo push SDK's storage (push host, not served): where the SDK keeps its
 * settings; the stand-in push SDK keeps none.
 */
package com.vivo.push.context;

public interface StorageCache {
}
