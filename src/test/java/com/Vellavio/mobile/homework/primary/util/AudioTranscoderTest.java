/*
 * Writes one second of synthetic 16-bit PCM to the cache, asks the AudioTranscoder singleton to
 * encode it to MP3 and waits for its callback. Each test calls initHandler before encodeToMp3. A
 * missing input file must end in onError rather than onSuccess.
 */
package com.Vellavio.mobile.homework.primary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Vellavio.mobile.homework.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The merged recording of the audio-merge screen is encoded to MP3 before upload. */
@RunWith(RobolectricTestRunner.class)
public class AudioTranscoderTest {

    @Test
    public void pcmRecordingIsEncodedToMp3Frames() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File pcm = new File(dir, "voice.pcm");
        // 16000 samples of two bytes each give one second at 16 kHz, 32000 bytes. Each sample is a
        // 440 Hz sine of amplitude 3000, stored low byte first (little-endian).
        byte[] samples = new byte[16000 * 2];
        for (int i = 0; i < samples.length / 2; i++) {
            short value = (short) (3000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            samples[2 * i] = (byte) value;
            samples[2 * i + 1] = (byte) (value >> 8);
        }
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(samples);
        }
        File mp3 = new File(dir, "voice.mp3");
        // A one-slot array lets the anonymous callback store its outcome, because captured locals
        // must be effectively final. onError prefixes "error: " so a failure shows its message in
        // the assertion below.
        String[] result = new String[1];
        AudioTranscoder transcoder = AudioTranscoder.getInstance();
        transcoder.initHandler();
        transcoder.encodeToMp3(pcm.getPath(), mp3.getPath(), new AudioTranscoder.AudioCallback() {
            @Override
            public void onError(String msg) {
                result[0] = "error: " + msg;
            }

            @Override
            public void onSuccess(String destPath, String msg) {
                result[0] = destPath;
            }
        });
        // Waits until either callback has filled the slot before anything is checked.
        TestServer.await(() -> result[0] != null);

        assertEquals(mp3.getPath(), result[0]);
        byte[] encoded = Files.readAllBytes(mp3.toPath());
        // The output must hold real audio (over 1000 bytes) yet be smaller than a quarter of the
        // PCM, 32000 / 4 = 8000 bytes. Its first bytes must carry the MP3 frame sync of eleven set
        // bits: 0xFF, then the top three bits of the next byte.
        assertTrue(encoded.length > 1000 && encoded.length < samples.length / 4);
        assertEquals(0xFF, encoded[0] & 0xFF);
        assertEquals(0xE0, encoded[1] & 0xE0);
    }

    @Test
    public void aMissingRecordingIsReportedAsAnError() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] result = new String[1];
        AudioTranscoder transcoder = AudioTranscoder.getInstance();
        transcoder.initHandler();
        // Nothing is ever written at absent.pcm, so the encoder has no input to read.
        transcoder.encodeToMp3(new File(dir, "absent.pcm").getPath(), new File(dir, "absent.mp3").getPath(),
                new AudioTranscoder.AudioCallback() {
                    @Override
                    public void onError(String msg) {
                        result[0] = "error";
                    }

                    @Override
                    public void onSuccess(String destPath, String msg) {
                        result[0] = destPath;
                    }
                });
        TestServer.await(() -> result[0] != null);

        assertEquals("error", result[0]);
    }
}
