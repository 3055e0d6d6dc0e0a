/*
 * Holds the file suffix given to JPEG files written before upload.
 */
package com.sybelio.upload

object ImageSuffixConstants {
    const val JPG_SUFFIX = ".jpg"
}
