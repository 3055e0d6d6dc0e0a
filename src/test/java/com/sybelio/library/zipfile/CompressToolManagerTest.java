/*
 * Checks that zipping one file without a key gives an archive that holds exactly that file, under
 * its bare name and with its bytes unchanged.
 */
package com.sybelio.library.zipfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Zipping without a key: a single file comes back out of the archive under its own name.
 */
public class CompressToolManagerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aSingleFileIsStoredUnderItsName() throws Exception {
        File log = temp.newFile("app.log");
        Files.write(log.toPath(), "started".getBytes(StandardCharsets.UTF_8));
        // The archive file is only named here and not created, so the file that is read back
        // exists only because zipFile wrote it.
        File zip = new File(temp.getRoot(), "app.zip");

        CompressToolManager.zipFile(log.getAbsolutePath(), zip.getAbsolutePath());

        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            ZipEntry entry = in.getNextEntry();
            // The entry name is the file name alone, without the temporary folder, even though an
            // absolute path was passed in.
            assertEquals("app.log", entry.getName());
            assertEquals("started", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A null second entry proves that the archive holds the one file and nothing else.
            assertNull(in.getNextEntry());
        }
    }
}
