/*
 * Shows a bottom share panel for one pending share request and carries it out on the chosen
 * channel. onCreate reads the JSON request and listener that CommonShareManager stored, parses the
 * request into a ShareInfoBean, decides whether it is an image share or a link share, and builds
 * the channel grid from the manager's prebuilt items. A tap on the grid, or a single configured
 * channel, goes to shareByChannel. That method calls ShareManager directly or, for local-file
 * shares, calls downloadResource first. Results come back through shareResult, onResume or the
 * download callbacks and go to the listener, and finish clears the manager's stored request.
 */
package com.sybelio.library.share.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.share.common.adapter.ShareGridAdapter;
import com.sybelio.library.share.common.bean.ShareInfoBean;
import com.sybelio.library.share.common.bean.ShareMiniProgramItem;
import com.sybelio.library.share.common.bean.SharePlantItem;
import com.sybelio.library.share.ShareManager;
import com.sybelio.library.views.FixGridView;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ShareResultListener so that ShareManager can report outcomes back through
 * shareResult.
 */
public class CommonShareActivity extends Activity implements AdapterView.OnItemClickListener, ShareManager.ShareResultListener {

    private FixGridView mFixGridView;
    private ShareGridAdapter mAdapter;
    private View mCancelView;
    private ShareInfoBean mShareInfo;
    private String mChannelName;
    private String mShareParams;
    private CommonShareListener mListener;
    private TextView mDescView;
    /**
     * initData overwrites this with the number of grid items, so every channel sits in one row.
     */
    private int numColumn = 4;
    private ShareManager mShareManager;
    private AlertDialog mAlertDialog;
    /**
     * onPause sets this; onResume reads it to treat a return to this screen after choosing QQ as a
     * finished local-file share.
     */
    private boolean mHadCallShare = false;
    /**
     * True when channels names exactly one channel. The panel is then hidden, and errors finish
     * the activity because there is no grid left to fall back on.
     */
    private boolean isSingleShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_share_activity_layout);
        // Stretches the window to full width and content height, so the panel sizes to its content
        // rather than to the theme's default window.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        mShareManager = ShareManager.getInstance();
        // The thumbnail provider is set before initData, because initData may start a share at
        // once when only one channel is configured.
        mShareManager.setThumbnailProvider(this);
        // initData must run before initView. It fills mShareInfo and mAdapter, and when it fails
        // it leaves mShareInfo null so that initView finishes.
        initData();
        initView();
    }

    private void initData() {
        try {
            mShareParams = CommonShareManager.getInstance().getShareInfo();
            // releaseShareData sets the request to an empty string, so this check also stops a
            // panel that was opened without a fresh openSharePage call.
            if (Utils.isStringEmpty(mShareParams)) {
                finish();
                return;
            }
            mShareInfo = GsonUtils.getGsson().fromJson(mShareParams, ShareInfoBean.class);

            // shareType 1 marks an image share: either a base64 image saved to a file, whose path
            // replaces shareIcon, or a shareIcon that comes with an imgType. Requests that are not
            // images get 2. If the stream cannot be saved and shareIcon is empty, shareType keeps
            // whatever value came from the JSON.
            if (!Utils.isStringEmpty(mShareInfo.imgStream) && !Utils.isStringEmpty(mShareInfo.imgType)) {
                String urlByStream = CommonShareManager.getImgUrlByBase64Stream(mShareInfo.imgStream, mShareInfo.imgType);
                mShareInfo.shareIcon = Utils.isStringEmpty(urlByStream) ? mShareInfo.shareIcon : urlByStream;
                if (!Utils.isStringEmpty(mShareInfo.shareIcon)) {
                    mShareInfo.shareType = 1;
                }
            } else if (!Utils.isStringEmpty(mShareInfo.shareIcon) && !Utils.isStringEmpty(mShareInfo.imgType)) {
                mShareInfo.shareType = 1;
            } else {
                mShareInfo.shareType = 2;
            }

        } catch (Exception e) {
            // Any parse or save error shows the message in a toast and closes the panel;
            // mShareInfo may still be null here, and initView checks for that.
            e.printStackTrace();
            YQZYToast.getCustomToast("数据异常,分享失败" + e.getMessage()).show();
            finish();
            return;
        }


        List<SharePlantItem> listItem = new ArrayList<>();
        // Local-file shares offer only weixinItem and qqItem.
        if (mShareInfo.shareLocalFile) {//判断是否本地分享
            if (CommonShareManager.getInstance().weixinItem != null) {
                listItem.add(CommonShareManager.getInstance().weixinItem);
            }
            if (CommonShareManager.getInstance().qqItem != null) {
                listItem.add(CommonShareManager.getInstance().qqItem);
            }
        } else {
            // With no channel list, the grid gets weixinItem, weixinCircleItem, qqItem, qqZoneItem
            // and dingItem in that order. Any item whose icon was never set is null and is
            // skipped.
            if (mShareInfo.channels == null || mShareInfo.channels.length() == 0) {
                if (CommonShareManager.getInstance().weixinItem != null) {
                    listItem.add(CommonShareManager.getInstance().weixinItem);
                }
                if (CommonShareManager.getInstance().weixinCircleItem != null) {
                    listItem.add(CommonShareManager.getInstance().weixinCircleItem);
                }
                if (CommonShareManager.getInstance().qqItem != null) {
                    listItem.add(CommonShareManager.getInstance().qqItem);
                }
                if (CommonShareManager.getInstance().qqZoneItem != null) {
                    listItem.add(CommonShareManager.getInstance().qqZoneItem);
                }
                if (CommonShareManager.getInstance().dingItem != null) {
                    listItem.add(CommonShareManager.getInstance().dingItem);
                }
            } else {

                try {
                    // channels is a comma-separated list of the ids that getChannelName maps: 0
                    // WEIXIN, 1 WEINXIN_CIRCLE, 2 QZONE, 3 QQ, 4 DINGTALK, 7 MINIPROGRAM. For
                    // "0,3" the grid shows weixinItem and then qqItem. Ids that have no case below
                    // are ignored.
                    String[] channelsStr = mShareInfo.channels.split(",");

                    // A list with a single id skips the grid and shares straight away.
                    if(channelsStr.length>1){
                        for (String channelStr : channelsStr) {
                            int pos = Integer.parseInt(channelStr);
                            switch (pos) {
                                case 0:
                                    if (CommonShareManager.getInstance().weixinItem != null) {
                                        listItem.add(CommonShareManager.getInstance().weixinItem);
                                    }
                                    break;
                                case 1:
                                    if (CommonShareManager.getInstance().weixinCircleItem != null) {
                                        listItem.add(CommonShareManager.getInstance().weixinCircleItem);
                                    }
                                    break;
                                case 2:
                                    if (CommonShareManager.getInstance().qqZoneItem != null) {
                                        listItem.add(CommonShareManager.getInstance().qqZoneItem);
                                    }
                                    break;
                                case 3:
                                    if (CommonShareManager.getInstance().qqItem != null) {
                                        listItem.add(CommonShareManager.getInstance().qqItem);
                                    }
                                    break;
                                case 4:
                                    if (CommonShareManager.getInstance().dingItem != null) {
                                        listItem.add(CommonShareManager.getInstance().dingItem);
                                    }
                                    break;
                                case 7:
                                    if (mShareInfo.shareMiniprogram != null) {
                                        // The mini program thumbnail bytes go to ShareManager
                                        // here, when the grid is built, and not when the item is
                                        // tapped.
                                        mShareManager.setImageBytes(mShareInfo.shareMiniprogram.hdImageData);
                                    }
                                    if (CommonShareManager.getInstance().miniProgramItem != null) {
                                        listItem.add(CommonShareManager.getInstance().miniProgramItem);
                                    }
                                    break;
                            }
                        }

                    }else{
                        // For channels "3" the share starts now, before initView runs. The English
                        // name comes from SHARE_CHANNEL_MAP, and mChannelName is set so that later
                        // result callbacks can report it.
                        isSingleShare = true;
                        int id= Integer.valueOf(mShareInfo.channels);
                        mChannelName = getChannelName(id);
                        shareByChannel(id,ShareCommonData.SHARE_CHANNEL_MAP.get(id));
                    }
                } catch (Exception e) {

                    // A non-numeric id lands here. Items already added stay in the list, and
                    // weixinItem, weixinCircleItem, qqZoneItem and qqItem are appended after them.
                    if (CommonShareManager.getInstance().weixinItem != null) {
                        listItem.add(CommonShareManager.getInstance().weixinItem);
                    }
                    if (CommonShareManager.getInstance().weixinCircleItem != null) {
                        listItem.add(CommonShareManager.getInstance().weixinCircleItem);
                    }
                    if (CommonShareManager.getInstance().qqZoneItem != null) {
                        listItem.add(CommonShareManager.getInstance().qqZoneItem);
                    }
                    if (CommonShareManager.getInstance().qqItem != null) {
                        listItem.add(CommonShareManager.getInstance().qqItem);
                    }
                }
            }
        }
        //非图片分享且非本地文件分享时才显示复制链接
        if(mShareInfo.shareType !=1 && !mShareInfo.shareLocalFile) {
            if (CommonShareManager.getInstance().copyLinkItem != null) {
                listItem.add(CommonShareManager.getInstance().copyLinkItem);
            }
        }
        // The column count equals the item count; for the default list plus copy link that is up
        // to six columns.
        numColumn = listItem.size();
        mAdapter = new ShareGridAdapter(this);
        mAdapter.setData(listItem);
        // The listener reference is copied here, so it survives finish clearing the manager and
        // still receives results from callbacks that arrive afterwards.
        mListener = CommonShareManager.getInstance().getShareListener();

        // The URL is reset first so that a value left in the ShareManager singleton by an earlier
        // share is not reused when neither icon is set.
        ShareManager.getInstance().setShareUrl("");
        //设置缩略图默认url 优先设置icon 以便于为分享链接使用
        String shareUrl = "";
        if(!Utils.isStringEmpty(mShareInfo.icon)){
            shareUrl = mShareInfo.icon;
        }else if(!Utils.isStringEmpty(mShareInfo.shareIcon)){
            shareUrl = mShareInfo.shareIcon;
        }
        if(!Utils.isStringEmpty(shareUrl)){
            ShareManager.getInstance().setShareUrl(shareUrl);
        }
    }


    private void initView() {
        // mShareInfo is null when initData found no request or failed to parse it. finish was
        // already called, and returning here avoids using the null bean.
        if (mShareInfo == null) {
            finish();
            return;
        }
        mFixGridView = (FixGridView) findViewById(R.id.share_gridView);
        mFixGridView.setAdapter(mAdapter);
        mFixGridView.setNumColumns(numColumn);
        mFixGridView.setOnItemClickListener(this);

        mCancelView = findViewById(R.id.share_cancel);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports shareCancel with the raw JSON. Tapping share_dialog instead
                // closes the panel without any listener call.
                if (mListener != null)
                    mListener.shareCancel(mShareParams);
                finish();
            }
        });

        findViewById(R.id.share_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDescView = (TextView) findViewById(R.id.share_desc);
        if (Utils.isStringEmpty(mShareInfo.shareDesc)) {
            mDescView.setVisibility(View.GONE);
        } else {
            mDescView.setVisibility(View.VISIBLE);

            mDescView.setText(mShareInfo.shareDesc);

        }
        // For a single channel the share already started in initData, so the panel stays hidden
        // while the activity waits for the result.
        if(isSingleShare) findViewById(R.id.share_dialog).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {
        // The tapped item's type id picks the channel. mChannelName is stored for later result
        // callbacks, and the listener hears about the tap before the share starts.
        final SharePlantItem item = mAdapter.getItem(position);
        final int itemId = item.mPlantTypeId;
        mChannelName = getChannelName(itemId);
        if (!Utils.isStringEmpty(mShareParams)&& mListener != null) {
            mListener.onShareItemClick(mChannelName, mShareParams);
        }
        shareByChannel(itemId, item.mEngName);
    }

    /**
     * Routes one share. Local files go through downloadResource for every channel. Otherwise id
     * 100 copies the url and id 7 shares the mini program page. Every other id shares an image
     * file, plain text or a web link, chosen by shareType and url. When shareType is not 1 and
     * there is neither a url nor content, nothing is sent and the panel stays open.
     */
    private void shareByChannel(int id, String engName) {
        if (mShareInfo.shareLocalFile) {//判断是否本地分享
            downloadResource(mShareInfo.url, id);
        } else {
            switch (id) {
                case 100:
                    mShareManager.copyToClipboard(mShareInfo.url);
                    break;
                case 7:
                    final ShareMiniProgramItem shareMiniProgramItem = mShareInfo.shareMiniprogram;
                    // getType() returns 2 in the test environment and 0 otherwise.
                    mShareManager.shareWebPage(CommonShareActivity.this, 0,
                            shareMiniProgramItem.title,
                            shareMiniProgramItem.content, shareMiniProgramItem.webpageUrl, shareMiniProgramItem.path, shareMiniProgramItem.userName,getType());
                    break;
                default:
                    if (mShareInfo.shareType == 1) {
                        mShareManager.shareFile(CommonShareActivity.this, id,
                                mShareInfo.title,
                                mShareInfo.content, mShareInfo.shareIcon);
                    } else {
                        if (Utils.isStringEmpty(mShareInfo.url)) {
                            if(!Utils.isStringEmpty(mShareInfo.content))
                                mShareManager.shareText(CommonShareActivity.this, id,
                                        mShareInfo.title,
                                        mShareInfo.content);
                        } else {
                            //设置缩略图url，没有分享图标时使用默认值
                            if(!Utils.isStringEmpty(mShareInfo.shareIcon)){
                                ShareManager.getInstance().setShareUrl(mShareInfo.shareIcon);
                            }else{
                                ShareManager.getInstance().setShareUrl("");
                            }
                            String urlTemp=buildUrlByPointParam(mShareInfo.url,"rel",engName);
                            mShareManager.shareWebLink(CommonShareActivity.this, id,
                                    mShareInfo.title,
                                    mShareInfo.content, urlTemp);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * description : 构造有参数的url地址
     *  buildUrlByPointParam
     */
    private String buildUrlByPointParam(String applyUrl ,String pointParamKey ,String pointParamValue){
        if(Utils.isStringEmpty(applyUrl)) return "";
        StringBuilder url_str = new StringBuilder(applyUrl);
        if (!applyUrl.contains("?")) {
            url_str.append("?");
        } else {
            Uri cacheUrl = Uri.parse(applyUrl);
            if (cacheUrl.getQueryParameterNames().size() > 0) {
                url_str.append("&");
            }
        }
        //添加对应的键值对
        url_str.append(pointParamKey);
        url_str.append("=");
        url_str.append(pointParamValue);

        return url_str.toString();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to ShareManager, because the share calls above were started
        // with this activity.
        mShareManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps channel ids to the names passed to the listener; onResume compares against the QQ name.
     * Unknown ids give an empty name.
     */
    private String getChannelName(int id) {
        switch (id) {
            case 2:
                return "QZONE";
            case 0:
                return "WEIXIN";
            case 1:
                return "WEINXIN_CIRCLE";
            case 3:
                return "QQ";
            case 100:
                return "COPYLINK";
            case 4:
                return "DINGTALK";
            case 7:
                return "MINIPROGRAM";
            default:
                return "";
        }
    }


    @Override
    public void finish() {
        // Every finish call passes through this override, so the manager's request and listener
        // are cleared whenever the panel closes. The slide-down animation replaces the default
        // exit animation.
        super.finish();
        overridePendingTransition(R.anim.anim_do_nothing, R.anim.anim_push_bottom_out);
        CommonShareManager.getInstance().releaseShareData();
    }

    @Override
    public void shareResult(boolean result, int otherData) {

        // Only a request that was actually loaded gets a toast and a listener call; the activity
        // finishes either way.
        if (mShareParams != null) {
            try {
                if (result) {
                    YQZYToast.getCustomToast("分享成功").show();
                } else {
                    YQZYToast.getCustomToast("分享失败").show();
                }
                if (mListener != null) {
                    mListener.onShareResult(result, mChannelName, mShareParams);
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Follows the same rule as CommonShareManager.getWXMiniType: 2 in the test environment,
     * otherwise 0.
     */
    private static int getType() {
        if (BaseAppInfoConfig.isTestEnv()) {
            return 2;
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after a pause with QQ chosen for a local file is reported as success right
        // away, without waiting for shareResult.
        if (mHadCallShare && Utils.isStringEquals(mChannelName, "QQ")&&mShareInfo.shareLocalFile) {//判断是否本地分享
            if (mListener != null) {
                mListener.onShareResult(true, mChannelName, mShareParams);
            }
            YQZYToast.getCustomToast("分享成功").show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause arms the check in onResume.
        mHadCallShare = true;
    }

    public void downloadResource(final String downLoadUrl,final int  shareId) {
        // With an empty URL in single-channel mode there is no grid to return to, so the activity
        // closes.
        if(Utils.isStringEmpty(downLoadUrl)){
            YQZYToast.getCustomToast("下载链接不能为空").show();
            if(isSingleShare) finish();
            return;
        }
        // A URL that does not start with http is taken as a local path and shared directly, with
        // no download.
        if (!downLoadUrl.startsWith("http") && !downLoadUrl.startsWith("https")) {
            mShareManager.shareVideo(CommonShareActivity.this, shareId,
                    mShareInfo.title,
                    mShareInfo.content, downLoadUrl);

            return;
        }
        // The dialog cannot be cancelled, so the panel stays blocked until onResourcesCompleted or
        // onResourcesError dismisses it.
        showLoadingDialog();
        CacheResource.getInstance().getCacheResource(
                new GetResourcesObserver() {
                    @Override
                    public void onProgress(int progress, String resourcesID) {
                    }

                    @Override
                    public void onResourcesCompleted(String resourcesID,
                                                     CompletedResource callBack) {
                        // 返回包含资源状态的CompletedResource
                        String pkgDir = callBack.getCompleteFile()
                                .getAbsolutePath();
                        try {
                            // The extension comes from the URL path; for .../video/clip.mp4 it is
                            // mp4.
                            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(Uri.parse(downLoadUrl).getPath()));
                            String fileName;
                            if(!Utils.isStringEmpty(mShareInfo.title)) {
                                // The file name is the title up to its first dot, so the title
                                // report.v2.mp4 with that URL gives report.mp4. An empty title
                                // uses the current time in milliseconds instead.
                                int index = mShareInfo.title.indexOf(".");
                                if(index != -1) {
                                    fileName = mShareInfo.title.substring(0, mShareInfo.title.indexOf("."));
                                } else {
                                    fileName = mShareInfo.title;
                                }
                            } else
                                fileName = "" + System.currentTimeMillis();
                            File newFile = new File(getExternalCacheDir().getPath(),fileName+"."+extension);

                            // Moves the downloaded file into the app's external cache directory
                            // under that name, and the new path is what gets shared.
                            new File(pkgDir).renameTo(newFile);

                            mShareManager.shareVideo(CommonShareActivity.this, shareId,
                                    mShareInfo.title,
                                    mShareInfo.content, newFile.getAbsolutePath());
                        } catch (Exception e) {
                            // Any error while naming or sharing the file reports failure;
                            // dismissLoadingDialog still runs in finally.
                            if (mListener != null) {
                                mListener.onShareResult(false, mChannelName, mShareParams);
                            }
                            YQZYToast.getCustomToast("分享失败").show();
                            if(isSingleShare) finish();
                        }finally {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onResourcesError(String resourcesID,
                                                 StatusMessage message) {
                        // On a failed download the dialog closes, failure is reported with the
                        // channel name set at tap time, and a single-channel panel is closed.
                        dismissLoadingDialog();
                        if (mListener != null) {
                            mListener.onShareResult(false, mChannelName, mShareParams);
                        }
                        YQZYToast.getCustomToast("分享失败").show();
                        if(isSingleShare) finish();

                    }
                }, downLoadUrl);
    }

    public void showLoadingDialog() {
        // The dialog is built once and reused. The empty background and the settings that block
        // cancelling leave only the loading layout visible.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this).create();
            mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            mAlertDialog.setCancelable(false);
            mAlertDialog.setContentView(R.layout.common_share_loading_layout);
            mAlertDialog.setCanceledOnTouchOutside(false);
        }
        // If the dialog is already showing, a repeated call does nothing.
        if (mAlertDialog.isShowing()) {
            return;
        }
        mAlertDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

}
