/*
 * Declares one callback that hands a zip file to its implementer.
 */
package com.sybelio.library.callbacklog

import java.io.File

interface LogFileCallback {
    fun onLogFileReady(zipFile: File)
}
