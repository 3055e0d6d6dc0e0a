/*
 * Shows a share sheet of channel icons built from intent extras, logs statistics when it opens,
 * when a channel is picked and when a share succeeds, and hands the chosen content to
 * ShareManager. initData reads the extras, builds the channel list from a comma-separated id list
 * and creates the adapter. initViews then binds the grid and the dismiss handlers, so initData
 * must run first. The etc JSON string is shared by all three statistics events, and the pick and
 * success events add the picked channel name under "s0". Each dismiss path shown goes through the
 * overridden finish, so the slide-out animation plays.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.ShareGridAdapter;
import com.Vellavio.mobile.homework.primary.constants.PrimaryConstants;
import com.sybelio.activity.BaseActivity;
import com.sybelio.library.share.ShareManager;
import com.sybelio.library.views.FixGridView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 1，分享行为打点
 */
public class PrimaryShareActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ShareManager.ShareResultListener {
    private FixGridView shareGridView;
    private ShareGridAdapter adapter;

    private ShareManager shareManager;
    private String title;
    private String content;
    private String bmpPath;
    /**
     * Image bytes taken from PrimaryConstants.extraCache under the key passed in the intent; when
     * present they win over every other share payload.
     */
    private byte[] bmpBuffer;
    private String url;
    /**
     * Link used instead of url for the QQ friend (3) and QQ zone (2) channels, but only when it is
     * non-empty.
     */
    private String qqUrl;
    private String iconUrl = "";//分享icon
    /**
     * Comma-separated channel ids, e.g. "0,3"; null or empty means all four channels.
     */
    private String typeList;
    private View cancelButton;
    /**
     * Statistics JSON object as a string; set to "{}" when Utils reports it empty, so the later
     * new JSONObject(etc) calls get an object to parse.
     */
    private String etc;
    /**
     * Name of the channel last picked in onItemClick, reused by shareResult for the success event.
     */
    private String shareChannelName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.primary_share_layout);

        // Stretches the window to full width but only as tall as its content, so the sheet does
        // not fill the screen.
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        // initData must come first because initViews hands the adapter built there to the grid.
        initData();
        initViews();
    }

    private void initData() {
        title = getIntent().getStringExtra("key_share_title");
        content = getIntent().getStringExtra("key_share_content");
        bmpPath = getIntent().getStringExtra("key_share_bmp_path");
        url = getIntent().getStringExtra("key_share_url");
        qqUrl = getIntent().getStringExtra("key_share_qq_url");
        iconUrl = getIntent().getStringExtra("key_share_icon_url");
        typeList = getIntent().getStringExtra("key_share_type_list");
        etc = getIntent().getStringExtra("key_share_etc");

        String bmpBufferKey = getIntent().getStringExtra("key_share_bmp_buffer_key");

        if (Utils.isStringEmpty(etc)) {
            etc = "{}";
        }

        StudentStatisticsManager.onEvent("share", "op_share_show", etc);

        // The buffer arrives through a shared cache rather than the intent; the entry is removed
        // right after it is read, so the cache stops holding it and the key can be used only once.
        if (!Utils.isStringEmpty(bmpBufferKey)) {
            bmpBuffer = (byte[]) PrimaryConstants.extraCache.get(bmpBufferKey);
            PrimaryConstants.extraCache.remove(bmpBufferKey);
        }

        ArrayList<ShareChannel> shareChannels = new ArrayList<ShareChannel>();

        ShareChannel wxFriend = new ShareChannel(0, "微信", R.drawable.student_share_wx_friend);
        ShareChannel wxCircle = new ShareChannel(1, "朋友圈", R.drawable.student_share_wx_circle);
        ShareChannel qqZone = new ShareChannel(2, "QQ 空间", R.drawable.student_share_qzone);
        ShareChannel qqFriend = new ShareChannel(3, "QQ 好友", R.drawable.student_share_qq);

        // The order of ids in typeList sets the grid order: "3,0" shows QQ friend before WeChat.
        // Unknown ids such as 4 are skipped, so a list of only unknown ids leaves the grid empty.
        if (typeList == null || typeList.length() == 0) {
            shareChannels.add(wxFriend);
            shareChannels.add(wxCircle);
            shareChannels.add(qqZone);
            shareChannels.add(qqFriend);

        } else {
            try {

                for (String type : typeList.split(",")) {
                    // A non-numeric or space-padded entry makes Integer.valueOf throw; the catch
                    // then appends all four channels after any already added, so "1,x" yields
                    // moments followed by all four.
                    int id = Integer.valueOf(type);
                    switch (id) {
                        case 0: {
                            shareChannels.add(wxFriend);
                            break;
                        }

                        case 1: {
                            shareChannels.add(wxCircle);
                            break;
                        }

                        case 2: {
                            shareChannels.add(qqZone);
                            break;
                        }

                        case 3: {
                            shareChannels.add(qqFriend);
                            break;
                        }

                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                //解析出错,则分享支持全部渠道
                shareChannels.add(wxFriend);
                shareChannels.add(wxCircle);
                shareChannels.add(qqZone);
                shareChannels.add(qqFriend);
            }
        }

        adapter = new ShareGridAdapter(this);
        adapter.setItems(shareChannels);

        shareManager = ShareManager.getInstance();
        shareManager.setThumbnailProvider(this);
    }

    private void initViews() {
        shareGridView = (FixGridView) findViewById(R.id.share_gridView);
        shareGridView.setAdapter(adapter);
        shareGridView.setOnItemClickListener(this);
        cancelButton = findViewById(R.id.share_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The root view of the sheet also closes it on tap, the same as the cancel button.
        findViewById(R.id.share_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void shareResult(boolean bSuccess, int id) {

        // Logs only successful shares; a copy of etc gains "s0" set to the name of the channel
        // picked in onItemClick, e.g. "QQ".
        if (etc != null && bSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(etc);
                jsonObject.put("s0", shareChannelName);
                StudentStatisticsManager.onEvent("m_BjbyYc5c", "share_result_success", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Uses the channel's own id, not the grid position, because a filtered list such as "3"
        // puts QQ friend at position 0.
        int shareType = adapter.getShareItem(position).id;
        if (etc != null) {
            // The name is stored before any share call, so shareResult reads the channel that was
            // just picked.
            shareChannelName = getChannelName(shareType);
            try {
                JSONObject jsonObject = new JSONObject(etc);
                jsonObject.put("s0", shareChannelName);
                StudentStatisticsManager.onEvent("share", "op_share_to", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //图片缩略
        if (!Utils.isStringEmpty(iconUrl)) {
            // A non-empty iconUrl is passed through setShareUrl before the share call below.
            ShareManager.getInstance().setShareUrl(iconUrl);
        }

        // Payload precedence: in-memory bytes first, then the file path, then qqUrl for the QQ
        // channels (3 or 2), then the plain url.
        if (bmpBuffer != null) {
            shareManager.shareBytes(this, shareType, title, content, bmpBuffer);

        } else if (!Utils.isStringEmpty(bmpPath)) {
            shareManager.shareFile(this, shareType, title, content, bmpPath);

        } else if ((shareType == 3 || shareType == 2) && !TextUtils.isEmpty(qqUrl)) {
            shareManager.shareWebLink(this, shareType, title, content, qqUrl);
        } else {
            shareManager.shareWebLink(this, shareType, title, content, url);
        }

        // Sends event 5030 synchronously and then closes the sheet, whichever payload branch was
        // taken.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(5030));

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Each close shown, from cancel, a root tap or a pick, plays the push-bottom-out animation
        // while the screen underneath stays still.
        overridePendingTransition(R.anim.anim_do_nothing, R.anim.primary_push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps channel ids to statistics names; 4 has a name but no grid channel in this file, and any
     * other id gives the empty string.
     */
    private String getChannelName(int channel) {

        switch (channel) {
            case 0: {
                return "WECHAT";
            }

            case 1: {
                return "MOMENTS";
            }

            case 3: {
                return "QQ";
            }

            case 2: {
                return "QZONE";
            }

            case 4: {
                return "DINGTALK";
            }
        }
        return "";
    }

    public static class ShareChannel {
        public int id;
        public String name = "";
        public int iconRes;

        public ShareChannel(int id, String name, int iconRes) {
            this.id = id;
            this.name = name;
            this.iconRes = iconRes;
        }

    }

    /**
     * Holder-pattern grid adapter over a channel list supplied by the caller; getItemId returns
     * only the position.
     */
    public static class ShareChannelAdapter extends BaseAdapter {

        public static class ViewHolder {
            public TextView nameView;
            public ImageView iconView;
        }

        private List<ShareChannel> channels = new ArrayList<ShareChannel>();
        private Context context;

        public ShareChannel getChannel(int position) {
            return channels.get(position);
        }

        public ShareChannelAdapter(Context context, List<ShareChannel> channels) {
            this.context = context;
            this.channels = channels;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return getChannel(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A cell is inflated only when none is recycled; a recycled cell reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.primary_share_dialog_grid_item_view, null, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.primary_item_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.primary_item_icon);
                convertView.setTag(holder);
            }

            holder = (ViewHolder) convertView.getTag();
            // The size check skips binding only when the list is empty.
            if (channels.size() > 0) {
                holder.nameView.setText(channels.get(position).name);
                holder.iconView.setImageResource(channels.get(position).iconRes);
            }

            return convertView;
        }
    }
}
