/*
 * Shows a scrolling print preview of the book pages passed in the launching intent, and prints
 * them. onCreate parses the page list and gives bitmaps one null slot per page. It then builds a
 * title, a RecyclerView and a print button in code, and queues one decode per page on a single
 * background thread. Each decoded bitmap is posted back to the main thread, stored at its index,
 * and only that item is rebound. startPrint gathers the decoded bitmaps and tells the registered
 * print listeners or, when there are none, starts a system print job through PagesPrintAdapter. It
 * also sets the activity result, which onBackPressed otherwise sets to cancelled.
 */
package diyi.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.tools.utils.GsonUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.book.helper.BookPageImageLoader;

import diyi.book.bean.BookPreViewBean;
import diyi.book.bean.PagesDTO;
import diyi.book.views.DyPrintPreviewComponentClickReadView;
import jalrorix.sdk.DySdkManager;
import jalrorix.sdk.PrintListener;
import jalrorix.sdk.SDKController;

/**
 * Print preview of the pages the reader collected around the current page (extra "bookpage", a
 * BookPreViewBean in JSON). Each page is shown with DyPrintPreviewComponentClickReadView; "打印"
 * tells the host's print handlers (DySdkManager.registerPrintHandler) or, with none, hands the page
 * images to the system print service as one document. The result tells the reader
 * whether printing started ("isStaetPrint") and how many pages went out ("printCount").
 */
public class PrintPreviewActivity extends AppCompatActivity {

    /**
     * Pages in display order; index i here is index i in bitmaps and adapter position i.
     */
    private final List<PagesDTO> pages = new ArrayList<>();
    /**
     * Decoded page images, kept the same length as pages; a null slot means the page is not
     * decoded yet or decoding gave null.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * One thread, so pages decode one at a time in list order; shut down in onDestroy.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String bookId;
    /**
     * Set once printing was handed off, so onBackPressed does not overwrite the OK result with a
     * cancelled one.
     */
    private boolean printStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_preview);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        // When this yields null, or a bean without dybookPages, pages stays empty: the title reads
        // 共0页 and printing does nothing.
        BookPreViewBean previewBean = GsonUtil.changeGsonToBean(intent.getStringExtra("bookpage"), BookPreViewBean.class);
        if (previewBean != null && previewBean.dybookPages != null) {
            pages.addAll(previewBean.dybookPages);
        }
        // Pre-filling with nulls lets the background callbacks set their slot by index, in
        // whatever order they finish.
        for (int i = 0; i < pages.size(); i++) {
            bitmaps.add(null);
        }

        // Views are added to the first child of the content frame, cast to LinearLayout, so
        // activity_print_preview needs a LinearLayout at its root.
        LinearLayout root = (LinearLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        TextView title = new TextView(this);
        String bookName = intent.getStringExtra("bookName");
        // A book named "Tales" with 3 pages gives "Tales  共3页"; with no name it is just "共3页".
        title.setText((TextUtils.isEmpty(bookName) ? "" : bookName + "  ") + "共" + pages.size() + "页");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PageAdapter());
        // Height 0 with weight 1 gives the list all the space left between the title and the print
        // button.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView print = new TextView(this);
        print.setText("打印");
        print.setGravity(Gravity.CENTER);
        print.setPadding(0, 32, 0, 32);
        print.setOnClickListener(v -> startPrint());
        root.addView(print, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < pages.size(); i++) {
            final int index = i;
            // The captured index makes each task write its own slot, even though it finishes after
            // the loop is done.
            loader.execute(() -> {
                Bitmap bitmap = BookPageImageLoader.decodeBitmap(null, pages.get(index), bookId);
                mainHandler.post(() -> {
                    // Results that arrive once the activity is finishing are dropped instead of
                    // touching its list.
                    if (isFinishing()) {
                        return;
                    }
                    bitmaps.set(index, bitmap);
                    RecyclerView.Adapter<?> adapter = list.getAdapter();
                    if (adapter != null) {
                        // Rebinding just this item makes onBindViewHolder recompute its height
                        // from the new bitmap.
                        adapter.notifyItemChanged(index);
                    }
                });
            });
        }
    }

    /** Sends the loaded page images to the host's print handlers, else to the system print service; pages still loading are left out. */
    private void startPrint() {
        final List<Bitmap> printable = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                printable.add(bitmap);
            }
        }
        // With no page decoded yet, nothing is sent and no result is set.
        if (printable.isEmpty()) {
            return;
        }
        // A host that registered a print handler (DySdkManager.registerPrintHandler) prints for the reader.
        List<PrintListener> hosts = DySdkManager.getInstance().getPrintListeners();
        // Each listener gets only the user id and the book id; the collected bitmaps are not
        // passed to them.
        for (PrintListener host : hosts) {
            host.onSendPrint(SDKController.getInstance().getUserId(), bookId);
        }
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // Stops only when there is neither a system print service nor any listener.
        if (printManager == null && hosts.isEmpty()) {
            return;
        }
        String jobName = getIntent().getStringExtra("bookName");
        // The system job starts only when no listener is registered, so listeners and the print
        // service are never used together. With listeners present, a null printManager is never
        // dereferenced.
        PrintJob job = !hosts.isEmpty() ? null : printManager.print(TextUtils.isEmpty(jobName) ? "print" : jobName, new PagesPrintAdapter(this, printable), null);
        // printCount counts decoded pages only: 5 pages with 4 decoded report 4.
        if (job != null || !hosts.isEmpty()) {
            printStarted = true;
            Intent data = new Intent();
            data.putExtra("isStaetPrint", true);
            data.putExtra("printCount", printable.size());
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a started print the caller gets RESULT_CANCELED with isStaetPrint false; after
        // one, the OK result from startPrint stands.
        if (!printStarted) {
            Intent data = new Intent();
            data.putExtra("isStaetPrint", false);
            setResult(RESULT_CANCELED, data);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops the decodes still queued and interrupts the one running.
        loader.shutdownNow();
        super.onDestroy();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DyPrintPreviewComponentClickReadView view = new DyPrintPreviewComponentClickReadView(parent.getContext());
            // Preview items are shown with zoom off.
            view.setEnableZoom(false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DyPrintPreviewComponentClickReadView view = (DyPrintPreviewComponentClickReadView) holder.itemView;
            PagesDTO page = pages.get(position);
            Bitmap bitmap = bitmaps.get(position);
            // Items span the screen width. A 1080-pixel screen and a 1200x1600 bitmap give a
            // height of 1080*1600/1200 = 1440.
            int width = view.getResources().getDisplayMetrics().widthPixels;
            // The item keeps the page's aspect ratio; until the image is decoded it is a square.
            int height = bitmap != null && bitmap.getWidth() > 0 ? width * bitmap.getHeight() / bitmap.getWidth() : width;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
            view.setBookPage(page);
            view.setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }

    /** One printed page per page image, scaled to fit the paper's printable area. */
    private static final class PagesPrintAdapter extends PrintDocumentAdapter {
        private final Context context;
        private final List<Bitmap> images;
        /**
         * Set by onLayout and read by onWrite to size the PDF pages; the print framework lays out
         * before it writes.
         */
        private PrintAttributes attributes;

        PagesPrintAdapter(Context context, List<Bitmap> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            // A cancelled layout reports cancellation and keeps the previous attributes.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            attributes = newAttributes;
            PrintDocumentInfo info = new PrintDocumentInfo.Builder("pages.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(images.size())
                    .build();
            // Reports the layout as changed only when the attributes differ from the previous
            // ones.
            callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
        }

        @Override
        public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            // The document takes its page size and margins from the attributes stored by the last
            // onLayout.
            PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
            try {
                // Every image is written whatever pageRanges asks for, and ALL_PAGES is reported
                // at the end.
                for (int i = 0; i < images.size(); i++) {
                    if (cancellationSignal.isCanceled()) {
                        // A cancel between pages stops writing; the finally block still closes the
                        // document.
                        callback.onWriteCancelled();
                        return;
                    }
                    PdfDocument.Page page = document.startPage(i);
                    Canvas canvas = page.getCanvas();
                    Bitmap bitmap = images.get(i);
                    RectF area = new RectF(page.getInfo().getContentRect());
                    // The scale fits the whole bitmap. A 500x700 content area and a 1000x1000
                    // bitmap give min(0.5, 0.7) = 0.5, so a 500x500 image is drawn with 100 spare
                    // above and below.
                    float scale = Math.min(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
                    float w = bitmap.getWidth() * scale;
                    float h = bitmap.getHeight() * scale;
                    float left = area.left + (area.width() - w) / 2;
                    float top = area.top + (area.height() - h) / 2;
                    canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), null);
                    document.finishPage(page);
                }
                // try-with-resources closes the stream once the PDF bytes are written to the
                // framework's descriptor.
                try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    document.writeTo(out);
                }
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                // Both a write failure and a stream failure end the job with the exception
                // message.
                callback.onWriteFailed(e.getMessage());
            } finally {
                document.close();
            }
        }
    }
}
