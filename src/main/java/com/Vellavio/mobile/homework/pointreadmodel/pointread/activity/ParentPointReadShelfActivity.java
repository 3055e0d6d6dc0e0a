/*
 * Shows a bookshelf screen: a grid of books that always ends in one add tile, an image carousel
 * above it, and a row of four icons opened and closed by a rotating toggle button. onCreate wires
 * the views and listeners, builds the presenter and asks it for books; the presenter answers
 * through the view callbacks showBookList, showErrorState, setBannerInfo, setHelpUrl and
 * updateIconVisibility. Two flags shared by the handlers drive the screen: editMode decides
 * whether grid taps open a book, and bannerExpanded records whether the icon row is open. Carousel
 * auto-scrolling is started in refreshBanner and onResume and stopped in onPause, in each case
 * only when there is more than one image.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.MyBaseActivity;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter.BookShelfAdapter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.BannerHolderView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.ConvenientBanner;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.holder.CBViewHolderCreator;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.listener.BannerClickListener;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBannerInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBook;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.CommonHeaderView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.CustomErrorInfoView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.MyGridView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.presenter.ParentPointReadShelfPresenter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.statistics.EventTracker;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.thirdparty.DownloadTracker;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.toast.ViewAnimator;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.ClockUtil;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.view.ParentPointReadView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点读新书架界面
 */
public class ParentPointReadShelfActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BookShelfAdapter.BookShelfAdapterListener, BannerClickListener, CommonHeaderView.HeaderActionListener, ParentPointReadView {
    private CommonHeaderView headerView;
    private MyGridView bookGridView;
    /**
     * Holds the list shown in the grid; its edit mode is kept equal to editMode after each toggle.
     */
    private BookShelfAdapter shelfAdapter;
    private CustomErrorInfoView errorInfoView;
    private ConvenientBanner bannerView;
    /**
     * Created in onCreate and released in onDestroy; every load, open and retry request goes
     * through it.
     */
    private ParentPointReadShelfPresenter presenter;
    /**
     * Latest carousel data from setBannerInfo; stays null until then, which is why every lifecycle
     * check tests it first.
     */
    private ParentBannerInfo bannerInfo;
    /**
     * Help link from setHelpUrl; when it is null or empty the header's right icon is hidden.
     */
    private String helpUrl;
    private float density;

    private TextView selectReadBookView;
    private TextView editShelfBookView;

    /**
     * Container for the four icons; only animateShowLayout and edit mode change its visibility.
     */
    public RelativeLayout showLayout;
    /**
     * Toggle for showLayout; it is rotated to -45 degrees while the row is open.
     */
    public ImageView showClickView;

    private TextView noBookInfoView;

    /**
     * The four icons each close the row and then ask the presenter to load by type.
     */
    public ImageView timeView;
    public ImageView reportView;
    public ImageView recordView;
    public ImageView rankingView;

    /**
     * True while the shelf is in edit mode; flipped only by the edit button, and while true, grid
     * taps do not open books.
     */
    private boolean editMode = false;
    public String pageTitle = "";
    public String pageSubtitle = "";

    /**
     * True while showLayout is open, so the close paths can tell whether a collapse animation is
     * needed.
     */
    public boolean bannerExpanded = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parent_point_read_shelf_activity);
        
        headerView = (CommonHeaderView) findViewById(R.id.parent_common_header_view);
        bookGridView = (MyGridView) findViewById(R.id.parent_point_book_shelf);

        selectReadBookView = (TextView) findViewById(R.id.parent_select_read_book);
        editShelfBookView = (TextView) findViewById(R.id.parent_edit_shelf_book);

        errorInfoView = (CustomErrorInfoView) findViewById(R.id.parent_shelf_list_error_view);
        bannerView = (ConvenientBanner) findViewById(R.id.parent_banner);
        showLayout = (RelativeLayout) findViewById(R.id.parent_point_read_show_layout);
        showClickView = (ImageView) findViewById(R.id.parent_point_read_show_click);
        showClickView.setOnClickListener(this);
        timeView = (ImageView) findViewById(R.id.parent_point_read_time);
        reportView = (ImageView) findViewById(R.id.parent_point_read_report);
        recordView = (ImageView) findViewById(R.id.parent_point_read_record);
        rankingView = (ImageView) findViewById(R.id.parent_point_read_ranking);

        noBookInfoView = (TextView) findViewById(R.id.parent_point_book_no_book_info);

        timeView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        recordView.setOnClickListener(this);
        rankingView.setOnClickListener(this);

        // The right help icon starts hidden and is shown only when setHelpUrl receives a non-empty
        // link.
        headerView.setLeftAndRightVisibility(View.VISIBLE, View.GONE);
        headerView.setLeftIcon(R.drawable.parent_read_new_back_image);
        headerView.setTitleLayoutColor(R.color.parent_follow_read_head_bg);
        headerView.setRightIcon(R.drawable.parent_read_new_help_image);
        headerView.setCenterTitle("");
        headerView.setCenterTitleColor(getResources().getColor(R.color.white));
        headerView.setListener(this);
        headerView.setBottomLineVisibility(View.INVISIBLE);

        editShelfBookView.setOnClickListener(this);
        selectReadBookView.setOnClickListener(this);

        // Carousel taps arrive in onBannerClick with the page position.
        bannerView.setOnItemClickListener(this);

        shelfAdapter = new BookShelfAdapter(this);
        bookGridView.setAdapter(shelfAdapter);
        shelfAdapter.setListener(this);
        bookGridView.setOnItemClickListener(this);
        bookGridView.setFocusable(false);

        // The activity is passed twice, once as the context and once as the view the presenter
        // reports back to.
        presenter = new ParentPointReadShelfPresenter(this, this);

        // The request starts before the carousel is resized; its result arrives later through
        // showBookList or showErrorState.
        presenter.loadBooks();
        
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // 轮播图高度按屏幕宽度的固定比例计算
        int height = (int) (display.getWidth() * 0.39130434F);
        // New params replace the ones from the layout XML, so the width becomes match-parent and
        // the height is the value just computed.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        bannerView.setLayoutParams(params);
    }

    @Override
    public void onAction(int id) {
        // The header reports 0 for its left icon and 1 for its right icon.
        switch (id) {
            // 左侧返回按钮
            case 0:
                finish();
                break;
            // 右侧帮助按钮
            case 1:
                if (helpUrl != null && !"".equals(helpUrl)) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Edit button: the branch tests the old editMode, and the flag is flipped only after the
        // branch.
        if (id == R.id.parent_edit_shelf_book) {
            ViewAnimator.animateClick(editShelfBookView);

            // Entering edit mode hides the select button, switches to the done image, closes the
            // icon row if it is open and then hides both the row and its toggle.
            if (!editMode) {
                selectReadBookView.setVisibility(View.INVISIBLE);
                editShelfBookView.setBackgroundResource(R.drawable.parent_point_read_edit_ok_book);

                // Called from a click handler, which already runs on the UI thread, so the
                // runnable runs at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checking first keeps the rotate-back animation from playing on a toggle
                        // that is already closed.
                        if (bannerExpanded) {
                            bannerExpanded = false;
                            animateShowLayout(false);
                        }

                        showLayout.setVisibility(View.GONE);
                        showClickView.setVisibility(View.GONE);
                    }
                });
                
            } else {
                // Leaving edit mode brings back the toggle but not the row, so the row stays
                // closed until tapped.
                selectReadBookView.setVisibility(View.VISIBLE);
                editShelfBookView.setBackgroundResource(R.drawable.parent_point_read_edit_book);
                showClickView.setVisibility(View.VISIBLE);
            }

            editMode = !editMode;
            // The adapter gets the new value; notifyDataSetChanged then redraws every cell in the
            // new mode.
            shelfAdapter.setEditMode(editMode);
            shelfAdapter.notifyDataSetChanged();

            EventTracker.track("", "");
        } else if (id == R.id.parent_select_read_book) {
        } else if (id == R.id.parent_point_read_show_click) {
            EventTracker.track("", "", new String[]{});

            // Each tap reverses the current state, and the flag is set before the animation
            // starts.
            if (! bannerExpanded) {
                bannerExpanded = true;
                animateShowLayout(true);
            } else {
                bannerExpanded = false;
                animateShowLayout(false);
            }
        } else if (id == R.id.parent_point_read_time) {
            // The row is collapsed whatever its state, so the toggle always rotates from -45 back
            // to 0 here.
            bannerExpanded = false;
            animateShowLayout(false);

            presenter.loadByType("");
            EventTracker.track("", "",
                    new String[]{});
        } else if (id == R.id.parent_point_read_report) {
            bannerExpanded = false;
            animateShowLayout(false);

            showLayout.setVisibility(View.GONE);

            presenter.loadByType("");
            EventTracker.track("", "",
                    new String[]{});
        } else if (id == R.id.parent_point_read_record) {
            bannerExpanded = false;
            animateShowLayout(false);

            EventTracker.track("", "",
                    new String[]{});
            presenter.loadByType("");
        } else if (id == R.id.parent_point_read_ranking) {
            bannerExpanded = false;
            animateShowLayout(false);

            EventTracker.track("", "",
                    new String[]{});
            presenter.loadByType("");
        }
    }

    // show为true是显示，为false是隐藏
    public void animateShowLayout(boolean show) {
        // When show is true, the layout is made visible first so its grow animation can be seen;
        // when false, the shrink animation is started and the layout is hidden straight after.
        if (show) {
            showLayout.setVisibility(View.VISIBLE);

            AnimationUtils animationUtils = new AnimationUtils();
            Animation scaleAnimation = AnimationUtils.loadAnimation(ParentPointReadShelfActivity.this ,R.anim.parent_point_read_show_anim);
            //使动画效果保存
            scaleAnimation.setFillAfter(true);
            // Fill-after keeps the grown state once the animation ends instead of snapping back.
            showLayout.startAnimation(scaleAnimation);

            // Rotates around the button's centre from 0 to -45 degrees in 200 ms.
            RotateAnimation rotateAnimation = new RotateAnimation(0, -45,  Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // Duration控制动画执行时间
            rotateAnimation.setDuration(200);
            //正弦曲线
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimation.setFillAfter(true);
            showClickView.startAnimation(rotateAnimation);
        } else {
            AnimationUtils animationUtils = new AnimationUtils();
            Animation scaleAnimation = AnimationUtils.loadAnimation(ParentPointReadShelfActivity.this ,R.anim.parent_point_read_show_anim_min);
            showLayout.startAnimation(scaleAnimation);

            showLayout.setVisibility(View.GONE);

            // No fill-after on this rotation; once it ends the view drops the transform, which
            // matches its 0-degree end point.
            RotateAnimation rotateAnimation = new RotateAnimation(-45, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            // 正弦曲线
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            showClickView.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void showBookList(List<ParentPointReadBook> books) {
        // Non-empty list: any add tiles are removed and one is appended at the end, so [A, add, B]
        // becomes [A, B, add]. The caller's list is changed in place and passed to the adapter.
        if (books != null && books.size() > 0) {
            List<ParentPointReadBook> temp = new ArrayList<>();

            // Looping over the copy while removing from books avoids a
            // ConcurrentModificationException on the list being changed.
            temp.addAll(books);

            // 移除已有的添加图标，保证只在末尾保留一个
            for (ParentPointReadBook book : temp) {
                if (book.isAddIcon) {
                    // remove(Object) drops the first element equal to book, one per match found in
                    // the copy.
                    books.remove(book);
                }
            }

            ParentPointReadBook book = new ParentPointReadBook();
            book.isAddIcon = true;
            books.add(book);
            shelfAdapter.setBooks(books);
            shelfAdapter.notifyDataSetChanged();
            // The edit button is made visible only in this branch; an empty result leaves its
            // visibility as it was.
            editShelfBookView.setVisibility(View.VISIBLE);
            noBookInfoView.setVisibility(View.GONE);
            errorInfoView.setState(CustomErrorInfoView.ViewState.SUCCESS);
        } else {
            // A null or empty list still gives a grid with a single add tile.
            List<ParentPointReadBook> temp = new ArrayList<>();
            ParentPointReadBook book = new ParentPointReadBook();
            book.isAddIcon = true;
            temp.add(book);
            shelfAdapter.setBooks(temp);
            shelfAdapter.notifyDataSetChanged();

            noBookInfoView.setVisibility(View.GONE);
            // Clears any retry listener left by an earlier error, so tapping the view no longer
            // reloads.
            errorInfoView.setOnClickListener(null);
            errorInfoView.setState(CustomErrorInfoView.ViewState.SUCCESS);
        }

        // Logs an event stamped with the current time after either branch.
        EventTracker.track("", "", "", "",
                "", "", ClockUtil.currentTime());
    }

    @Override
    public void showErrorState(CustomErrorInfoView.ViewState errorState, String hint) {
        // The hint text is shown, and the no-book notice is hidden so the two do not overlap.
        errorInfoView.setStateWithHint(errorState, hint);
        noBookInfoView.setVisibility(View.GONE);
        // 点击处理
        if ( errorState == CustomErrorInfoView.ViewState.ERROR) {
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadBooks();
                }
            });
        } else {
            errorInfoView.setOnClickListener(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode taps are ignored here; otherwise the tapped position is resolved through
        // the adapter and handed to the presenter.
        if (presenter != null && !editMode) {
            presenter.openBook(shelfAdapter.getBook(position));

            // The icon row is closed after opening a book, and only if it was open.
            if (bannerExpanded) {
                bannerExpanded = false;
                animateShowLayout(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The download tracker and the presenter are released before super.onDestroy; presenter is
        // set in onCreate, so it is not null here.
        DownloadTracker.getInstance(this).release();
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onBannerClick(int pos) {
        // Guards against missing data and against a position at or past the end of the list before
        // reading that page's link.
        if (bannerInfo != null && bannerInfo.banners != null && pos < bannerInfo.banners.size()) {
            String jumpUrl = bannerInfo.banners.get(pos).jump_url;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same condition as onPause, so turning resumes only for a visible carousel with
        // more than one image, at the 5000L interval refreshBanner uses.
        if (bannerInfo != null && bannerInfo.isValid() && bannerInfo.banners.size() > 1
                && bannerView.getVisibility() == View.VISIBLE) {
            // The invalidate and relayout run before turning restarts, while the activity returns
            // to the foreground.
            bannerView.invalidate();
            bannerView.requestLayout();
            bannerView.startTurning(5000L);
        }
    }

    @Override
    protected void onPause() {
        // Stops turning before super.onPause so the carousel does not scroll while the activity is
        // paused.
        if (bannerInfo != null && bannerInfo.isValid() && bannerInfo.banners.size() > 1
                && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.stopTurning();
        }
        super.onPause();
    }

    @Override
    public void setBannerInfo(ParentBannerInfo info) {
        // Stored before refreshBanner runs, because refreshBanner and the lifecycle checks read
        // this field.
        this.bannerInfo = info;
        refreshBanner();
    }

    @Override
    public void setHelpUrl(String url) {
        this.helpUrl = url;
        // A null or empty link hides the help icon; any other value shows it.
        if (this.helpUrl == null || "".equals(helpUrl)) {
            headerView.setRightVisibility(View.GONE);
        } else {
            headerView.setRightVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateIconVisibility(String reading, String report, String ranking) {
        // INVISIBLE keeps the icon's space, so the other icons do not shift. Nothing here makes an
        // icon visible again.
        if (StringUtils.isEmpty(report)) {
            reportView.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isEmpty(ranking)) {
            rankingView.setVisibility(View.INVISIBLE);
        }

        // The toggle is shown each time this runs, whatever the two checks found.
        showClickView.setVisibility(View.VISIBLE);
    }

    private void refreshBanner() {
        // Turning is stopped and the carousel hidden first, so it stays hidden when the data is
        // null or invalid.
        bannerView.stopTurning();
        bannerView.setVisibility(View.GONE);

        if (bannerInfo != null && bannerInfo.isValid()) {
            bannerView.setVisibility(View.VISIBLE);
            // A single image gets no looping, transparent indicators and no auto-turn.
            if (bannerInfo.banners.size() == 1) {
                bannerView.setCanLoop(false);
                bannerView.setPageIndicator(new int[]{
                        android.R.color.transparent,
                        android.R.color.transparent
                });
                bannerView.setPages(new CBViewHolderCreator() {
                    @Override
                    public BannerHolderView createHolder() {
                        return new BannerHolderView();
                    }
                }, bannerInfo.getImgUrls());
            } else {
                // With several images the carousel loops, shows dot indicators and turns every
                // 5000 ms.
                bannerView.setCanLoop(true);
                bannerView.setPageIndicator(new int[]{
                        R.drawable.ic_page_indicator,
                        R.drawable.ic_page_indicator_focused
                });
                bannerView.setPages(new CBViewHolderCreator() {
                    @Override
                    public BannerHolderView createHolder() {
                        return new BannerHolderView();
                    }
                }, bannerInfo.getImgUrls());
                bannerView.startTurning(5000L);
            }
        }
    }
}
