package com.sybelio.library.handwrite.download;

import android.content.res.AssetManager;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UnZipPackageTask;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SpaceNotEnoughException;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SourceUnZipTask extends UnZipPackageTask {

	private YrLogger logger = new YrLogger("SourceUnZipTask");
	private static final String SOURCE_DIR_NAME = "handwrite_source";

	public SourceUnZipTask(GetResourcesObserver observer) {
		super(observer);
	}

	@Override
	public CompletedResource upZipFile(String localFilePath) {
		try {
			// The target folder is fixed, so every package unpacks into the same handwrite_source
			// folder, and a file with the same name overwrites the earlier one.
			String cacheFileSourcePath = CacheManager.getInstance().getCacheDirectory() + File.separator + SOURCE_DIR_NAME;
			File cacheFileSourceDir = new File(cacheFileSourcePath);
			if (!cacheFileSourceDir.exists()) {
				cacheFileSourceDir.mkdir();
			}
			// createNewFile makes an empty marker file here; Android's media scanner skips folders
			// that hold a .nomedia file.
			File noMediaDir = new File(cacheFileSourcePath + File.separator + ".nomedia");
			if (!noMediaDir.exists()) {
				noMediaDir.createNewFile();
			}
			long sdcardAviSize = Utils.getSDCARDAvailableSize();
			long systemAviSize = Utils.getSystemAvailableSize();

			ZipInputStream zInput = null;
			long totalSize = 0;
			if (!Utils.isStringEmpty(localFilePath) && localFilePath.startsWith("file:///android_asset")) {
				String apkSource = localFilePath.substring(localFilePath.lastIndexOf("/") + 1);
				// 采用apk自带资源
				AssetManager manager = ContextProvider.getApplicationContext().getAssets(); // 获得该应用的AssetManager
				InputStream is = manager.open(apkSource);
				// The package size for the space check comes from available() on the asset stream,
				// not from a file length.
				totalSize = is.available();
				zInput = new ZipInputStream(is);

			} else {
				// 从localFilePath给定路径读取资源
				File resourcePackage = new File(localFilePath);
				if (!resourcePackage.exists()) {
					// Caught below and reported as status 3004.
					throw new FileNotFoundException("File not Found");
				} else {
					totalSize = resourcePackage.length();
					zInput = new ZipInputStream(new FileInputStream(localFilePath));
				}
			}
			// Throws only when both locations fail the test. With a 10 MB package, 35 MB free on
			// the SD card gives 25 <= 30, which fails, but 50 MB free system space gives 40 > 30,
			// so extraction goes ahead.
			if ((sdcardAviSize - totalSize <= totalSize * 3) && (systemAviSize - totalSize <= totalSize * 3)) {// SD卡和系统可用空间只有大于资源解压所需的三倍时，才进行解压操作
				throw new SpaceNotEnoughException("SpaceNotEnough");
			}
			ZipEntry zipEntry = null;

			// 开始解压
			while ((zipEntry = zInput.getNextEntry()) != null) {
				String szName = "";
				szName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// Directory entry names end with a separator, which is cut off here, so fonts/
					// becomes fonts.
					szName = szName.substring(0, szName.length() - 1);
					String path = cacheFileSourcePath + File.separator + szName;
					// Decoding with a charset name can throw UnsupportedEncodingException, which
					// is reported as status 3005.
					path = new String(path.getBytes(), "UTF-8");
					File folder = new File(path);
					if (!folder.exists()) {
						folder.mkdirs();
					}
				} else {
					File file = new File(cacheFileSourcePath + File.separator + szName);
					// reject entries that would be written outside the target directory
					String targetDirPath = new File(cacheFileSourcePath).getCanonicalPath() + File.separator;
					// A name such as ../x resolves outside the folder and ends the whole
					// extraction with status 3002. The trailing separator in targetDirPath also
					// keeps a sibling such as handwrite_source2 from matching the prefix.
					if (!file.getCanonicalPath().startsWith(targetDirPath)) {
						throw new IOException("Illegal zip entry: " + szName);
					}
					// Parent folders are made here too, because a file entry can come before its
					// directory entry or without one.
					File parentFile = file.getParentFile();
					if (parentFile != null) {
						if (!parentFile.exists()) {
							parentFile.mkdirs();
						}
					}
					file.createNewFile();
					// get the output stream of the file
					FileOutputStream out = new FileOutputStream(file);
					int len;
					byte[] buffer = new byte[4096];
					// read (len) bytes into buffer
					while ((len = zInput.read(buffer)) > 0) {
						// write (len) byte from buffer at the position 0
						out.write(buffer, 0, len);
						out.flush();
					}
					out.close();
				}
			}
			zInput.close();
			// Success depends only on the folder existing, not on how many entries were written,
			// so an archive with no entries still returns the folder.
			File cacheFile = new File(cacheFileSourcePath);
			if (cacheFile.exists()) {
				mHasSucceeded = true;
				return new CompletedResource(cacheFile);
			} else {
				mStatusMessage.setStatusCode(3007);
				mStatusMessage.setStatusMessage("Unpack file failed, may be is not pack file");
				return null;
			}
		} catch (FileNotFoundException e) {
			mStatusMessage.setStatusCode(3004);
			mStatusMessage.setStatusMessage("DecomPressing resource FileNotFoundException");
			mStatusMessage.setException(e);
			logger.e("UnPack resource FileNotFoundException: " + e);
		} catch (SpaceNotEnoughException e) {
			mStatusMessage.setStatusCode(3006);
			mStatusMessage.setStatusMessage("SpaceNotEnough");
			mStatusMessage.setException(e);
			logger.e("UnPack resource SpaceNotEnoughException: " + e);
		} catch (UnsupportedEncodingException e) {
			mStatusMessage.setStatusCode(3005);
			mStatusMessage.setStatusMessage("DecomPressing resource UnsupportedEncodingException");
			mStatusMessage.setException(e);
			logger.e("UnPack resource FileNotFoundException: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			mStatusMessage.setStatusCode(3002);
			mStatusMessage.setStatusMessage("DecomPressing resource IOException");
			mStatusMessage.setException(e);
			logger.e("UnPack resource FileNotFoundException: " + e);
			e.printStackTrace();
		} catch (Exception e) {
			mStatusMessage.setStatusCode(3003);
			mStatusMessage.setStatusMessage("Other exception");
			mStatusMessage.setException(e);
			logger.e("UnPack resource Exception: " + e);
			e.printStackTrace();
		}
		// Reached only from a catch block; callers read the status code and exception from
		// mStatusMessage.
		return null;
	}
}
