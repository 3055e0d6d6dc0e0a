/*
 * Shows one medal's levels for a user in a swipeable gallery, with a like button, a likers' avatar
 * strip, progress toward unearned levels and a share link. onCreate reads userId, sourceName and
 * sourceType from the intent, decides whether the viewer is looking at their own medals, wires the
 * views and asks the presenter for data. Results come back through the contract callbacks:
 * showMedals stores medalBean, fills the panel for level 0 and builds the pager, whose page
 * changes redraw the panel for the chosen level and update currentLevelIndex. A like tap sends the
 * current isLike flag, and onRequestSucceeded then updates the count, avatars and progress and
 * flips isLike. medalBean, currentLevelIndex and viewMode are shared by every listener.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.MyThumbUpListActivity;
import com.Vellavio.mobile.homework.primary.activity.presenter.PersonalMedalContract;
import com.Vellavio.mobile.homework.primary.activity.presenter.PersonalMedalPresenter;
import com.Vellavio.mobile.homework.primary.adapter.PersonalMedalPagerAdapter;
import com.Vellavio.mobile.homework.primary.bean.PersonalMedalBean;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomMedalProgress;
import com.Vellavio.mobile.homework.primary.view.MedalGalleryTransformer;
import com.Vellavio.mobile.homework.primary.view.ViewPagerIndicatorView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.basemvp.MVPActivity;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the MVP activity and its own contract view, so presenter callbacks land directly on
 * the methods below.
 */
public class PersonalMedalActivity extends MVPActivity implements PersonalMedalContract.View2 {
    /**
     * Starting value for the public string fields until parseIntent assigns them.
     */
    private static final String EMPTY_STRING = "";
    /**
     * 代表不是自己的勋章
     */
    private static final int MEDAL_NOT_MYSELF = 2;
    /**
     * 展示的是自己的勋章
     */
    private static final int MEDAL_MYSELF = 1;
    /**
     * 用户id
     */
    public String userId = EMPTY_STRING;
    /**
     * 勋章id
     */
    public String medalCode = EMPTY_STRING;
    /**
     * 进入类型
     */
    public String sourceType = EMPTY_STRING;
    /**
     * 是否是自己查看自己
     */
    public int viewMode = MEDAL_NOT_MYSELF;
    /**
     * 家长端进入勋章的时机
     */
    public String sourceName = EMPTY_STRING;

    /**
     * Created in initStatusBar and released in onDestroy. The null check there covers an activity
     * destroyed before initStatusBar ran.
     */
    protected StatusBarUtil statusBarUtil;
    /**
     * Built once in initViews. setLoading only shows or dismisses this one instance and never
     * creates another.
     */
    private Dialog loadingDialog;
    /**
     * Covers the page while data loads or after a failure. onCreate puts it in LOADING, showMedals
     * hides it with SUCCESS, and showError switches it to ERROR. Its retry click repeats the
     * original request.
     */
    private CustomErrorInfoView errorInfoView;

    private ViewPager viewPager;
    /**
     * Rebuilt by initViewPager on each showMedals call with level data. It stays null until then,
     * which is why onRequestSucceeded checks it before refreshing.
     */
    private PersonalMedalPagerAdapter pagerAdapter;
    /**
     * Bound to viewPager in initViewPager and hidden when the medal has at most one level.
     */
    private ViewPagerIndicatorView indicatorView;
    /**
     * 勋章对象
     */
    private PersonalMedalBean medalBean;
    /**
     * 完成布局
     */
    private RelativeLayout completeLayout;
    /**
     * 进展中布局
     */
    private CustomMedalProgress progressView;
    /*返回*/
    private View backView;
    /**
     * 前五个喜欢的人
     */
    private ImageView likeAvatar1, likeAvatar2, likeAvatar3, likeAvatar4, likeAvatar5;
    /**
     * Shows the obtainSpeed text of the level on screen, replaced only when that text is
     * non-empty.
     */
    private TextView likeText;
    /**
     * Static like icon that doubles as the like button. It is hidden while likeLottie plays and
     * restored when the animation ends or is cancelled.
     */
    private ImageView likeImage;
    private LottieAnimationView likeLottie;
    /**
     * Holds the like count as plain digits. onRequestSucceeded reads the number back from this
     * text and writes it plus or minus one, so the text itself is the running count.
     */
    private TextView likeCount;
    /**
     * shareButton is shown only when the viewer is looking at their own medals. acquisitionText
     * shows the obtainDescription of the current level.
     */
    private TextView shareButton, acquisitionText;
    /**
     * Container around the five liker avatars. Tapping it opens the liker list for the owner, and
     * shows a toast for anyone else.
     */
    private ViewGroup imgLayout;
    /**
     * 当前勋章 级别
     */
    private int currentLevelIndex = 0;

    /**
     * Both factory methods delegate to protected hooks, so a subclass can swap in a different view
     * or presenter without overriding the base class methods.
     */
    @Override
    protected MvpView createView() {
        return getMedalView();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createMedalPresenter();
    }

    /**
     * The presenter is bound to this activity. Callers cast the base presenter field to
     * PersonalMedalContract.Presenter, so any override must keep returning that type.
     */
    protected PersonalMedalContract.Presenter createMedalPresenter() {
        return new PersonalMedalPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        // MVPActivity runs initViews inside super.onCreate, so the layout has to be set by then.
        return R.layout.personal_medal_activity_layout;
    }

    /**
     * The order matters. parseIntent must run before initViews, which reads viewMode to set share
     * visibility. The request must follow initViews, because it relies on errorInfoView being
     * found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_medal_activity_layout);

        parseIntent();
        initStatusBar();
        initViews();
        // Shows the loading state before the request is sent, so the page never appears empty
        // while waiting for showMedals or showError.
        errorInfoView.setVisibility(View.VISIBLE);
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        ((PersonalMedalContract.Presenter) presenter).requestPersonalMedals(userId, medalCode, sourceType);

        // Logs the page view, choosing the event by whether the viewer owns the medals.
        if (viewMode == MEDAL_MYSELF) {
            StudentStatisticsManager.onEventInfo("", "");
        } else {
            StudentStatisticsManager.onEventInfo("", "");
        }
    }

    /**
     * Reads the launch arguments in two formats. It first looks for a JSON string in either of two
     * extras, then falls back to separate string extras. With JSON, optString yields an empty
     * string for a missing key. A parse failure only prints the stack trace, so the fields keep
     * their earlier values.
     */
    public void parseIntent() {
        String intentArgs = getIntent().getStringExtra("");
        if (Utils.isStringEmpty(intentArgs)) {
            intentArgs = getIntent().getStringExtra("");
        }
        // Neither extra carried a JSON string, so each value is read from its own extra.
        if (Utils.isStringEmpty(intentArgs)) {
            userId = getIntent().getStringExtra("");
            sourceName = getIntent().getStringExtra("");
            sourceType = getIntent().getStringExtra("");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(intentArgs);
                userId = jsonObject.optString("");
                sourceName = jsonObject.optString("");
                sourceType = jsonObject.optString("");
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        // Compares the target userId with the stored id of the current student to decide whether
        // this is the viewer's own page. Every later branch on MEDAL_MYSELF depends on this.
        String studentIds = SharedPreferencesManager.getString("", "", "");
        if (Utils.isStringEquals(userId, studentIds)) {
            viewMode = MEDAL_MYSELF;
        } else {
            viewMode = MEDAL_NOT_MYSELF;
        }
    }

    /**
     * Sets dark status bar icons and leaves the navigation bar unmanaged. The helper is kept in a
     * field so onDestroy can release it.
     */
    protected void initStatusBar() {
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    /**
     * Finds every view and attaches all listeners. Listeners that read medalBean can fire before
     * showMedals has stored one, and the like and share handlers check for null first.
     */
    public void initViews() {
        loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "");
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.primary_student_study_fragment_error_info_layout);

        viewPager = (ViewPager) findViewById(R.id.head_view_page);
        indicatorView = (ViewPagerIndicatorView) findViewById(R.id.indicator_line);
        completeLayout = (RelativeLayout) findViewById(R.id.complete_ry);
        progressView = (CustomMedalProgress) findViewById(R.id.custom_progress);
        backView = findViewById(R.id.ly_back);
        likeAvatar1 = (ImageView) findViewById(R.id.img1);
        likeAvatar2 = (ImageView) findViewById(R.id.img2);
        likeAvatar3 = (ImageView) findViewById(R.id.img3);
        likeAvatar4 = (ImageView) findViewById(R.id.img4);
        likeAvatar5 = (ImageView) findViewById(R.id.img5);
        likeText = (TextView) findViewById(R.id.like_text);
        likeImage = (ImageView) findViewById(R.id.like_img);
        likeLottie = (LottieAnimationView) findViewById(R.id.like_lottie);
        likeCount = (TextView) findViewById(R.id.like_num);
        shareButton = (TextView) findViewById(R.id.share_btn);
        acquisitionText = (TextView) findViewById(R.id.acquisition_tv);

        imgLayout = (ViewGroup) findViewById(R.id.img_layout);
        // Only the owner gets the share button. INVISIBLE keeps its layout space, so the
        // surrounding views do not shift between the two modes.
        if (viewMode == MEDAL_MYSELF) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
        }

        // Retries with the same userId, medalCode and sourceType as the first request in onCreate.
        errorInfoView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PersonalMedalContract.Presenter) presenter).requestPersonalMedals(userId, medalCode, sourceType);
            }
        });

        // Shows the filled like icon under the animation once it passes 80 percent of its run. For
        // example, at fraction 0.85 the static icon is already visible, so nothing flickers when
        // the animation ends.
        likeLottie.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (0.8 < animation.getAnimatedFraction()) {
                    likeImage.setVisibility(View.VISIBLE);
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }
            }
        });

        // Keeps the static icon and the animation from showing together. Start hides the icon, and
        // end or cancel restores it from medalBean.isLike. onRequestSucceeded flips isLike right
        // after playAnimation, so by the end the flag is true and the liked icon is shown.
        likeLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                likeImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                likeImage.setVisibility(View.VISIBLE);
                if (!medalBean.isLike) {
                    likeImage.setImageResource(R.drawable.unlike_personal_medal);
                } else {
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }
            }

            // Does the same restore as onAnimationEnd. The like handler cancels a running
            // animation before each new request, and without this the icon would stay hidden.
            @Override
            public void onAnimationCancel(Animator animation) {
                likeImage.setVisibility(View.VISIBLE);
                if (!medalBean.isLike) {
                    likeImage.setImageResource(R.drawable.unlike_personal_medal);
                } else {
                    likeImage.setImageResource(R.drawable.like_personal_medal);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Acts only once a medal with a medalResultId is loaded. It logs the tap with the name of
        // the current level, or an empty name when currentLevelIndex is past the list. It then
        // sends the current isLike to the presenter. The local flag changes only in
        // onRequestSucceeded.
        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medalBean != null && !Utils.isStringEmpty(medalBean.medalResultId)) {
                    if (viewMode == MEDAL_MYSELF) {
                        if (medalBean.medalLevels.size() > currentLevelIndex) {
                            // The final argument is the state the user is moving to, as the string
                            // "true" or "false": a tap while not liked reports "true".
                            StudentStatisticsManager.onEventInfo("", "", medalBean.medalLevels.get(currentLevelIndex).levelName, sourceName, medalBean.medalName, !medalBean.isLike + "");
                        } else {
                            StudentStatisticsManager.onEventInfo("", "", "", sourceName, medalBean.medalName, !medalBean.isLike + "");
                        }
                    } else {
                        if (medalBean.medalLevels.size() > currentLevelIndex) {
                            StudentStatisticsManager.onEventInfo("", "", medalBean.medalLevels.get(currentLevelIndex).levelName, sourceName, medalBean.medalName, !medalBean.isLike + "");
                        } else {
                            StudentStatisticsManager.onEventInfo("", "", "", sourceName, medalBean.medalName, !medalBean.isLike + "");
                        }
                    }

                    // Stops a still-running animation so its end state is settled before the new
                    // result arrives.
                    if (likeLottie.isAnimating()) {
                        likeLottie.cancelAnimation();
                    }

                    ((PersonalMedalContract.Presenter) presenter).requestMedalsWithFlag(medalBean.medalResultId, medalBean.isLike);
                }
            }
        });
        // Runs only when currentLevelIndex points into medalLevels, so every
        // get(currentLevelIndex) below stays in range. It logs the share with the level name, then
        // opens the level's share page.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (medalBean != null && medalBean.medalLevels != null && medalBean.medalLevels.size() > currentLevelIndex) {

                    if (medalBean.medalLevels.size() > currentLevelIndex) {
                        String levelName = medalBean.medalLevels.get(currentLevelIndex).levelName;
                        if (viewMode == MEDAL_MYSELF) {
                            StudentStatisticsManager.onEventInfo("", "", levelName, sourceName, medalBean.medalName);
                        } else {
                            StudentStatisticsManager.onEventInfo("", "", levelName, sourceName, medalBean.medalName);
                        }
                    } else {
                        if (viewMode == MEDAL_MYSELF) {
                            StudentStatisticsManager.onEventInfo("", "", "", sourceName, medalBean.medalName);
                        } else {
                            StudentStatisticsManager.onEventInfo("", "", "", sourceName, medalBean.medalName);
                        }
                    }
                    // Levels without a shareUrl log the tap but open nothing.
                    if (!Utils.isStringEmpty(medalBean.medalLevels.get(currentLevelIndex).shareUrl)) {
                        Intent intentToWebView = new Intent(PersonalMedalActivity.this, PrimaryCommonWebViewActivity.class);
                        intentToWebView.putExtra("", medalBean.medalLevels.get(currentLevelIndex).shareUrl);
                        startActivity(intentToWebView);
                    }
                }
            }
        });

        // Visitors only see a toast and return before any logging. The owner's tap is logged with
        // an event that depends on whether anyone has liked the medal yet, and then opens the list
        // of likers.
        imgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewMode != MEDAL_MYSELF) {
                    YQZYToast.getCustomToast("")
                            .show();
                    return;
                }
                if (medalBean.medalLikesImgUrls != null && medalBean.medalLikesImgUrls.size() > 0) {
                    StudentStatisticsManager.onEventInfo("", "", "");
                } else {
                    StudentStatisticsManager.onEventInfo("", "", "");
                }

                Intent intentToMyThumbUpList = new Intent(PersonalMedalActivity.this, MyThumbUpListActivity.class);
                intentToMyThumbUpList.putExtra("", "");
                startActivity(intentToMyThumbUpList);
            }
        });
        // Goes through onBackPressed rather than finish, so the back arrow also sends the event
        // posted there.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts event 1043 through EventCenterManager before the default back handling. Both the
     * system back key and the on-screen back arrow therefore notify listeners before the activity
     * closes.
     */
    @Override
    public void onBackPressed() {
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(1043));
        super.onBackPressed();
    }

    /**
     * Releases the status bar helper before the base class tears down the activity.
     */
    @Override
    protected void onDestroy() {
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        super.onDestroy();
    }

    /**
     * Keeps the bean as the shared state for every listener. A null bean or an empty level list
     * hides the error view but leaves the panels and pager untouched. Otherwise level 0 decides
     * which panel shows. An obtained level shows the complete layout with likes, and an unobtained
     * one shows progress. The pager is built last.
     */
    @Override
    public void showMedals(PersonalMedalBean _medalBean) {
        medalBean = _medalBean;
        errorInfoView.setVisibility(View.GONE);
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        if (medalBean != null) {
            if (medalBean.medalLevels != null && medalBean.medalLevels.size() > 0) {
                acquisitionText.setText(medalBean.medalLevels.get(0).obtainDescription);
                if (medalBean.medalLevels.get(0).obtain) {
                    // 完成
                    completeLayout.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    if (medalBean.medalLikesImgUrls != null) {
                        // The like count shown is the number of avatar URLs. For example, three
                        // URLs show "3" and fill the first three slots.
                        likeCount.setText("" + medalBean.medalLikesImgUrls.size());
                        likeCount.setTextColor(Color.parseColor(""));
                        // Loads the first min(size, 5) URLs into the matching avatar slots. Slots
                        // past the list size keep whatever image they already had.
                        if (medalBean.medalLikesImgUrls.size() == 1) {
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                        } else if (medalBean.medalLikesImgUrls.size() == 2) {
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                        } else if (medalBean.medalLikesImgUrls.size() == 3) {
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(2)).into(likeAvatar3);
                        } else if (medalBean.medalLikesImgUrls.size() == 4) {
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(2)).into(likeAvatar3);
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(3)).into(likeAvatar4);
                        } else if (medalBean.medalLikesImgUrls.size() >= 5) {
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(2)).into(likeAvatar3);
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(3)).into(likeAvatar4);
                            ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(4)).into(likeAvatar5);
                        }

                    } else { // 点赞数为0
                        // With no URL list, the count text and its colour are set to fixed values.
                        likeCount.setText("");
                        likeCount.setTextColor(Color.parseColor(""));
                    }
                    // An empty obtainSpeed leaves the previous text in place instead of blanking
                    // it.
                    if (!Utils.isStringEmpty(medalBean.medalLevels.get(0).obtainSpeed)) {
                        likeText.setText(medalBean.medalLevels.get(0).obtainSpeed);
                    }
                    // isLike applies to the whole medal, so the icon does not depend on which
                    // level is shown.
                    if (medalBean.isLike) {
                        likeImage.setImageResource(R.drawable.like_personal_medal);
                    } else {
                        likeImage.setImageResource(R.drawable.unlike_personal_medal);
                    }
                    StudentStatisticsManager.onEventInfo("", "");
                } else {
                    // 进展中
                    completeLayout.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    // The last level's target is the maximum, and levels 0 and 1 supply the
                    // intermediate marks. For example, targets 10, 20 and 30 with progress 12 give
                    // setValues(30, 12, 10, 20). A single level passes -1 for both marks. With
                    // exactly two levels neither branch runs, and the view keeps its earlier
                    // values.
                    if (medalBean.medalLevels.size() >= 3) {
                        progressView.setValues(medalBean.medalLevels.get(medalBean.medalLevels.size() - 1).targetNum,
                                medalBean.progressNumber,
                                medalBean.medalLevels.get(0).targetNum,
                                medalBean.medalLevels.get(1).targetNum
                        );
                    } else if (medalBean.medalLevels.size() == 1) {
                        progressView.setValues(medalBean.medalLevels.get(medalBean.medalLevels.size() - 1).targetNum,
                                medalBean.progressNumber,
                                -1,
                                -1
                        );
                    }
                }
                // Reached only when medalLevels is non-empty, which initViewPager relies on for
                // its size checks.
                initViewPager();
            }
        }
    }

    /**
     * Branches on isLike as it was before the request, then flips it as the last step. The
     * branches and the animation listener both read the old and new values in that order. Liking
     * plays the animation, raises the count (for example "3" to "4"), adds the user's avatar and
     * adds one to progress for like-driven medals. Unliking reverses each step.
     */
    @Override
    public void onRequestSucceeded() {
        if (!medalBean.isLike) {
            likeLottie.setImageAssetsFolder("");
            likeLottie.setAnimation("");
            likeLottie.playAnimation();

            // Reads the count back from the label, because no separate counter field is kept.
            int countNum = Integer.valueOf(likeCount.getText().toString());
            likeCount.setText("" + (countNum + 1));

            // 更新喜欢的人
            updateLikeAvatars(true);
            // For medals whose progress counts likes, progressNumber is adjusted locally instead
            // of being fetched again.
            if (medalBean.isLikeMedal) {
                medalBean.progressNumber = medalBean.progressNumber + 1;
            }
        } else {
            likeImage.setImageResource(R.drawable.unlike_personal_medal);
            int countNum = Integer.valueOf(likeCount.getText().toString());
            likeCount.setText("" + (countNum - 1));

            updateLikeAvatars(false);
            if (medalBean.isLikeMedal) {
                medalBean.progressNumber = medalBean.progressNumber - 1;
                // Only the unlike path asks the adapter to redraw its condition text. The adapter
                // is null until initViewPager has run.
                if (pagerAdapter != null) {
                    pagerAdapter.refreshConditionText();
                }
            }
        }
        medalBean.isLike = !medalBean.isLike;
    }

    /**
     * The like state, count and avatars stay as they were, so the next tap sends the same flag
     * again.
     */
    @Override
    public void onRequestFailed() {
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the dialog only if it is not already showing, and dismisses it only if it is, so
     * repeated calls with the same value do nothing.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading && loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * Switches the overlay to its error state with the server message and the top button. The
     * retry listener set in initViews handles the tap.
     */
    @Override
    public void showError(int errorMsgCode, String errorMsg) {
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
        errorInfoView.setErrorInfoText(errorMsg);
        errorInfoView.showTopButton();
    }

    /**
     * Builds the adapter for the loaded levels and sizes the page margin so neighbouring levels
     * peek in beside the centred one. It restores or advances the selected level, using a position
     * saved per medal, source and user.
     */
    public void initViewPager() {
        pagerAdapter = new PersonalMedalPagerAdapter(this, medalBean.medalLevels, medalBean);
        // 左右有预留空间时，使用负的页间距
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Uses the full display width in pixels, which the margin formula below needs.
        @SuppressWarnings("deprecation")
        int widthPix = wm.getDefaultDisplay().getWidth();
        int px220 = Utils.dip2px(220);
        int dpi = getResources().getDisplayMetrics().densityDpi;
        // -10 is kept for densities below 320 or screens no wider than px220. From 640 upward the
        // margin is zero.
        int margin = -10;
        if (widthPix > px220) {
            // The margin is the leftover width beyond one page and its reserved side space, made
            // negative. For example, on a 1080-px screen where dip2px(220) is 578 and dip2px(20)
            // is 53, the margin is -(1080-578-53) = -449.
            if (dpi >= 320 && dpi < 480) {
                // 左右各预留10个dp,所以直接写20dp
                margin = -(widthPix - px220 - Utils.dip2px(20));
            } else if (dpi >= 480 && dpi < 640) {
                // 左右各预留20个dp,所以正好是40dp
                margin = -(widthPix - px220 - Utils.dip2px(40));
            } else if (dpi >= 640) {
                // 不设置负间隔
                margin = 0;
            }
        }
        viewPager.setPageMargin(margin);
        // Keeps up to three pages on each side of the current one attached, so nearby levels do
        // not reload while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        // The first argument reverses the drawing order, so pages are drawn with the transformer's
        // effect from the far end first.
        viewPager.setPageTransformer(true, new MedalGalleryTransformer());
        indicatorView.setViewPager(viewPager);
        // With only one level there is nothing to page through, so the indicator is hidden but
        // keeps its layout space.
        if (medalBean.medalLevels.size() <= 1) {
            // 一个的时候 不显示指示器
            indicatorView.setVisibility(View.INVISIBLE);
        }
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 上次保存的选中位置
        int medalLevelIndex = SharedPreferencesManager.getInt("", "" + medalBean.medalName + sourceName + userId, -1);

        // Redraws the lower panel for each newly selected level, mirroring the level-0 logic in
        // showMedals. Like count, avatars and isLike are medal-wide, so only the description,
        // obtainSpeed and progress vary by page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The index is updated before the finishing check, so the like and share handlers
                // always see the page last selected.
                currentLevelIndex = i;
                if (PersonalMedalActivity.this.isFinishing()) {
                    return;
                }
                if (viewMode == MEDAL_MYSELF) {
                    StudentStatisticsManager.onEventInfo("", "", "" + i);
                } else {
                    StudentStatisticsManager.onEventInfo("", "", "" + i);
                }

                if (medalBean != null) {
                    // Indexing by i is in range because the adapter was built from this same
                    // medalLevels list.
                    acquisitionText.setText(medalBean.medalLevels.get(i).obtainDescription);
                    if (medalBean.medalLevels.get(i).obtain) {
                        // 完成
                        completeLayout.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.GONE);
                        if (!Utils.isStringEmpty(medalBean.medalLevels.get(i).obtainSpeed)) {
                            likeText.setText(medalBean.medalLevels.get(i).obtainSpeed);
                        }
                        if (medalBean.medalLikesImgUrls != null) {
                            likeCount.setText("" + medalBean.medalLikesImgUrls.size());
                            likeCount.setTextColor(Color.parseColor(""));
                            if (medalBean.medalLikesImgUrls.size() == 1) {
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                            } else if (medalBean.medalLikesImgUrls.size() == 2) {
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                            } else if (medalBean.medalLikesImgUrls.size() == 3) {
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(2)).into(likeAvatar3);
                            } else if (medalBean.medalLikesImgUrls.size() == 4) {
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(2)).into(likeAvatar3);
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(3)).into(likeAvatar4);
                            } else if (medalBean.medalLikesImgUrls.size() >= 5) {
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(2)).into(likeAvatar3);
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(3)).into(likeAvatar4);
                                ImageLoader.with(PersonalMedalActivity.this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(4)).into(likeAvatar5);
                            }
                        } else { // 点赞数为0
                            likeCount.setText("");
                            likeCount.setTextColor(Color.parseColor(""));
                        }
                        if (medalBean.isLike) {
                            likeImage.setImageResource(R.drawable.like_personal_medal);
                        } else {
                            likeImage.setImageResource(R.drawable.unlike_personal_medal);
                        }
                        StudentStatisticsManager.onEventInfo("", "");
                    } else {
                        // 进展中
                        completeLayout.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                        // Uses the same rule as showMedals: last target as maximum and levels 0
                        // and 1 as marks, -1 marks for one level, and no update for two levels.
                        if (medalBean.medalLevels.size() >= 3) {
                            progressView.setValues(medalBean.medalLevels.get(medalBean.medalLevels.size() - 1).targetNum,
                                    medalBean.progressNumber,
                                    medalBean.medalLevels.get(0).targetNum,
                                    medalBean.medalLevels.get(1).targetNum
                            );
                        } else if (medalBean.medalLevels.size() == 1) {
                            progressView.setValues(medalBean.medalLevels.get(medalBean.medalLevels.size() - 1).targetNum,
                                    medalBean.progressNumber,
                                    -1,
                                    -1
                            );
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // After a level's earn animation ends, moves the pager to the next level if the user is
        // still on selectIndex. For example, selectIndex 1 with three levels moves to page 2.
        // Nothing happens once the activity is finishing or when selectIndex is the last level.
        pagerAdapter.setAnimationListener(new PersonalMedalPagerAdapter.MedalAnimationListener() {
            @Override
            public void onEnd(Animator animation) {
                if (isFinishing()) {// activity 已结束时不处理
                    return;
                }
                // 动画结束后，若仍停留在选中级别，切到下一级
                if (viewPager.getCurrentItem() == medalBean.selectIndex && medalBean.medalLevels != null && medalBean.medalLevels.size() - 1 > medalBean.selectIndex) {
                    viewPager.setCurrentItem(medalBean.selectIndex + 1);
                }
            }

            @Override
            public void onStart(Animator animation) {

            }

            @Override
            public void onCancel(Animator animation) {

            }

            @Override
            public void onRepeat(Animator animation) {

            }
        });

        // A selectIndex that differs from the saved one means a new level since the last visit. It
        // is saved, shown and animated, and the animation listener then advances the pager. On a
        // later visit the values match, so the pager jumps straight to the next level without
        // animating. If selectIndex is negative, no branch runs and the pager stays on page 0.
        if (medalLevelIndex != medalBean.selectIndex && medalBean.selectIndex >= 0) {
            // 保存新的选中位置
            SharedPreferencesManager.putInt("", "" + medalBean.medalName + sourceName + userId, medalBean.selectIndex);
            // setCurrentItem fires onPageSelected only when the item changes, so the panel drawn
            // for level 0 in showMedals stays valid when the pager remains on page 0.
            viewPager.setCurrentItem(medalBean.selectIndex);
            pagerAdapter.playMedalAnimation(medalBean.selectIndex);

        } else if (medalBean.selectIndex >= 0 && medalBean.medalLevels.size() - 1 > medalBean.selectIndex) {
            viewPager.setCurrentItem(medalBean.selectIndex + 1);
        } else if (medalBean.medalLevels.size() - 1 == medalBean.selectIndex) {
            viewPager.setCurrentItem(medalBean.selectIndex);
        }
    }

    /**
     * 更新点赞头像
     *
     * @param isLike
     */
    public void updateLikeAvatars(boolean isLike) {
        // Creates the list so the first like can be added even when the server sent no URLs.
        if (medalBean.medalLikesImgUrls == null) {
            medalBean.medalLikesImgUrls = new ArrayList<String>();
        }
        // Changes the list and slots only while fewer than five URLs are held. With five or more,
        // both liking and unliking leave the avatars as they are.
        if (medalBean.medalLikesImgUrls.size() < 5) {
            // Works from the signed-in user's avatar URL. A missing user or an empty avatar URL
            // skips the whole update.
            UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
            if (userInfoItem != null && !Utils.isStringEmpty(userInfoItem.getAvatar_url())) {
                // Matches the user's URL against each stored URL by the substring that starts at
                // the same marker in both, not by the whole string.
                String urlMark = userInfoItem.getAvatar_url().substring(userInfoItem.getAvatar_url().indexOf(""));

                // The new like is appended, so the user's avatar goes into the first empty slot.
                if (isLike) {//添加
                    medalBean.medalLikesImgUrls.add(userInfoItem.getAvatar_url());
                } else {//取消喜欢
                    // Removes only the first matching URL. The break right after removal stops the
                    // iterator before it can see a list changed outside it.
                    Iterator<String> iterator = medalBean.medalLikesImgUrls.iterator();
                    while (iterator.hasNext()) {
                        String url = iterator.next();
                        if (Utils.isStringEquals(url.substring(url.indexOf("")), urlMark)) {
                            medalBean.medalLikesImgUrls.remove(medalBean.medalLikesImgUrls.indexOf(url));
                            break;
                        }
                    }
                }

                // Redraws all five slots from the updated list. Filled positions load a URL and
                // the rest reset to the empty-head placeholder, so a removed avatar does not
                // linger. For example, a list of two fills slots 1 and 2 and resets slots 3 to 5.
                if (medalBean.medalLikesImgUrls.size() == 1) {
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                    likeAvatar2.setImageResource(R.drawable.medal_null_head);
                    likeAvatar3.setImageResource(R.drawable.medal_null_head);
                    likeAvatar4.setImageResource(R.drawable.medal_null_head);
                    likeAvatar5.setImageResource(R.drawable.medal_null_head);
                } else if (medalBean.medalLikesImgUrls.size() == 2) {
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                    likeAvatar3.setImageResource(R.drawable.medal_null_head);
                    likeAvatar4.setImageResource(R.drawable.medal_null_head);
                    likeAvatar5.setImageResource(R.drawable.medal_null_head);
                } else if (medalBean.medalLikesImgUrls.size() == 3) {
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(2)).into(likeAvatar3);
                    likeAvatar4.setImageResource(R.drawable.medal_null_head);
                    likeAvatar5.setImageResource(R.drawable.medal_null_head);
                } else if (medalBean.medalLikesImgUrls.size() == 4) {
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(2)).into(likeAvatar3);
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(3)).into(likeAvatar4);
                    likeAvatar5.setImageResource(R.drawable.medal_null_head);
                } else if (medalBean.medalLikesImgUrls.size() >= 5) {
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(0)).into(likeAvatar1);
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(1)).into(likeAvatar2);
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(2)).into(likeAvatar3);
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(3)).into(likeAvatar4);
                    ImageLoader.with(this).asBorder(1, Color.parseColor("")).asCircle().url(medalBean.medalLikesImgUrls.get(4)).into(likeAvatar5);
                } else if (medalBean.medalLikesImgUrls.size() == 0) {
                    likeAvatar1.setImageResource(R.drawable.medal_null_head);
                    likeAvatar2.setImageResource(R.drawable.medal_null_head);
                    likeAvatar3.setImageResource(R.drawable.medal_null_head);
                    likeAvatar4.setImageResource(R.drawable.medal_null_head);
                    likeAvatar5.setImageResource(R.drawable.medal_null_head);
                }
            }
        }
    }

    /**
     * The default view is the activity itself. Subclasses can override this hook to supply another
     * implementation of the contract view.
     */
    protected PersonalMedalContract.View2 getMedalView() {
        return this;
    }
}
