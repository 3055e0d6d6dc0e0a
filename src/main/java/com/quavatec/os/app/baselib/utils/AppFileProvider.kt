/*
 * An empty subclass of FileProvider that keeps all of its behavior unchanged.
 */
package com.quavatec.os.app.baselib.utils

import androidx.core.content.FileProvider

class AppFileProvider: FileProvider()
