package com.Vellavio.mobile.homework.primary.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** File sizes the audio-merge screen reads in a unit, on a phone set to a language with a decimal comma. */
@RunWith(RobolectricTestRunner.class)
public class FileSizeUtilsTest {

    @Test
    public void aSizeInKilobytesIsReadInADecimalCommaLocale() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "join.pcm");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1536]);
        }
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.5, FileSizeUtils.getFileSizeInUnit(file.getPath(), FileSizeUtils.UNIT_KB), 0);
        } finally {
            Locale.setDefault(before);
        }
    }
}
