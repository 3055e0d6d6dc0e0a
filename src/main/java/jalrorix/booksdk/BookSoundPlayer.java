package jalrorix.booksdk;

/**
 * Plays the reader's short sound effects (the files under assets/click_sounds) through the
 * shared ClickSoundManager pool.
 */
public class BookSoundPlayer {
    private static volatile BookSoundPlayer instance;

    public static BookSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (BookSoundPlayer.class) {
                if (instance == null) {
                    instance = new BookSoundPlayer();
                }
            }
        }
        return instance;
    }

    /** Plays the named effect; returns the stream id, or -1 when it is not loaded. */
    public int play(String name) {
        return ClickSoundManager.getInstance().playSound(name);
    }
}
