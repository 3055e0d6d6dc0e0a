package diyi.book.callback;

/**
 * Follows a page video's playback: its total time once known, then each start and end.
 */
public interface VideoPlayTimeListener {
    void setTotalTime(long totalTime);

    void onPlayStart();

    void onPlayEnd();
}
