/*
 * Shows one entry of the dubbing history list and tracks whether it is chosen for deletion. Sizes
 * are fixed once in onFinishInflate from the screen width; bindData then fills name, time, level
 * and thumbnail and sets the mask, publish, synthesis and homework markers. Selection lives in a
 * list owned by the caller and passed to bindData, which setItemSelected edits and isItemSelected
 * reads, so every row bound with the same list shares one selection.
 */
package com.sybelio.dub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.dub.R;
import com.sybelio.dub.model.DubingVoiceItem;
import com.sybelio.dub.util.TimeUtil;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.ScreenMetrics;

import java.util.List;

/**
 * 配音历史记录缩略
 */
public class DubingVoiceListItemView extends LinearLayout {

	/**
	 * Select icon shown in edit mode; public like mbtnPublish and mtvSynthesise, so code outside
	 * the class can reach it.
	 */
	@BindView(R.id.dubing_voice_item_select_btn)
	public ImageView mbtnDelSelect;

	@BindView(R.id.dubing_video_img)
	AutoDownloadImgView mivVideoImg;

	@BindView(R.id.dubing_video_name_text)
	TextView mtvVideoName;

	@BindView(R.id.dubing_video_time)
	TextView mtvVideoTime;

	@BindView(R.id.dubing_voice_mask_layout)
	RelativeLayout mrlMaskLayout;

	@BindView(R.id.dubing_publish_btn)
	public ImageView mbtnPublish; // 发布

	@BindView(R.id.dubing_is_synthesise)
	public TextView mtvSynthesise; // 合成

	@BindView(R.id.dubing_video_message_layout)
	RelativeLayout mrlVideoMessageLayout;

	@BindView(R.id.dubing_voiceitem_layout)
	RelativeLayout mllVideoItemLayout;
	
	@BindView(R.id.dubing_video_rating_bar)
	TextView mrbLevel;
	
	@BindView(R.id.dubing_video_img_layout)
	RelativeLayout mrlImageLayout;
	
	@BindView(R.id.dubing_is_homework_icon)
	ImageView mivIsHomeWorkIcon;
	
	/**
	 * The entry shown; set by bindData and used as the key in selectedItems.
	 */
	private DubingVoiceItem item = null;

	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public DubingVoiceListItemView(Context context) {
		super(context);
		this.context = context;
	}

	public DubingVoiceListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DubingVoiceListItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/** 视图填充完成 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this, this);
		// Must follow bind because adjustLayout reads the bound layout views.
		adjustLayout();
	}

	/**
	 * The thumbnail box is 200/750 of the screen width with a 200:120 aspect, so a 1080 px screen
	 * gives 288 by 172. The item layout gets new LinearLayout params: screen width minus 30 dp,
	 * wrap-content height and 8 dp / 15 dp side margins, replacing those from the XML.
	 */
	private void adjustLayout() {
		int windowWidth = ScreenMetrics.getScreenWidth();
		ViewGroup.LayoutParams imageLayoutParams = mrlImageLayout.getLayoutParams();
		imageLayoutParams.width =  windowWidth*200/750;
		imageLayoutParams.height = imageLayoutParams.width*120/200;
		mrlImageLayout.setLayoutParams(imageLayoutParams);
		
		LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(windowWidth-StringUtils.dip2px(30.0F), 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		messageLayoutParams.setMargins(StringUtils.dip2px(8.0F), 0, StringUtils.dip2px(15.0F), 0);
		mllVideoItemLayout.setLayoutParams(messageLayoutParams);
	}

	/**
	 * Shared with the caller rather than copied; null until bindData runs.
	 */
	private List<DubingVoiceItem> selectedItems;

	/**
	 * 绑定数据项
	 */
	public void bindData(DubingVoiceItem itemData, String player,
			boolean showSelect, List<DubingVoiceItem> list) {
		item = itemData;
		selectedItems = list;
		
		mivVideoImg.loadImage(item.getImageUrl(),
				 R.drawable.dubing_history_item_default_img);
		mtvVideoName.setText(item.getName());
		mtvVideoTime.setText(TimeUtil.formatTime(item.getTime()));
		// The mask is hidden only for player "1" with a synthesised item. Otherwise it shows, the
		// publish button is hidden for player "1", and the synthesis label shows while the item is
		// not synthesised. Example: another player with a synthesised item sees the mask and the
		// publish button but no label.
		if (StringUtils.isEqual(player, "1")&&item.isSynthesised()) {
			mrlMaskLayout.setVisibility(View.GONE);
		} else {
			mrlMaskLayout.setVisibility(View.VISIBLE);
			if (StringUtils.isEqual(player, "1")) {
				mbtnPublish.setVisibility(View.GONE);
			} else {
				mbtnPublish.setVisibility(View.VISIBLE);
			}
			if (item.isSynthesised()) {
				mtvSynthesise.setVisibility(View.GONE);
			} else {
				mtvSynthesise.setVisibility(View.VISIBLE);
			}
		}
		
		// Concatenation passes a String, so the CharSequence overload of setText is used rather
		// than the one taking a resource id.
		mrbLevel.setText(item.getLevel()+"");
		

		// 编辑中
		if (showSelect) {
			mbtnDelSelect.setVisibility(View.VISIBLE);
		} else {
			mbtnDelSelect.setVisibility(View.GONE);
		}
		
		// Recomputed on every bind because a recycled view may have shown another item; contains
		// relies on DubingVoiceItem equality.
		if (selectedItems.contains(item)) {
			mbtnDelSelect.setImageResource(R.drawable.dubing_voice_select_icon);
		} else {
			mbtnDelSelect.setImageResource(R.drawable.dubing_voice_unselect_icon);
		}
		
		if (item.isHomework() ) {
			mivIsHomeWorkIcon.setVisibility(View.VISIBLE);
		} else {
			mivIsHomeWorkIcon.setVisibility(View.GONE);
		}
		
		selectedItems = list;

	}

	/**
	 * Updates the icon and the shared list together; bindData must have run first or selectedItems
	 * is null. add does not check for an existing entry, and remove drops only the first equal
	 * one.
	 */
	public void setItemSelected(boolean selected) {
		if (selected) {
			mbtnDelSelect.setImageResource(R.drawable.dubing_voice_select_icon);
			selectedItems.add(item);
		} else {
			mbtnDelSelect.setImageResource(R.drawable.dubing_voice_unselect_icon);
			selectedItems.remove(item);
		}
	}
	
	/**
	 * Reads the shared list, so it reflects selections made through any row bound to the same
	 * list.
	 */
	public boolean isItemSelected() {
		return selectedItems.contains(item);
	}

}
