/*
 * Builds zip archives in two ways: zipFile writes a plain archive with java.util.zip, walking
 * directories recursively through zip, while compressFileWithSecret uses zip4j to store files with
 * AES encryption. Both helpers print and swallow their exceptions, so callers get no failure
 * signal.
 */
package com.sybelio.library.zipfile;

import com.sybelio.logger.YrLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

public class CompressToolManager {

    public static void zipFile(String src, String dest) {
        File fileSrc = new File(src);
        File fileDest = new File(dest);
        // A missing source produces no output file at all.
        if (!fileSrc.exists()) {
            return;
        }
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(fileDest), new CRC32()));
            // A file is stored under its own name; a directory starts with an empty base, so
            // folder d holding a.txt yields entries "/" and "/a.txt", without the folder name.
            zip(out, fileSrc.isDirectory() ? "" : fileSrc.getName(), fileSrc);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void zip(ZipOutputStream out, String base, File file) throws IOException {
        FileInputStream bis = null;
        if (file.isDirectory()) {
            File[] fl = file.listFiles();
            // Directory entries end with "/" to mark them as folders, and each child's entry name
            // extends this prefix.
            base = base + "/";
            out.putNextEntry(new ZipEntry(base));
            for (int i = 0; i < fl.length; i++) {
                zip(out, base + fl[i].getName(), fl[i]);
            }
        } else {
            out.putNextEntry(new ZipEntry(base));
            bis = new FileInputStream(file);

            int count = -1;
            byte[] data = new byte[1024];
            while ((count = bis.read(data)) != -1) {
                out.write(data, 0, count);
            }
            out.flush();
            bis.close();
        }
    }

    /**
     * 使用zip4j加密压缩文件或文件夹
     * 
     * @param srcPath
     *            源文件或文件夹路径
     * @param destPath
     *            生成压缩文件路径
     * @param secret
     *            文件密钥
     */
    public static void compressFileWithSecret(String srcPath, String destPath, String secret) {
        try {
            long startTime = System.currentTimeMillis();
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionLevel(3);
            // 仅存储，不压缩
            parameters.setCompressionMethod(0);
            parameters.setEncryptFiles(true);
            // AES 加密，128 位密钥
            parameters.setEncryptionMethod(99);
            parameters.setAesKeyStrength(1);
            parameters.setPassword(secret);
            // A folder is added together with its contents, and a single file is added on its own,
            // both with the same parameters.
            ZipFile zf = new ZipFile(destPath);

            File srcFile = new File(srcPath);
            if (srcFile.isDirectory()) {
                zf.addFolder(srcFile, parameters);
            } else {
                zf.addFile(srcFile, parameters);
            }
            // The elapsed milliseconds are logged at error level under a fixed tag.
            long totalTime = (System.currentTimeMillis() - startTime);
            YrLogger.e("Stemon", "Compress Total Time---" + totalTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     */
    public interface DialogClickListener {
        void onClick();

        void onCancel();
    }
}
