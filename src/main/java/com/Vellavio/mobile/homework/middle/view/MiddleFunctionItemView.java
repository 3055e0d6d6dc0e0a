/*
 * Shows a row with an icon, a name and a show button, configured from the XML attributes
 * middle_function_text and middle_function_image. The attribute constructor inflates the item
 * layout into this view and binds those attributes to the children. A tap on the show button sends
 * the name currently displayed to the OnFunctionClickListener.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.views.AutoDownloadImgView;

public class MiddleFunctionItemView extends LinearLayout implements
		View.OnClickListener {

	private AutoDownloadImgView icon;
	private TextView nameView;
	private ImageView showButton;
	private OnFunctionClickListener listener;
	private Context context;

	public MiddleFunctionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.middle_function_item_layout, this, true);
		bindAttributes(view, attrs);
	}

	private void bindAttributes(View view, AttributeSet attributeSet) {

		TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
				R.styleable.middle_FunctionAttrs);

		// getString returns null when the attribute is absent, and TextView shows null as empty
		// text.
		String text = typedArray
				.getString(R.styleable.middle_FunctionAttrs_middle_function_text);

		// If middle_function_image is not set, the row falls back to the pressed tab-bar icon.
		int imageId = typedArray
				.getResourceId(
						R.styleable.middle_FunctionAttrs_middle_function_image,
						R.drawable.middle_tabbar_meicon_pressed);

		// The TypedArray is recycled after both values have been copied into locals and before the
		// children are touched.
		typedArray.recycle();

		icon = (AutoDownloadImgView) view
				.findViewById(R.id.middle_function_image);
		icon.setImageResource(imageId);
		nameView = (TextView) view.findViewById(R.id.middle_function_name);
		nameView.setText(text);

		showButton = (ImageView) view.findViewById(R.id.middle_function_show);
		showButton.setOnClickListener(this);
	}

	/**
	 * This constructor inflates nothing and leaves context and the child fields null, so only the
	 * AttributeSet constructor builds a usable row.
	 */
	public MiddleFunctionItemView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.middle_function_show) {
			if (listener != null) {
				// The listener receives the displayed text, so a later setName changes what is
				// reported.
				listener.onFunctionClick(nameView.getText().toString());
			}
		}
	}

	public void setIconResource(int res) {
		icon.setImageResource(res);
	}

	public void setIconUrl(String url, int defaultImageID) {
		icon.setUrlWithDefault(url,defaultImageID);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setShowButtonVisibility(int visibility) {
		showButton.setVisibility(visibility);
	}

	public void setListener(OnFunctionClickListener listener) {
		this.listener = listener;
	}

	public interface OnFunctionClickListener {
		public void onFunctionClick(String funcName);
	}
}
