/*
 * Writes a small lyrics file to a temporary folder, parses it with LrcAnalysisUtils and checks
 * that the artist header sets the author while both timed lines keep their text and millisecond
 * times.
 */
package com.sybelio.audioplayerview.lrc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Lyrics job: a file's header lines and its timed lines both reach the player.
 */
@RunWith(RobolectricTestRunner.class)
public class LrcAnalysisUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aFiveLetterArtistHeaderKeepsTheTimedLines() throws Exception {
        File file = temp.newFile("song.lrc");
        Files.write(file.toPath(), "[ar:Alice]\n[00:01.00]Hello\n[00:03.50]World\n".getBytes(StandardCharsets.UTF_8));

        LrcBean lrc = LrcAnalysisUtils.INSTANCE.analysisLrcFromFile(file);

        assertEquals("Alice", lrc.getAuthor());
        List<LrcRow> rows = lrc.getLrcRow();
        // Three rows for one header and two timed lines, so the header takes row 0 and the timed
        // lines are rows 1 and 2.
        assertEquals(3, rows.size());
        assertEquals("Hello", rows.get(1).getContent());
        assertEquals(1000L, rows.get(1).getTime());
        assertEquals("World", rows.get(2).getContent());
        // [00:03.50] is 3 seconds and 50 hundredths: 3×1000 + 50×10 = 3500 ms; [00:01.00] gives
        // 1000 the same way.
        assertEquals(3500L, rows.get(2).getTime());
    }
}
