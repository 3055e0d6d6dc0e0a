package app.book.helper;

/**
 * Holds QuitListener, which ShrinkRunnable notifies after it removes the shrunk image.
 */
public final class ImageShrinkHelper {

    public interface QuitListener {

        void onQuitEnd();
    }


}
