/*
 * Plays click sounds loaded once from the click_sounds asset folder into a SoundPool, keyed by
 * file name. getInstance builds the singleton and starts loading in the background. playClick
 * gates playback on an attached frameLayout and on the FOCUS_MODE and CLICK_VOICE preferences. The
 * stream ids of played sounds are recorded so that stopAll can halt them.
 */
package jalrorix.booksdk;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.widget.FrameLayout;

import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.util.AppPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 用于管理点击音效
 */
public class ClickSoundManager {
    private static ClickSoundManager instance;
    private SoundPool soundPool;
    private Map<String, Integer> soundIds = new HashMap<>();//音效id集合
    private List<Integer> sStreamIds = new ArrayList<>();//已播放的stream
    private Context context;
    public FrameLayout frameLayout;

    public static ClickSoundManager getInstance() {
        if (instance == null) {
            synchronized (ClickSoundManager.class) {
                if (instance == null) {
                    instance = new ClickSoundManager();
                    instance.init(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    public final void init(final Context context) {
        this.context = context;
        if (soundPool != null) return;
        // Loading runs on the io scheduler, and until it finishes soundIds is empty, so playSound
        // returns -1.
        Observable.fromCallable(new Callable<String[]>() {
            @Override
            public String[] call() throws Exception {
                soundPool = new SoundPool.Builder().setMaxStreams(50).build();
                final String[] fileEncrypts = context.getAssets().list("click_sounds");
                for (int i = 0; i < fileEncrypts.length; i++) {
                    AssetFileDescriptor afd = context.getAssets().openFd("click_sounds/" + fileEncrypts[i]);
                    int id = soundPool.load(afd, 1);
                    // Keys are the asset file names as listed, extension included, so callers must
                    // pass the same name to playSound.
                    soundIds.put(fileEncrypts[i], id);
                }
                return fileEncrypts;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Returns -1 without playing while frameLayout is null, in focus mode, or with click voice
     * off; click voice defaults to on.
     */
    public final int playClick(String name) {
        if (frameLayout == null) return -1;
        if (AppPrefs.getBoolean2(context, "FOCUS_MODE", false)) {
            return -1;
        } else {
            if (AppPrefs.getBoolean2(context, "CLICK_VOICE", true)) {
                return playSound(name);
            } else {
                return -1;
            }
        }
    }

    /**
     * 播放指定音效
     */
    public final int playSound(String name) {
        if (soundIds.containsKey(name)) {
            int id = soundIds.get(name);
            // Plays at half volume on both channels, with priority 0, no loop and normal rate.
            int streamId = soundPool.play(id, 0.5f, 0.5f, 0, 0, 1);

            // Each stream id is recorded once, so stopAll stops it once.
            if (!sStreamIds.contains(streamId))
                sStreamIds.add(streamId);
            return streamId;
        } else {
            return -1;
        }
    }

    /**
     * 停止所有音效
     */
    public final void stopAll() {
        if (soundPool != null) {
            if (sStreamIds.size() > 0) {
                for (int id : sStreamIds) {
                    soundPool.stop(id);
                }
                sStreamIds.clear();
            }
        }
    }

    /**
     * 释放资源
     */
    public final void release() {
        // Frees the pool and forgets the played streams.
        if (soundPool != null) {
            soundPool.release();
            sStreamIds.clear();
        }
    }

}
