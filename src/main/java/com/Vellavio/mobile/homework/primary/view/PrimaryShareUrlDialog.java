/*
 * Presents a grid of share channels and hands the chosen one to ShareManager, logging statistics
 * when the dialog is built, when a channel is picked and when a share succeeds. Constructors store
 * the payload and build the channel list, and onCreate binds the grid and the cancel view.
 * onItemClick dismisses the dialog, then chooses a path in order. The paths are
 * download-then-share for local files, raw bytes, the file path in mBmp, and otherwise a web link.
 * shareResult, the ShareResultListener callback, forwards to the optional listener and broadcasts
 * event 1040.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.constants.PrimaryConstants;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.share.ShareManager;
import com.sybelio.library.views.FixGridView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生端分享Dialog
 */
public class PrimaryShareUrlDialog extends BaseDialog implements AdapterView.OnItemClickListener, ShareManager.ShareResultListener {
    /**
     * onItemClick and downloadResource cast this to Activity, so callers must pass an Activity.
     */
    private Context mContext;
    private String mTitle;
    private String mContent;
    private String mBmp;
    private String mUrl;
    /**
     * When non-empty, this link replaces mUrl for channels 2 and 3 in the web-link branch.
     */
    private String mQQUrl;
    private ShareManager.ShareResultListener mLinsenter;
    private ShareManager mShareManager;
    /**
     * When true, mUrl is downloaded and the local copy is shared instead of the link.
     */
    private boolean shareLocalFile;

    /**
     * 分享渠道的gridviewItem
     */
    private FixGridView mFixGridView;

    private ShareGridAdapter2 myGirdAdapter;

    private View mCancelView;

    /**
     * Channel of the last tapped item; the asynchronous download callback reads it later.
     */
    private int type;
    /**
     * JSON text of extra statistics fields; an empty value becomes "{}" so that new JSONObject can
     * parse it.
     */
    private String mShareEtc;
    private byte[] mBitmapBytes;
    /**
     * Created and shown in downloadResource; both download callbacks dismiss it.
     */
    private Dialog loadingDialog;

    /**
     * Link or image-path share with no separate QQ link.
     */
    public PrimaryShareUrlDialog(Context context, String title, String content, String bmp, String url, boolean showHighShare, String shareEtc) {
        this(context, title, content, bmp, url, "", showHighShare, shareEtc, false);
    }

    /**
     * 本地文件分享，只能分享微信和qq
     */
    public PrimaryShareUrlDialog(Context context, String title, String content, boolean shareLocalFile, String url, boolean showHighShare, String shareEtc) {
        // Local-file mode with no image path; mUrl is the download address.
        this(context, title, content, "", url, "", showHighShare, shareEtc, shareLocalFile);
    }

    /**
     * bitmap byte[]分享
     */
    public PrimaryShareUrlDialog(Context context, String title, String content, byte[] bitmapBytes, String url, boolean showHighShare, String shareEtc) {
        this(context, title, content, url, "", "", showHighShare, shareEtc, false);
        // Assigned after the delegating constructor returns, so nothing in that constructor sees
        // it. In onItemClick it takes precedence over every branch except local-file mode.
        mBitmapBytes = bitmapBytes;
    }

    /**
     * Builds the channel list, stores the payload and registers this dialog as the thumbnail
     * provider on the shared ShareManager instance.
     */
    public PrimaryShareUrlDialog(Context context, String title, String content, String bmp, String url, String qqUrl, boolean showHighShare, String shareEtc, boolean shareLocalFile) {
        super(context, DialogPriority.LOW);
        this.shareLocalFile = shareLocalFile;
        mContext = context;
        List<ShareItem> items = new ArrayList<ShareItem>();
        // 渠道: 0 微信好友, 1 微信朋友圈, 2 QQ空间, 3 QQ
        ShareItem wxFriend = new ShareItem(0, "", R.drawable.student_share_wx_friend);
        ShareItem wxCircle = new ShareItem(1, "", R.drawable.student_share_wx_circle);
        ShareItem qq = new ShareItem(3, "", R.drawable.student_share_qq);
        ShareItem qzone = new ShareItem(2, "", R.drawable.student_share_qzone);

        // List order becomes grid order. Local files get WeChat friends and QQ, showHighShare gets
        // all four channels, and otherwise only WeChat moments and QZone are offered.
        if (shareLocalFile) {
            //分享本地文件
            items.add(wxFriend);
            items.add(qq);
        } else if (showHighShare) {
            items.add(wxFriend);
            items.add(wxCircle);
            items.add(qzone);
            items.add(qq);
        } else {
            items.add(wxCircle);
            items.add(qzone);
        }

        mTitle = title;
        mContent = content;
        mBmp = bmp;
        mUrl = url;
        mQQUrl = qqUrl;
        myGirdAdapter = new ShareGridAdapter2(context, items);
        this.setCanceledOnTouchOutside(true);
        mShareEtc = shareEtc;
        if (Utils.isStringEmpty(shareEtc)) {
            mShareEtc = "{}";
        }
        // The show event is logged at construction, whether or not the dialog is ever displayed.
        StudentStatisticsManager.onEvent("share", "op_share_show", mShareEtc);
        mShareManager = ShareManager.getInstance();
        mShareManager.setThumbnailProvider(this);
    }

    /**
     * Uses a caller-supplied channel list. It logs no show event and registers no thumbnail
     * provider. mQQUrl stays null here, so QQ channels fall back to mUrl.
     */
    public PrimaryShareUrlDialog(Context context, String title, String content, String bmp, String url, List<ShareItem> items) {
        super(context, DialogPriority.LOW);
        mContext = context;
        mTitle = title;
        mContent = content;
        mBmp = bmp;
        mUrl = url;
        myGirdAdapter = new ShareGridAdapter2(context, items);
        this.setCanceledOnTouchOutside(true);
        mShareEtc = "{}";
        mShareManager = ShareManager.getInstance();
    }

    /**
     * A null listener is ignored and any earlier listener is kept.
     */
    public void setOnShareSuccessLinsenter(ShareManager.ShareResultListener listener) {

        if (listener != null) {
            mLinsenter = listener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_share_dialog_layout);
        initView();
    }

    private void initView() {
        mFixGridView = (FixGridView) findViewById(R.id.primary_share_gridView);
        mFixGridView.setAdapter(myGirdAdapter);
        // Two columns match the two channels offered for local files.
        if (shareLocalFile) {
            //分享本地文件只显示两个入口
            mFixGridView.setNumColumns(2);
        }
        mFixGridView.setOnItemClickListener(this);
        mCancelView = findViewById(R.id.primary_share_cancel);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before sharing starts; type is stored in a field because the
        // download callback needs it later.
        dismiss();
        type = myGirdAdapter.getShareItem(position).channel;
        // The channel is mapped to a name: 3 to QQ, 2 to QZONE, 0 to WEIXIN and any other value to
        // WEIXIN_CIRCLE. A JSON error is only printed, and the share still proceeds.
        try {
            JSONObject jsonObject = new JSONObject(mShareEtc);
            jsonObject.put("", type == 3 ? "QQ" :
                    type == 2 ? "QZONE" :
                            type == 0 ? "WEIXIN" : "WEIXIN_CIRCLE");
            StudentStatisticsManager.onEvent("share", "op_share_to", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Branches are tried in order, so local-file mode wins over bytes, bytes over mBmp, and
        // mBmp over links.
        if (shareLocalFile) {
            //下载文件
            downloadResource(mUrl);
        } else if (mBitmapBytes != null) {
            mShareManager.shareBytes((Activity) mContext, type, mTitle, mContent, mBitmapBytes);
        } else if (!Utils.isStringEmpty(mBmp)) {
            mShareManager.shareFile((Activity) mContext, type, mTitle, mContent, mBmp);
        } else if (type == 3 || type == 2) {
            //单独判断qq分享
            if (!TextUtils.isEmpty(mQQUrl)) {
                mShareManager.shareWebLink((Activity) mContext, type, mTitle, mContent, mQQUrl);
            } else {
                mShareManager.shareWebLink((Activity) mContext, type, mTitle, mContent, mUrl);
            }
        } else {
            mShareManager.shareWebLink((Activity) mContext, type, mTitle, mContent, mUrl);
        }
    }

    /**
     * An empty URL shows a toast and returns before any loading dialog exists. Otherwise the
     * loading dialog is shown, the resource is requested from CacheResource, and either callback
     * dismisses the dialog.
     */
    public void downloadResource(final String url) {
        if (Utils.isStringEmpty(url)) {
            YQZYToast.getCustomToast("下载链接不能为空").show();
            return;
        }
        //弹框
        loadingDialog = PrimaryDialogFactory.createLoadingDialog((Activity) mContext, "");
        loadingDialog.show();
        //下载资源
        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
            @Override
            public void onResourcesCompleted(String s, CompletedResource completedResource) {
                //下载成功
                String path = completedResource.getCompleteFile().getAbsolutePath();
                //改名

                try {
                    //重命名的后缀
                    String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(Uri.parse(url).getPath()));
                    //重命名文件名
                    String name = Utils.isStringEmpty(mTitle) ? System.currentTimeMillis() + "" :
                            mTitle.indexOf(".") != -1 ? mTitle.substring(0, mTitle.indexOf(".")) : mTitle;
                    // Example: a URL path ending in b.mp4 with title "lesson.v1" gives the name
                    // "lesson" (cut at the first dot) and the file "lesson.mp4". An empty title
                    // uses the current time in milliseconds instead.
                    String reName = name + "." + ext;
                    // The downloaded file is moved into the app's external cache directory under
                    // the new name, and that new path is handed to shareVideo.
                    File renameFile = new File(mContext.getExternalCacheDir().getPath(), reName);
                    new File(path).renameTo(renameFile);
                    //分享本地文件
                    mShareManager.shareVideo((Activity) mContext, type, mTitle, mContent, renameFile.getAbsolutePath());
                } catch (Exception e) {
                    // Any exception during renaming or sharing only shows a toast; the finally
                    // block still dismisses the loading dialog.
                    YQZYToast.getCustomToast("").show();
                } finally {
                    //隐藏弹框
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResourcesError(String s, StatusMessage statusMessage) {
                loadingDialog.dismiss();
                YQZYToast.getCustomToast("").show();
            }

            @Override
            public void onProgress(int i, String s) {

            }
        }, url);
    }

    /**
     * One grid entry: channel is the share channel number used by ShareManager and the statistics
     * mapping, and iconRes is a drawable resource.
     */
    public static class ShareItem {
        public int channel;
        public String label = "";
        public int iconRes;

        public ShareItem(int channel, String label, int iconRes) {
            this.channel = channel;
            this.label = label;
            this.iconRes = iconRes;
        }
    }

    @Override
    public void shareResult(boolean success, int channel) {
        if (mLinsenter != null) {
            mLinsenter.shareResult(success, channel);
        }
        JSONObject object = new JSONObject();
        try {
            JSONObject inObj = new JSONObject(mShareEtc);
            inObj.put("", PrimaryConstants.SHARE_PLATFORM_NAMES.get(Integer.valueOf(channel)));
            if (success) {
                StudentStatisticsManager.onEvent("share", "share_result_success",
                    inObj.toString());
            }
            object.put("result", success);
            object.put("channel", PrimaryConstants.SHARE_PLATFORM_NAMES.get(Integer.valueOf(channel)));

            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(1040, object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享适配器
     */
    public static class ShareGridAdapter2 extends BaseAdapter {

        /**
         * The constructor replaces this list with the caller's, which must be non-null because
         * getCount reads its size.
         */
        private List<ShareItem> items = new ArrayList<ShareItem>();

        private Context context;

        public ShareGridAdapter2(Context context, List<ShareItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return getShareItem(i);
        }

        public ShareItem getShareItem(int pos) {
            return items.get(pos);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each row view is inflated and given its holder once; recycled views keep the holder
            // in their tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.primary_share_dialog_grid_item_view, null, false);
                ViewHolder holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.primary_item_name);
                holder.iconView = (ImageView) view.findViewById(R.id.primary_item_icon);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            // Label and icon come from the item at the same position.
            if (items.size() > 0) {
                holder.nameView.setText(items.get(i).label);
                holder.iconView.setImageResource(items.get(i).iconRes);
            }

            return view;
        }

        /**
         * View holder.
         */
        public static class ViewHolder {
            public TextView nameView;
            public ImageView iconView;
        }
    }
}
