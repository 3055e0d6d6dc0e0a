package jalrorix.booksdk;

/**
 * Plays the reader's short sound effects (the files under assets/click_sounds) through the
 * shared ClickSoundManager pool.
 */
public class SoundEffectPlayer {
    private static volatile SoundEffectPlayer instance;

    public static SoundEffectPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundEffectPlayer.class) {
                if (instance == null) {
                    instance = new SoundEffectPlayer();
                }
            }
        }
        return instance;
    }

    /** Plays the named effect; returns the stream id, or -1 when it is not loaded. */
    public int play(String name) {
        return ClickSoundManager.getInstance().playSound(name);
    }

    /** Stops every effect still sounding. */
    public void stop() {
        ClickSoundManager.getInstance().stopAll();
    }
}
