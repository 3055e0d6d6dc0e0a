/*
 * Renders one dubbing video card in a list. The caller sets the category and calls bindData, which
 * fills the text, toggles the open and voice buttons, loads a thumbnail with rounded top corners
 * through Glide, and then resizes the image and message areas to fit between the given margins.
 * ButterKnife binds the child views in onFinishInflate, so bindData only works on an inflated
 * view. Tapping the voice button starts DubingOriginDetailActivity with the bound video and the
 * stored category; tapping the open button only shows a tip.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sybelio.dub.R;
import com.sybelio.dub.activity.DubingOriginDetailActivity;
import com.sybelio.dub.model.DubingVideoInfo;
import com.sybelio.dub.statistics.EventTracker;
import com.sybelio.dub.util.SystemBarUtil;
import com.sybelio.dub.util.TipUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.ScreenMetrics;

/**
 * 配音视频列表Item
 */
public class DubingVideoListItemView extends RelativeLayout {

	/**
	 * Kept from whichever constructor ran; used for string lookups, Glide, system bar sizes and
	 * starting the activity.
	 */
	private Context context;

	@BindView(R.id.dubing_video_item_layout)
	LinearLayout mllItemLayout;

	/** 视频缩略图 */
	@BindView(R.id.dubing_video_img)
	ImageView mivVideoImg;

	@BindView(R.id.dubing_video_message_layout)
	ScrollView mllMessageLayout;

	/** 配音按钮 */
	@BindView(R.id.dubing_voice_btn)
	TextView mtvVoiceBtn;

	@BindView(R.id.dubing_open_btn)
	TextView mtvOpenBtn;

	@BindView(R.id.dubing_open_tip_text)
	TextView mtvOpenTip;

	@BindView(R.id.dubing_video_title)
	TextView mtvVoiceTitle; // 标题

	@BindView(R.id.dubing_video_content)
	TextView mtvVoiceContent; // 内容

	@BindView(R.id.dubing_video_day_text)
	TextView mtvVideoDayText;

	@BindView(R.id.dubing_album_item_status)
	ImageView mivItemStatus;

	private String categoryName; // 分类名称
	private String categoryId; // 分类id

	/**
	 * Reads videoInfo, so bindData must have run for this row first. If setCategory was never
	 * called, both category extras are null. The activity is started from the view's own context.
	 */
	@OnClick({ R.id.dubing_voice_btn })
	public void dubingBeginClick(View view) {
		Intent intent = new Intent(context, DubingOriginDetailActivity.class);
		intent.putExtra("", videoInfo.getId());
		intent.putExtra("key_category_name", categoryName);
		intent.putExtra("key_category_id", categoryId);
		context.startActivity(intent);
		EventTracker.onEvent("",	"", new String[]{});
	}

	@OnClick({ R.id.dubing_open_btn })
	public void dubingOpenClick(View view) {
		TipUtil.makeText(context.getString(R.string.dubing_open_btn_click_tip)).show();
	}

	DubingVideoInfo videoInfo;
	String audioKey;

	/**
	 * Stores the category that dubingBeginClick forwards as extras, so call it before the user can
	 * tap the voice button.
	 */
	public void setCategory(String id, String name) {
		categoryId = id;
		categoryName = name;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public DubingVideoListItemView(Context context) {
		super(context);
		this.context = context;
	}

	public DubingVideoListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DubingVideoListItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/** 视图填充完成 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binds the annotated fields and click methods once the children exist; until this runs
		// every view field is null.
		ButterKnife.bind(this, this);
	}

	/** 按可用高度缩放图片和信息区域，保持 550:330 与 550:355 的比例 */
	private void resizeViews(int top, int bottom) {
		int windowWidth = ScreenMetrics.getScreenWidth();
		int windowHeight = ScreenMetrics.getScreenHeight();
		int listHeight = windowHeight - top - bottom
				- SystemBarUtil.getStatusBarHeight(context) - SystemBarUtil.getNavigationBarHeight(context);
		int fixedHeight = StringUtils.dip2px(30.0F) + StringUtils.dip2px(44.0F)
				+ StringUtils.dip2px(45.0F) + StringUtils.dip2px(18.0F) + StringUtils.dip2px(15.0F);
		int maxWidth = windowWidth - StringUtils.dip2px(100.0F);
		int imageHeight = maxWidth * 330 / 550;
		int messageHeight = maxWidth * 355 / 550;
		// The heights are shrunk only when they overflow the space and that space is positive; 685
		// is 330+355, so the space is split in the same ratio and the width follows the image.
		// Example: a width of 780 px gives 468+503 = 971; with 800 px of space the image gets
		// 800*330/685 = 385, the message 415, and the width 385*550/330 = 641.
		if (listHeight - fixedHeight < imageHeight + messageHeight	&& listHeight - fixedHeight > 0) {
			imageHeight = (listHeight - fixedHeight) * 330 / 685;
			messageHeight = listHeight - fixedHeight - imageHeight;
			maxWidth = imageHeight * 550 / 330;
		}
		// Both views get the same width so the image and message column line up.
		ViewGroup.LayoutParams imageParams = mivVideoImg.getLayoutParams();
		imageParams.width = maxWidth;
		imageParams.height = imageHeight;
		mivVideoImg.setLayoutParams(imageParams);

		ViewGroup.LayoutParams messageParams = mllMessageLayout.getLayoutParams();
		messageParams.width = maxWidth;
		messageParams.height = messageHeight;
		mllMessageLayout.setLayoutParams(messageParams);
	}

	/**
	 * 绑定数据项
	 */
	public void bindData(int day, boolean todayDub, DubingVideoInfo itemData,
			String key, int marginTop, int marginBottom) {
		// Fields are stored first so the click handler sees this item; resizeViews runs last with
		// the margins passed in.
		videoInfo = itemData;
		audioKey = key;
		mtvVoiceTitle.setText(itemData.getTitle());
		mtvVoiceContent.setText(itemData.getContent());
		mtvVideoDayText.setText(context.getString(R.string.dubing_day_text, day));
		// A video dubbed today shows the open button and tip instead of the voice button.
		// Otherwise the tip is INVISIBLE rather than GONE, so it still keeps its space.
		if (todayDub) {
			mtvOpenBtn.setVisibility(View.VISIBLE);
			mtvVoiceBtn.setVisibility(View.GONE);
			mtvOpenTip.setVisibility(View.VISIBLE);
		} else {
			mtvOpenBtn.setVisibility(View.GONE);
			mtvVoiceBtn.setVisibility(View.VISIBLE);
			mtvOpenTip.setVisibility(View.INVISIBLE);
		}

		if (itemData.isFinished()) {
			mivItemStatus.setVisibility(View.VISIBLE);
		} else {
			mivItemStatus.setVisibility(View.GONE);
		}
		// The default image is used both while loading and on failure; only the top corners are
		// rounded, by 25 dp, so the image meets the message area below it.
		Glide.with(context)
				.load(videoInfo.getImageUrl())
				.placeholder(R.drawable.dubing_album_detail_item_default_img)
				.error(R.drawable.dubing_album_detail_item_default_img)
				.transform(new BitmapTransformation[] {
						new RoundCornerTransformation(context, StringUtils.dip2px(25.0F),
								RoundCornerTransformation.CornerType.TOP) })
				.into(mivVideoImg);
		resizeViews(marginTop, marginBottom);
	}

}
