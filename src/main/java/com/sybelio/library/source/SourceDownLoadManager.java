package com.sybelio.library.source;

import android.content.Context;

import com.sybelio.utils.ContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The local copy of the web pages' static resources, which web views serve instead of fetching
 * them (see SourceLoader). The app may ship them as the asset SOURCE_ASSET (a zip); at start it
 * is unpacked into the app's files once. Local serving is on while the local copy has files.
 */
public final class SourceDownLoadManager {

    public static final String SOURCE_ASSET = "web_source.zip";
    private static final String SOURCE_DIR = "web_source";

    private static final SourceDownLoadManager sInstance = new SourceDownLoadManager();

    private SourceDownLoadManager() {
    }

    public static SourceDownLoadManager getInstance() {
        return sInstance;
    }

    public static File getSourceDir() {
        Context context = ContextProvider.getApplicationContext();
        return new File(context.getFilesDir(), SOURCE_DIR);
    }

    /** Unpacks the shipped resources, unless they are unpacked already or none are shipped. */
    public static void copyAssetToLocal() {
        final Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            return;
        }
        com.sybelio.executor.DaemonThreads.start("copy-web-source", new Runnable() {
            @Override
            public void run() {
                File dir = getSourceDir();
                String[] existing = dir.list();
                if (existing != null && existing.length > 0) {
                    return;
                }
                try (InputStream in = context.getAssets().open(SOURCE_ASSET);
                     ZipInputStream zip = new ZipInputStream(in)) {
                    String root = dir.getCanonicalPath() + File.separator;
                    ZipEntry entry;
                    byte[] buffer = new byte[8192];
                    while ((entry = zip.getNextEntry()) != null) {
                        File out = new File(dir, entry.getName());
                        if (!out.getCanonicalPath().startsWith(root)) {
                            continue;
                        }
                        if (entry.isDirectory()) {
                            out.mkdirs();
                            continue;
                        }
                        out.getParentFile().mkdirs();
                        try (OutputStream os = new FileOutputStream(out)) {
                            int len;
                            while ((len = zip.read(buffer)) != -1) {
                                os.write(buffer, 0, len);
                            }
                        }
                    }
                } catch (Exception e) {
                    // no resources shipped: pages are fetched from the network
                }
            }
        });
    }

    public boolean isOpen() {
        if (ContextProvider.getApplicationContext() == null) {
            return false;
        }
        String[] files = getSourceDir().list();
        return files != null && files.length > 0;
    }
}
