package jalrorix.booksdk;

/**
 * Plays the reader's short sound effects (the files under assets/click_sounds) through the
 * shared ClickSoundManager pool.
 */
public class AudioPlayer {
    private static volatile AudioPlayer instance;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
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
