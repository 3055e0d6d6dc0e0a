/*
 * Builds a zip with an explicit folder entry page/ followed by page/index.html. It unpacks the zip
 * with upZipFile and reads the page back from the folder named by the zip path plus
 * TEMP_CACHE_SUFFIX. Storage stats are registered first, so any free-space query the unpacker
 * makes gets an answer.
 */
package com.sybelio.library.liveroom.manager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Course packages unpack next to the zip, folders included. */
@RunWith(RobolectricTestRunner.class)
public class UnZipPackageUtilTest {

    @Test
    public void aPackageWithAFolderEntryUnpacks() throws Exception {
        // Registers 1000 blocks with all 1000 free and available for both the external and the
        // data directory.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "course.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The folder entry comes before its file, so the unpacker meets a name ending in /
            // first and must make a directory of it, not a file.
            out.putNextEntry(new ZipEntry("page/"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("page/index.html"));
            out.write("<html></html>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }

        // A null result counts as failure; the content check then proves the file landed inside
        // the unpacked folder.
        assertNotNull(UnZipPackageUtil.upZipFile(zip.getPath()));
        assertEquals("<html></html>", new String(Files.readAllBytes(
                new File(zip.getPath() + UnZipPackageUtil.TEMP_CACHE_SUFFIX, "page/index.html").toPath()),
                StandardCharsets.UTF_8));
    }
}
