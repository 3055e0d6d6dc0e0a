/*
 * Writes a ten-byte file into a temporary folder, points LocalFontAndResouceReplaceResponse at
 * that folder, and asks for the matching remote address with a Range header. It then checks the
 * partial answer's status, range header and first byte.
 */
package com.jalrorix.commonlib.view;

import static org.junit.Assert.assertEquals;

import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A local courseware audio file answers a player's seek (a Range request) from the asked byte. */
@RunWith(RobolectricTestRunner.class)
public class LocalFontAndResouceReplaceResponseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSeekGetsTheBytesFromTheAskedPosition() throws Exception {
        // The file sits at dynamicConvert/a.mp3 under the temporary root, the same path the
        // requested address ends with.
        File audio = new File(folder.newFolder("dynamicConvert"), "a.mp3");
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write("0123456789".getBytes("UTF-8"));
        }
        LocalFontAndResouceReplaceResponse client = new LocalFontAndResouceReplaceResponse(RuntimeEnvironment.getApplication());
        client.setPptDirectory(folder.getRoot().getPath());

        WebResourceResponse response = client.localFontResponse("https://convertcdn.netless.link/dynamicConvert/a.mp3",
                Collections.singletonMap("Range", "bytes=4-"));

        // bytes=4- asks for everything from byte 4 to the end. Of the ten bytes 0123456789 that is
        // bytes 4 to 9, so the answer must be 206 Partial Content with range 4-9 of 10, and the
        // first byte read must be the character 4.
        assertEquals(206, response.getStatusCode());
        assertEquals("bytes 4-9/10", response.getResponseHeaders().get("Content-Range"));
        assertEquals('4', response.getData().read());
    }
}
