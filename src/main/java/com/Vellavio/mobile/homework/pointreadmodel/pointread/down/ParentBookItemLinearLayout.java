/*
 * A download-status overlay for one package item. initViews creates a PackageDownloader with this
 * view as its DownloadListener and binds the image, progress ring, status icon and status text.
 * Callers set resourceId, downloadPath and, optionally, statistics names, then call startDownload.
 * The downloader reports back through onDownloadProgress, onDownloadSuccess and onDownloadError,
 * which update the icon, text, ring and visibility. refreshState redraws the overlay from the
 * downloader's status, and hasError, set on error and cleared on restart, stops refreshState from
 * replacing an error display with the paused look.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.down;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBookDetailFunInfoItem;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.statistics.EventTracker;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.toast.ErrorToastDialog;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.view.ParentBookFunProgressView;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.DownloadError;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.logger.DebugLogger;
import com.sybelio.utils.StringUtils;

import java.io.File;

public class ParentBookItemLinearLayout extends RelativeLayout implements DownloadListener {

	DebugLogger logger = new DebugLogger("GameItemLinearLayout");
	public RelativeLayout downLayout;
	public TextView statusText;
	public AutoDownloadImgView itemImage;
	public ParentBookFunProgressView progressView;
	public ImageView statusIcon;
	private Context context;
	public PackageDownloader downloader;
	public String resourceId;
	public ParentBookDetailFunInfoItem itemInfo;
	/**
	 * Empty until setDownloadPath is called. startDownload hands it to the downloader as the save
	 * path, so set it before starting.
	 */
	public String downloadPath = "";
	public boolean hasError = false;
	public String zipMd5 = "";

	public String statPageName = "";
	public String statItemName = "";

	public void setItemInfo(ParentBookDetailFunInfoItem itemInfo) {
		this.itemInfo = itemInfo;
	}

	public void showStatusText() {
		statusText.setVisibility(View.VISIBLE);
	}

	public void setStatusText(String text, boolean isError) {
		statusText.setText(text);
	}

	public ParentBookItemLinearLayout(Context context) {
		super(context);
		this.context = context;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setDownloadPath(String path) {
		this.downloadPath = path;
	}

	public void setStatParams(String statPageName, String statItemName) {
		this.statPageName = statPageName;
		this.statItemName = statItemName;
	}

	public ParentBookItemLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews();
	}

	private void initViews() {
		// The downloader exists only after inflation. startDownload checks for null and does
		// nothing before then, but the other methods that use downloader expect it to be set.
		downloader = new PackageDownloader(this);

		itemImage = (AutoDownloadImgView)findViewById(R.id.parent_book_fun_item_image);

		downLayout = (RelativeLayout) findViewById(R.id.parent_book_fun_down_layout);
		progressView = (ParentBookFunProgressView) findViewById(R.id.parent_book_fun_down_progress);
		statusIcon = (ImageView) findViewById(R.id.parent_book_fun_down_image_status);
		statusText = (TextView) findViewById(R.id.parent_book_fun_down_info_status);

		downLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks are ignored until setItemInfo has supplied an item.
				if (itemInfo != null) {
					onStatusClick();
				}
			}
		});

	}

	protected void onStatusClick() {
		// Only the UnPackage and Download statuses start the downloader. Unlike startDownload,
		// this path does not apply downloadPath, reset the icon or clear hasError.
		PackageDownloader.DownloadStatus nowStatus = downloader.getStatus(this.resourceId);
		// 检查状态
		switch (nowStatus) {
		case enPackageResouseDownloadStatus_UnPackage:
		case enPackageResouseDownloadStatus_Download:
			downloader.start(this.resourceId);
			break;
		case enPackageResouseDownloadStatus_Run:
			if (itemInfo != null) {
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 开始下载或者恢复下载
	 * 
	 */
	public void startDownload() {
		// Clearing hasError and the text lets a retry remove the error shown by onDownloadError.
		// The save path is reapplied on every start.
		if (downloader != null) {
			this.setVisibility(View.VISIBLE);
			statusText.setText("");
			hasError = false;
			statusIcon.setImageResource(R.drawable.parent_book_fun_down_loading);
			downloader.setSavePath(downloadPath);
			downloader.start(this.resourceId);
		}
	}

	/**
	 * 检查外部存储空间是否可用
	 * 
	 */
	public void checkStorageAvailable(ParentBookDetailFunInfoItem item) {
		// Status is looked up by the item's zip_url rather than by resourceId. Any status other
		// than the four listed shows a toast asking the user to check the memory card.
		PackageDownloader.DownloadStatus status = downloader.getStatus(item.zip_url);
		switch (status) {
		case enPackageResouseDownloadStatus_UnPackage:
		case enPackageResouseDownloadStatus_Download:
		case enPackageResouseDownloadStatus_Run:
		case enPackageResouseDownloadStatus_Downloading:
			break;
		default:
			ErrorToastDialog.makeText("请检查内存卡是否可用！").show();
			return;
		}
	}

	@Override
	public void onDownloadSuccess(String key, DownloadResult result) {
		// When result.getFile() is not a regular file, the ring is set to 100, the overlay is
		// hidden with GONE and an event is logged.
		if (result.getFile().isFile()) {

		} else {
			progressView.setProgress(100);
			this.setVisibility(View.GONE);

			// 统计
			EventTracker.onEvent("", "",
					new String[] {});
		}
	}

	@Override
	public void onDownloadError(String key, DownloadError error) {
		// Every error makes the overlay visible and sets hasError, so a later refreshState leaves
		// the error display in place.
		this.setVisibility(View.VISIBLE);
		hasError = true;
		String errorDesc = "";
		String daStatErrorDesc = "";

		// Codes 2006 and 2007 return early with only the network-error icon: no ring change, toast
		// or statistics event. Codes that leave errorDesc empty, such as 3002, 3003, 3005 and
		// unlisted codes, fall back to the generic retry text below.
		switch (error.getErrorCode()) {
		case 2002: // 下载时sd卡空间不足
			errorDesc = "SD卡空间不足，清理后，重新下载！";
			break;
		case 2004:
			errorDesc = "要下载的文件不存在，请联系客服！";
			break;
		case 2005:
			errorDesc = "下载失败, 点击重试";
			break;
		case 2006:
		case 2007: // 网络错误
			statusText.setText("");
			statusIcon.setImageResource(R.drawable.parent_book_fun_down_network_error);
			return;
		case 2008: // 下载地址错误
			errorDesc = "下载地址错误，请联系客服！";
			break;
		case 3002:
		case 3005:
			errorDesc = "";
			break;
		case 3003:
			errorDesc = "";
			break;
		case 3004: // 要下载的文件找不到
			errorDesc = "要下载的文件找不到，请重新下载！";
			break;
		case 3006: // 空间不足
			errorDesc = "空间不足，请重新下载！";
			break;
		case 3007: // 下载文件格式出错
			errorDesc = "下载文件格式出错，请重新下载！";
			break;
		default:
			break;
		}
		statusIcon.setImageResource(R.drawable.parent_book_fun_down_error);
		// Example: code 2004 with description "x" gives the statistics text errorDesc + "2004x".
		// When errorDesc is empty, the text is just "2004x".
		if (StringUtils.isEmpty(errorDesc)) {
			statusText.setText("下载失败,点击重试");
			daStatErrorDesc = error.getErrorCode() + error.getDescription();
		} else {
			statusText.setText(errorDesc);
			daStatErrorDesc = errorDesc + error.getErrorCode() + error.getDescription();
		}
		progressView.setErrorRingPaint();

		String toastErrorMsg = "";
		// A toast appears only when the error carries an exception, and that exception's message
		// is appended to the statistics text.
		if (error != null) {
			if (error.getException() != null) {
				toastErrorMsg = error.getException().getMessage();
				ErrorToastDialog.makeText(toastErrorMsg).show();
			}
		}

		EventTracker.onEvent("", "", statPageName, statItemName, daStatErrorDesc + "" + toastErrorMsg);
	}

	@Override
	public void onDownloadProgress(int progress, String key) {
		// Example: 42 gives "42%". At 100 the overlay becomes INVISIBLE and keeps its layout
		// space, while onDownloadSuccess uses GONE. The text and ring are updated in both cases.
		String text = progress + "" + "%";
		if (progress != 100) {
			this.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.INVISIBLE);
		}
		statusIcon.setImageResource(R.drawable.parent_book_fun_down_loading);
		statusText.setText(text);
		statusText.setVisibility(View.VISIBLE);
		progressView.setProgress(progress);
	}

	public void setZipMd5(String zipMd5) {
		this.zipMd5 = zipMd5;
	}

	/** Shows the package's state: hidden once unpacked, else its download state. */
	public void refreshState() {
		// Run hides the overlay with INVISIBLE, and Downloading shows the loading icon. Any other
		// status shows the paused look, unless an error is on display, in which case nothing
		// changes.
		PackageDownloader.DownloadStatus status = downloader.getStatus(this.resourceId);
		if (status == PackageDownloader.DownloadStatus.enPackageResouseDownloadStatus_Run) {
			this.setVisibility(View.INVISIBLE);
		} else if (status == PackageDownloader.DownloadStatus.enPackageResouseDownloadStatus_Downloading) {
			this.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.parent_book_fun_down_loading);
		} else if (!hasError) {
			this.setVisibility(View.VISIBLE);
			pauseDownload();
		}
	}

	public void pauseDownload() {
		// Changes only the display: a paused icon and empty, invisible text. The downloader itself
		// is not called.
		statusIcon.setImageResource(R.drawable.parent_book_fun_down_pause);
		statusText.setText("");
		statusText.setVisibility(View.INVISIBLE);

	}
	/**
	 * 判断下载资源是否下载完成。
	 * 
	 */
	public static boolean isResourceDownloaded(String url) {
		// Returns true only when DownloadManager returns a file for the url and its path is a
		// directory. Any exception is printed and the result stays false.
		boolean isDownloaded = false;

		try {
			File download_file = DownloadManager.getInstance().getFile(url);

			if (download_file != null) {
				String dirname = download_file.getPath();
				File dir = new File(dirname);
				if (dir.isDirectory()) {
					isDownloaded = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isDownloaded;
	}
}
