/*
 * Shows one system notification as a row, with an optional picture, a title, a month/day date, a
 * summary, a link hint and a pinned marker. setContentView fills the row from an item and chooses
 * the background and date colour from the message type. The picture loads through a resource cache
 * that calls this view back as an observer. The requested URL is kept as the picture view's tag so
 * that a download finishing for an earlier item is ignored. Child views are found in
 * onFinishInflate, so setContentView must come after inflation.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.UserSysNotifyData;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.views.RoundedImageView;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

import java.io.File;

public class UserSysNotifyHistoryLayout extends LinearLayout implements GetResourcesObserver {
	/**
	 * Display categories returned by getMessageCategory; 0 means an unknown type, which falls back
	 * to the homework style.
	 */
	private static final int TYPE_HOMEWORK = 1;
	private static final int TYPE_BANWU = 2;
	private static final int TYPE_YUNYING = 3;

	private Context context;
	private RoundedImageView pictureView;
	private TextView titleView;
	private TextView timeView;
	private TextView summaryView;
	private TextView queryView;
	private ImageView topTipView;

	public UserSysNotifyHistoryLayout(Context context) {
		super(context, null);
		this.context = context;
	}

	public UserSysNotifyHistoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		pictureView = (RoundedImageView) findViewById(R.id.primary_message_picture);
		titleView = (TextView) findViewById(R.id.primary_sys_title);
		timeView = (TextView) findViewById(R.id.primary_sys_time);
		summaryView = (TextView) findViewById(R.id.primary_sys_summary);
		queryView = (TextView) findViewById(R.id.primary_sys_query);
		topTipView = (ImageView) findViewById(R.id.primary_tip_top);
	}

	public void setContentView(final UserSysNotifyData.SystemNotifyItem systemNotifyItem) {
		// A null item leaves the row showing whatever it was last bound to.
		if (systemNotifyItem == null) {
			return;
		}
		String imageURl = systemNotifyItem.getMessage_imgurl();

		if (Utils.isStringEmpty(imageURl)) {
			pictureView.setVisibility(View.GONE);
		} else {
			pictureView.setVisibility(View.VISIBLE);

			// The tag is set before the request so the completion callback can check that the
			// download still belongs to this row; the placeholder shows until then.
			pictureView.setTag(imageURl);
			pictureView.setImageResource(R.drawable.primary_default_photo_small_img);
			// Registers this view as the observer that receives completion for the URL.
			CacheResource.getInstance().getCacheResource(this, imageURl);
		}

		titleView.setText(systemNotifyItem.getMessage_title());
		// The creation time is turned into a string and formatted as month and day.
		timeView.setText(DateUtil.getTimeToDateFormat(systemNotifyItem.getMessage_createtime() + "", "MM月dd日"));

		if (Utils.isStringEmpty(systemNotifyItem.getMessage_summary())) {
			summaryView.setVisibility(View.GONE);
		} else {
			summaryView.setVisibility(View.VISIBLE);
			summaryView.setText(systemNotifyItem.getMessage_summary());
		}

		// A link only controls whether the query text is visible; no click handling is set up
		// here.
		if (Utils.isStringEmpty(systemNotifyItem.getMessage_link())) {
			queryView.setVisibility(View.GONE);
		} else {
			queryView.setVisibility(View.VISIBLE);
		}

		// Unknown types map to 0 and get the same look as homework messages through the default
		// branch.
		switch (getMessageCategory(systemNotifyItem.getMessage_type())) {
		case TYPE_HOMEWORK:
			setBackgroundResource(R.drawable.primary_message_bg_homework);
			timeView.setTextColor(context.getResources().getColor(R.color.primary_time_color_homework));
			break;
		case TYPE_BANWU:
			setBackgroundResource(R.drawable.primary_message_bg_banwu);
			timeView.setTextColor(context.getResources().getColor(R.color.primary_time_color_banwu));
			break;
		case TYPE_YUNYING:
			setBackgroundResource(R.drawable.primary_message_bg_yunying);
			timeView.setTextColor(context.getResources().getColor(R.color.primary_time_color_yunying));
			break;
		default:
			setBackgroundResource(R.drawable.primary_message_bg_homework);
			timeView.setTextColor(context.getResources().getColor(R.color.primary_time_color_homework));
			break;
		}

		// Padding is set after the background, since setting a background drawable can replace the
		// view's padding with the drawable's own; 15 dp top and bottom are converted to pixels.
		setPadding(0, Utils.dip2px(context, 15.0F), 0, Utils.dip2px(context, 15.0F));

		// Pinned items show the top marker in place of the date.
		if (systemNotifyItem.isTop()) {
			topTipView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.GONE);
		} else {
			topTipView.setVisibility(View.GONE);
			timeView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onProgress(int courseId, String downloadUrl) {
		
	}

	@Override
	public void onResourcesCompleted(String downloadUrl, CompletedResource completedResource) {
		String filePath = completedResource.getCompleteFile().getAbsolutePath();
		int width = DeviceInfo.getScreenWidth();
		// A download whose URL differs from the tag belongs to an item this row no longer shows,
		// so it is ignored.
		String tag = pictureView.getTag().toString();
		if (!Utils.isStringEmpty(filePath) && downloadUrl.equals(tag)) {
			File file = new File(filePath);
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap != null) {
				// The bitmap is stretched to the screen width minus 50 dp by 115 dp; for example,
				// if 50 dp were 150 px on a 1080 px screen, it would be 930 px wide.
				Bitmap deBitmap = Bitmap.createScaledBitmap(bitmap, width - Utils.dip2px(50.0F), Utils.dip2px(115.0F), false);
				pictureView.setImageBitmap(deBitmap);
			} else {
				// If the file cannot be decoded, the row falls back to the default placeholder.
				pictureView.setImageResource(R.drawable.primary_default_photo_small_img);
			}
		}
	}

	@Override
	public void onResourcesError(String downloadUrl, StatusMessage statusMessage) {
	}

	// Maps a message type to its display category
	private int getMessageCategory(int messageType) {
		// For example, type 14 maps to TYPE_BANWU, type 2 to TYPE_YUNYING, and an unlisted type
		// such as 4 to 0.
		switch (messageType) {
		case 1:
		case 3:
		case 9:
			return TYPE_HOMEWORK;
		case 5:
		case 10:
		case 14:
		case 15:
		case 16:
		case 17:
			return TYPE_BANWU;
		case 2:
			return TYPE_YUNYING;
		default:
			return 0;
		}
	}

	public interface SysNotifyCallback {
		public void onSelected(int postion);
	}

}
