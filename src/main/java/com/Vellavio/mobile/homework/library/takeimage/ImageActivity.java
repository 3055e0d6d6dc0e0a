/*
 * Shows a full-screen, swipeable viewer for a list of ImagePagerItem records passed in the
 * launching Intent. The first record's big URL decides whether pages are local files or http
 * downloads. onCreate builds one ImageItem per record, a row of indicator bars and a ViewPager
 * whose adapter hands out those prebuilt views. For download sources, each page selection runs
 * prepareDownResource: it shows any cached small image, then asks CacheResource for the big one,
 * and the download callbacks act only when their key matches the current page's tag. The bottom
 * button either saves the current image after a storage permission check, or deletes the current
 * page and reports its URL to a DeleteButtonClickListener.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.view.StudentCustomListDialog;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.immersivebar.StatusBarUtil;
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

/**
 * Passes itself to CacheResource.getCacheResource as the GetResourcesObserver, so big-image
 * downloads report back through onResourcesCompleted, onResourcesError and onProgress.
 */
public class ImageActivity extends BaseActivity implements GetResourcesObserver {

    /**
     * Int extra naming the page shown first; onCreate reads it with a default of 0.
     */
    public static final String BEGIN_POSITION = "smblog.extra.begin_postion";
    /**
     * Rect extra handed to every ImageItem through setAnimationSettings; if the extra is absent,
     * the value passed is null.
     */
    public static final String GLOBALVISIBLERECT = "smblog.extra.globalvisiblerect";
    /**
     * Int extra passed to ButtonFunction.from, where 1 selects delete mode; the missing-extra
     * default of -1 selects save mode.
     */
    public static final String EXTRA_BUTTON_FUNCTION = "smblog.extra.button_func";
    /**
     * Parcelable ArrayList of ImagePagerItem that drives every page; an empty list makes onCreate
     * finish at once.
     */
    public static final String KEY_DATA = "key_intent_data";

    /**
     * Fallback extensions that saveImage uses when no extension comes from the big URL; a GIF
     * check on the file chooses between them.
     */
    private static final String FILE_EXTENSION_JPG = ".jpg";
    private static final String FILE_EXTENSION_GIF = ".gif";

    public enum ButtonFunction {
        AsSave(0),
        AsDelete(1);

        public int getValue() {
            return this.mValue;
        }

        /**
         * Only 1 maps to AsDelete; every other value, for example -1 or 7, falls back to AsSave.
         */
        public static ButtonFunction from(int value) {
            if (value == 1) {
                return ButtonFunction.AsDelete;
            } else {
                return ButtonFunction.AsSave;
            }
        }

        ButtonFunction(int value)
        {
            this.mValue = value;
        }

        int mValue;
    }

    /**
     * Called in delete mode with the big URL of the removed page, including the last page, whose
     * removal also finishes the activity.
     */
    public interface DeleteButtonClickListener {
        void onDelete(String id);
    }

    protected StatusBarUtil statusBarUtil;

    private YrLogger mLogger = new YrLogger("ImageActivity");
    /**
     * Page records kept index-aligned with mImageViews and with the indicator children of
     * mImagePageIndexGroup; onCreate replaces this initial list with the one from the Intent.
     */
    private List<ImagePagerItem> mImagePagerItems = new ArrayList<ImagePagerItem>();
    private ArrayList<ImageItem> mImageViews;
    private Rect mStartRect;
    private ViewPager mViewPager;
    private ViewGroup mImagePageIndexGroup;
    private ImageView mivBack;
    private RelativeLayout mRootLayout;
    private ViewGroup mActionBar;
    private ImageView mSaveBtn;
    private TextView mImgNum;

    private TextView mContentView;
    private TextView mArrawView;
    private TextView mCertenView;
    private View mBottomLayout;
    private StudentCustomListDialog mItemDialog;
    private ItemAdapter mItemAdapter;

    /**
     * Chosen once in onCreate from the first record; FromLocalStorage pages load straight from
     * file paths and never use the download cache.
     */
    enum ImageSource {
        FromUrl,
        FromLocalStorage
    };

    /**
     * One entry in the long-press dialog; the action string, not the label, decides what a click
     * does.
     */
    private class ItemBean {
        public static final String ACTION_1 = "save_pic";


        public ItemBean(String _name, String _action) {
            this.name = _name;
            this.action = _action;
        }

        public String name;
        public String action;

    }

    /**
     * Download sources run prepareDownResource on every page change; local sources load in
     * instantiateItem instead.
     */
    private ImageSource mImageLoadingFrom = ImageSource.FromUrl;

    private ButtonFunction mButtonFunction = ButtonFunction.AsSave;
    /**
     * Milliseconds the action bar stays up after showActionBar before the posted runnable toggles
     * it off.
     */
    private static final int ACTIONBAR_TIMEOUT = 5000;
    private static final int PROGRESSBAR_TIMEOUT = 300;

    /**
     * Fade-in and fade-out duration in milliseconds, applied to both alpha animations in onCreate.
     */
    private final int SHOW_ACTION_BAR_TIME = 500;
    /**
     * File that saving writes out; it is set from the cached small image, the finished download
     * or, for local sources, the page's path.
     */
    private File mCurrentCacheFile;
    private TextView mLoadingProgressText;
    /**
     * Load percentage as text; the long-press save only runs for download sources once this reads
     * "100".
     */
    private String mLoadImageProgress = "0";

    private DeleteButtonClickListener mDeleteListener;
    private int mBeginPos = 0;

    private final Animation mActionBarShowAnimation = new AlphaAnimation(0.0f, 1.0f);
    private final Animation mActionBarHideAnimation = new AlphaAnimation(1.0f, 0.0f);
    /**
     * ImageItem of the current page, set by prepareDownResource before it requests a download, so
     * the callbacks can compare their key with its tag.
     */
    private ImageItem mImageView;
    /**
     * Zero-based index of the current page, shared by the counter, caption, indicator, loader,
     * save and delete code.
     */
    private int mCurrentPosion = 0;

    @Override
    public void onResourcesCompleted(String key, CompletedResource resource) {

        mLogger.d("onResourcesCompleted" + key);
        // Each tag holds its page's big URL, so a finished download for a page that is no longer
        // current is dropped; appending an empty string turns a null key into text instead of
        // throwing.
        if ((key + "").equals(mImageView.getTag())) // 避免多次点击后，慢加载的覆盖到快加载的上边
        {
            // prepareDownResource hid the save button while loading, so in save mode it reappears
            // only once the full image is ready.
            if (mButtonFunction == ButtonFunction.AsSave) {
                mSaveBtn.setVisibility(View.VISIBLE);
            }
            mCurrentCacheFile = resource.getCompleteFile();
            if (mImageView != null) {
                mImageView.initView(resource.getCompleteFile(), false);
            }
            mLogger.d("Image load completed: " + key);
            mLoadImageProgress = "100";
            mLoadingProgressText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResourcesError(String key, StatusMessage message) {

        // Skips the failure toast when the activity is already closing.
        if (ImageActivity.this.isFinishing()) {
            return;
        }
        mLogger.w("Image load failed: " + key);

        YQZYToast.getCustomToast("加载失败").show();
        showProgressBar(false);
    }

    @Override
    public void onProgress(int percent, String id) {

        // The same tag match keeps progress from other pages' downloads off the shared percentage
        // text.
        if ((id + "").equals(mImageView.getTag())) {
            mLoadImageProgress = "" + percent;
            mLoadingProgressText.setText(percent + "%");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.student_image_activity, null, false);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusBarUtil = StatusBarUtil.with(this);

        statusBarUtil.statusBarColor(R.color.student_black_color)
                .statusBarDarkFont(false).navigationBarEnable(false).fitsSystemWindows(true).init();

        mBottomLayout = findViewById(R.id.student_bottom_layout);
        mArrawView = (TextView) findViewById(R.id.student_arraw_up);
        mContentView = (TextView) findViewById(R.id.student_comment);
        mCertenView = (TextView) findViewById(R.id.student_center_text);

        mivBack = (ImageView) findViewById(R.id.student_back_btn);
        mivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Start rectangle for every page's animation; null when the caller passed none.
        mStartRect = (Rect) getIntent().getParcelableExtra(GLOBALVISIBLERECT);

        mLoadingProgressText = (TextView) findViewById(R.id.student_loadingImage);
        mSaveBtn = (ImageView) findViewById(R.id.student_imageSaveBtn);
        mImgNum = (TextView) findViewById(R.id.student_img_num);
        mViewPager = (ViewPager) findViewById(R.id.student_imageViewPager);
        mImagePagerItems = getIntent().getParcelableArrayListExtra(KEY_DATA);

        // With no records there is nothing to page through, so the activity finishes before any
        // later code reads index 0.
        if (mImagePagerItems.size() == 0) {
            finish();
            return;
        }
        mImageLoadingFrom = isImageLoadingFrom();

        mButtonFunction = ButtonFunction.from(getIntent().getIntExtra(EXTRA_BUTTON_FUNCTION, -1));
        mBeginPos = getIntent().getIntExtra(BEGIN_POSITION, 0);
        mRootLayout = (RelativeLayout) findViewById(R.id.student_imageroot);
        mImagePageIndexGroup = (ViewGroup) findViewById(R.id.student_imagePageIndex);
        mActionBarShowAnimation.setDuration(SHOW_ACTION_BAR_TIME);
        mActionBarHideAnimation.setDuration(SHOW_ACTION_BAR_TIME);
        mActionBar = (ViewGroup) findViewById(R.id.student_opbar);
        ((ImageView) findViewById(R.id.student_imageCloseBtn))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        int size = mImagePagerItems.size();
        mImagePageIndexGroup.removeAllViews();
        // Thickness of each indicator bar, 2sp converted to pixels.
        int height = Utils.sp2px(2.0f);

        // Each bar has width 0 and weight 1, so the bars share the row equally; for example, four
        // images give four quarter-width bars.
        for (int i = 0; i < size; i++) {
            View v = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, height, 1.0f);
            v.setLayoutParams(params);
            mImagePageIndexGroup.addView(v, params);
        }
        // The strip is hidden for one image and for local sources; prepareDownResource, which
        // colours the bars, runs only for download sources.
        if (size == 1 || mImageLoadingFrom == ImageSource.FromLocalStorage) {
            mImagePageIndexGroup.setVisibility(View.GONE);
        }

        // Local files are readable at once, so the save button shows without waiting for a
        // download.
        if (mImageLoadingFrom == ImageSource.FromLocalStorage) {
            mSaveBtn.setVisibility(View.VISIBLE);
        }

        mImageViews = new ArrayList<ImageItem>();

        // The page views are built once up front and tagged with each big URL; the adapter only
        // attaches and detaches these same objects.
        for (int i = 0; i < size; i++) {
            ImageItem imageView = new ImageItem(this);
            imageView.setAnimationSettings(mStartRect, 0, 0);
            imageView.setTag(mImagePagerItems.get(i).mBigUrl);
            imageView.setOnClickListener(mOnImageClickListener);
            imageView.setOnLongClickListener(mOnImgLongClickListener);
            mImageViews.add(imageView);
        }
        updateImgNum();
        setHeaderText();
        if (mButtonFunction == ButtonFunction.AsSave) {
            mSaveBtn.setOnClickListener(mOnSaveClickListener);
        } else {
            // Delete mode swaps the button icon and replaces the save action with removal of the
            // current page.
            mSaveBtn.setImageResource(R.drawable.student_upload_delete);
            mSaveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String deleteUrl;
                    // Removing the only page leaves nothing to show, so the list is cleared and
                    // the activity finishes; the listener below still receives the URL.
                    if (mImagePagerItems.size() == 1) {
                        deleteUrl = mImagePagerItems.get(0).mBigUrl;
                        mImagePagerItems.clear();
                        finish();
                    } else {
                        // The same index is removed from the records, the page views and the
                        // indicator bars so the three stay aligned.
                        int posion = mViewPager.getCurrentItem();
                        deleteUrl = mImagePagerItems.get(posion).mBigUrl;
                        mImagePagerItems.remove(posion);
                        mImageViews.remove(posion);
                        mImagePageIndexGroup.removeViewAt(posion);
                        // 删除最后一页后当前位置需回退到新的最后一页
                        if (mCurrentPosion >= mImagePagerItems.size()) {
                            mCurrentPosion = mImagePagerItems.size() - 1;
                        }

                        // The counter and caption read mCurrentPosion, so they run after the
                        // clamp; for example, deleting page 3 of 3 clamps the index to 1 before
                        // "2/2" is shown.
                        updateImgNum();
                        setHeaderText();
                        // getItemPosition returns POSITION_NONE, so this makes the pager rebuild
                        // every page from the shortened lists.
                        mPagerAdapter.notifyDataSetChanged();
                        if (mImageLoadingFrom == ImageSource.FromUrl) {
                            prepareDownResource();
                        }

                    }
                    // Null unless a listener was set through setmDeleteListener.
                    if (mDeleteListener != null) {
                        mDeleteListener.onDelete(deleteUrl);
                    }
                }
            });
        }

        // Builds the long-press dialog's adapter before any page can receive a long press.
        setItemData();
        // The adapter is attached only after mImageViews is filled, because instantiateItem reads
        // from it.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosion = position;
                updateImgNum();
                setHeaderText();
                if (mImageLoadingFrom == ImageSource.FromUrl) {
                    prepareDownResource();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // When mBeginPos differs from page 0, the page-change listener sets the index and starts
        // loading; the explicit call below covers starting on page 0.
        mViewPager.setCurrentItem(mBeginPos);

        if (mImageLoadingFrom == ImageSource.FromUrl) {
            prepareDownResource();
        }


    }

    /**
     * The dialog offers a single save entry tagged with ItemBean.ACTION_1.
     */
    private void setItemData() {
        List<ItemBean> itemBeans = new ArrayList<ItemBean>();
        itemBeans.add(new ItemBean("保存图片", ItemBean.ACTION_1));
        mItemAdapter = new ItemAdapter(this, itemBeans);
    }

    @Override
    public void finish() {
        super.finish();
    }


    private ImageSource isImageLoadingFrom() {
        if (mImagePagerItems != null && mImagePagerItems.size() > 0 &&
                !mImagePagerItems.get(0).mBigUrl.toLowerCase().startsWith("http")) {
            return ImageSource.FromLocalStorage;
        } else {
            return ImageSource.FromUrl;
        }
    }

    /**
     * Serves the prebuilt ImageItems by index rather than inflating new pages.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // 返回可滑动的VIew的个数
            return mImagePagerItems.size();
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            // 销毁对应索引位置的View
            ((ViewPager) view).removeView((View) object);
        }

        // Local images are reloaded from their path each time the pager instantiates the page;
        // download pages are filled by prepareDownResource and the callbacks.
        @Override
        public Object instantiateItem(View view, int posion) {
            // 这个方法用来实例化页卡
            ImageItem view1 = mImageViews.get(posion);
            ((ViewPager) view).addView(view1, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoadingFrom == ImageSource.FromLocalStorage) {
                view1.initView(new File(mImagePagerItems.get(posion).mBigUrl), false);
            }
            view1.setBackgroundColor(getResources().getColor(R.color.student_class_upload_image_item_page_bg_color));
            return view1;
        }

        // Treating every page as gone makes notifyDataSetChanged re-instantiate all pages, which
        // the delete path relies on after removing an index.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // 这个方法用来判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是原来那个key。
            return arg0 == arg1;
        }
    };
    /**
     * Lets only the first prepareDownResource call force-load the cached small image; later page
     * changes load without forcing.
     */
    private Boolean isAnimationDone = false;

    /**
     * Shows a one-based position over the page count; for example, index 2 of 5 views reads "3/5".
     */
    private void updateImgNum() {
        mImgNum.setText((mCurrentPosion + 1) + "/" + mImageViews.size());
    }


    /**
     * Requires mCurrentPosion to be a valid index into mImagePagerItems, which the delete path
     * keeps by clamping it first.
     */
    private void setHeaderText() {

        String content = "";
        String center = (mCurrentPosion + 1) + "/" + mPagerAdapter.getCount();
        mCertenView.setText(center);

        ImagePagerItem item = mImagePagerItems.get(mCurrentPosion);
        // The caption panel appears only when the current record has a title or a comment;
        // otherwise it is hidden and its click listener cleared.
        if (item != null && (!Utils.isStringEmpty(item.mTitle) ||
                !Utils.isStringEmpty(item.mComment))) {
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomLayout.setVisibility(View.GONE);
            mBottomLayout.setOnClickListener(null);
            return;
        }

        // The title comes first on its own line, then the comment: title "A" with comment "B"
        // gives "A\nB", and a title alone gives "A\n".
        if (!Utils.isStringEmpty(item.mTitle)) {
            content += item.mTitle + "\n";
        }
        if (!Utils.isStringEmpty(item.mComment)) {
            content += item.mComment;
        }

        mContentView.setText(content);
        // Each page resets the arrow to "∧"; the arrow's own text is the toggle state, where "∧"
        // means the comment is shown and "V" means it is hidden.
        mArrawView.setText("∧");
        mArrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isStringEquals("∧", mArrawView.getText().toString())) {
                    mArrawView.setText("V");
                    mContentView.setVisibility(View.GONE);
                } else {
                    mArrawView.setText("∧");
                    mContentView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A null file leaves both the current display and mCurrentCacheFile unchanged; the flag tells
     * ImageItem.initView whether to force the load.
     */
    private void showResource(File cacheFile, Boolean isForceLoad) {
        if (cacheFile != null) {
            mCurrentCacheFile = cacheFile;
            if (mImageView != null) {
                mImageView.initView(cacheFile, isForceLoad);
            }
        }

    }


    /**
     * Cancels any pending auto-hide first so a timer cannot flip the bar right after a manual
     * toggle.
     */
    private void toggleActionBar() {
        mRootLayout.removeCallbacks(mActionBarVisibilityRunnable);

        boolean doShow = (getActionBarVisibility() != View.VISIBLE);
        if (doShow) {
            showActionBar();
        } else {
            hideActionBar();
        }
    }

    /**
     * After fading in, the bar hides itself after ACTIONBAR_TIMEOUT, because the delayed runnable
     * toggles a visible bar off.
     */
    private void showActionBar() {
        if (mActionBar != null) {
            mActionBar.startAnimation(mActionBarShowAnimation);
            setActionBarVisibility(View.VISIBLE);
            hideActionBarDelayed(ACTIONBAR_TIMEOUT);
        }
    }

    private void hideActionBar() {
        if (mActionBar != null) {
            mActionBar.startAnimation(mActionBarHideAnimation);
            setActionBarVisibility(View.GONE);
        }
    }

    /**
     * Clears any earlier timer so at most one hide is pending, and schedules only while the bar is
     * visible.
     */
    private void hideActionBarDelayed(int duration) {
        mRootLayout.removeCallbacks(mActionBarVisibilityRunnable);

        if (mActionBar.getVisibility() == View.VISIBLE) {
            mRootLayout.postDelayed(mActionBarVisibilityRunnable, duration);
        }
    }

    private void setActionBarVisibility(int visibility) {
        if (mActionBar != null) {
            mActionBar.setVisibility(visibility);
        }
    }

    @Override
    protected void onDestroy() {
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        showProgressBar(false);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * A missing bar counts as GONE, so a toggle would try to show it, and showActionBar does
     * nothing when the bar is null.
     */
    private int getActionBarVisibility() {
        if (mActionBar != null) {
            return mActionBar.getVisibility();
        }

        return View.GONE;
    }

    private final Runnable mActionBarVisibilityRunnable = new Runnable() {

        @Override
        public void run() {
            toggleActionBar();
        }
    };

    /**
     * The order matters: colour the indicators, point mImageView at the current page, reset the
     * progress, hide the save button, show any cached small image, then request the big one.
     * Setting mImageView before the request lets the callbacks match the right tag.
     */
    private void prepareDownResource() {

        for (int i = 0; i < mImageViews.size(); i++) {
            mImagePageIndexGroup.getChildAt(i).setBackgroundColor(0xa6000000);
        }
        mImagePageIndexGroup.getChildAt(
                mCurrentPosion).setBackgroundColor(0xff58ced0);
        mImageView = mImageViews.get(mCurrentPosion);
        mLoadImageProgress = "0";
        if (mButtonFunction == ButtonFunction.AsSave) {
            mSaveBtn.setVisibility(View.GONE);
        }

        // The cache is looked up by the small URL, so a preview can show while the big URL
        // downloads; showResource skips a null result.
        File cacheFile = CacheResource.getInstance().getCacheFile(mImagePagerItems.get(mCurrentPosion).mSmallUrl);
        if (!isAnimationDone) {
            showResource(cacheFile, true);
            isAnimationDone = true;
        } else {
            showResource(cacheFile, false);
        }
        showProgressBar(true);

        // Passes this activity as observer, so progress and completion arrive through the
        // callbacks above keyed by the big URL.
        CacheResource.getInstance().getCacheResource(this, mImagePagerItems.get(mCurrentPosion).mBigUrl);
    }

    /**
     * A tap on any image closes the viewer by way of onBackPressed.
     */
    private final View.OnClickListener mOnImageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * A long press opens the save dialog and returns true to consume the event.
     */
    private final View.OnLongClickListener mOnImgLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            showItemDialog();
            return true;
        }
    };

    private final View.OnClickListener mOnSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveImgToLocal();
        }
    };

    /**
     * Download sources with no file yet have nothing to save, so it returns. Local sources take
     * the current page's path as the file. Saving then proceeds at once if the storage permission
     * is held, after a runtime grant, or ends with a toast on denial.
     */
    private void saveImgToLocal() {
        if (mCurrentCacheFile == null && mImageLoadingFrom == ImageSource.FromUrl) {
            return;
        } else if (mImageLoadingFrom == ImageSource.FromLocalStorage) {
            if (mCurrentPosion >= 0 && mCurrentPosion < mImagePagerItems.size()) {
                mCurrentCacheFile = new File(mImagePagerItems.get(mCurrentPosion).mBigUrl);
            }
        }

        if (!MixPermission.with(this).checker().hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MixPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            saveImage();
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    YQZYToast.getCustomToast("请开启存储权限").show();
                }
            }).start();
        } else {
            saveImage();
        }


    }

    /**
     * Shows a loading dialog, writes the file off the main thread, then dismisses the dialog and
     * reports the result with a toast. The name is the MD5 of the big URL plus an extension, so
     * saving the same image twice produces the same name.
     */
    private void saveImage() {
        Dialog dialog = StudentDialog.getLoadingDialog(this, "");
        dialog.show();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                File path = new File(StorageManager.DIRECTORY_PICTURES);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // The result is appended directly after the hash; an empty result falls back to
                // the GIF or JPG extension based on the file's contents.
                String extension = FileUtils.stripFileExtension(mImagePagerItems.get(mCurrentPosion).mBigUrl);
                if (Utils.isStringEmpty(extension)) {
                    if (FileUtils.isGif(mCurrentCacheFile)) {
                        extension = FILE_EXTENSION_GIF;
                    } else {
                        extension = FILE_EXTENSION_JPG;
                    }
                }
                String fileName = Utils.md5(mImagePagerItems.get(mCurrentPosion).mBigUrl) + extension;

                // The boolean from MediaUtil.save becomes the task result that onPostExecute
                // reports.
                Boolean result = MediaUtil.save(ImageActivity.this, mCurrentCacheFile, MediaUtil.TYPE_PNG, fileName);
                return result;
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

    private final Runnable mProgressBarVisibilityRunnable = new Runnable() {

        @Override
        public void run() {
            mLoadingProgressText
                    .setVisibility(View.VISIBLE);
        }
    };

    private void showProgressBar(boolean visible) {
    }

    /**
     * Parcelable page record. writeToParcel and the Parcel constructor must keep the same field
     * order (small URL, big URL, delete flag as 1 or 0, comment, id, title), or fields are read
     * into the wrong places.
     */
    public static class ImagePagerItem implements Parcelable {

        public ImagePagerItem() {
        }

        private ImagePagerItem(Parcel source) {
            mSmallUrl = source.readString();
            mBigUrl = source.readString();
            mCanDel = source.readInt() == 1;
            mComment = source.readString();
            mId = source.readString();
            mTitle = source.readString();
        }

        /**
         * Empty-string defaults mean records built with the no-arg constructor never give
         * setHeaderText or isImageLoadingFrom a null.
         */
        public String mId = "";
        public String mSmallUrl = "";
        public String mBigUrl = "";
        public boolean mCanDel = true;
        public String mComment = "";
        public String mTitle = "";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mSmallUrl);
            dest.writeString(mBigUrl);
            dest.writeInt(mCanDel ? 1 : 0);
            dest.writeString(mComment);
            dest.writeString(mId);
            dest.writeString(mTitle);
        }

        /**
         * Required by Android to rebuild records from the Intent extra read in onCreate.
         */
        public static final Creator<ImagePagerItem> CREATOR = new Creator<ImagePagerItem>() {
            @Override
            public ImagePagerItem createFromParcel(Parcel source) {
                return new ImagePagerItem(source);
            }

            @Override
            public ImagePagerItem[] newArray(int size) {
                return new ImagePagerItem[size];
            }
        };
    }

    /**
     * Stores the listener that the delete handler calls with the removed page's big URL.
     */
    public void setmDeleteListener(DeleteButtonClickListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }


    /**
     * Dismisses any dialog still showing before building a new one, so only one is open at a time.
     */
    private void showItemDialog() {
        if (mItemDialog != null && mItemDialog.isShowing()) {
            mItemDialog.dismiss();
        }
        mItemDialog = new StudentCustomListDialog(this, "", true, mItemAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String actionString =  mItemAdapter.getItem(which).action;
                if(Utils.isStringEquals(actionString, ItemBean.ACTION_1)){
                    // For download sources, saving runs only once progress reads "100"; either way
                    // the dialog closes after the click.
                    if (mImageLoadingFrom == ImageSource.FromLocalStorage || "100".equals(mLoadImageProgress)) {
                        saveImgToLocal();
                    }
                    mItemDialog.dismiss();
                }
            }
        });
        mItemDialog.show();
    }


    /**
     * Adapter over the dialog's ItemBean list; getItem returns null for out-of-range indexes, and
     * getView then leaves the row text unchanged.
     */
    private class ItemAdapter extends BaseAdapter {

        private List<ItemBean> mItems = new ArrayList<ItemBean>();
        private Context mContext;

        public ItemAdapter(Context c, List<ItemBean> items) {
            this.mContext = c;
            this.mItems = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than throwing.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public ItemBean getItem(int i) {
            return i >= 0 && i < getCount() ? mItems.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Inflates and tags a new row only when no recycled view is passed in; recycled rows
            // reuse their stored holder.
            if (view == null) {
                ViewHolder holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.student_item_simple_text_layout, null, false);
                holder.mName = (TextView) view.findViewById(R.id.student_item_name);
                view.setTag(holder);
            }

            final ViewHolder holder = (ViewHolder) view.getTag();
            final ItemBean itemBean = getItem(i);
            if (itemBean != null) {
                holder.mName.setText(itemBean.name);
            }
            return view;
        }

    }

    /**
     * Caches the row's name TextView so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView mName;
    }

}
