/*
 * One row of a listen list. bind attaches a ListenBookDetailData and records its download URL, and
 * the row, as an AudioPlayListener, reacts only to play-state changes for that URL.
 * updatePlayState turns a state into UI: Play shows the play area with a running animation, status
 * text and a bold title, while Pause stops the animation and clears the text. The visibility,
 * highlight and bold setters can be called apart from the play state.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ListenBookDetailData;
import com.Vellavio.mobile.homework.util.UrlUtil;
import com.sybelio.log.Logger;
import com.sybelio.views.CustomAnimationList;

public class ListenListItemView extends LinearLayout implements AudioPlayListener
{
	public static String currentUrl;
    private Context context;
	private Logger logger  = new Logger("ListenListItemView");
	/**
	 * Starts paused and is changed by callbacks, setPlaying, resetPlayState and setPlayState.
	 */
	private PlayState playState = PlayState.Pause;
	/**
	 * Compared against incoming URLs to decide whether a callback belongs to this row.
	 */
	public String downloadUrl;

	private ListenBookDetailData bookDetail;
	private CustomAnimationList playStateAnim;
	private TextView playStateText;
	private RelativeLayout playLayout;
	private RelativeLayout listenLayout;
	private LinearLayout bgLayout;
	private CustomTextView nameText;
	
	@Override
	public void onPlayStateChanged(String url,PlayState state){
		// Callbacks that arrive before bind, or that are for another URL, are ignored.
		if(bookDetail != null && url.equals(downloadUrl) ){
			playState = state;
			updatePlayState(playState);	
		}
		
	}

	/**
	 * Progress and buffer callbacks take no action in this row.
	 */
	@Override
	public void onProgressChanged(String url, int position, int duration) {
		
	}

	@Override
	public void onBufferChanged(String url, int percentage) {
		
	}

	public ListenListItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	
	}
   
	public ListenListItemView(Context context)
	{
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// Child views come from the inflated layout, and the setters below rely on them, so they
		// work only after inflation.
		nameText = (CustomTextView)findViewById(R.id.listen_content);
		playStateAnim = (CustomAnimationList)findViewById(R.id.play_state_btn);
		listenLayout = (RelativeLayout)findViewById(R.id.listen_layout_view);
		bgLayout = (LinearLayout)findViewById(R.id.listen_all_layout_bg);
		playLayout = (RelativeLayout) findViewById(R.id.play_layout);
		playStateText = (TextView)findViewById(R.id.play_state_text);
	}
	
	public void setBackgroundRes(int bgRes){
		bgLayout.setBackgroundResource(bgRes);
	}
	
	
	public void setPlayLayoutVisible(boolean flag){
		if(flag){
			playLayout.setVisibility(View.VISIBLE);
		}else{
			playLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Highlighting adds a point drawable and uses the title colour at 20 sp; unhighlighting
	 * removes the drawable (resource 0) and uses blue at 18 sp.
	 */
	public void setHighlighted(boolean flag){
		if(flag){
			UrlUtil.setTextDrawable(context, nameText, R.drawable.listen_book_unit_point);
			nameText.setTextColor(context.getResources().getColor(R.color.zing_title));
			nameText.setTextSize(20);
		}else{
	        UrlUtil.setTextDrawable(context, nameText, 0);
			nameText.setTextColor(context.getResources().getColor(R.color.listen_book_play_item_text_color_blue));
			nameText.setTextSize(18);
		}
	}
    
	public void setPlayButtonVisible(boolean flag){
		if(flag){
			playLayout.setVisibility(View.VISIBLE);
		}else{
			playLayout.setVisibility(View.GONE);
		}
	}
	
	public void setBoldText(boolean flag){
		TextPaint tp = nameText.getPaint();
		if(flag){
			tp.setFakeBoldText(true);
		}else{
			tp.setFakeBoldText(false);
		}
	}
	
	public void bind(ListenBookDetailData bookDetail,int position)
	{
		this.bookDetail = bookDetail;
		nameText.setText(bookDetail.getmName());
		downloadUrl = bookDetail.getmDownloadUrl();
		// Binding clears any bold title left by an earlier play state of a reused row.
		nameText.getPaint().setFakeBoldText(false);
	}
	
	public void resetPlayState(){
		playState = PlayState.Pause;
		updatePlayState(playState);
	}
	
	public void setPlaying(boolean flag){
		if(flag){
			playState = PlayState.Play;
		}else{
			playState = PlayState.Pause;
		}
		updatePlayState(playState);
	}
	
	/**
	 * Stores the state without refreshing the views, unlike setPlaying and resetPlayState.
	 */
	public void setPlayState(PlayState state){
		playState = state;
	}
	
	private void updatePlayState(PlayState state){
		// Skips updates before inflation has found the views, and skips a null state.
		if (bgLayout == null || state == null) {
			return;
		}
        switch (state) {
		case Play:
			logger.log("updatePlayStatus: Play ");
			setPlayButtonVisible(true);
			playStateAnim.setImageResource(R.anim.listen_item_audio_playing);
			playStateAnim.startAnim();
			playStateText.setText(context.getString(R.string.is_playing));
			setBoldText(true);
			break;
		// Pause leaves the play area's visibility and the bold title as they were.
		case Pause: 
			playStateAnim.stopAnim();
			playStateAnim.setImageResource(R.drawable.listen_book_pause_btn_selector);
			playStateText.setText("");
	    	break;
		
		// Buffer changes nothing on screen.
		case Buffer:
			logger.log("updatePlayStatus:Buffer ");
			break;
		}
	

	}

}
