/*
 * Full-screen image pager that receives a list of image URLs or local file paths in its intent,
 * opens at a given position, and saves or deletes the visible image. onCreate builds one ImageItem
 * per string up front, and the PagerAdapter attaches those same items as pages. In URL mode each
 * page selection calls loadCurrentPage, which shows the cached thumbnail and asks CacheResource
 * for the full image with this activity as the observer. The progress and completion callbacks
 * only act when the key matches the current item's tag, which is its URL. currentPosition,
 * currentItem and currentFile track the visible page, and save and delete act on them.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.ImageItem;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.MediaUtil;
import com.sybelio.utils.StorageManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity implements GetResourcesObserver {
    /**
     * FromUrl pages download one at a time when selected. FromLocalStorage pages are shown
     * straight from their paths when the adapter creates them.
     */
    enum ImageSource {
        FromUrl,
        FromLocalStorage
    }

    /**
     * AsSave makes the bottom button store the current image in the picture directory. AsDelete
     * swaps its icon and removes the current image from the list instead.
     */
    public enum ButtonFunction {
        AsSave(0),
        AsDelete(1);

        int mValue;

        ButtonFunction(int mValue) {
            this.mValue = mValue;

        }

        public int getValue() {
            return mValue;
        }

        /**
         * Every value other than 1 maps to AsSave, so the intent default of -1 gives AsSave.
         */
        public static ButtonFunction from(int type) {
            if (type == AsDelete.getValue()) {
                return AsDelete;
            }
            return AsSave;
        }
    }

    /**
     * Receives the removed URL or path after the delete button drops an image.
     */
    public interface OnDeleteListener {
        public void onDelete(String url);
    }

    // 传递图片ＵＲＬ列表
    public static final String EXTRA_URL = "smblog.extra.url";
    /**
     * In URL mode loadCurrentPage reads this list at the same index as EXTRA_URL, so it needs at
     * least as many entries.
     */
    public static final String EXTRA_THUMB_URL = "smblog.extra.thumb_url";
    // 传入点击图片的位置，进入图片查看器后显示的第一张图
    public static final String EXTRA_BEGIN_POSITION = "smblog.extra.begin_postion";
    // 传入点击图片的视图坐标位置(globalvisiblerect)
    public static final String EXTRA_GLOBAL_VISIBLE_RECT = "smblog.extra.globalvisiblerect";
    /**
     * Takes the int from ButtonFunction.getValue.
     */
    public static final String EXTRA_BUTTON_FUNC = "smblog.extra.button_func";
    /**
     * Used only as a fallback file name in saveImage when the source string has no name left after
     * its extension is stripped.
     */
    private static final String JPG_SUFFIX = ".jpg";
    private static final String GIF_SUFFIX = ".gif";
    // 加载指示器的延迟显示时间
    private static final int LOADING_DELAY = 300;
    /**
     * After showBar, hideBarRunnable fires after this many milliseconds and hides the bar again.
     */
    private static final int BAR_HIDE_DELAY = 5000;
    private final int ANIM_DURATION = 500;

    private ViewPager viewPager;
    private Rect globalVisibleRect;
    private ViewGroup pageIndexLayout;

    private ArrayList<ImageItem> imageItems;
    private ArrayList<String> urls;
    private ArrayList<String> thumbUrls;
    private ImageSource imageSource = ImageSource.FromUrl;
    private ButtonFunction buttonFunction = ButtonFunction.AsSave;
    private TextView loadingText;
    private ImageView saveButton;
    private OnDeleteListener deleteListener;
    private RelativeLayout rootLayout;
    private TextView pageNumText;
    private ViewGroup opBar;
    /**
     * Last progress percent as text, reset to "0" for each page load and set to "100" on
     * completion.
     */
    private String progressText = "0";
    private int beginPosition = 0;

    private final Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
    private final Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);

    private int currentPosition = 0;
    /**
     * Set only by loadCurrentPage, so it stays null in local mode and before the first URL load.
     */
    private ImageItem currentItem;
    /**
     * The file that save writes out. It holds the thumbnail first and is replaced by the full
     * image once the download completes.
     */
    private File currentFile;

    private CommonHeaderView headerView;
    private YrLogger logger = new YrLogger("ImageActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display size serves as the content view's size and as each ImageItem's origin
        // bounds.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();

        View contentView = LayoutInflater.from(this).inflate(R.layout.primary_image_activity, null);
        headerView = (CommonHeaderView) contentView.findViewById(R.id.primary_head_view);
        headerView.setLeftRightVisibility(View.VISIBLE, View.INVISIBLE);
        headerView.setCenterText("");
        headerView.release();
        headerView.setLeftImageResource(R.drawable.primary_my_return_icon_text_selector);
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int whichButton) {
                // Button index 0 is the header's left back button, the only one made visible
                // above.
                if (whichButton == 0) {
                    finish();
                }
            }
        });

        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);

        setContentView(contentView, new ViewGroup.LayoutParams(width, height));

        globalVisibleRect = getIntent().getParcelableExtra(EXTRA_GLOBAL_VISIBLE_RECT);

        loadingText = (TextView) findViewById(R.id.primary_loadingImage);
        saveButton = (ImageView) findViewById(R.id.primary_imageSaveBtn);
        pageNumText = (TextView) findViewById(R.id.primary_img_num);
        viewPager = (ViewPager) findViewById(R.id.primary_imageViewPager);
        urls = getIntent().getStringArrayListExtra(EXTRA_URL);
        thumbUrls = getIntent().getStringArrayListExtra(EXTRA_THUMB_URL);
        imageSource = detectImageSource();
        buttonFunction = ButtonFunction.from(getIntent().getIntExtra(EXTRA_BUTTON_FUNC, -1));
        beginPosition = getIntent().getIntExtra(EXTRA_BEGIN_POSITION, 0);

        rootLayout = (RelativeLayout) findViewById(R.id.primary_imageroot);
        pageIndexLayout = (ViewGroup) findViewById(R.id.primary_imagePageIndex);
        fadeInAnimation.setDuration(ANIM_DURATION);
        fadeOutAnimation.setDuration(ANIM_DURATION);
        opBar = (ViewGroup) findViewById(R.id.primary_opbar);
        ImageView closeButton = (ImageView) findViewById(R.id.primary_imageCloseBtn);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // 底部点点
        int num = urls.size();
        // Adds one dot per image. A width of 0 and a weight of 1 make all dots share the row
        // equally, and their height is 2sp in pixels.
        pageIndexLayout.removeAllViews();
        int width1 = Utils.sp2px(2);
        int height1 = width1;
        for (int i = 0; i < num; i++) {
            View child = new View(this);
            LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(0, height1, 1);
            child.setLayoutParams(backLayoutParams);
            pageIndexLayout.addView(child, backLayoutParams);
        }

        // Dots are hidden for a single image and in local mode. In local mode loadCurrentPage
        // never runs, so they would never be coloured.
        if (num == 1 || imageSource == ImageSource.FromLocalStorage) {
            pageIndexLayout.setVisibility(View.GONE);
        }
        // Local files can be saved at once. In URL mode loadCurrentPage hides the button until the
        // full image arrives.
        if (imageSource == ImageSource.FromLocalStorage) {
            saveButton.setVisibility(View.VISIBLE);
        }

        imageItems = new ArrayList<ImageItem>();
        for (int i = 0; i < num; i++) {
            ImageItem item = new ImageItem(this);
            // Each item receives the tapped thumbnail's screen rect together with the display
            // size.
            item.setOrigin(globalVisibleRect, width, height);
            // The tag is the item's URL, and the download callbacks compare their resource key
            // against it.
            item.setTag(urls.get(i));
            item.setOnClickListener(imageClickListener);
            imageItems.add(item);
        }

        updatePageNumber();

        if (buttonFunction == ButtonFunction.AsSave) {
            saveButton.setOnClickListener(saveClickListener);
        } else {
            saveButton.setImageResource(R.drawable.primary_upload_delete);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url;
                    // Deleting the only image clears the list and closes the viewer.
                    if (urls.size() == 1) {
                        url = urls.get(0);
                        urls.clear();
                        finish();
                    } else {
                        // Example: with 3 images and index 1 deleted, two remain and the pager
                        // stays at 1, which now holds the former third image, so it is loaded.
                        int index = viewPager.getCurrentItem();
                        url = urls.get(index);
                        urls.remove(index);
                        imageItems.remove(index);
                        updatePageNumber();
                        // Because getItemPosition returns POSITION_NONE, every page is detached
                        // and re-attached, so the shifted items appear in their new slots.
                        pagerAdapter.notifyDataSetChanged();
                        // The pager may no longer sit on the deleted index, for example after the
                        // last page is removed, and then no reload happens here.
                        if (imageSource == ImageSource.FromUrl && viewPager.getCurrentItem() == index) {
                            currentPosition = index;
                            loadCurrentPage();
                        }
                    }
                    if (deleteListener != null) {
                        deleteListener.onDelete(url);
                    }
                }
            });
        }
        // The adapter must be set before setCurrentItem so the begin position can be applied.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                currentPosition = arg0;
                updatePageNumber();
                if (imageSource == ImageSource.FromUrl) {
                    loadCurrentPage();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        viewPager.setCurrentItem(beginPosition);
        if (imageSource == ImageSource.FromUrl) {
            // Covers the case where setCurrentItem leaves the selection unchanged and no
            // page-selected callback loads the first page.
            loadCurrentPage();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The first string alone decides the mode for the whole list. A case-insensitive "http" prefix
     * also matches https. A null or empty list gives FromUrl.
     */
    private ImageSource detectImageSource() {
        imageSource = ImageSource.FromUrl;
        if (urls != null && urls.size() > 0) {
            String url = urls.get(0);
            if (!url.toLowerCase().startsWith("http"))
                imageSource = ImageSource.FromLocalStorage;
        }
        return imageSource;
    }

    private void updatePageNumber() {
        // Example: position 0 with 3 items shows "1/3".
        pageNumText.setText((currentPosition + 1) + "/" + imageItems.size());
    }

    /**
     * A null file, such as a thumbnail missing from the cache, leaves both currentFile and the
     * displayed image unchanged.
     */
    private void loadImage(File file, Boolean animate) {
        if (file != null) {
            currentFile = file;
            if (currentItem != null) {
                currentItem.showFile(file, animate);
            }
        }
    }

    /**
     * Tapping an image toggles the bar and then closes the viewer through onBackPressed.
     */
    private final View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            toggleBar();
            onBackPressed();
        }
    };

    private void toggleBar() {
        // Cancels any pending auto-hide first so it cannot undo this toggle.
        rootLayout.removeCallbacks(hideBarRunnable);
        if (!(getBarVisibility() == View.VISIBLE)) {
            showBar();
        } else {
            hideBar();
        }
    }

    private void showBar() {
        if (opBar != null) {
            opBar.startAnimation(fadeInAnimation);
            setBarVisibility(View.VISIBLE);
            scheduleHideBar(BAR_HIDE_DELAY);
        }
    }

    private void hideBar() {
        if (opBar != null) {
            opBar.startAnimation(fadeOutAnimation);
            setBarVisibility(View.GONE);
        }
    }

    private void scheduleHideBar(int delayMillis) {
        rootLayout.removeCallbacks(hideBarRunnable);
        // Only a visible bar gets an auto-hide scheduled.
        if (opBar.getVisibility() == View.VISIBLE) {
            rootLayout.postDelayed(hideBarRunnable, delayMillis);
        }
    }


    private final Runnable hideBarRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs while the bar is visible, so this toggle hides it.
            toggleBar();
        }
    };

    private void setBarVisibility(int visibility) {
        if (opBar != null)
            opBar.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending delayed show of the loading text.
        setLoadingVisible(false);

        opBar.removeCallbacks(hideBarRunnable);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * A missing bar counts as GONE.
     */
    private int getBarVisibility() {
        if (opBar != null)
            return opBar.getVisibility();
        return View.GONE;
    }

    /**
     * Pages are the ImageItems built in onCreate, reused rather than created. Each page's view is
     * its own key object, which is why isViewFromObject compares identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // The count follows urls, so it shrinks after a delete.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageItem item = imageItems.get(position);
            ((ViewPager) container).addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            // Local paths are displayed as soon as the page is attached. URL pages wait for
            // loadCurrentPage.
            if (imageSource == ImageSource.FromLocalStorage) {
                String path = urls.get(position);
                item.showFile(new File(path), false);
            }
            item.setBackgroundColor(getResources().getColor(R.color.primary_class_upload_image_item_page_bg_color));
            return item;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces a full rebuild on notifyDataSetChanged, which delete relies on.
            return POSITION_NONE;
        }
    };

    /**
     * Only the first page shown passes animate=true to showFile.
     */
    private Boolean firstLoad = false;

    private void loadCurrentPage() {

        // All dots are reset to the dark colour before the current one is highlighted.
        for (int i = 0; i < imageItems.size(); i++) {
            pageIndexLayout.getChildAt(i).setBackgroundColor(0xA6000000);
        }

        pageIndexLayout.getChildAt(currentPosition).setBackgroundColor(0xFF58CED0);
        currentItem = imageItems.get(currentPosition);

        progressText = "0";
        loadingText.setText(progressText + "%");
        loadingText.setVisibility(View.VISIBLE);


        // The save button stays hidden until onResourcesCompleted shows it with the full image.
        if (buttonFunction == ButtonFunction.AsSave) {
            saveButton.setVisibility(View.GONE);

        }
        // The cached thumbnail is shown immediately while the full image downloads.
        File thumFile = CacheResource.getInstance().getCacheFile(thumbUrls.get(currentPosition));
        if (!firstLoad) {
            loadImage(thumFile, true);
            firstLoad = true;
        } else {
            loadImage(thumFile, false);
        }
        setLoadingVisible(true);
        // This activity is the observer, so the result arrives in onResourcesCompleted, onProgress
        // or onResourcesError.
        CacheResource.getInstance().getCacheResource(this, urls.get(currentPosition));
    }

    private final Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            loadingText.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Showing is delayed by LOADING_DELAY. Hiding also cancels a pending show, so a fast load
     * never flashes the indicator.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            rootLayout.postDelayed(showLoadingRunnable, LOADING_DELAY);
        } else {
            rootLayout.removeCallbacks(showLoadingRunnable);
            loadingText.setVisibility(View.GONE);
        }
    }

    private final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {

            // Nothing is saved until some image, thumbnail or full, has been shown.
            if (currentFile == null) {
                return;
            }

            if (!MixPermission.with(ImageActivity.this).checker().hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                MixPermission.with(ImageActivity.this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        handleGranted((List<String>) data);
                    }

                    public void handleGranted(List<String> permissions) {
                        saveImage();
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(Object data) {
                        handleDenied((List<String>) data);
                    }

                    public void handleDenied(List<String> permissions) {
                        YQZYToast.getCustomToast("请开启存储权限").show();

                    }
                }).start();
                // Without the permission, saving happens only in the granted callback.
                return;
            }
            saveImage();
        }
    };

    private void saveImage() {
        final Dialog dialog = PrimaryDialogFactory.createProgressDialog(this, "");
        dialog.show();
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... arg0) {
                File dir = new File(StorageManager.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // The file name is the current string without its extension.
                String fileName = FileUtils.stripFileExtension(urls.get(currentPosition));
                // If nothing is left, the name falls back to ".gif" or ".jpg", chosen by whether
                // the file is a GIF.
                if (Utils.isStringEmpty(fileName)) {
                    if (FileUtils.isGif(currentFile)) {
                        fileName = GIF_SUFFIX;
                    } else {
                        fileName = JPG_SUFFIX;
                    }
                }
                // Runs off the main thread. The returned Boolean picks the success or failure
                // toast.
                return MediaUtil.save(ImageActivity.this, currentFile, MediaUtil.TYPE_PNG,
                        fileName);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                dialog.dismiss();
                if (result) {
                    YQZYToast.getCustomToast("图片已保存至相册").show();
                } else {
                    YQZYToast.getCustomToast("图片保存失败").show();
                }
            }
        }.execute();
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onResourcesCompleted(String resourceKey, CompletedResource completeResource) {
        logger.d("onResourcesCompleted" + resourceKey);
        // Appending "" turns a null key into "null" so equals cannot throw. Downloads for pages
        // the user has left are ignored.
        if (!(resourceKey + "").equals(currentItem.getTag())) {
            return;
        }

        if (buttonFunction == ButtonFunction.AsSave) {
            saveButton.setVisibility(View.VISIBLE);
        }

        // The full file replaces the thumbnail as the image that save writes.
        currentFile = completeResource.getCompleteFile();
        if (currentItem != null) {
            currentItem.showFile(completeResource.getCompleteFile(), false);
        }
        logger.d("Image load completed: " + resourceKey);

        progressText = "100";

        // Cancels the delayed show too, so the loading text cannot reappear after completion.
        rootLayout.removeCallbacks(showLoadingRunnable);
        loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onResourcesError(String resourcksKey, StatusMessage status) {
         // Errors are not filtered by key, so a failure for an earlier page also shows the toast
         // and hides the indicator.
         if (isFinishing()) {
            return;
        }
        logger.w("Image load failed: " + resourcksKey);
        YQZYToast.getCustomToast("加载失败").show();
        setLoadingVisible(false);

    }

    @Override
    public void onProgress(int percent, String resourceKey) {
        // Progress counts only for the visible page's URL.
        if (!(resourceKey + "").equals(currentItem.getTag())) {
            return;
        }
        progressText = percent + "";
        loadingText.setText(percent + "%");
    }

    /**
     * Because super is not called, nothing, not even view state, goes into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved.
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(ImageActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ImageActivity.this);
    }
}
