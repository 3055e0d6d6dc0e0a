/*
 * Shows HTML text in which each embedded image first appears as a bundled placeholder and is later
 * swapped for the downloaded picture. setHtmlText parses the markup with an image getter. For each
 * image source, the getter wraps the placeholder in a ScaledImageDrawable, records it in
 * imageDrawables under that source, and asks DownloadManager to fetch the source with this view as
 * listener. onDownloadSuccess finds the drawable by URL, reloads its bitmap from the downloaded
 * file and triggers a redraw and relayout, while download errors end in a toast.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.DownloadError;
import com.sybelio.rapidcalculation.R;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class RapidRichTextView extends TextView implements DownloadListener {

	/**
	 * Keyed by image source URL. If a source repeats, put replaces the earlier entry, so only the
	 * most recently created drawable for that URL receives the downloaded bitmap.
	 */
	private Map<String, ScaledImageDrawable> imageDrawables = new HashMap<String, ScaledImageDrawable>();

	public RapidRichTextView(Context context) {
		super(context);
	}

	public RapidRichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHtmlText(String html) {
		Html.ImageGetter imgGetter = new HtmlImageGetter(getContext(), this);
		setText(Html.fromHtml(html, imgGetter, null));
	}

	public class HtmlImageGetter implements Html.ImageGetter {

		private Context context;

		public HtmlImageGetter(Context context, TextView textView) {
			this.context = context;
		}

		@Override
		public Drawable getDrawable(String source) {
			Resources resource = context.getResources();
			// The placeholder stays visible until the download for this source succeeds.
			Drawable d = resource.getDrawable(R.drawable.rapid_default_img);
			ScaledImageDrawable scaledImageDrawable = new ScaledImageDrawable(d);
			imageDrawables.put(source, scaledImageDrawable);
			// The download runs asynchronously and reports back through the enclosing view's
			// DownloadListener methods.
			DownloadManager.getInstance().download(RapidRichTextView.this, source);
			return scaledImageDrawable;
		}

	}

	/**
	 * The span is sized by this wrapper's own bounds, and drawing goes to an inner BitmapDrawable
	 * that can be replaced after the download.
	 */
	public class ScaledImageDrawable extends Drawable {

		private BitmapDrawable bitmapDrawable;

		public ScaledImageDrawable(Drawable drawable) {
			applyScaledBitmap(drawable);
		}

		// Scales the bitmap by the screen density; small images are enlarged further
		private void applyScaledBitmap(Drawable drawable) {
			// A null drawable, such as from a file that could not be decoded, leaves the previous
			// bitmap and bounds unchanged.
			if (drawable != null) {
				// The cast assumes a bitmap-backed drawable; any other Drawable type throws
				// ClassCastException here.
				bitmapDrawable = (BitmapDrawable) drawable;
				int width = bitmapDrawable.getBitmap().getWidth();
				int height = bitmapDrawable.getBitmap().getHeight();
				float scaledDensity = AppContextHolder.getContext().getResources().getDisplayMetrics().scaledDensity;
				// With scaledDensity 3.0, a 120x90 bitmap becomes 240x180; with scaledDensity 1.5
				// it stays 120x90.
				int scaledWidth = (int) (width * scaledDensity / 1.5f);
				int scaledHeight = (int) (height * scaledDensity / 1.5f);
				// Images shorter than 60 dp after scaling are multiplied by 1.5 on both sides,
				// keeping the aspect ratio; for example, 40x30 becomes 60x45.
				if (scaledHeight < CommonUtils.dip2px(RapidRichTextView.this.getContext(), 60.0f)) {
					scaledWidth = (int) (scaledWidth * 1.5);
					scaledHeight = (int) (scaledHeight * 1.5f);
				}
				bitmapDrawable.setBounds(0, 0, scaledWidth, scaledHeight);
				// The outer bounds decide how much room the image takes in the text layout, and
				// the inner bounds decide where the bitmap is drawn.
				this.setBounds(0, 0, scaledWidth, scaledHeight);
			}
		}

		@Override
		public void draw(Canvas canvas) {
			if (bitmapDrawable != null) {
				bitmapDrawable.draw(canvas);
			}

		}

		@Override
		public int getOpacity() {
			return 0;
		}

		@Override
		public void setAlpha(int alpha) {

		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}
	}

	@Override
	public void onDownloadSuccess(String url, DownloadResult urlFile) {
		ScaledImageDrawable d = imageDrawables.get(url);
		if (d != null) {
			// Drawable.createFromPath returns null when the file cannot be decoded, in which case
			// applyScaledBitmap keeps the placeholder.
			d.applyScaledBitmap(Drawable.createFromPath(urlFile.getFile().getAbsolutePath()));
			invalidate();
			// The new bounds may differ from the placeholder's, so the text must be measured again
			// as well as redrawn.
			requestLayout();
		}
	}

	@Override
	public void onDownloadProgress(int fileCount, String url) {

	}

	@Override
	public void onDownloadError(String url, DownloadError downloadError) {
		if (null != downloadError) {
			String content = "";
			// A few specific error codes pick their own message, and any other code keeps the
			// initial value.
			switch (downloadError.getCode()) {
			case 2002:
				content = "";
				break;
			case 2004:
			case 2005:
			case 2006:
			case 2007:
			case 2008:
				content = "";
				break;
			default:
				break;
			}
			// A toast is shown for every non-null error, including codes that fall to the default
			// branch.
			RapidToast.show(content);
		}
	}

}
