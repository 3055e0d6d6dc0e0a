/*
 * Supplies the dialogs that AutoDownLoadApkManager drives while offering, downloading and
 * installing an app. downLoadDialog asks for confirmation, and confirming calls
 * startDownloadWithProgress. That method either starts the download behind a progress dialog,
 * which setProgress updates and closeProgressdialog dismisses, or opens a web page when no URL is
 * known. installDialog later asks to install the downloaded file, showErrorDialog reports
 * failures, and each confirm or cancel is passed back to the manager through dialogComfirm or
 * dialogCancel. Both confirm dialogs share the alertDialog field, and dialogs are shown only when
 * context is an Activity that is not finishing.
 */
package com.Vellavio.mobile.homework.primary.down;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.sybelio.download.AppGuide.Config.DownLoadProgressDialog;
import com.sybelio.download.AppGuide.Config.ParamsConfig;
import com.sybelio.download.AppGuide.manage.AutoDownLoadApkManager;
import com.sybelio.download.AppGuide.request.AppDownLoadInfo;
import com.sybelio.library.dialogs.CommonAlertDialog;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.io.File;

/**
 * 功能：下载弹窗实现
 * 
 * 
 */
public class MyDownOperateDialog implements AutoDownLoadApkManager.OperateDialog {
	/** 下载链接 **/
	private static final String DOWNLOAD_URL = "http://download.example/download/parentapp?cid=203011";
	/** 进度条 **/
	private DownLoadProgressDialog progressDialog;
	private CommonAlertDialog alertDialog;
	private Context context;

	/**
	 * With this constructor context stays null, so every instanceof Activity check fails and no
	 * dialog is shown.
	 */
	public MyDownOperateDialog() {
		super();
	}

	public MyDownOperateDialog(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void closeProgressdialog() {
		// Does nothing when no download was started, because progressDialog is then still null.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	public void showErrorDialog(String errorMsg) {
		// The error is dropped unless context is an Activity that is not finishing.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		SingleAlertDialog dialog = new SingleAlertDialog(context, "下载失败", errorMsg);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void installDialog(final File file) {
		String title = "安装" + ParamsConfig.getAppKName();
		String message = "将安装并使用示例学堂" + ParamsConfig.getAppKName() + ParamsConfig.getMessage() + "," + "确定安装？";
		// While a confirm dialog from either installDialog or downLoadDialog is showing, a new
		// request is ignored instead of stacking a second dialog.
		if (alertDialog != null && alertDialog.isShowing()) {
			return;
		}
		alertDialog = new ConfirmAlertDialog(context, title, message, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The file is installed before the manager is told of the confirmation.
				AutoDownLoadApkManager.getInstance().install(file);
				AutoDownLoadApkManager.getInstance().dialogComfirm();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AutoDownLoadApkManager.getInstance().dialogCancel();
			}
		});
		if (!alertDialog.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
			alertDialog.show();
		}
	}

	@Override
	public void downLoadDialog() {
		AppDownLoadInfo appDownLoadInfo = AutoDownLoadApkManager.getInstance().getAppDownLoadInfo();
		String sizeString = "";
		String size = "";
		// size stays empty when the manager has no download info, and then the size line is left
		// out.
		if (appDownLoadInfo != null) {
			size = AutoDownLoadApkManager.getInstance().getAppDownLoadInfo().getSize();
		}
		String title = "下载" + ParamsConfig.getAppKName();
		String message = "将下载并安装示例学堂" + ParamsConfig.getAppKName() + ParamsConfig.getMessage() + "," + "确定安装？";
		if (!Utils.isStringEmpty(size)) {
			sizeString = "大小 " + size;
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			return;
		}
		// The message has the base text, then the current network type, then the optional size
		// line. For example, a size of "12M" adds "大小 12M"; an empty size leaves the message
		// ending in a bare newline.
		alertDialog = new ConfirmAlertDialog(context, title, message + "\n当前网络" + NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext()) + "\n" + sizeString, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The download is started before dialogComfirm notifies the manager.
				startDownloadWithProgress();
				AutoDownLoadApkManager.getInstance().dialogComfirm();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AutoDownLoadApkManager.getInstance().dialogCancel();
			}
		});
		if (!alertDialog.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
			alertDialog.show();
		}
	}

	@Override
	public void setProgress(int progress) {
		if (null != progressDialog) {
			progressDialog.setProgress(progress);
		}
	}

	/**
	 * 启用下载进度框。
	 */
	private void startDownloadWithProgress() {
		// Without a network, an error dialog is shown and no progress dialog or download request
		// follows. The click handler still calls dialogComfirm afterwards.
		if (!NetworkUtils.isNetworkAvailable()) {
			showErrorDialog("网络未连接，请检查后重试");
			return;
		}

		progressDialog = new DownLoadProgressDialog(context);
		progressDialog.setBtnDialogCallBack(new DownLoadProgressDialog.OnClickBtnDialogCallBack() {

			@Override
			public void onClickBtnListener(int whichButton, boolean init, String callBackStr) {
				// Giving up from the progress dialog clears the manager's download state and
				// records a cancel event.
				if (whichButton == 0) { // 放弃下载
					AutoDownLoadApkManager.getInstance().cleanDownLoad();
					AutoDownLoadApkManager.getInstance().logEvent("download_recommend_cancel", "");
				}
			}
		});

		if (progressDialog != null && !progressDialog.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
			progressDialog.show();
		}
		progressDialog.setNormalOrForce(true);
		progressDialog.setPositiveText("取消");
		// With a known URL, the manager downloads it and progress arrives through setProgress.
		// Otherwise, the progress dialog just shown is cancelled and the fixed DOWNLOAD_URL is
		// opened through the "load_url" extra.
		if (AutoDownLoadApkManager.getInstance().getAppDownLoadInfo() != null && !Utils.isStringEmpty(AutoDownLoadApkManager.getInstance().getAppDownLoadInfo().getUrl())) {
			String downloadUrl = AutoDownLoadApkManager.getInstance().getAppDownLoadInfo().getUrl();
			AutoDownLoadApkManager.getInstance().downApkUrl(downloadUrl, false);
		} else { // 不存在下载url，退化为跳到网页步骤
			progressDialog.cancel();
			Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
			intent.putExtra("load_url", DOWNLOAD_URL);
			context.startActivity(intent);
		}
	}

	/**
	 * 警告提示框
	 * 
	 */
	static class ConfirmAlertDialog extends CommonAlertDialog {

		public ConfirmAlertDialog(Context context, String title, String msg, View.OnClickListener leftclick, View.OnClickListener rightclick) {
			super(context, title, msg, leftclick, rightclick);
		}

		@Override
		public void init() {
			// Supplies the two-button layout and hands its views to the base dialog's setters; the
			// button labels are fixed here.
			super.setContentView(R.layout.primary_normal_alert_dialog);
			TextView leftbtn = (TextView) this.findViewById(R.id.primary_normal_custom_alert_dialog_positive_button);
			TextView rightbtn = (TextView) this.findViewById(R.id.primary_normal_custom_alert_dialog_negative_button);
			leftbtn.setText("确定");
			rightbtn.setText("取消");
			setmPositiveButton(leftbtn);
			setmNegativeButton(rightbtn);
			setmAlertDialogMsgTextView((TextView) this.findViewById(R.id.primary_normal_custom_alert_dialog_msg_text));
			setmAlertDialogTitleTextView((TextView) this.findViewById(R.id.primary_normal_alert_title_text));
			setmSeperatorView((View) this.findViewById(R.id.primary_view_line));
		}
	}

	static class SingleAlertDialog extends CommonAlertDialog {

		public SingleAlertDialog(Context context, String title, String msg) {
			super(context, title, msg);
		}

		@Override
		public void init() {
			// Single-button layout: the negative button is registered with the base dialog but
			// gets no text here.
			super.setContentView(R.layout.primary_single_alert_dialog);
			Button leftbtn = (Button) this.findViewById(R.id.primary_custom_alert_dialog_positive_button);
			Button rightbtn = (Button) this.findViewById(R.id.primary_custom_alert_dialog_negative_button);
			leftbtn.setText("确定");
			setmPositiveButton(leftbtn);
			setmNegativeButton(rightbtn);
			setmAlertDialogMsgTextView((TextView) this.findViewById(R.id.primary_custom_alert_dialog_msg_text));
			setmAlertDialogTitleTextView((TextView) this.findViewById(R.id.primary_alert_title_text));
			setmSeperatorView((View) this.findViewById(R.id.primary_view_line));
		}
	}

}
