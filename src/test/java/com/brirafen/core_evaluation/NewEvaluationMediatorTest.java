/*
 * Runs NewEvaluationMediator against a simulated microphone and records each engine callback as a
 * short string, in order. The mediator is built by InitEvaluationHelper with a callback that logs
 * start, the first positive volume, stop, result and error. Evaluation is started, stopped once
 * sound has been seen, and then both the callbacks and the cached WAV file are checked.
 */
package com.brirafen.core_evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.Vellavio.mobile.homework.TestServer;
import com.brirafen.core_evaluation.chivox.EvaluationUpdateMonitor;
import com.brirafen.tools.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A read-aloud started as the book app starts it is recorded by the engine and ends unscored. */
@RunWith(RobolectricTestRunner.class)
public class NewEvaluationMediatorTest {

    @Test
    public void readAloudIsRecordedAndReportsNoScore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Recording permission is granted up front, and Robolectric's audio record then reads from
        // the source set here.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Fills the requested range with 16-bit little-endian sine samples of amplitude
                // 3000, stepping the angle by i/8.0 per byte index. The i + 1 < offset + size
                // bound leaves a trailing odd byte untouched.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short value = (short) (3000 * Math.sin(i / 8.0));
                    data[i] = (byte) value;
                    data[i + 1] = (byte) (value >> 8);
                }
                try {
                    // A 10 ms pause per read paces the simulated microphone like a real one.
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
                // Reports the whole requested size as read.
                return size;
            }
        });
        // Callbacks may arrive on other threads, so the list is synchronized.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        NewEvaluationMediator mediator = new InitEvaluationHelper(false).lazyEvaluationMediator(
                new EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback() {
                    @Override
                    public void onInitResult(boolean isInitSuccess, int errorId, String errorMsg) {
                        events.add("start " + isInitSuccess);
                    }

                    @Override
                    public void onVolume(int volumeResult) {
                        // Logged only once, so the event count stays at four however many volume
                        // updates arrive.
                        if (volumeResult > 0 && !events.contains("volume")) {
                            events.add("volume");
                        }
                    }

                    @Override
                    public void onRecordStop() {
                        events.add("stop");
                    }

                    @Override
                    public void onResult(Object object) {
                        events.add("result " + object);
                    }

                    @Override
                    public void onEvalErr(int error, String errMsg) {
                        events.add("error " + error);
                    }
                });

        mediator.startEvaluation("床前明月光", 0, false, false, "", -1);
        // Stopping only after a positive volume shows that audio reached the engine. The wait for
        // four events then covers the stop and the closing callback.
        TestServer.await(() -> events.contains("volume"));
        mediator.stopEvaluation();
        TestServer.await(() -> events.size() == 4);

        // The expected run ends in onEvalErr with -2 and never reaches onResult.
        assertEquals(Arrays.asList("start true", "volume", "stop", "error -2"), events);
        // Exactly one .wav file must be in the cache directory. It must be longer than the 44-byte
        // canonical WAV header and must begin with the RIFF tag.
        File[] wavs = FileUtil.getFileCacheDir(app).listFiles((dir, name) -> name.endsWith(".wav"));
        assertEquals(1, wavs.length);
        byte[] wav = Files.readAllBytes(wavs[0].toPath());
        assertTrue(wav.length > 44);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
    }
}
