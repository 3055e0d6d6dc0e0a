package com.sybelio.upload;

import static org.junit.Assert.assertEquals;

import com.sybelio.upload.callback.UploadProgressCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A base64 upload whose text has no "base64," header fails through the callback. */
@RunWith(RobolectricTestRunner.class)
public class UpLoadFileManagerTest {

    @Test
    public void base64WithoutItsHeaderIsReportedAsAFailure() {
        final List<Integer> codes = new ArrayList<>();
        UpLoadFileManager.INSTANCE.upLoadFile("aGVsbG8=", "homework", "dir", "txt", new UploadProgressCallback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void callBack(int errorCode, String msg) {
                codes.add(errorCode);
            }
        }, null);

        assertEquals(List.of(3), codes);
    }
}
