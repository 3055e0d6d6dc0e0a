/*
 * Unpacks a zip archive into a directory named after the archive path plus TEMP_CACHE_SUFFIX, the
 * directory DownloadBySequenceManager checks to detect finished extractions. upZipFile checks free
 * space, streams each entry out, and uses isInsideDir to skip entries whose canonical path falls
 * outside that directory. It returns the archive File on success and null on any error, logging
 * the cause instead of throwing.
 */
package com.sybelio.library.liveroom.manager.download;

import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.IOUtils;
import com.sybelio.utils.SpaceNotEnoughException;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipPackageUtil {

    /**
     * Free space must exceed the archive length plus this many times that length.
     */
    private static final int    FREE_SAMPLE_SIZE = 3;
    private static final int    BUFF_SIZE        = 4096;
    public static final String TEMP_CACHE_SUFFIX = "_";
    private static YrLogger mLogger          = new YrLogger("UnZipPackageUtil");

    /**
     * 解压指定路径下的zip文件
     */
    public static File upZipFile(String zipFile) {

        String convertedPath = zipFile + TEMP_CACHE_SUFFIX;

        File zipFileFile = new File(zipFile);

        ZipInputStream zIncomingStream = null;

        try {
            // 剩余空间需大于zip文件大小 x FREE_SAMPLE_SIZE
            if (!zipFileFile.exists()) {
                throw new FileNotFoundException("File not Found");
            }

            long tempSdcard = Utils.getSDCARDAvailableSize();
            long tempSystem = Utils.getSystemAvailableSize();
            long length = zipFileFile.length();

            // Passes when either the SD card or system storage has more than four times the
            // archive length available; for a length of 100, at least one must report more than
            // 400.
            if (((tempSdcard - length) > FREE_SAMPLE_SIZE * length)
                    || ((tempSystem - length) > FREE_SAMPLE_SIZE * length)) {
                zIncomingStream = new ZipInputStream(new FileInputStream(zipFile));
                File baseDir = new File(convertedPath);
                ZipEntry dataEntry;

                // 开始解压 过程中
                while ((dataEntry = zIncomingStream.getNextEntry()) != null) {

                    String fileName = dataEntry.getName();

                    // 目录创建过程
                    if (dataEntry.isDirectory()) {
                        // Drops the last character, the trailing "/" that marks a zip directory
                        // entry, before building the path.
                        String dirNameTemp = fileName.substring(0, fileName.length() - 1);
                        String temp = convertedPath + File.separator + dirNameTemp;

                        // Only directory paths are re-decoded from ISO-8859-1 bytes as UTF-8; file
                        // entries are used as named.
                        String tmpName = new String(temp.getBytes("ISO-8859-1"), "UTF-8");

                        File fileFolder = new File(tmpName);

                        // Entries whose canonical path leaves the extraction directory, for
                        // example names containing "../", are skipped rather than created.
                        if (!isInsideDir(baseDir, fileFolder)) {
                            mLogger.e("UnPack resource skip entry: " + fileName);
                            continue;
                        }

                        if (!fileFolder.exists()) {
                            fileFolder.mkdirs();
                        }
                    } else {
                        // 文件创建
                        File file = new File(convertedPath + File.separator + fileName);
                        if (!isInsideDir(baseDir, file)) {
                            mLogger.e("UnPack resource skip entry: " + fileName);
                            continue;
                        }
                        // Parent directories are created here because a file entry can come before
                        // its directory entry, or without one.
                        File parentDir = file.getParentFile();
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs();
                        }

                        // 文件写入过程
                        FileOutputStream fos = null;
                        try {
                            file.createNewFile();
                            fos = new FileOutputStream(file);
                            byte[] buf = new byte[BUFF_SIZE];
                            int len = 0;

                            // ZipInputStream.read returns -1 at the end of the current entry, so
                            // this loop copies only that entry.
                            while ((len = zIncomingStream.read(buf)) > 0) {
                                fos.write(buf, 0, len);
                                fos.flush();
                            }
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogHandlerManager.onEvent("ZipInputStream IOException", "filename:" + file.getName()
                                    + "filepath:" + file.getAbsolutePath());
                            LogHandlerManager.onEvent("ZipInputStream IOException", "e:" + e.getMessage());
                            // Rethrowing ends the whole extraction; the outer catch logs it and
                            // upZipFile returns null, leaving files already written in place.
                            throw e;
                        } finally {
                            try {
                                IOUtils.closeStream(fos);
                            } catch (Exception e) {
                            }
                        }
                    }

                }

                // If no entry was written, no directory exists and the result is null; on success
                // the archive file, not the directory, is returned.
                if (new File(convertedPath).exists()) {
                    return zipFileFile;
                }
            } else {
                throw new SpaceNotEnoughException("SpaceNotEnough");
            }

        } catch (FileNotFoundException ex) {
            mLogger.e("UnPack resource FileNotFoundException: " + ex);
        } catch (SpaceNotEnoughException ex) {
            mLogger.e("UnPack resource SpaceNotEnoughException: " + ex);
        } catch (UnsupportedEncodingException e) {
            mLogger.e("UnPack resource FileNotFoundException: " + e);
            e.printStackTrace();
        } catch (IOException e) {
            mLogger.e("UnPack resource FileNotFoundException: " + e);
            e.printStackTrace();
        } catch (Exception ex) {
            mLogger.e("UnPack resource Exception: " + ex);
            ex.printStackTrace();
        } finally {
            try {
                IOUtils.closeStream(zIncomingStream);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. Requiring the separator
     * after the base keeps a sibling such as "pkg_other" from counting as inside "pkg_".
     * getCanonicalPath may throw, and upZipFile's outer catch turns that into null.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }
}
