package jalrorix.booksdk;

/**
 * Plays the reader's short sound effects (the files under assets/click_sounds) through the
 * shared ClickSoundManager pool.
 */
public class AudioEffectManager {
    private static volatile AudioEffectManager instance;

    public static AudioEffectManager getInstance() {
        if (instance == null) {
            synchronized (AudioEffectManager.class) {
                if (instance == null) {
                    instance = new AudioEffectManager();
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
