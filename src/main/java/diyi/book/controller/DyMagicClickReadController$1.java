/*
 * Gets the bitmap of one page's image and hands it to the controller through access$7700. If the
 * book's file manager already has the image file on disk, it reads and decodes the stored bytes
 * inside run. Otherwise it starts an asynchronous load, and onOcrImageDownloaded delivers the
 * result later.
 */
package diyi.book.controller;

import android.graphics.Bitmap;

import diyi.book.bean.PagesDTO;
import app.book.helper.BookPageImageLoader;

import jalrorix.booksdk.sdk.BookFileManager;

/**
 * 加载页面图片（有本地缓存时读缓存，否则下载）后交给控制器处理
 */
final class DyMagicClickReadController$1 implements Runnable {
    final DyMagicClickReadController controller;
    final PagesDTO dto;

    DyMagicClickReadController$1(DyMagicClickReadController controller, PagesDTO dto) {
        this.controller = controller;
        this.dto = dto;
    }

    @Override
    public final void run() {
        // The file is located by book id and the page's imageUrl, so two pages that share a URL
        // read the same cached file.
        if (BookFileManager.getInstance().getImageFile(controller.getBookId(), dto.imageUrl).exists()) {
            Bitmap bmp = BookPageImageLoader.decodeBitmap(
                    BookPageImageLoader.loadImageBytes(dto, controller.getBookId()), dto, controller.getBookId());
            StringBuilder sb = new StringBuilder("===downloadImageOCR=cache==");
            sb.append(controller.getCurrentPage().pagePosition);
            DyMagicClickReadController.access$7700(controller, bmp);
            return;
        }
        // The method returns right after starting the load; the controller sees the bitmap only
        // when the callback fires.
        BookPageImageLoader.loadImageAsync(dto, this::onOcrImageDownloaded);
    }

    private void onOcrImageDownloaded(Bitmap bmp, byte[] imageBytes) {
        StringBuilder sb = new StringBuilder("===downloadImageOCR=network==");
        sb.append(controller.getCurrentPage().pagePosition);
        DyMagicClickReadController.access$7700(controller, bmp);
    }
}
