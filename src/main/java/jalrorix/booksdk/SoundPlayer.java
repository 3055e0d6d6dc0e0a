package jalrorix.booksdk;

/**
 * Plays the reader's short sound effects (the files under assets/click_sounds) through the
 * shared ClickSoundManager pool.
 */
public class SoundPlayer {
    private static volatile SoundPlayer instance;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    /** Plays the named effect; returns the stream id, or -1 when it is not loaded. */
    public int play(String name) {
        return ClickSoundManager.getInstance().playSound(name);
    }

    public int playSound(String name) {
        return play(name);
    }

    /** Stops every effect still sounding. */
    public void stop() {
        ClickSoundManager.getInstance().stopAll();
    }
}
