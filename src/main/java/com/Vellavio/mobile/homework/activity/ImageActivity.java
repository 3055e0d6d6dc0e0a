/*
 * Full-screen image viewer that pages through image URLs or local paths passed in the launching
 * intent, with one ImageItem per page in a ViewPager. onCreate reads the extras and builds one
 * indicator view and one ImageItem per path. Each page selection runs showCurrentPage, which shows
 * a cached thumbnail and asks DownloadManager for the full image. The download callbacks act only
 * when their key equals the current item's tag, so results for pages the user has left do not
 * change the screen. Tapping an image toggles a fading operation bar; its auto-hide runnable and
 * the loading-timeout runnable are both queued on the root layout.
 */
package com.Vellavio.mobile.homework.activity;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.ImageItem;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.log.Logger;
import com.sybelio.result.CompressResult;
import com.sybelio.utils.DisplayUtil;

import java.io.File;
import java.util.ArrayList;

public class ImageActivity extends BaseActivity implements DownloadListener {

	/**
	 * Intent extra keys read in onCreate: the URL and thumbnail lists are string array lists, the
	 * begin position and button function are ints, and the rect is a Parcelable Rect.
	 */
	public static final String EXTRA_URL = "smblog.extra.url";
	public static final String EXTRA_THUMB_URL = "smblog.extra.thumb_url";
	public static final String EXTRA_BEGIN_POSTION = "smblog.extra.begin_postion";
	public static final String EXTRA_GLOBAL_VISIBLE_RECT = "smblog.extra.globalvisiblerect";
	public static final String EXTRA_BUTTON_FUNC = "smblog.extra.button_func";

	/**
	 * Milliseconds the operation bar stays visible after showOperationBar before hideBarRunnable
	 * hides it.
	 */
	private static final int AUTO_HIDE_DELAY = 5000;
	/**
	 * Milliseconds after a load starts when loadingTimeoutRunnable hides the percent text, unless
	 * completion or failure removes it first.
	 */
	private static final int LOADING_TIMEOUT = 300;
	/**
	 * Last file handed to an ImageItem, either a cached thumbnail or the downloaded full image.
	 */
	File imageFile;
	/**
	 * Holds one ImageItem per URL at the same index; the pager adds and removes these same
	 * instances rather than creating new ones.
	 */
	ArrayList<ImageItem> imageItems;
	ViewPager viewPager;
	/**
	 * Each entry is both the download key and the tag of the matching ImageItem.
	 */
	ArrayList<String> imageUrls;
	/**
	 * 当前页id
	 */
	int currentIndex = 0;

	private RelativeLayout rootLayout;
	private ViewGroup pageIndexContainer;
	TextView loadingText;
	private ViewGroup operationBar;
	private ImageView saveButton;
	private TextView pageNumberText;
	private Rect globalVisibleRect;
	private static final String JPG_SUFFIX = ".jpg";
	private static final String GIF_SUFFIX = ".gif";
	private final int ANIM_DURATION = 500;
	/**
	 * Percent as text, reset to "0" for each new page and set to "100" on completion.
	 */
	private String progress = "0";
	private int beginPosition = 0;

	/**
	 * fromValue maps 1 to AsDelete and every other value, including the -1 default from onCreate,
	 * to AsSave.
	 */
	public enum ButtonFunc {

		AsSave(0), AsDelete(1);
		public int getValue() {
			return value;
		}

		int value;

		public static ButtonFunc fromValue(int value) {
			return value == 1 ? ButtonFunc.AsDelete : ButtonFunc.AsSave;
		}

		private ButtonFunc(int value) {
			this.value = value;
		}
	}

	ImageSource source = ImageSource.FromUrl;
	private ButtonFunc buttonFunc = ButtonFunc.AsSave;
	private ArrayList<String> thumbUrls;
	/**
	 * Both animations are shared by every show and hide of the bar; their durations are set once
	 * in onCreate.
	 */
	private final Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0F);
	private final Animation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0f);
	private CommonHeaderView headerView;
	private Logger logger = new Logger("ImageActivity");
	private ImageItem currentItem;

	enum ImageSource {
		FromUrl, FromLocalStorage
	}

	/**
	 * Matches by comparing "" + url with the current item's tag, so a completion for another page
	 * changes nothing. On a match it shows the full file without animation, reveals the save
	 * button in AsSave mode and cancels the loading timeout.
	 */
	@Override
	public void onResourcesCompleted(String url, DownloadResult result) {
		logger.d("onResourcesCompleted" + url);
		if (("" + url).equals(currentItem.getTag())) {
			if (buttonFunc == ButtonFunc.AsSave) {
				saveButton.setVisibility(View.VISIBLE);
			}
			imageFile = result.getFile();
			if (currentItem != null) {
				currentItem.show(result.getFile(), false);
			}
			baseLogger.d("Image load completed: " + url);
			progress = "100";
			rootLayout.removeCallbacks(loadingTimeoutRunnable);
			loadingText.setVisibility(View.GONE);
		}
	}

	/**
	 * The key is not compared here, so a failure for any URL shows the toast and hides the loading
	 * text while the activity is not finishing.
	 */
	@Override
	public void onResourcesFailed(String key, CompressResult reason) {
		if (!isFinishing()) {
			logger.f("Image load failed: " + key);
			ToastUtil.makeText("加载失败").show();
			setLoadingIndicator(false);
		}
	}

	@Override
	public void onProgress(int percent, String key) {
		// Only the current page's progress updates the text; the timeout may already have hidden
		// it, in which case only the text changes.
		if (("" + key).equals(currentItem.getTag())) {
			progress = "" + percent;
			loadingText.setText(percent + "%");
		}
	}

	/**
	 * Attached to every ImageItem, so a tap on any page toggles the bar.
	 */
	private final View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			toggleOperationBar();
		}
	};

	private final Runnable hideBarRunnable = new Runnable() {
		@Override
		public void run() {
			hideOperationBar();
		}
	};

	/**
	 * Pages are the ImageItem views themselves, so isViewFromObject is an identity check on the
	 * object returned by instantiateItem.
	 */
	PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return imageItems.size();
		}

		// Removes the view from the pager but keeps it in imageItems, so instantiateItem can add
		// the same instance back later.
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageItems.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageItems.get(position));
			return imageItems.get(position);
		}
	};

	/**
	 * Becomes true after the first showCurrentPage, so only the first thumbnail is shown with
	 * animation.
	 */
	private Boolean firstLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen size serves as the content view's layout size and as the target size each
		// ImageItem gets with the origin rect.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		View rootView = LayoutInflater.from(this).inflate(
				R.layout.image_activity, null);
		headerView = (CommonHeaderView) rootView.findViewById(R.id.head_view);
		headerView.setButtonVisibility(View.VISIBLE, View.INVISIBLE);
		headerView.setCenterText("");
		headerView.hideRightText();
		headerView.setLeftImage(R.drawable.my_return_icon_text_selector);
		headerView.setOnLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		headerView.setHeaderBackground(android.R.color.transparent);

		setContentView(rootView, new ViewGroup.LayoutParams(screenWidth,
				screenHeight));

		globalVisibleRect = getIntent().getParcelableExtra(
				EXTRA_GLOBAL_VISIBLE_RECT);

		loadingText = (TextView) findViewById(R.id.loadingImage);

		saveButton = (ImageView) findViewById(R.id.imageSaveBtn);
		pageNumberText = (TextView) findViewById(R.id.img_num);
		viewPager = (ViewPager) findViewById(R.id.imageViewPager);

		imageUrls = getIntent().getStringArrayListExtra(EXTRA_URL);
		thumbUrls = getIntent().getStringArrayListExtra(EXTRA_THUMB_URL);
		// Must run after imageUrls is read, since it inspects the first URL.
		source = resolveSource();
		buttonFunc = ButtonFunc.fromValue(getIntent().getIntExtra(
				EXTRA_BUTTON_FUNC, -1));
		beginPosition = getIntent().getIntExtra(EXTRA_BEGIN_POSTION, 0);
		rootLayout = (RelativeLayout) findViewById(R.id.imageroot);
		pageIndexContainer = (ViewGroup) findViewById(R.id.imagePageIndex);
		fadeInAnimation.setDuration(ANIM_DURATION);
		fadeOutAnimation.setDuration(ANIM_DURATION);

		operationBar = (ViewGroup) findViewById(R.id.opbar);
		ImageView closeButton = (ImageView) findViewById(R.id.imageCloseBtn);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The URL extra must be present here; its size sets the number of indicators and pages
		// alike.
		int pageCount = imageUrls.size();
		pageIndexContainer.removeAllViews();
		int indexHeight = DisplayUtil.dpToPx(2.0f);
		for (int i = 0; i < pageCount; i++) {
			final View indicator = new View(this);
			// Width 0 with weight 1 makes the indicators share the container width equally, each
			// 2dp high.
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, indexHeight, 1);
			indicator.setLayoutParams(params);

			pageIndexContainer.addView(indicator, params);
		}

		if (pageCount == 1 || source == ImageSource.FromLocalStorage) {
			pageIndexContainer.setVisibility(View.GONE);
		}

		// In AsSave mode showCurrentPage hides the button again until the current download
		// completes.
		if (source == ImageSource.FromLocalStorage) {
			saveButton.setVisibility(View.VISIBLE);
		}

		imageItems = new ArrayList<ImageItem>();
		for (int i = 0; i < pageCount; i++) {
			ImageItem item = new ImageItem(this);
			item.setOrigin(globalVisibleRect, screenWidth, screenHeight);
			// This tag is what the download callbacks compare against.
			item.setTag(imageUrls.get(i));
			item.setOnClickListener(imageClickListener);

			imageItems.add(item);
		}

		// Needs imageItems built first, since the total comes from its size.
		updatePageNumber();

		if (buttonFunc == ButtonFunc.AsSave) {
			saveButton.setOnClickListener(saveClickListener);
		} else {
			// Any value other than AsSave swaps the icon; the listener only finishes the activity.
			saveButton.setImageResource(R.drawable.upload_delete);

			saveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isFinishing()) {
						finish();
					}
				}
			});
		}

		viewPager.setAdapter(pagerAdapter);
		// Updates currentIndex before updatePageNumber and showCurrentPage, which both read it.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				updatePageNumber();
				showCurrentPage();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Set after the listener is attached, so a start position other than page 0 can reach
		// onPageSelected.
		viewPager.setCurrentItem(beginPosition);

		// Local images are loaded here only for position 0; otherwise they are loaded through
		// onPageSelected.
		if (source == ImageSource.FromUrl || beginPosition == 0) {
			showCurrentPage();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	private ImageSource resolveSource() {
		if (imageUrls != null && imageUrls.size() > 0
				&& !imageUrls.get(0).toLowerCase().startsWith("http")) {
			return ImageSource.FromLocalStorage;
		} else {
			return ImageSource.FromUrl;
		}
	}

	/**
	 * 更新页码显示
	 */
	final void updatePageNumber() {
		// For currentIndex 0 with three items the text reads "1/3".
		pageNumberText.setText((currentIndex + 1) + "/" + imageItems.size());
	}

	private void showImageFile(final File file, Boolean animation) {
		// A null file is ignored, leaving whatever the current item already shows.
		if (file != null) {
			// 显示图片
			imageFile = file;
			if (currentItem != null) {
				currentItem.show(file, animation);
			}
		}
	}

	/**
	 * 显示或隐藏操作栏
	 */
	final void toggleOperationBar() {
		// Cancels any pending hide first, so a bar shown again gets a full fresh delay.
		rootLayout.removeCallbacks(hideBarRunnable);
		// Any state other than VISIBLE, including INVISIBLE, counts as hidden and leads to a show.
		boolean visible = getOperationBarVisibility() != View.VISIBLE;
		if (visible) {
			showOperationBar();
		} else {
			hideOperationBar();
		}
	}

	/**
	 * 显示操作栏
	 */
	private void showOperationBar() {
		if (operationBar != null) {
			operationBar.startAnimation(fadeInAnimation);
			setOperationBarVisibility(View.VISIBLE);
			// Must follow the visibility change, because scheduleAutoHide posts only when the bar
			// is already VISIBLE.
			scheduleAutoHide(AUTO_HIDE_DELAY);
		}
	}

	/**
	 * 隐藏操作栏
	 */
	private void hideOperationBar() {
		if (operationBar != null) {
			operationBar.startAnimation(fadeOutAnimation);
			setOperationBarVisibility(View.GONE);
		}
	}

	/**
	 * 设置隐藏操作栏延迟
	 * 
	 * @param delay
	 */
	private void scheduleAutoHide(int delay) {
		rootLayout.removeCallbacks(hideBarRunnable);
		// Posting only for a visible bar means a hidden bar leaves no pending hide queued.
		if (operationBar.getVisibility() == View.VISIBLE) {
			rootLayout.postDelayed(hideBarRunnable, delay);
		}
	}

	/**
	 * 设置buttonBar可见性
	 * 
	 * @param visibility
	 */
	private void setOperationBarVisibility(int visibility) {
		if (operationBar != null) {
			operationBar.setVisibility(visibility);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the loading timeout and hides the percent text before the activity is torn down.
		setLoadingIndicator(false);
		operationBar.removeCallbacks(hideBarRunnable);
		super.onDestroy();
	}

	/**
	 * Back behaves the same as the header and close buttons and finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	private int getOperationBarVisibility() {
		// A missing bar reports GONE, so a toggle tries to show it, and the show does nothing
		// without a bar.
		return operationBar != null ? operationBar.getVisibility() : View.GONE;
	}

	final void showCurrentPage() {
		// Every indicator gets the unselected color, then the current one the selected color;
		// pageIndexContainer must hold a child per item even when hidden.
		for (int i = 0; i < imageItems.size(); i++) {
			pageIndexContainer.getChildAt(i).setBackgroundColor(0xa6000000);
		}
		pageIndexContainer.getChildAt(currentIndex).setBackgroundColor(
				0xff58ced0);
		// Set before the download starts so the callbacks compare keys against this page's tag.
		currentItem = imageItems.get(currentIndex);
		progress = "0";
		loadingText.setText(progress + "%");
		loadingText.setVisibility(View.VISIBLE);
		// The save button stays hidden until onResourcesCompleted matches this page's URL.
		if (buttonFunc == ButtonFunc.AsSave) {
			saveButton.setVisibility(View.GONE);
		}

		// thumbUrls, when given, needs an entry for every page index. A cached thumbnail is shown
		// while the full image downloads; a null file shows nothing.
		File thumbFile = thumbUrls == null ? null : DownloadManager.getInstance().getCachedFile(thumbUrls.get(currentIndex));
		// 没有显示则显示缩略图.
		if (!firstLoad) { // 第一次加载.
			// Only the first page shown animates its thumbnail; later pages switch without
			// animation.
			showImageFile(thumbFile, true);
			firstLoad = true;
		} else {
			showImageFile(thumbFile, false);
		}

		// The timeout is queued before the download, so a fast completion can remove it.
		setLoadingIndicator(true);

		// Results arrive through this activity's DownloadListener callbacks, keyed by the same
		// URL.
		DownloadManager.getInstance().download(this, imageUrls.get(currentIndex));
	}

	private void setLoadingIndicator(final boolean enable) {
		// True queues the delayed hide; false cancels it and hides the percent text at once.
		if (enable) {
			rootLayout.postDelayed(loadingTimeoutRunnable, LOADING_TIMEOUT);
		} else {
			rootLayout.removeCallbacks(loadingTimeoutRunnable);
			loadingText.setVisibility(View.GONE);
		}
	}

	private final Runnable loadingTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			loadingText.setVisibility(View.GONE);
		}
	};

	/**
	 * Finishes the activity unless it is already finishing.
	 */
	private final View.OnClickListener saveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {

			if (!isFinishing()) {
				finish();
			}
		}
	};

	public void setListener(ImagePathListener listener) {
		this.listener = listener;
	}

	private ImagePathListener listener;

	public interface ImagePathListener {
		public void onPathReady(String path);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State is deliberately not saved.
	}
}
