/*
 * Packs a directory tree into a zip archive and unpacks an archive into a directory, using Commons
 * Compress streams. zipDirectory walks the tree with listFilesRecursive, then zipFiles names each
 * entry by its path relative to the root folder through relativePath. unzip streams entries in
 * archive order, rejects any whose resolved path falls outside the destination, and creates
 * directory entries or copies file data. I/O failures in both directions are rethrown as unchecked
 * RuntimeException.
 */
package com.sybelio.facedetection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.Zip64Mode;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

/**
 * zip工具
 */
public class ZipUtil {

    /**
     * 把文件打成zip包
     */
    public static void zipDirectory(String folderPath, String zipFilePath) {
        // The root folder itself is not listed, so entry names start one level below it.
        List<String> files = listFilesRecursive(folderPath);
        zipFiles(files.toArray(new String[files.size()]), zipFilePath, folderPath);
    }

    public static List<String> listFilesRecursive(String dirUri) {
        List<String> filesList = new ArrayList<String>();
        File dirRoot = new File(dirUri);
        // A directory path is added before its children, so zipFiles writes the directory entry
        // first. listFiles is iterated directly, so dirUri must name an existing, readable
        // directory.
        for (File file : dirRoot.listFiles()) {
            if (file.isDirectory()) {
                filesList.add(file.getAbsolutePath());
                filesList.addAll(listFilesRecursive(file.getAbsolutePath()));
            } else {
                filesList.add(file.getAbsolutePath());
            }
        }
        return filesList;
    }

    public static String relativePath(String root, String target) {
        // Every occurrence of root plus a separator is removed, not only the prefix; for root
        // /data/m and target /data/m/a/b.mnn the result is a/b.mnn. Backslashes become forward
        // slashes, the separator zip entry names use.
        String relPath = target.replace(root + File.separator, "");
        return relPath.replace("\\", "/");
    }

    public static void zipFiles(String[] filePaths, String outputFilePath, String zipEntryBasePath) {
        // A null or empty list returns before the output file is opened, so no archive is created.
        if (null == filePaths || filePaths.length <= 0) {
            return;
        }

        ZipArchiveOutputStream zos = null;

        try {
            final File fZipOutput = new File(outputFilePath);
            zos = new ZipArchiveOutputStream(fZipOutput);
            // Zip64 extensions are written only for entries or archives that exceed the classic
            // zip limits.
            zos.setUseZip64(Zip64Mode.AsNeeded);

            for (String nextFilePath : filePaths) {
                File nextFile = new File(nextFilePath);
                String nextEntryPath = relativePath(zipEntryBasePath, nextFilePath);
                final ZipArchiveEntry zipEntry = new ZipArchiveEntry(nextFile, nextEntryPath);
                zos.putArchiveEntry(zipEntry);
                // Directory entries carry no data and are closed at once; a ZipArchiveEntry built
                // from a directory File gets a trailing slash in its name.
                if (nextFile.isDirectory()) {
                    zos.closeArchiveEntry();
                } else {
                    BufferedInputStream entryStream = null;
                    try {
                        entryStream = new BufferedInputStream(new FileInputStream(nextFile));
                        // Copies in 1024-byte chunks until read returns -1; the entry must be
                        // closed before the next putArchiveEntry.
                        byte[] byteBuffer = new byte[1024];
                        while (true) {
                            final int flen = entryStream.read(byteBuffer);
                            if (flen == -1) {
                                break;
                            }
                            zos.write(byteBuffer, 0, flen);
                        }
                        zos.closeArchiveEntry();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    } finally {
                        if (entryStream != null) {
                            entryStream.close();
                        }
                    }
                }
            }
            // finish writes the central directory; the close in the finally releases the file even
            // when an entry fails.
            zos.finish();

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * 把zip包解压到指定目录
     */
    public static void unzip(String zipFilePath, String destDir) {
        // A trailing separator is appended so that destDir + name below forms a child path; for
        // /files and entry model/a.mnn the target is /files/model/a.mnn.
        if (!destDir.endsWith("\\") && !destDir.endsWith("/")) {
            destDir = destDir + java.io.File.separator;
        }

        File destFile = new File(destDir);
        if (!destFile.exists())
            destFile.mkdirs();
        File input = new File(zipFilePath);
        // A missing archive returns silently after the destination folder has already been
        // created.
        if (!input.exists())
            return;

        FileInputStream fis = null;
        ZipArchiveInputStream zis = null;
        try {
            fis = new FileInputStream(input);
            zis = new ZipArchiveInputStream(fis);
            ArchiveEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                String name = entry.getName();
                String fullZipPath = destDir + name;
                OutputStream out = null;
                try {
                    File f = new File(fullZipPath);
                    String canonicalDest = destFile.getCanonicalPath();
                    String destPrefix = canonicalDest.endsWith(File.separator) ? canonicalDest
                            : canonicalDest + File.separator;
                    String canonicalTarget = f.getCanonicalPath();
                    // Canonical paths resolve .. and links, so an entry like ../x lands outside
                    // destPrefix and aborts the whole extraction; destPrefix ends with a separator
                    // so a sibling such as /filesX does not pass as inside /files.
                    if (!canonicalTarget.equals(canonicalDest) && !canonicalTarget.startsWith(destPrefix)) {
                        throw new IOException("Entry outside destination directory: " + name);
                    }
                    // Names ending in / are treated as directory entries and created together with
                    // any missing parents.
                    if (name.endsWith("/")) {
                        f.mkdirs();
                    } else {
                        // 打开一个输出目标文件的缓存流
                        out = new BufferedOutputStream(new FileOutputStream(f));
                        // 把数据写到目标输出文件去
                        byte[] buffer = new byte[1024];
                        while (true) {
                            // zis.read returns -1 at the end of the current entry, not of the
                            // archive, so the loop copies exactly one file.
                            int readBytes = zis.read(buffer);
                            if (readBytes == -1) {
                                break;
                            }
                            out.write(buffer, 0, readBytes);
                        }
                    }
                } catch (IOException e) {
                    // The outer catch turns this into a RuntimeException, stopping extraction with
                    // earlier files left on disk.
                    throw new IOException(e);
                } finally {
                    if (null != out) {
                        out.flush();
                        out.close();
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // zis is closed first and also closes the wrapped fis, so the second close acts on an
            // already closed FileInputStream and does nothing.
            try {
                if (null != zis) {
                    zis.close();
                }

                if (null != fis) {
                    fis.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
