package jalrorix.booksdk;

/**
 * The click-read engine's events as the reader controller receives them.
 */
public final class ClickReadEngine {

    private ClickReadEngine() {
    }

    /** One engine event: its type and the data that goes with it. */
    public static class EngineEvent {
        public final String type;
        public final Object data;

        public EngineEvent(String type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
