/*
 * Once the factory is registered, Glide calls InputStreamLoaderFactory.build to get an
 * InputStreamLoader. The loader accepts an entry only when fileOf resolves a file, builds a cache
 * key from that file, and hands Glide a FileStreamFetcher. The fetcher opens the file in loadData
 * and closes it in cleanup. The key includes the file's last-modified time, so a rewritten cached
 * file is loaded afresh instead of being matched to an older cached result.
 */
package com.brirafen.tools.image.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Glide model loaders for images kept in the app's own cache: an {@link ImageCacheEntry} is read from
 * its file (or, without one, from its path).
 */
public final class ImageModelLoaders {

    private ImageModelLoaders() {
    }

    /**
     * A set file takes precedence over path. With neither set the result is null, and handles()
     * then rejects the entry.
     */
    static File fileOf(ImageCacheEntry entry) {
        if (entry.file != null) {
            return entry.file;
        }
        return entry.path == null ? null : new File(entry.path);
    }

    public static class InputStreamLoaderFactory implements ModelLoaderFactory<ImageCacheEntry, InputStream> {
        @NonNull
        @Override
        public ModelLoader<ImageCacheEntry, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new InputStreamLoader();
        }

        @Override
        public void teardown() {
        }
    }

    public static class InputStreamLoader implements ModelLoader<ImageCacheEntry, InputStream> {
        @Nullable
        @Override
        public LoadData<InputStream> buildLoadData(@NonNull ImageCacheEntry entry, int width, int height,
                                                   @NonNull Options options) {
            File file = fileOf(entry);
            // For example, a file /c/a.png last modified at 1700 ms gives the key /c/a.png@1700.
            String key = file == null ? String.valueOf(entry.path) : file.getAbsolutePath() + "@" + file.lastModified();
            return new LoadData<>(new ObjectKey(key), new FileStreamFetcher(file));
        }

        @Override
        public boolean handles(@NonNull ImageCacheEntry entry) {
            return fileOf(entry) != null;
        }
    }

    static class FileStreamFetcher implements DataFetcher<InputStream> {
        private final File file;
        private InputStream stream;

        FileStreamFetcher(File file) {
            this.file = file;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                // A missing file, or no file at all, is reported to Glide as a load failure rather
                // than thrown.
                if (file == null || !file.exists()) {
                    throw new IOException("Cached image file missing: " + file);
                }
                // The stream is kept in the field so cleanup can close it after Glide has read it.
                stream = new FileInputStream(file);
                callback.onDataReady(stream);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * There is nothing to interrupt, because loadData opens the file synchronously and
         * returns.
         */
        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the bytes come from the device, not the network.
            return DataSource.LOCAL;
        }
    }
}
