/*
 * Sends an existing file to the Android print framework unchanged. onLayout reports a document
 * with a timestamped name. onWrite then copies the file's bytes into the printer's destination
 * descriptor. Any open or copy error is reported to the framework as a failed write, and no
 * exception is thrown.
 */
package com.brirafen.common.dialog.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//用于打印文件
public final class PrintFileAdapter extends PrintDocumentAdapter {

    /**
     * Path read fresh on every onWrite and never checked here; a missing file only shows up later
     * as onWriteFailed.
     */
    String filePath;

    public PrintFileAdapter(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public final void onLayout(PrintAttributes oldAttributes,
                               PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                               LayoutResultCallback callback, Bundle metadata) {
        // A cancelled layout must answer with onLayoutCancelled and must not also call
        // onLayoutFinished.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The job name is a fixed prefix plus the current epoch millis, so a layout at
        // 1700000000000 ms gets that number appended and repeated layouts get distinct names.
        PrintDocumentInfo.Builder pdi = new PrintDocumentInfo.Builder("数学练习册_" + System.currentTimeMillis())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT);
        // Passing true tells the framework the content changed, so it asks for a fresh onWrite; no
        // page count is set.
        callback.onLayoutFinished(pdi.build(), true);
    }

    @Override
    public final void onWrite(PageRange[] pages,
                              ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                              WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(filePath);//读取源文件地址
            out = new FileOutputStream(destination.getFileDescriptor());//输出到打印机
            byte[] buf = new byte[1024];
            int bytesRead;
            // Copies in 1024-byte chunks until read returns -1 at end of file; the requested page
            // ranges are ignored and the whole file is written, hence ALL_PAGES below.
            while ((bytesRead = in.read(buf)) > 0) {
                out.write(buf, 0, bytesRead);
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
        } finally {
            // out is assigned only after in opened successfully, so in is non-null here; if the
            // source file could not be opened, neither stream exists and nothing is closed.
            if (out != null) {
                try {
                    in.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
