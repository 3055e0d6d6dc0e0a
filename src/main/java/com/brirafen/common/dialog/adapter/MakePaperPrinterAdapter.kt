/*
 * Passes an existing PDF file at mPath to Android's print framework unchanged. onLayout names the
 * document after the file and marks it as a document. onWrite then copies the file's bytes into
 * the destination descriptor in 1024-byte chunks and reports that all pages were written.
 */
package com.brirafen.common.dialog.adapter

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 *  说明: 系统打印机
 */
class MakePaperPrinterAdapter(val mPath: String) : PrintDocumentAdapter() {

    override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?,
                          cancellationSignal: CancellationSignal,
                          callback: LayoutResultCallback?, extras: Bundle?) {
        // Cancellation is checked before any layout work, and each finished layout is reported as
        // changed.
        if (cancellationSignal.isCanceled) {
            callback!!.onLayoutCancelled()
            return
        }
        // For example, a path ending in "paper.pdf" gives the job name "paper".
        val pdi = PrintDocumentInfo.Builder(File(mPath).nameWithoutExtension)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build()
        callback!!.onLayoutFinished(pdi, true)
    }

    override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor?, cancellationSignal: CancellationSignal?, callback: WriteResultCallback?) {
        var fileInputStream: FileInputStream? = null
        var output: FileOutputStream? = null
        try {
            fileInputStream = FileInputStream(mPath)
            output = FileOutputStream(destination!!.fileDescriptor)
            val buf = ByteArray(1024)
            var bytesRead: Int = fileInputStream.read(buf)
            // read returns -1 at end of file, so the loop stops there and also on a zero-byte
            // read.
            while (bytesRead > 0) {
                output.write(buf, 0, bytesRead)
                bytesRead = fileInputStream.read(buf)
            }
            // ALL_PAGES is reported whatever ranges were requested, since the whole file is
            // copied.
            callback!!.onWriteFinished(arrayOf(PageRange.ALL_PAGES))

        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including a missing file, is reported as a write failure with its
            // message.
            callback?.onWriteFailed(e.message)
        } finally {
            if (output != null) {
                try {
                    fileInputStream!!.close()
                    output.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
