package com.sybelio.upload;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.sybelio.upload.callback.UploadProgressCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Uploads that cannot be made fail at once through the callback: base64 text without its
 * "base64," header, and an image data URI that does not decode to a picture (nothing is written,
 * so no empty JPEG goes out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpLoadFileManagerTest {

    private final List<Integer> codes = new ArrayList<>();
    private final UploadProgressCallback callback = new UploadProgressCallback() {
        @Override
        public void progress(int progress) {
        }

        @Override
        public void callBack(int errorCode, String msg) {
            codes.add(errorCode);
        }
    };

    @Test
    public void base64WithoutItsHeaderIsReportedAsAFailure() {
        UpLoadFileManager.INSTANCE.upLoadFile("aGVsbG8=", "homework", "dir", "txt", callback, null);

        assertEquals(List.of(3), codes);
    }

    @Test
    public void anImageThatDoesNotDecodeIsReportedAsAFailure() {
        String svg = Base64.encodeToString("<svg xmlns=\"http://www.w3.org/2000/svg\"/>".getBytes(), Base64.NO_WRAP);
        UpLoadFileManager.INSTANCE.upLoadImage("data:image/svg+xml;base64," + svg, "homework", "dir", callback, 80);

        assertEquals(List.of(3), codes);
    }
}
