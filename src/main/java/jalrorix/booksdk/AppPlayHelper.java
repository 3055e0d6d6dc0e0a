package jalrorix.booksdk;

/**
 * Plays the app's short sound effects (assets/click_sounds) through the shared ClickSoundManager
 * pool.
 */
public final class AppPlayHelper {
    private static volatile AppPlayHelper instance;

    public static AppPlayHelper getInstance() {
        if (instance == null) {
            synchronized (AppPlayHelper.class) {
                if (instance == null) {
                    instance = new AppPlayHelper();
                }
            }
        }
        return instance;
    }

    /** Plays the named effect; returns the stream id, or -1 when it is not loaded. */
    public int playEffect(String name) {
        return ClickSoundManager.getInstance().playSound(name);
    }
}
