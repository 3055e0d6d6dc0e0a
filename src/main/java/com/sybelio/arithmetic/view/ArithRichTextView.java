/*
 * Renders HTML text whose images load from the network. For each image source, the getter returns
 * a placeholder drawable at once, keeps it in drawables under that source, and starts a download
 * with this view as the listener. When a download succeeds, the matching placeholder takes the
 * downloaded image with new bounds, and the view redraws and lays out again; a download error
 * shows a toast. Entries stay across calls, and a repeated source replaces the earlier entry, so
 * only the newest placeholder for it receives the image.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.DownloadError;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ArithRichTextView extends TextView implements DownloadListener {

	private Map<String, ScaledDrawable> drawables = new HashMap<String, ScaledDrawable>();

	public ArithRichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArithRichTextView(Context context) {
		super(context);
	}

	public void setRichText(String html) {
		CharSequence charSequence = Html.fromHtml(html, new RichImageGetter(getContext(), this), null);
		setText(charSequence);
	}

	public class RichImageGetter implements Html.ImageGetter {

		private Context context;

		public RichImageGetter(Context context, TextView view) {
			this.context = context;
		}

		@SuppressWarnings("deprecation")
		@Override
		public Drawable getDrawable(String key) {
			Resources resources = context.getResources();
			Drawable defaultDrawable = resources.getDrawable(R.drawable.arith_default_img);
			ScaledDrawable drawable = new ScaledDrawable(defaultDrawable);
			// Keyed by the exact source string, which is also the download URL, so
			// onDownloadSuccess can find it from the url it receives.
			drawables.put(key, drawable);
			DownloadManager.getInstance().download(ArithRichTextView.this, key);

			return drawable;
		}

	}

	/**
	 * Wraps a BitmapDrawable so the object already handed to the text can later show another image
	 * with new bounds.
	 */
	public class ScaledDrawable extends Drawable {
		private BitmapDrawable bitmap;

		public ScaledDrawable(Drawable defaultDrawable) {
			scaleDrawable(defaultDrawable);
		}

		/**
		 * Scales by scaledDensity / 1.5, then by another 1.5 if the result is under 60 dp tall: a
		 * 90x60 px image at scaledDensity 3 becomes 180x120, and if 60 dp is 180 px there, it
		 * becomes 270x180. Null keeps the current image; any other drawable must be a
		 * BitmapDrawable.
		 */
		private void scaleDrawable(Drawable drawable) {
			if (drawable != null) {
				bitmap = (BitmapDrawable) drawable;
				int imgWidth = bitmap.getBitmap().getWidth();
				int imgHeight = bitmap.getBitmap().getHeight();
				float scale = AppContext.getContext().getResources().getDisplayMetrics().scaledDensity;
				imgWidth = (int) (imgWidth * scale / 1.5f);
				imgHeight = (int) (imgHeight * scale / 1.5f);

				if (imgHeight < StringUtils.dip2px(ArithRichTextView.this.getContext(), 60.0f)) {
					imgWidth = (int) (imgWidth * 1.5);
					imgHeight = (int) (imgHeight * 1.5f);
				}
				bitmap.setBounds(0, 0, imgWidth, imgHeight);
				// The text layout reserves space from this drawable's own bounds, so they must
				// match the inner bitmap's.
				setBounds(0, 0, imgWidth, imgHeight);
			}
		}

		@Override
		public void draw(Canvas canvas) {
			if (bitmap != null) {
				bitmap.draw(canvas);
			}
		}

		@Override
		public void setAlpha(int alpha) {
			// do nothing
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			// do nothing
		}

		@Override
		public int getOpacity() {
			return PixelFormat.UNKNOWN;
		}
	}

	@Override
	public void onDownloadSuccess(String url, DownloadResult downloadResult) {
		ScaledDrawable drawable = drawables.get(url);
		if (drawable != null) {
			// createFromPath returns null when the file cannot be decoded, and scaleDrawable then
			// keeps the placeholder.
			Drawable loadImage = Drawable.createFromPath(downloadResult.getFile().getAbsolutePath());
			drawable.scaleDrawable(loadImage);
			invalidate();
			// The new bounds can change line heights, so a redraw alone is not enough.
			requestLayout();
		}
	}

	@Override
	public void onDownloadError(String url, DownloadError error) {
		if (error != null) {
			String toastMessage = "\u4e0b\u8f7d\u56fe\u7247\u9519\u8bef";
			// Codes other than those listed keep the default message; a null error shows nothing.
			switch (error.getCode()) {
			case 2002:
				toastMessage = "\u5185\u5b58\u4e0d\u8db3,\u56fe\u7247\u52a0\u8f7d\u5931\u8d25!";
				break;
			case 2004:
			case 2005:
			case 2006:
			case 2007:
			case 2008:
				toastMessage = "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25 ,\u8bf7\u68c0\u67e5\u7f51\u7edc!";
				break;
			}
			ToastUtil.show(toastMessage);
		}

	}

	@Override
	public void onDownloadProgress(int downloadProgress, String url) {
		// do nothing
	}
}
