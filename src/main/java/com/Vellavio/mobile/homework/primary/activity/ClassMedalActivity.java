/*
 * Shows one class medal: onCreate reads the owner id, subject and medal id from the intent, shows
 * a loading state and asks the presenter for the medal, which answers through setLoading,
 * showError and showMedals. showMedals stores the returned bean, which every later handler reads,
 * fills the header from the first level, and builds the level pager and the contributor list. A
 * like tap in the list records the tapped row and its views and sends a request;
 * onRequestSucceeded then flips that row's like state and count locally and copies the change
 * between row 0 and the row at likeIndex. Page selection updates currentPageIndex, which picks the
 * level whose share page the share button opens.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.presenter.PersonalMedalContract;
import com.Vellavio.mobile.homework.primary.activity.presenter.PersonalMedalPresenter;
import com.Vellavio.mobile.homework.primary.adapter.ClassMedalPagerAdapter;
import com.Vellavio.mobile.homework.primary.adapter.ClassMedalRecycleAdapter;
import com.Vellavio.mobile.homework.primary.bean.PersonalMedalBean;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.MedalGalleryTransformer;
import com.Vellavio.mobile.homework.primary.view.ViewPagerIndicatorView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.sybelio.basemvp.MVPActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *
 * 班级荣誉页面
 *  */
public class ClassMedalActivity extends MVPActivity<PersonalMedalContract.Presenter, PersonalMedalContract.View2> implements PersonalMedalContract.View2 {

    /**
     * These three values are the arguments of every medal request; readIntentParams overwrites
     * ownerSid and medalId, while ownerType keeps its CLAZZ default.
     */
    public String ownerSid = "";// 班级id
    public String ownerType = "CLAZZ";// 荣誉类型
    public String medalId = "";// 荣誉id

    private ViewPager headViewPager;// viewpager
    private ClassMedalPagerAdapter pagerAdapter;  // adapter
    /**
     * Assigned only in showMedals; the pager listeners, the like callback and the share button all
     * read it afterwards.
     */
    private PersonalMedalBean medalBean;// 本页面由后台返回的结果
    private ViewPagerIndicatorView indicatorView;
    private RecyclerView contributesRecyclerView;
    private ClassMedalRecycleAdapter contributesAdapter;
    private TextView titleView, contentView, conditionView, getTimeView;//荣誉的标题，内容，获取条件，以及获取时间
    private View backView, shareView, emptyView, slideView;
    private AppBarLayout appBarLayout;

    private Dialog loadingDialog;// 加载框
    private CustomErrorInfoView errorInfoView;// 异常情况显示

    /**
     * These three are set by the like click listener to the views of the row tapped most recently,
     * and onRequestSucceeded updates exactly these views.
     */
    private LottieAnimationView unlikeIconView;
    private LottieAnimationView likeAnimationView;
    private TextView likeCountView;

    /**
     * Row index in medalContributes of the last like tap; onRequestSucceeded applies its result to
     * this row.
     */
    private int selectedPosition = 0;
    /**
     * Page last reported by onPageSelected, starting at 0; it decides which level the share button
     * uses.
     */
    private int currentPageIndex = 0;

    /**
     * Prefix of the preference key holding the last animated selectIndex; medalName and subject
     * are appended so each medal and subject keeps its own value.
     */
    public static final String ANIMATION_PREF_KEY = "shared_preferences_class_medal_animation";
    /**
     * Read from the intent and passed into statistics events and the animation preference key.
     */
    public String subject = "";
    /**
     * Created in initStatusBar and released in onDestroy.
     */
    protected StatusBarUtil statusBar;

    @Override
    protected PersonalMedalContract.Presenter createPresenter() {
        return new PersonalMedalPresenter(this);
    }

    @Override
    protected PersonalMedalContract.View2 createView() {
        return this;
    }


    @Override
    public void setLoading(boolean show) {
        if (show && loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(int code, String errorInfo) {
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
        errorInfoView.setErrorInfoText(errorInfo);
        errorInfoView.showTopButton();
    }

    /*
     * 显示班级荣誉数据
     *
     * */
    @Override
    public void showMedals(PersonalMedalBean medalBean) {
        // Stored before the null check, so a null bean still hides the error view but leaves the
        // page text as it was.
        this.medalBean = medalBean;
        errorInfoView.setVisibility(View.GONE);
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        if (this.medalBean != null) {
            if (!Utils.isStringEmpty(this.medalBean.medalName)) {
                titleView.setText(this.medalBean.medalName);
            }

            if (!Utils.isStringEmpty(this.medalBean.task)) {
                contentView.setText(this.medalBean.task);
            }
            // The header starts from the first level; onPageSelected re-renders it for whichever
            // page is selected later.
            if (this.medalBean.medalLevels != null && this.medalBean.medalLevels.size() > 0) {
                PersonalMedalBean.MedalLevelsBean medalLevelsBean = this.medalBean.medalLevels.get(0);
                // Any name other than BRONZE, SILVER or GOLD falls through to the null icon.
                if (Utils.isStringEquals(medalLevelsBean.levelName, "BRONZE")) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_class_bronze_icon, 0, 0, 0);
                } else if (Utils.isStringEquals(medalLevelsBean.levelName, "SILVER")) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_class_silver_icon, 0, 0, 0);
                } else if (Utils.isStringEquals(medalLevelsBean.levelName, "GOLD")) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_class_gold_icon, 0, 0, 0);
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_null_icon, 0, 0, 0);
                }
                // An obtained level shows target/target, for example target 5 gives "5/5";
                // otherwise progress/target, for example progress 3 and target 5 gives "3/5". The
                // span covers only the first number because its end is str1's length, so in "3/5"
                // it colors character 0 alone.
                if (medalLevelsBean.obtain) {
                    getTimeView.setVisibility(View.VISIBLE);
                    String str1 = "" + medalLevelsBean.targetNum;
                    SpannableString spannableString = new SpannableString(
                            medalLevelsBean.targetNum + "" + "/" + medalLevelsBean.targetNum + "" + "");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0,
                            str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    conditionView.setText(spannableString);
                } else {
                    getTimeView.setVisibility(View.INVISIBLE);
                    // 变色
                    String str1 = "" + medalBean.progressNumber;
                    SpannableString spannableString = new SpannableString(
                            medalBean.progressNumber + "" + "/" + medalLevelsBean.targetNum + "" + "");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0,
                            str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    conditionView.setText(spannableString);
                }
                // An empty description leaves getTimeView's existing text in place.
                if (!Utils.isStringEmpty(medalLevelsBean.obtainDescription)) {
                    getTimeView.setText(medalLevelsBean.obtainDescription);
                }
                // Runs only when at least one level exists, so setupViewPager can rely on
                // medalLevels being non-empty.
                setupViewPager();
            }

            // With contributors the list is built; with none the empty text appears, sharing is
            // hidden and slideView gets exit-until-collapsed scrolling.
            if (this.medalBean.medalContributes != null && this.medalBean.medalContributes.size() > 0) {
                StudentStatisticsManager.onEventInfo("", "");
                setupContributes();
            } else {
                StudentStatisticsManager.onEventInfo("", "");
                emptyView.setVisibility(View.VISIBLE);
                shareView.setVisibility(View.GONE);
                ((AppBarLayout.LayoutParams) slideView.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                slideView.getLayoutParams();
            }
        }
    }

    /*
     * 点赞请求成功后更新点赞状态和动画
     * */
    @Override
    public void onRequestSucceeded() {


        // The branch is chosen by isLike as it stood before the request; the flag is flipped only
        // at the very end, after both branches have read the old value. For example, an unliked
        // row with 4 likes ends at 5 likes and liked.
        if (!medalBean.medalContributes.get(selectedPosition).isLike) {
            //  点赞
            if (likeAnimationView != null) {
                unlikeIconView.setVisibility(View.INVISIBLE);
                likeAnimationView.setVisibility(View.VISIBLE);
                likeAnimationView.setImageAssetsFolder("medal_like_lottie");
                likeAnimationView.setAnimation("medal_like_lottie.json");
                likeAnimationView.playAnimation();
            }

            // Row 0 and the row at likeIndex carry the same entry, so a change to one is copied to
            // the other and that other item is refreshed; likeIndex -1 means there is no such
            // second row.
            if (medalBean.likeIndex != -1) {
                if (selectedPosition == 0) {
                    medalBean.medalContributes.get(medalBean.likeIndex).isLike = !medalBean.medalContributes.get(medalBean.likeIndex).isLike;
                    medalBean.medalContributes.get(medalBean.likeIndex).likeNum = medalBean.medalContributes.get(medalBean.likeIndex).likeNum + 1;
                    contributesAdapter.notifyItemChanged(medalBean.likeIndex);
                } else if (selectedPosition == medalBean.likeIndex) {
                    medalBean.medalContributes.get(0).isLike = !medalBean.medalContributes.get(0).isLike;
                    medalBean.medalContributes.get(0).likeNum = medalBean.medalContributes.get(0).likeNum + 1;
                    contributesAdapter.notifyItemChanged(0);
                }
            }
            // The tapped row's own views are updated directly through likeCountView rather than
            // through the adapter.
            medalBean.medalContributes.get(selectedPosition).likeNum = medalBean.medalContributes.get(selectedPosition).likeNum + 1;
            if (likeCountView != null) {
                likeCountView.setTextColor(Color.parseColor(""));
                likeCountView.setText(medalBean.medalContributes.get(selectedPosition).likeNum + "");
            }

        } else {
            //  取消点赞
            medalBean.medalContributes.get(selectedPosition).likeNum = medalBean.medalContributes.get(selectedPosition).likeNum - 1;
            if (medalBean.likeIndex != -1) {
                if (selectedPosition == 0) {
                    medalBean.medalContributes.get(medalBean.likeIndex).isLike = !medalBean.medalContributes.get(medalBean.likeIndex).isLike;
                    medalBean.medalContributes.get(medalBean.likeIndex).likeNum = medalBean.medalContributes.get(medalBean.likeIndex).likeNum - 1;
                    contributesAdapter.notifyItemChanged(medalBean.likeIndex);
                } else if (selectedPosition == medalBean.likeIndex) {
                    medalBean.medalContributes.get(0).isLike = !medalBean.medalContributes.get(0).isLike;
                    medalBean.medalContributes.get(0).likeNum = medalBean.medalContributes.get(0).likeNum - 1;
                    contributesAdapter.notifyItemChanged(0);
                }
            }
            // Restores the static unlike icon and hides the animation view before showing the
            // reduced count.
            if (likeCountView != null) {
                unlikeIconView.setImageResource(R.drawable.unlike_personal_medal);
                unlikeIconView.setVisibility(View.VISIBLE);
                likeAnimationView.setVisibility(View.INVISIBLE);
                likeCountView.setTextColor(Color.parseColor(""));
                likeCountView.setText(medalBean.medalContributes.get(selectedPosition).likeNum + "");
            }
        }
        // The single flip of the tapped row's flag, made after both branches have used its old
        // value.
        medalBean.medalContributes.get(selectedPosition).isLike = !medalBean.medalContributes.get(selectedPosition).isLike;


    }

    @Override
    public void onRequestFailed() {
        // Only a toast is shown; like counts and flags stay unchanged because they are edited only
        // on success.
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }

    /*
     * 显示viewpage的勋章
     * */
    public void setupViewPager() {
        // The adapter receives both the level list and the whole bean.
        pagerAdapter = new ClassMedalPagerAdapter(this, medalBean.medalLevels, medalBean);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, compared below against the pixel size of 220dp.
        int screenWidth = wm.getDefaultDisplay().getWidth();//屏幕宽度

        // A negative page margin pulls neighbouring pages in so they show beside the centred page.
        // For example, if param were 600px on a 1080px screen at densityDpi 440, the margin would
        // be -(1080 - 600) = -480; in the 480–639 band a further 30dp is taken off the gap, at 640
        // and above the margin is 0, and below 320 or on narrow screens it is -10.
        int param = Utils.dip2px(220.0F);

        int pageMargin = 0;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;  //屏幕密度

        if (screenWidth > param) {
            if (densityDpi >= 320 && densityDpi < 480) {
                pageMargin = -(screenWidth - param);
            } else if (densityDpi >= 480 && densityDpi < 640) {
                pageMargin = -(screenWidth - param - Utils.dip2px(30.0F));
            } else if (densityDpi >= 640) {
                pageMargin = 0;
            } else {
                pageMargin = -10;
            }
        } else {
            pageMargin = -10;
        }
        headViewPager.setPageMargin(pageMargin);
        // Keeps up to three pages on each side of the current one alive so neighbours stay drawn
        // during the gallery transform.
        headViewPager.setOffscreenPageLimit(3);
        headViewPager.setAdapter(pagerAdapter);
        headViewPager.setPageTransformer(true, new MedalGalleryTransformer());
        indicatorView.setViewPager(headViewPager);
        // The indicator is hidden when there is only one level.
        if (medalBean.medalLevels.size() <= 1) {
            indicatorView.setVisibility(View.INVISIBLE);
        }

        // Defaults to -1, so on a first visit any selectIndex of 0 or more counts as new and
        // triggers the animation below.
        int savedSelectIndex = SharedPreferencesManager.getInt(
                "shared_preferences_set", ANIMATION_PREF_KEY + medalBean.medalName + subject, -1);

        headViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Saved before the isFinishing check, so the share button still sees the latest
                // page.
                currentPageIndex = position;

                if (isFinishing()) {
                    return;
                }
                StudentStatisticsManager.onEventInfo("", "", position + "");

                if (medalBean != null) {
                    if (!Utils.isStringEmpty(medalBean.medalName)) {
                        titleView.setText(medalBean.medalName);
                    }
                    if (!Utils.isStringEmpty(medalBean.task)) {
                        contentView.setText(medalBean.task);
                    }

                    // Same rendering as showMedals, but for the level at the selected page.
                    PersonalMedalBean.MedalLevelsBean levelsBean = medalBean.medalLevels.get(position);
                    if (levelsBean.obtain) {
                        getTimeView.setVisibility(View.VISIBLE);
                        String str1 = "" + levelsBean.targetNum;
                        SpannableString spannableString = new SpannableString(levelsBean.targetNum + "" + "/" + levelsBean.targetNum + "" + "");
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        conditionView.setText(spannableString);
                    } else {
                        getTimeView.setVisibility(View.INVISIBLE);
                        String str1 = "" + medalBean.progressNumber;
                        SpannableString spannableString = new SpannableString(medalBean.progressNumber + "" + "/" + levelsBean.targetNum + "" + "");
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        conditionView.setText(spannableString);
                    }
                    if (!Utils.isStringEmpty(levelsBean.obtainDescription)) {
                        getTimeView.setText(levelsBean.obtainDescription);
                    }

                    if (Utils.isStringEquals(levelsBean.levelName, "BRONZE")) {
                        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_class_bronze_icon, 0, 0, 0);
                    } else if (Utils.isStringEquals(levelsBean.levelName, "SILVER")) {
                        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_class_silver_icon, 0, 0, 0);
                    } else if (Utils.isStringEquals(levelsBean.levelName, "GOLD")) {
                        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_class_gold_icon, 0, 0, 0);
                    } else {
                        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.medal_null_icon, 0, 0, 0);
                    }
                }
            }
        });

        pagerAdapter.setAnimationListener(new ClassMedalPagerAdapter.PagerAnimationListener() {
            @Override
            public void onAnimationStart2(Animator animation) {

            }

            @Override
            public void onAnimationEnd2(Animator animation) {
                if (isFinishing()) {
                    return;
                }
                // When the unlock animation ends while its page is still shown, the pager moves on
                // to the next level if one exists: with 3 levels and selectIndex 0 it moves to
                // page 1, with selectIndex 2 it stays.
                if (headViewPager.getCurrentItem() == medalBean.selectIndex && medalBean.medalLevels != null && medalBean.medalLevels.size() - 1 > medalBean.selectIndex) {
                    headViewPager.setCurrentItem(medalBean.selectIndex + 1);
                }
            }

            @Override
            public void onAnimationCancel2(Animator animation) {

            }

            @Override
            public void onAnimationRepeat2(Animator animation) {
            }
        });


        // A selectIndex differing from the saved one is stored first, so the animation plays once
        // per medal, subject and index. Otherwise the next level is shown if there is one, else
        // the last: with 3 levels, selectIndex 1 shows page 2 and selectIndex 2 shows page 2; a
        // negative selectIndex leaves page 0.
        if (savedSelectIndex != medalBean.selectIndex && medalBean.selectIndex >= 0) {// 显示新荣誉的动画
            SharedPreferencesManager.putInt(
                    "shared_preferences_set", ANIMATION_PREF_KEY + medalBean.medalName + subject, medalBean.selectIndex);
            headViewPager.setCurrentItem(medalBean.selectIndex);
            pagerAdapter.playMedalAnimation(medalBean.selectIndex);
        } else if (medalBean.selectIndex >= 0 && medalBean.medalLevels.size() - 1 > medalBean.selectIndex) {
            headViewPager.setCurrentItem(medalBean.selectIndex + 1);
        } else if (medalBean.medalLevels.size() - 1 == medalBean.selectIndex) {
            headViewPager.setCurrentItem(medalBean.selectIndex);
        }
    }

    /**
     * Builds the vertical contributor list and routes like taps to the presenter.
     */
    public void setupContributes() {
        contributesAdapter = new ClassMedalRecycleAdapter(this, medalBean.medalContributes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contributesRecyclerView.setLayoutManager(layoutManager);
        contributesRecyclerView.setAdapter(contributesAdapter);
        contributesAdapter.setClickListener(new ClassMedalRecycleAdapter.LikeClickListener() {
            @Override
            public void onLikeClick(int position, View currentView, View clickView, View likeCountView) {
                // Stored for every tap, although only taps on a LottieAnimationView go on to send
                // a request.
                selectedPosition = position;
                if (currentView instanceof LottieAnimationView) {
                    // The event carries the level name when selectIndex is a valid index,
                    // otherwise "null", plus the like state the tap asks for, which is the
                    // negation of the current one.
                    int currentSelect = medalBean.selectIndex;
                    if (currentSelect >= 0 && medalBean.medalLevels.size() > medalBean.selectIndex) {
                        StudentStatisticsManager.onEventInfo("",
                                "",
                                medalBean.medalLevels.get(currentSelect).levelName, subject,
                                medalBean.medalName, "" + !medalBean.medalContributes.get(selectedPosition).isLike, selectedPosition == 0 ? "" : "");
                    } else {
                        StudentStatisticsManager.onEventInfo("",
                                "",
                                "null", subject,
                                medalBean.medalName, "" + !medalBean.medalContributes.get(selectedPosition).isLike, selectedPosition == 0 ? "" : "");
                    }

                    // Kept so onRequestSucceeded can animate and relabel this row's views.
                    unlikeIconView = (LottieAnimationView) currentView;
                    likeAnimationView = (LottieAnimationView) clickView;
                    ClassMedalActivity.this.likeCountView = (TextView) likeCountView;
                    // Sends the current, not yet flipped, like flag.
                    presenter.requestMedalsAtTime(medalBean.medalResultId,
                            medalBean.medalContributes.get(selectedPosition).userId,
                            medalBean.medalContributes.get(selectedPosition).isLike);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews2 looks up views, and the intent must be read
        // before the request uses ownerSid and medalId.
        setContentView(R.layout.class_medal_activity_layout);
        initStatusBar();
        readIntentParams();
        initViews2();
        // The loading state stays until showMedals hides the view or showError replaces it.
        errorInfoView.setVisibility(View.VISIBLE);
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        presenter.requestPersonalMedals(ownerSid, ownerType, medalId);
    }

    @Override
    protected void onDestroy() {
        // The status bar helper is released before the activity itself is torn down.
        if (statusBar != null) {
            statusBar.destroy();
        }
        super.onDestroy();
    }


    protected void initStatusBar() {
        statusBar = StatusBarUtil.with(this);
        // Dark status bar text; the navigation bar is not managed.
        statusBar.statusBarDarkFont(true).navigationBarEnable(false).init();

    }

    /**
     * A JSON string in initParams wins, then one in params; only when both are empty are separate
     * extras read. Keys missing from the JSON give empty strings through optString, and a parse
     * error leaves the fields at their earlier values.
     */
    public void readIntentParams() {
        String params = getIntent().getStringExtra("initParams");
        if (Utils.isStringEmpty(params)) {
            params = getIntent().getStringExtra("params");
        }
        if (Utils.isStringEmpty(params)) {
            ownerSid = getIntent().getStringExtra("ownerSid");
            subject = getIntent().getStringExtra("subject");
            medalId = getIntent().getStringExtra("medalId");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                ownerSid = jsonObject.optString("ownerSid");
                subject = jsonObject.optString("subject");
                medalId = jsonObject.optString("medalId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Looks up every view the handlers use, so it must run after setContentView and before any
     * presenter callback.
     */
    public void initViews2() {

        loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "");
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.primary_student_study_fragment_error_info_layout);
        headViewPager = (ViewPager) findViewById(R.id.head_view_page);
        indicatorView = (ViewPagerIndicatorView) findViewById(R.id.indicator_line);
        contributesRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        titleView = (TextView) findViewById(R.id.title_tv);
        contentView = (TextView) findViewById(R.id.content_tv);
        conditionView = (TextView) findViewById(R.id.condition_tv);
        backView = findViewById(R.id.ly_back);
        shareView = findViewById(R.id.share_btn);
        emptyView = findViewById(R.id.null_tv);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        slideView = findViewById(R.id.ly_slide);
        getTimeView = (TextView) findViewById(R.id.get_time);

        // Outline providers exist from API 21: the app bar loses its outline while slideView uses
        // its bounds.
        if (Build.VERSION.SDK_INT >= 21) {
            appBarLayout.setOutlineProvider(null);
            slideView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        // Tapping the error view repeats the same request as onCreate.
        errorInfoView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestPersonalMedals(ownerSid, ownerType, medalId);
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Sharing needs a loaded bean and a currentPageIndex inside medalLevels; it logs the level
        // and opens the level's share page in a web view only when its shareUrl is non-empty.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medalBean != null && medalBean.medalLevels != null && medalBean.medalLevels.size() > currentPageIndex) {
                    if (medalBean.medalLevels.size() > currentPageIndex) {
                        StudentStatisticsManager.onEventInfo(""
                                , ""
                                , medalBean.medalLevels.get(currentPageIndex).levelName, subject, medalBean.medalName);
                    } else {
                        StudentStatisticsManager.onEventInfo(""
                                , ""
                                , "null", subject, medalBean.medalName);
                    }
                    if (!Utils.isStringEmpty(medalBean.medalLevels.get(currentPageIndex).shareUrl)) {
                        Intent intent = new Intent(ClassMedalActivity.this, PrimaryCommonWebViewActivity.class);
                        intent.putExtra("load_url", medalBean.medalLevels.get(currentPageIndex).shareUrl);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
