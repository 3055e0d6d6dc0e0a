/*
 * Measures a file or a whole directory tree in bytes and returns the size either as a number in a
 * chosen unit or as text with an automatically chosen unit. Both public methods share the same
 * walk: getDirectoryLength recurses into subdirectories and sums getFileLength for each file. Any
 * exception anywhere in the walk is caught at the top, which leaves the size at 0. Each unit step
 * is 1024.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 本类可以获取系统某些文件的大小
 */
public class FileSizeUtils {

    /**
     * These are the unit codes accepted by getFileSizeInUnit; any other value makes it return 0.0.
     */
    public final static int UNIT_BYTE = 1;

    public final static int UNIT_KB = 2;

    public final static int UNIT_MB = 3;

    public final static int UNIT_GB = 4;


    /**
     * 可以获得系统文件夹大小，也可以获得文件大小
     *
     * @param absolutePath 要计算大小的系统文件夹的全路径如：/sdcard/pandora/或者文件的全路径
     * @param unit 返回值的单位
     * @return 指定单位的大小，有两位小数
     */
    public static double getFileSizeInUnit(String absolutePath, int unit) {
        File file = new File(absolutePath);
        long length = 0; // 单位是B

        try {
            if (file.isDirectory()) {
                length = getDirectoryLength(file);
            } else {
                length = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        // A failed measurement and an empty file look the same to the caller: both give 0.0.
        return convertSize(length, unit);
    }

    /**
     * 可以获得系统文件夹大小，也可以获得文件大小，单位为B，KB，MB，GB
     *
     * @param absolutePath 要计算大小的系统文件夹的全路径如：/sdcard/pandora/或者文件的全路径
     * @return
     */
    public static String getFileSizeText(String absolutePath) {
        File file = new File(absolutePath);
        long length = 0; // 单位是B

        try {
            if (file.isDirectory()) {
                length = getDirectoryLength(file);
            } else {
                length = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }

        return formatSize(length);
    }

    /**
     * 根据输入的文件，返回文件的大小，单位为B；文件不存在时创建该文件
     *
     * @param file
     * @return
     */
    private static long getFileLength(File file) throws Exception {

        long size = 0;
        // A missing path is created as an empty file and counted as 0 bytes, so measuring a path
        // also creates it.
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                // The size comes from available() on a freshly opened stream, not from
                // File.length().
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }


    /**
     * 根据输入的系统文件夹路径，返回该系统文件夹的大小，单位为B
     *
     * @param f
     * @return
     * @throws Exception
     */
    private static long getDirectoryLength(File f) throws Exception {
        long size = 0;
        // listFiles returns null when the directory can't be read. The resulting exception aborts
        // the whole sum, and the caller reports 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectoryLength(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }


    /**
     * 将字节单位均转化为，B，KB，MB，GB
     *
     * @param size 单位是B
     * @return
     */
    private static String formatSize(long size) {
        // This format uses the default locale, so the decimal separator may be a comma.
        DecimalFormat df = new DecimalFormat("#.00"); // 设置保留2位小数
        String fileSizeString = null;

        // Zero is special-cased because the #.00 pattern would print it as .00.
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }

        return fileSizeString;
    }

    private static double convertSize(long length, int typeSize) {
        double result = 0.0d;
        // Locale.US keeps the separator a dot so Double.valueOf can parse the formatted text. The
        // round trip rounds to two decimals: 1536 bytes in UNIT_KB gives 1.5, and 1000 bytes gives
        // 0.98.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)); // 设置保留2位小数

        switch (typeSize) {
            case UNIT_BYTE: {
                result = Double.valueOf(df.format((double) length));
                return result;
            }
            case UNIT_KB: {
                result = Double.valueOf(df.format((double) length / 1024));
                return result;
            }
            case UNIT_MB: {
                result = Double.valueOf(df.format((double) length / 1048576));
                return result;
            }
            case UNIT_GB: {
                result = Double.valueOf(df.format((double) length / 1073741824));
                return result;
            }

        }
        return result;

    }

}
