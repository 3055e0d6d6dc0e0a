/*
 * Shows the chapters of one unit in a grid and lets the player enter a zone from it. onCreate
 * reads the book type, title, unit id and unit index from the launching Intent, then
 * loadChapterList fetches the chapters and switches between the error/loading view and the grid.
 * startFight logs a statistics event and starts a chain of two requests: a play-permission check,
 * then an enter-zone request whose zone data goes to the primary or intermediate zone screen,
 * chosen by book type. A due-type user first sees a notice dialog before the second request. Event
 * bus code 7006 only sets needReload, so the list is fetched again on the next onResume.
 */
package com.sybelio.arithmetic.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.adapter.ChapterListAdapter;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.arithmetic.request.ChapterListRequest;
import com.sybelio.arithmetic.request.ChapterListResponse;
import com.sybelio.arithmetic.request.EnterZoneRequest;
import com.sybelio.arithmetic.request.EnterZoneResponse;
import com.sybelio.arithmetic.request.PlayPermissionRequest;
import com.sybelio.arithmetic.request.PlayPermissionResponse;
import com.sybelio.arithmetic.data.ArithExerciseData;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.arithmetic.data.PlayPermission;
import com.sybelio.arithmetic.constant.ArithExtras;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.manager.ArithPayManager;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.view.ArithErrorInfoView;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.arithmetic.view.DialogFactory;
import com.sybelio.arithmetic.view.ToastUtil;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

/**
 * 选择章节界面
 *
 */
public class ArithChapterSelectActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * 书的类型
     */
    private String bookType;
    /**
     * Header title from the Intent; null if the extra was not supplied.
     */
    private String title;
    /**
     * 父单元编号
     */
    private String unitId;
    /**
     * Position of the unit, 0 when the extra is absent; enterZone sends it to the server as a
     * decimal string.
     */
    private int unitIndex;

    /**
     * 关卡数据
     */
    private ArithExerciseData zoneInfo;
    /**
     * 章节列表
     */
    private GridView chapterGrid;
    /**
     * Created with bookType in initViews, so the extras must already be read; loadChapterList
     * refills it after each successful response.
     */
    private ChapterListAdapter chapterAdapter;

    /**
     * Its background image is chosen by book type in initViews.
     */
    private RelativeLayout backgroundLayout;
    /**
     * 错误提示布局
     */
    private ArithErrorInfoView errorInfoView;

    /**
     * Overwritten on every showLoading call; callbacks dismiss only the dialog currently held
     * here, and only if it is showing.
     */
    private Dialog loadingDialog;

    /**
     * 续费弹框
     */
    private Dialog popupDialog;

    /**
     * 是否需要在onResume时重新加载数据
     */
    private boolean needReload = false;

    /**
     * The extras are read first because initViews needs bookType and title, and loadChapterList
     * needs unitId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bookType = getIntent().getStringExtra(ArithExtras.EXTRA_BOOK_TYPE);
        title = getIntent().getStringExtra(ArithExtras.EXTRA_TITLE);
        unitId = getIntent().getStringExtra(ArithExtras.EXTRA_UNIT_ID);
        unitIndex = getIntent().getIntExtra(ArithExtras.EXTRA_UNIT_INDEX, 0);

        // With an empty unit id the method returns before the layout, the event registration and
        // the load. needReload therefore stays false, and onResume never calls loadChapterList on
        // views that were never bound.
        if (StringUtils.isEmpty(unitId)) {
            return;
        }
        setContentView(R.layout.arith_chapter_select_activity);

        initViews();
        registerListener();
        loadChapterList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only after a 7006 event has flagged it; loadChapterList clears the flag, so
        // each event causes at most one reload.
        if (needReload) {
            loadChapterList();
        }
    }

    private void initViews() {
        CommonHeaderView titleView = (CommonHeaderView) findViewById(R.id.arith_chapter_select_title);
        titleView.setLeftButtonIcon(R.drawable.arith_common_head_back);
        titleView.setCenterTitle(title);
        titleView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int buttonId) {
                // Button id 0 acts as back; other ids are ignored.
                switch (buttonId) {
                    case 0:
                        onBackPressed();
                        break;
                }
            }
        });

        backgroundLayout = (RelativeLayout) findViewById(R.id.arith_chapter_select_bg);
        chapterGrid = (GridView) findViewById(R.id.arith_chapter_select_chapter_list);
        chapterAdapter = new ChapterListAdapter(this, bookType);
        chapterGrid.setAdapter(chapterAdapter);

        errorInfoView = (ArithErrorInfoView) findViewById(R.id.arith_chapter_select_error_info_layout);
        // The error view also works as a retry target: tapping it reaches onClick, which calls
        // loadChapterList again.
        errorInfoView.setOnClickListener(this);

        // The easy book type gets one background, and any other value, including null, gets the
        // second.
        if (StringUtils.equals(ArithExtras.BOOK_TYPE_EASY, bookType)) {
            backgroundLayout.setBackgroundResource(R.drawable.arith_unit_select_bg);
        } else {
            backgroundLayout.setBackgroundResource(R.drawable.arith_unit_select_bg2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListener();
    }

    private void registerListener() {
        // Same code that onEventMessage reacts to and onDestroy unregisters.
        EventBus.register(7006, this);
    }

    private void unregisterListener() {
        EventBus.unregister(7006, this);
    }

    @Override
    public void onEventMessage(EventBus.Event event) {
        super.onEventMessage(event);
        // Events arriving while the activity is finishing are dropped.
        if (isFinishing()) {
            return;
        }
        switch (event.code) {
            case 7006:
                // Only marks the data stale; the fetch waits for onResume, so it runs once the
                // screen is visible again.
                needReload = true;
                break;
            default:
                break;
        }
    }

    /**
     * Clears the reload flag, shows the loading state and hides the grid until a result arrives.
     * Success with chapter info fills the adapter and shows the grid. Success without chapter info
     * shows a no-data message, and a failure shows the server's error message.
     */
    private void loadChapterList() {
        needReload = false;

        errorInfoView.setState(ArithErrorInfoView.ViewState.LOADING);
        chapterGrid.setVisibility(View.GONE);

        ChapterListRequest request = new ChapterListRequest(unitId, bookType);
        ArithRequestManager.send(request, new ArithRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Returning here when the activity is finishing avoids touching views after it
                // closes. A response of another type leaves the loading state on screen.
                if (isFinishing() || !(response instanceof ChapterListResponse)) {
                    return;
                }

                ChapterListResponse result = (ChapterListResponse) response;
                if (result.getChapterInfo() != null) {
                    errorInfoView.setState(ArithErrorInfoView.ViewState.SUCCESS);
                    chapterGrid.setVisibility(View.VISIBLE);

                    chapterAdapter.setData(result.getChapterInfo().getChapters());
                } else {
                    errorInfoView.setInfoPlainText("该单元暂无数据");
                    errorInfoView.setState(ArithErrorInfoView.ViewState.ERROR);
                    // Hides the retry button only for the no-data case; onError leaves the
                    // button's state unchanged.
                    errorInfoView.setRetryButton(false, "");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                errorInfoView.setInfoPlainText(errorMessage);
                errorInfoView.setState(ArithErrorInfoView.ViewState.ERROR);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arith_chapter_select_error_info_layout:
                /**
                 * 错误重试
                 */
                loadChapterList();
                break;
            default:
                break;
        }
    }

    /**
     * The statistics id combines book type and challenge flag. For example, a non-easy book with
     * isChallenge true logs normal_challenge. The flag affects only statistics; checkAndEnterZone
     * receives just the zone id and name.
     */
    public void startFight(String zoneId, String zoneName, boolean isChallenge) {
        String eventId;
        boolean isEasy = StringUtils.equals(bookType, ArithExtras.BOOK_TYPE_EASY);
        if (isEasy) {
            eventId = isChallenge ? "easy_challenge" : "easy_fight";
        } else {
            eventId = isChallenge ? "normal_challenge" : "normal_fight";
        }
        ArithStatistics.onEventWithValues("Arithmetic_Secondary", "easy_fight_btn_click", new String[] {eventId});

        checkAndEnterZone(zoneId, zoneName);
    }

    /**
     * Shows a loading dialog and asks whether this book type may be played. On a grant, a due-type
     * user first sees a notice dialog: one button starts payment, the other continues to
     * enterZone. Any other user type goes straight to enterZone. A refusal opens
     * showCannotPlayDialog with the server's title and alert text, and a request failure shows the
     * error as a toast.
     */
    private void checkAndEnterZone(final String zoneId, final String zoneName) {
        showLoading();
        PlayPermissionRequest request = new PlayPermissionRequest(bookType);
        ArithRequestManager.send(request, new ArithRequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                if (isFinishing()) {
                    return;
                }
                // Loading is dismissed before the type and null checks, so it also closes when the
                // response is unusable.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (!(response instanceof PlayPermissionResponse)) {
                    return;
                }

                PlayPermission permissionInfo = ((PlayPermissionResponse) response).getPermission();

                // A missing permission object ends the flow silently, with loading already
                // dismissed.
                if (permissionInfo == null) {
                    return;
                }

                if (permissionInfo.canPlay()) {
                    //有权限
                    MembershipState state = AccountManager.getInstance().getMembershipState();
                    // Only the due type triggers the notice; trial and all other types enter the
                    // zone directly.
                    boolean isDueUser  = StringUtils.equals(state.getUserInfo().getUserType(), MembershipState.USER_TYPE_DUE);
                    if (isDueUser) {
                        // Non-easy books are labelled "hard" here, while startFight labels them
                        // "normal".
                        String eventId = StringUtils.equals(bookType, ArithExtras.BOOK_TYPE_EASY) ? "easy" : "hard";
                        ArithStatistics.onEventWithValues("Arithmetic_Secondary", "unpaid_no_reward_popup", new String[] {eventId});
                        popupDialog = DialogFactory.createAlertDialog(ArithChapterSelectActivity.this, "", "试用版在闯关成功后，将不能获得会员奖励和抽奖机会，以及无法参与排名。", new DialogHelper.DialogButtonListener() {
                                    @Override
                                    public void onClick() {
                                        String eventId = StringUtils.equals(bookType, ArithExtras.BOOK_TYPE_EASY) ? "easy" : "hard";
                                        ArithStatistics.onEventWithValues("Arithmetic_Secondary", "unpaid_no_reward_popup_pay_btn_click", new String[] {eventId});
                                        // The pay button starts payment with source "no_reward"
                                        // and closes the notice without entering the zone.
                                        ArithPayManager.getInstance().startPay((Context) ArithChapterSelectActivity.this, "no_reward");

                                        popupDialog.dismiss();
                                    }
                                },
                                new DialogHelper.DialogButtonListener() {
                                    @Override
                                    public void onClick() {
                                        String eventId = StringUtils.equals(bookType, ArithExtras.BOOK_TYPE_EASY) ? "easy" : "hard";
                                        ArithStatistics.onEventWithValues("Arithmetic_Secondary", "unpaid_no_reward_popup_confirm_btn_click", new String[] {eventId});

                                        popupDialog.dismiss();
                                        // The confirm button closes the notice first, then
                                        // enterZone opens its own loading dialog.
                                        enterZone(zoneId, zoneName);
                                    }
                                }, false, "", "");
                        popupDialog.show();
                    } else {
                        enterZone(zoneId, zoneName);
                    }
                } else {
                    if (permissionInfo != null) {
                        showCannotPlayDialog(permissionInfo.getTitle(), permissionInfo.getAlertText());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.makeText(errorMessage).show();
            }
        });
    }

    /**
     * Builds a one-button dialog from a layout: descText fills the title view and alertText the
     * alert view. The button cancels the dialog if it is showing. The dialog stays local and is
     * not kept in a field.
     */
    private void showCannotPlayDialog(String descText, String alertText) {
        final Dialog dialog = new Dialog(this, R.style.arith_common_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.arith_can_not_play_dialog, null);
        TextView knowDescBtn = (TextView) contentView.findViewById(R.id.arith_cannot_play_dialog_btn);
        TextView descText_ = (TextView) contentView.findViewById(R.id.arith_cannot_play_dialog_title_text);
        TextView alertText_ = (TextView) contentView.findViewById(R.id.arith_cannot_play_dialog_alert_text);
        alertText_.setText(alertText);
        descText_.setText(descText);
        knowDescBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Sends unitIndex as a string together with unit id, zone id and book type; for example, index
     * 2 is sent as "2". If zone info comes back, it is stored in zoneInfo and passed with the zone
     * name to the primary zone screen for the easy book, or the intermediate one for any other
     * type. A null zone or a different response type leaves the user here with no message.
     */
    private void enterZone(final String zoneId, final String zoneName) {
        showLoading();
        EnterZoneRequest request = new EnterZoneRequest("" + unitIndex, unitId, zoneId, bookType);
        ArithRequestManager.send(request, new ArithRequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (response instanceof EnterZoneResponse) {
                    zoneInfo = ((EnterZoneResponse) response).getZoneInfo();
                    if (zoneInfo != null) {
                        Intent intent = new Intent(ArithChapterSelectActivity.this, StringUtils.equals(bookType, ArithExtras.BOOK_TYPE_EASY) ? ArithPrimaryZoneActivity.class : ArithIntermediateZoneActivity.class);
                        intent.putExtra(ArithExtras.EXTRA_ZONE_INFO, zoneInfo);
                        intent.putExtra(ArithExtras.EXTRA_ZONE_NAME, zoneName);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.makeText(errorMessage).show();
            }
        });
    }

    /**
     * Each call creates a new dialog and replaces the field. In the permission-then-enter chain,
     * the first dialog is dismissed in the permission callback before enterZone creates the
     * second.
     */
    private void showLoading() {
        loadingDialog = DialogFactory.createLoadingDialog(this, "");
        loadingDialog.show();
    }

}
