package jalrorix.booksdk;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays one sound (a file path or URL) at a time for the book-opening animation.
 */
public class SoundUtil {
    private Context context;
    private MediaPlayer player;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Stops what is playing and plays url once it is prepared. */
    public void play(String url) {
        stopPlayer();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            mp.setDataSource(url);
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnCompletionListener(p -> {
                if (player == p) {
                    stopPlayer();
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            stopPlayer();
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void release() {
        stopPlayer();
        context = null;
    }
}
