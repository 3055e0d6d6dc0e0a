/*
 * Log-level picker dialog with six radio-style rows, one per level, built only through Builder
 * because both constructors are private. Builder inflates the layout, maps each level to its
 * marker ImageView, gives every row the same click listener and sizes the window to nine tenths of
 * the display width. Each show asks Callback.onCreate for the level to mark. A row click stores
 * the chosen level, redraws the markers, reports it through Callback.onClick and dismisses the
 * dialog.
 */
package com.sybelio.catchlogger;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sybelio.framework.R;
import com.sybelio.logger.internal.LogLevel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 日志输出的过滤
 */
public class CatchLoggerFilterDialog extends Dialog {

	/**
	 * Set by Builder; show and the row listener call it with no null check, so a null callback
	 * throws NullPointerException there.
	 */
	private Callback mCallback = null;
	private Builder mBuilder = null;
	
	
	/**
	 * Level whose marker is drawn selected; show replaces it each time, so the starting value of
	 * verbose only lasts until the first show.
	 */
	private LogLevel mLevel = LogLevel.verbose;
	/**
	 * Filled by Builder.create with exactly six entries, one per level handled by the listener.
	 */
	private Map<LogLevel,ImageView> mMapButton = new HashMap<LogLevel,ImageView>();
	private RatioButtonOnClickListener mOnClickListener = new RatioButtonOnClickListener();
	

	/**
	 * Marks only the entry whose key equals mLevel as selected and every other entry as normal; if
	 * mLevel matches no key, all six show normal.
	 */
	void updateItems(){
		Iterator<Map.Entry<LogLevel, ImageView>> iterator = mMapButton.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<LogLevel, ImageView> entry = (Map.Entry<LogLevel, ImageView>) iterator.next();
			if(entry.getKey() != mLevel){
				entry.getValue().setImageResource(R.drawable.framework_ratio_button_normal);
			}
			else{
				entry.getValue().setImageResource(R.drawable.framework_ratio_button_selected);
			}
		}
	}//end updateItems
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void show() {
		// Reading the level on every show makes the dialog reflect the callback's current level,
		// not the last click in this dialog.
		mLevel = mCallback.onCreate();
		updateItems();
		super.show();
	}
	
	private CatchLoggerFilterDialog(Context context) {
		super(context);
	}

	private CatchLoggerFilterDialog(Context context, int style) {
		super(context, style);
	}
	
	/**
	 * One shared instance serves all six rows and tells them apart by view id.
	 */
	protected class RatioButtonOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.framework_list_item_verbose_layout){
				mLevel = LogLevel.verbose;
			}
			else if(v.getId() == R.id.framework_list_item_debug_layout){
				mLevel = LogLevel.debug;
			}
			else if(v.getId() == R.id.framework_list_item_info_layout){
				mLevel = LogLevel.info;
			}
			else if(v.getId() == R.id.framework_list_item_warn_layout){
				mLevel = LogLevel.warn;
			}
			else if(v.getId() == R.id.framework_list_item_error_layout){
				mLevel = LogLevel.error;
			}
			else if(v.getId() == R.id.framework_list_item_special_layout){
				mLevel = LogLevel.special;
			}
			// An id that matches none of the six rows leaves mLevel unchanged, but the listener
			// still redraws, reports and dismisses.
			updateItems();
			mCallback.onClick(mLevel);
			
			dismiss();
		}
	}
	
	/**
	 * The constructor builds the dialog at once, so setType and show always act on that one
	 * instance.
	 */
	public static class Builder{
		
		private CatchLoggerFilterDialog mDialog = null;
		private Context mContext = null;
		private Callback mCallback = null;
		
		public Builder(Context context,Callback callback) {
			mContext = context;
			mCallback = callback;
			create();
		}
		
		protected void create(){
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			mDialog = new CatchLoggerFilterDialog(mContext,R.style.framework_dialog);
			mDialog.mCallback = mCallback;
			mDialog.mBuilder = this;
			View layout = inflater.inflate(R.layout.framework_filter_dialog, null);
			mDialog.setContentView(layout);
			
			mDialog.mMapButton.put(LogLevel.verbose, (ImageView) layout.findViewById(R.id.framework_list_item_verbose_button));
			mDialog.mMapButton.put(LogLevel.debug, (ImageView) layout.findViewById(R.id.framework_list_item_debug_button));
			mDialog.mMapButton.put(LogLevel.info, (ImageView) layout.findViewById(R.id.framework_list_item_info_button));
			mDialog.mMapButton.put(LogLevel.warn, (ImageView) layout.findViewById(R.id.framework_list_item_warn_button));
			mDialog.mMapButton.put(LogLevel.error, (ImageView) layout.findViewById(R.id.framework_list_item_error_button));
			mDialog.mMapButton.put(LogLevel.special, (ImageView) layout.findViewById(R.id.framework_list_item_special_button));
			
			layout.findViewById(R.id.framework_list_item_verbose_layout).setOnClickListener(mDialog.mOnClickListener);
			layout.findViewById(R.id.framework_list_item_debug_layout).setOnClickListener(mDialog.mOnClickListener);
			layout.findViewById(R.id.framework_list_item_info_layout).setOnClickListener(mDialog.mOnClickListener);
			layout.findViewById(R.id.framework_list_item_warn_layout).setOnClickListener(mDialog.mOnClickListener);
			layout.findViewById(R.id.framework_list_item_error_layout).setOnClickListener(mDialog.mOnClickListener);
			layout.findViewById(R.id.framework_list_item_special_layout).setOnClickListener(mDialog.mOnClickListener);
			
			// Clears the title row's background so only the main layout's drawable shows.
			layout.findViewById(R.id.framework_filter_dialog_title_layout).setBackgroundDrawable(null);
			
			layout.findViewById(R.id.framework_filter_dialog_main_layout).setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
			// This drawable replaces the transparent colour set on the line above.
			layout.findViewById(R.id.framework_filter_dialog_main_layout).setBackgroundResource(R.drawable.framework_dialog_full_holo_light);
			
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		    Display display = wm.getDefaultDisplay();
			WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
			// For example, a 1080-pixel-wide display gives 1080 * 9.0 / 10.0 = 972.0, cast to a
			// width of 972; the height is left as it was.
			params.width = (int) (display.getWidth() * 9.0 / 10.0);
			mDialog.getWindow().setAttributes(params);
		}
		
		/**
		 * Changes the window type of the built dialog and returns this, so calls can be chained
		 * before show.
		 */
		public Builder setType(int type){
			if(mDialog != null){
				mDialog.getWindow().setType(type);
			}
			return this;
		}//end setType
		
		/**
		 * Goes through the dialog's own show, so Callback.onCreate runs and the markers are
		 * redrawn before the dialog appears.
		 */
		public CatchLoggerFilterDialog show(){
			if(mDialog != null){
				((CatchLoggerFilterDialog)mDialog).show();
			}
			return mDialog;
		}

	}//end Builder
	
	
	
	/**
	 * onCreate supplies the level to mark each time the dialog shows; onClick receives the chosen
	 * level just before the dialog dismisses.
	 */
	public interface Callback{
		LogLevel onCreate();
		void onClick(LogLevel level);
	}//end Callback
}//end class
