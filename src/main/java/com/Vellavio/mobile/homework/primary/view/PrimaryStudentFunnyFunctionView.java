/*
 * Tile for one feature: it inflates its layout into itself and exposes setters for an icon, a
 * name, a target image with text inside a frame, and a red-dot image. Image setters come in two
 * forms: a resource id, where -1 is ignored, or a url, where an empty string is ignored, loaded
 * with a placeholder drawable. The icon is shrunk on short screens at construction, and
 * setFunctionSize can resize it later. The download callback required by the implemented interface
 * is a no-op.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

public class PrimaryStudentFunnyFunctionView extends RelativeLayout implements AutoDownloadImgView.DownLoadListener{

	private AutoDownloadImgView functionImage;//功能图标
	private CustomTextView functionName;//功能名称

	private AutoDownloadImgView targetImage;
	private AutoDownloadImgView redDotImage;
	private CustomTextView targetText;
	private FrameLayout targetInfo;

	public PrimaryStudentFunnyFunctionView(Context context) {
		this(context, null);
	}

	public PrimaryStudentFunnyFunctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Attached directly to this layout (attachToRoot true), so rootView is this view itself
		// and the ids are searched from here.
		final View rootView = inflater.inflate(
				R.layout.primary_student_funny_function_layout, this, true);
		bindViews(rootView);
		adjustForScreen();
	}

	private void bindViews(View view){
		functionName=(CustomTextView)view.findViewById(R.id.primary_student_funny_function_name);
		targetImage = (AutoDownloadImgView)view.findViewById(R.id.primary_student_new_homework_target_image);
		redDotImage = (AutoDownloadImgView)view.findViewById(R.id.primary_student_new_homework_red_dot_image);
		functionImage=(AutoDownloadImgView) view.findViewById(R.id.primary_student_funny_function_image);
		targetText = (CustomTextView) view.findViewById(R.id.primary_student_new_homework_target_text);
		targetInfo = (FrameLayout) view.findViewById(R.id.primary_student_new_homework_target_info);
	}

	/**
	 * Screens 800 px tall or less get a fixed 70 dp square icon. New LayoutParams replace the XML
	 * ones entirely, so any RelativeLayout rules on the icon are dropped.
	 */
	private void adjustForScreen(){
		int height= DeviceInfo.getScreenHeight();
		if(height<=800){
			functionImage.setLayoutParams(new RelativeLayout.LayoutParams(Utils.dip2px(70.0f),
					Utils.dip2px(70.0f)));
		}
	}


	/**
	 * Replaces the icon's layout params and scales the name text to widthDp * 18 / 90 sp: a width
	 * of 90 dp gives 18 sp, and a width of 70 dp gives 14 sp.
	 */
	public void setFunctionSize(int widthDp,int heightDp){
		functionImage.setLayoutParams(new RelativeLayout.LayoutParams(Utils
				.dip2px(widthDp), Utils
				.dip2px(heightDp)));
		functionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (widthDp * 1.0 / 90.0 * 18.0));
	}

	//设置功能名称
	public void setFunctionName( String name){
		if(name!=null && name!=""){
			if(functionName!=null){
				functionName.setText(name);
			}

		}
	}

	//设置功能图标（显示本地图像接口）
	public void setFunctionImage(int image){
		if(image==-1 || functionName==null){
			return;
		}
		functionImage.setImageResource(image);

	}

	//设置功能图标（显示网络图像接口）
	public void setFunctionImage(String url){
		if(!Utils.isStringEmpty(url)){
			// Until the download finishes, the study-record drawable is shown as a placeholder.
			functionImage.setUrl(url, R.drawable.primary_student_study_record_normal);
		}
	}

	/**
	 * visible is passed straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
	 */
	public void setTargetViewVisible(int visible) {
		if (targetInfo != null) {
			targetInfo.setVisibility(visible);
		}
	}

	public void setTargetViewImage(int image) {
		// -1 means no image; any other value must be a valid drawable resource id, or getDrawable
		// throws.
		if (image == -1) {
			return;
		}
		if (targetImage != null) {
			targetImage.setImageDrawable(getResources().getDrawable(image));
		}
	}

	public void setTargetViewImage(String url) {
		if (!Utils.isStringEmpty(url)) {
			targetImage.setUrl(url, R.drawable.primary_student_target_image);
		}
	}

	public void setReddotImage(int image) {
		if (image == -1) {
			return;
		}
		if (redDotImage != null) {
			redDotImage.setImageDrawable(getResources().getDrawable(image));
		}
	}

	/**
	 * The red dot reuses the target placeholder drawable while its url downloads.
	 */
	public void setReddotImage(String url) {
		if (!Utils.isStringEmpty(url)) {
			redDotImage.setUrl(url, R.drawable.primary_student_target_image);
		}
	}

	public void setReddotVisible(int visible) {
		if (redDotImage != null) {
			redDotImage.setVisibility(visible);
		}
	}

	/**
	 * Empty text leaves the previous label unchanged rather than clearing it.
	 */
	public void setTargetViewText(String text) {
		if (!Utils.isStringEmpty(text)) {
			targetText.setText(text);
		}
	}

	@Override
	public void onDownLoaded(String url, Drawable bitmap) {
	}

}
