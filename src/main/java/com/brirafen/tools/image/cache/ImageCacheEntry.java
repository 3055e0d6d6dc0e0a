/*
 * Pairs a cached image file with a path string, as package-private fields.
 */
package com.brirafen.tools.image.cache;

import java.io.File;

public class ImageCacheEntry {
    File file;
    String path;
}
