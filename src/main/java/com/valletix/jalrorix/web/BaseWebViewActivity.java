/*
 * Hosts one or more web pages on one full-screen screen, set up entirely from the launching
 * intent. onCreate reads a url list (or a single url) and builds one Page and one window-flag
 * value per entry. It then either puts one AbsWebViewFragment straight into the frame layout, or
 * feeds every page through WebPagerAdapter into a locked pager driven by the segment control.
 * Whichever fragment becomes current gets a "resume" page event, the previous one gets "pause",
 * and its status icon style is applied. Event-bus handlers close the screen for a matching view
 * name or pass app actions to a web fragment, and finish can save a snapshot for a scale-out
 * close.
 */
package com.valletix.jalrorix.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.jalrorix.commonlib.event.ActionAppJsEvent;
import com.jalrorix.commonlib.event.CloseViewTabsEvent;
import com.jalrorix.commonlib.fragment.AbsWebViewFragment;
import com.jalrorix.commonlib.view.HackyViewPager;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.util.BitmapUtils;
import com.jalrorix.util.Utils;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import diyi.book.R;
import jalrorix.booksdk.sdk.SdkBookOpenController;
import jalrorix.sdk.PageLifeListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseWebViewActivity extends SimpleWebViewActivity {
    private WebPagerAdapter pagerAdapter;
    HackyViewPager viewPager;
    SegmentControl segmentControl;
    View statusBarPlaceholder;
    /**
     * One entry per url, in url order; pager positions and windowFlags indexes use the same
     * positions.
     */
    private List<Page> pages = new ArrayList<>();
    /**
     * Raw orientation extra, applied again on every onResume.
     */
    private String orientation;
    private String[] urls;
    private String[] viewNames;
    private String[] titles;
    private String[] templates;
    /**
     * Tab shown first and highlighted in the segment control; defaults to 0.
     */
    private int selectIndex;
    private String parentViewName;
    private String referer;
    private boolean needCapture;
    private boolean keepLoadingShow;
    private boolean useFont;
    /**
     * When set, finish captures the screen to a file and notifies a listener instead of playing
     * the exit animation.
     */
    private boolean scaleClose = false;

    private boolean hideNavbarShadow;
    /**
     * One flag value per template, same index as templates, copied into each fragment's
     * templateFlags.
     */
    private int[] windowFlags;
    private AbsWebViewFragment currentFragment;

    /** The page shown now: the only one, or the selected tab. */
    AbsWebViewFragment getFragment() {
        return currentFragment;
    }

    void setFragment(AbsWebViewFragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Settings handed to a new fragment; all pages share the screen-wide parent view name, referer
     * and boolean options, and only url and view name differ per tab.
     */
    static class Page {
        int number;
        String url;
        String viewName;
        String parentViewName;
        String referer;
        boolean needCapture;
        boolean needKeepLoadingShow;
        boolean useFont;

        Page(String url, String viewName, String parentViewName, String referer, boolean needCapture, boolean needKeepLoadingShow, boolean useFont) {
            this.url = url;
            this.viewName = viewName;
            this.parentViewName = parentViewName;
            this.referer = referer;
            this.needCapture = needCapture;
            this.needKeepLoadingShow = needKeepLoadingShow;
            this.useFont = useFont;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: "landscape" passes false, "all" lets the sensor decide, and any
        // other value, a missing extra included, passes true.
        if ("landscape".equals(orientation)) {
            setOrientation(false);
        } else if ("all".equals(orientation)) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setOrientation(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保证android低版本能沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_fullscreen_webview);

        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        segmentControl = (SegmentControl) findViewById(R.id.segment_control);
        statusBarPlaceholder = findViewById(R.id.status_bar_placeholder);

        urls = null;
        viewNames = null;
        titles = null;
        templates = null;
        pages.clear();

        Intent intent = getIntent();

        orientation = intent.getStringExtra("orientation");

        urls = intent.getStringArrayExtra("urls");
        viewNames = intent.getStringArrayExtra("view_names");
        titles = intent.getStringArrayExtra("titles");
        templates = intent.getStringArrayExtra("templates");

        // With no url list the screen falls back to the single-url extras and becomes a one-page
        // screen; a missing view name becomes an empty string.
        if (urls == null) {
            urls = new String[1];
            viewNames = new String[1];
            templates = new String[1];
            String url = intent.getStringExtra("url");
            String viewName = intent.getStringExtra("view_name");
            String template = intent.getStringExtra("template");
            viewName = (viewName == null ? "" : viewName);
            urls[0] = url;
            viewNames[0] = viewName;
            templates[0] = template;
        }
        selectIndex = intent.getIntExtra("select_index", 0);
        parentViewName = intent.getStringExtra("parent_view_name");
        referer = intent.getStringExtra("referer");
        needCapture = intent.getBooleanExtra("need_capture", false);
        useFont = intent.getBooleanExtra("user_font", false);
        keepLoadingShow = intent.getBooleanExtra("Keep_LoadingShow", false);
        scaleClose = intent.getBooleanExtra("scale_close", false);
        // A null parent view name becomes empty, so every Page carries a non-null value.
        parentViewName = parentViewName == null ? "" : parentViewName;

        // Only the first url is checked, but the result changes the flags of every fullscreen and
        // search tab; for example "page?hide_navbar_shadow=1" selects 8456 instead of 12552.
        if (urls != null && urls.length > 0 && StringUtils.isNotEmpty(urls[0])
                && (urls[0].contains("hide_navbar_shadow=1") || urls[0].contains("hide_navbar_shadow=true"))) {
            hideNavbarShadow = true;
        }

        //是否有原生的标题
        boolean isTitleNative = (titles != null);

        // template flags handed to each web fragment
        if (templates == null) {
            // With no templates extra the array holds one null per url, so every page takes the
            // default branch below.
            templates = new String[urls.length];
        }
        windowFlags = new int[templates.length];

        // idx advances with the loop so each flag lands at its template's position.
        int idx = 0;
        for (String template : templates) {
            if ("fullscreen".equals(template)) {
                if (hideNavbarShadow) {
                    windowFlags[idx] = 8456;
                } else {
                    windowFlags[idx] = 12552;
                }
                // Each template ORs in its own extra bit only when no native titles were passed.
                if (!isTitleNative) {
                    windowFlags[idx] |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                }
            } else if ("search".equals(template)) {
                if (hideNavbarShadow) {
                    windowFlags[idx] = 8456;
                } else {
                    windowFlags[idx] = 12552;
                }
                if (!isTitleNative) {
                    windowFlags[idx] |= 0x800;
                }
            } else if ("fullscreen_notitle".equals(template)) {
                // This template ignores both the shadow setting and native titles.
                windowFlags[idx] = View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else {
                // Default for null or unknown templates.
                windowFlags[idx] = 257;
                if (!isTitleNative) {
                    windowFlags[idx] |= 0x200;
                }
            }
            idx++;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The placeholder is sized to the status bar, so content starts below it while the
            // window draws under the bar.
            statusBarPlaceholder.getLayoutParams().height = Utils.getStatusBarHeight(this);
        }

        // Tabs are shown only when there is more than one url.
        segmentControl.setVisibility(urls.length == 1 ? View.GONE : View.VISIBLE);
        if (titles != null) {
            segmentControl.setText(titles);
            segmentControl.setOnSegmentControlClickListener(new SegmentControl.a_2() {
                @Override
                public void a(int index) {
                    // A click jumps the pager to the same index without smooth scrolling.
                    viewPager.setCurrentItem(index, false);
                }
            });
            // Highlights the starting tab; the pager is moved to the same index at the end of
            // onCreate.
            segmentControl.setSelectedIndex(selectIndex);
        }

        for (int i = 0; i < urls.length; i++) {
            // viewNames must have at least as many entries as urls.
            Page page = new Page(urls[i], viewNames[i], parentViewName, referer, needCapture, keepLoadingShow, useFont);
            pages.add(page);
        }

        int count = pages.size();
        // A single page skips the pager and adapter entirely.
        if (count == 1) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            AbsWebViewFragment fragment = new AbsWebViewFragment();
            fragment.templateFlags = windowFlags[0];
            Page page = pages.get(0);
            fragment.setUrl(page.url);
            fragment.viewName = page.viewName;
            fragment.keepLoadingShow = page.needKeepLoadingShow;
            fragment.setParentViewName(page.parentViewName);
            fragment.setReferer(page.referer);
            fragment.setNeedCapture(page.needCapture);
            fragment.setUseFont(page.useFont);

            // Pauses the previously current page, makes this one current and resumes it, matching
            // WebPagerAdapter.setPrimaryItem so single-page and tabbed screens send the same
            // events.
            if (getFragment() != fragment) {
                if (getFragment() != null) {
                    getFragment().dispatchPageEvent("pause");
                }
                setFragment(fragment);
                getFragment().dispatchPageEvent("resume");
                setDarkStatusIcon(getFragment().isDarkStatusIcon());

                transaction.replace(R.id.frameLayout, fragment);
                // Not on the back stack, so a back press closes the screen.
                transaction.commit();
            }
        } else {
            viewPager.setLocked(true);
            // Here count is not 1, so the limit is count - 1; with 3 tabs it is 2, which keeps
            // both other tabs' fragments alive beside the shown one.
            viewPager.setOffscreenPageLimit(count == 1 ? 1 : count - 1);
            pagerAdapter = new WebPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // setPrimaryItem then marks this tab's fragment as current.
            viewPager.setCurrentItem(selectIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeView(CloseViewTabsEvent event) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && ((AbsWebViewFragment) fragment).viewName.equals(event.viewName)) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverActionAppJsEvent(ActionAppJsEvent event) {
        String action = event.action;
        if (!StringUtils.isNotEmpty(action)) {
            return;
        }

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment instanceof AbsWebViewFragment) {
                AbsWebViewFragment webViewFragment = (AbsWebViewFragment) fragment;
                webViewFragment.handleAppAction(action);
                return;
            }
        }
    }

    @Override
    public void finish() {
        // The window is still attached after super.finish, so the decor view can still be drawn
        // below.
        super.finish();
        if (scaleClose) {
            // Disables the exit animation for this close.
            overridePendingTransition(0, 0);
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // rect.top is where visible content starts, i.e. the status bar height; a shown notch
            // replaces it with the notch height.
            int statusBarHeight = rect.top;
            if (Utils.hasNotch(this) && Utils.isNotchShown(this)) {
                statusBarHeight = Utils.getNotchHeight(this);
            }
            View decorView = getWindow().getDecorView();
            // RGB_565 has no alpha, so the white fill makes transparent areas come out white.
            Bitmap data = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(data);
            canvas.drawColor(Color.WHITE);
            decorView.draw(canvas);
            // Crops off the top strip: a 1080x2340 decor view with a 90 px bar gives a 1080x2250
            // image starting at y = 90.
            data = Bitmap.createBitmap(data, 0, statusBarHeight, getWindow().getDecorView().getWidth(), getWindow().getDecorView().getHeight() - statusBarHeight);
            // Saved at quality 85 under a fixed name in the cache directory.
            BitmapUtils.saveBitmap(data, 85, new File(getCacheDir(), "web_view_scale_close.png"));
            // Notifies the listener registered for the currently open web key, if there is one.
            PageLifeListener listener = (PageLifeListener) SdkBookOpenController.INSTANCE.getMap().get(SdkBookOpenController.INSTANCE.getCurrentOpenWebKey());
            if (listener != null) {
                listener.onBackBlock();
            }
        }
    }

    /**
     * Creates tab fragments on demand and tracks which one is current.
     */
    final class WebPagerAdapter extends FragmentPagerAdapter {
        WebPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (getFragment() == object)
                return;
            if (getFragment() != null) {
                getFragment().dispatchPageEvent("pause");
            }
            setFragment((AbsWebViewFragment) object);
            getFragment().dispatchPageEvent("resume");
            setDarkStatusIcon(getFragment().isDarkStatusIcon());
        }

        @Override
        public Fragment getItem(int position) {
            AbsWebViewFragment fragment = new AbsWebViewFragment();
            fragment.templateFlags = windowFlags[position];
            Page page = pages.get(position);
            fragment.setUrl(page.url);
            fragment.viewName = page.viewName;
            fragment.keepLoadingShow = page.needKeepLoadingShow;
            fragment.setParentViewName(page.parentViewName);
            fragment.setReferer(page.referer);
            fragment.setNeedCapture(page.needCapture);
            fragment.setUseFont(page.useFont);
            return fragment;
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
