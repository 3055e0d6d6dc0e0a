/*
 * Shows one book's detail screen: a header with the cover, a purchase-status badge, saved progress
 * and expiry date, plus a grid of the book's functions. onCreate reads the book id and name from
 * the intent, builds the views and asks BookDetailPresenter to load function data. onFunInfoLoaded
 * stores the sdk values, the head item and the item list, and then renderDetail fills the views
 * and builds a BookFunPresenter. A head click then takes one of three paths, chosen by the sdk
 * value: the BookFunPresenter path, the third-party SDK path, or a local purchase-and-download
 * check. Download progress comes back through onDownloadStateChanged or through EventBus
 * DownloadEvents, and both update headerLayout. currentItem, sdk, loadingToggle and
 * wifiPromptShown are shared by all these paths, so nothing reacts to a head click until the first
 * load sets currentItem.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.MyBaseActivity;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter.ParentBookFunAdapter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.api.TrackRequestBody;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBookDetailFunInfoItem;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBookDetailFunInfoSdkInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.CommonHeaderView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.CustomErrorInfoView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.MyGridView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.PurchaseDialog;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.toast.DialogFactory;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.down.ParentBookItemLinearLayout;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.BookFunPresenter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.ClockUtil;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.PicListenLauncher;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.PurchaseNavigator;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.presenter.BookDetailController;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.presenter.BookDetailPresenter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.presenter.BookDetailView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.RequestCallback;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.RequestSender;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.statistics.EventTracker;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.storage.LocalStore;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.thirdparty.DownloadTracker;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.thirdparty.ThirdPartySdkManager;
import com.rjsz.booksdk.PreferenceUtil;
import com.rjsz.booksdk.bean.ClickTrackInfo;
import jalrorix.booksdk.downloader.DownloadInfo;
import jalrorix.booksdk.event.DownloadEvent;
import com.rjsz.booksdk.event.SdkEvent;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.NetworkUtil;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书详情页，包括功能选择
 */
public class ParentPointReadBookFunDetailListActivity extends MyBaseActivity implements View.OnClickListener, BookFunPresenter.BookFunCallback, BookDetailView {
    /**
     * Intent extra keys. onCreate reads only bookIdKey and bookNameKey; sdk and sdkBookId are set
     * later, from the loaded sdk info.
     */
    public static String bookIdKey = "key_book_id";
    public static String bookNameKey = "key_book_name";
    public static String bookSdkKey = "key_book_sdk";
    public static String bookSdkBookIdKey = "key_book_sdk_book_id";
    private CommonHeaderView headerView;
    private CustomErrorInfoView errorInfoView;
    private AutoDownloadImgView headImage;
    private BookDetailController bookDetailPresenter;
    /**
     * Starts as "", but getStringExtra returns null when the extra is absent, so an intent without
     * this key leaves bookId null.
     */
    private String bookId = "";
    /**
     * Filled by renderDetail from the second field of readBookInfo. It stays "" when no saved
     * entry matches, and it is passed on to PicListenLauncher.
     */
    private String unitId = "";
    private String bookName = "";
    /**
     * Set in onFunInfoLoaded only when the loaded sdk info has a non-empty sdk. It selects the
     * branches in handleHeadClick and in the grid click, and it is handed to the adapter and to
     * BookFunPresenter.
     */
    private String sdk = "";
    private String sdkBookId = "";
    private List<ParentBookDetailFunInfoItem> funItems = new ArrayList<ParentBookDetailFunInfoItem>();
    private ImageView buyHeadImage, statusImage;
    private MyGridView funGridView;
    private ParentBookFunAdapter funAdapter;
    /**
     * The head item from onFunInfoLoaded. It is null until the first successful load, and
     * handleHeadClick ignores clicks until then.
     */
    private ParentBookDetailFunInfoItem currentItem;
    private ParentBookItemLinearLayout headerLayout;
    /**
     * Built in renderDetail and replaced on every render. While it is null, openFunction and the
     * sdk branch of handleHeadClick do nothing.
     */
    private BookFunPresenter funPresenter;
    /**
     * Flipped by every toggleLoadingFlag call. It starts false, so the first call returns true.
     * handleHeadClick and refreshDownloadState share this one alternation.
     */
    private boolean loadingToggle = false;
    private TextView progressView, dateView;
    /**
     * Becomes true after either button of the network dialog is pressed. From then on, downloads
     * on a non-wifi network skip the prompt for the rest of this activity's life.
     */
    private boolean wifiPromptShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parent_book_detail_fun_activity);

        if (getIntent() != null) {
            bookId = getIntent().getStringExtra(bookIdKey);
            bookName = getIntent().getStringExtra(bookNameKey);
        }
        // Views are looked up before loading starts, because the load callbacks write straight
        // into the grid, the header and the error view.
        initViews();
        bookDetailPresenter = new BookDetailPresenter(this);
        bookDetailPresenter.init();
        requestFunInfo();
        // Paired with the unregister call in onDestroy.
        ThirdPartySdkManager.getInstance(this).register(this);
    }

    private void initViews() {
        headerView = (CommonHeaderView) this.findViewById(R.id.parent_book_common_header_view);
        headerView.setLeftAndRightVisibility(View.VISIBLE, View.GONE);
        headerView.setLeftIcon(R.drawable.parent_read_new_back_image);
        headerView.setTitleLayoutColor(R.color.parent_follow_read_head_bg);
        headerView.setCenterTitle(bookName);
        headerView.setCenterTitleColor(getResources().getColor(R.color.white));
        headerView.setListener(new CommonHeaderView.HeaderActionListener() {
            @Override
            public void onAction(int actionId) {
                // Action 0 closes the screen; the right action is hidden, and any other id is
                // ignored.
                if (actionId == 0) {
                    finish();
                }
            }
        });
        headerLayout = (ParentBookItemLinearLayout) findViewById(R.id.parent_book_detail_header_layout);
        // Stays invisible until a download state or a progress callback shows it.
        headerLayout.setVisibility(View.INVISIBLE);
        statusImage = (ImageView) findViewById(R.id.parent_book_detail_fun_status);
        headImage = (AutoDownloadImgView) this.findViewById(R.id.parent_book_detail_head_image);
        errorInfoView = (CustomErrorInfoView) this.findViewById(R.id.parent_choose_book_error_info_layout);
        funGridView = (MyGridView) findViewById(R.id.parent_book_fun_list);
        funAdapter = new ParentBookFunAdapter(this);
        funGridView.setAdapter(funAdapter);
        funGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current list, which renderDetail sets to
                // funItems.
                ParentBookDetailFunInfoItem item = funAdapter.getItems().get(position);
                if (item != null) {
                    // When this sdk check passes, the item goes to BookFunPresenter through
                    // openFunction; otherwise it goes to dispatchFunction by its type and key.
                    if (!StringUtils.isEmpty(sdk) && StringUtils.equals(sdk, "")) {
                        openFunction(item.function_type);
                    } else {
                        dispatchFunction(item.function_type, item.function_key);
                    }
                }
            }
        });
        headImage.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        // The download area inside the header uses the same click handler as the header and the
        // cover.
        headerLayout.downLayout.setOnClickListener(this);
        progressView = (TextView) findViewById(R.id.parent_book_detail_progress);
        dateView = (TextView) findViewById(R.id.parent_book_detail_date);
        buyHeadImage = (ImageView) findViewById(R.id.parent_book_detail_fun_status_buy_head);
        // Hidden until updateStatusIcon shows it for a purchased or free item.
        buyHeadImage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The cover, the header's download area and the header itself all lead to handleHeadClick.
        int id = v.getId();
        if (id == R.id.parent_book_detail_head_image

                || id == R.id.parent_book_fun_down_layout
                || id == R.id.parent_book_detail_header_layout) {
            handleHeadClick();

        }
    }

    /**
     * Routes a head click. An empty sdk or "none" goes to checkPurchaseAndOpen. In the next
     * branch, toggleLoadingFlag decides the action: when it returns true the book opens directly.
     * When it returns false, an error state reopens the book, a visible header is tracked and
     * refreshed, and a hidden header opens the book. For example, the first click flips the flag
     * to true and opens the book; the second click returns false and checks hasError.
     */
    public void handleHeadClick() {
        if (currentItem != null) {
            if (!StringUtils.isEmpty(sdk) && !StringUtils.equals(sdk, "none")) {
                if (StringUtils.equals(sdk, "")) {
                    if (funPresenter != null) {
                        if (!toggleLoadingFlag()) {
                            if (headerLayout.hasError) {

                                funPresenter.openBook();
                            } else {
                                if (headerLayout.getVisibility() == View.VISIBLE) {
                                    DownloadTracker.getInstance(this).track(bookId);
                                    headerLayout.refreshState();
                                } else {
                                    funPresenter.openBook();

                                }

                            }
                        } else {
                            funPresenter.openBook();
                        }
                        // Logged on every click that reaches this branch with a presenter,
                        // whichever action was taken above.
                        EventTracker.onEvent("", "", sdkBookId,
                                currentItem.function_key, "", "", ClockUtil.currentTime());
                    }

                } else if (StringUtils.equals(sdk, "")) {
                    // This branch goes through the shared network prompt and on to startDownload.
                    startDownloadOrPrompt();
                }
            } else {
                checkPurchaseAndOpen();
            }
        }
    }

    /**
     * Ignores an empty type, and does nothing until renderDetail has built funPresenter.
     */
    public void openFunction(String function_type) {
        if (!StringUtils.isEmpty(function_type)) {
            if (funPresenter != null) {
                EventTracker.onEvent("", "", sdkBookId, function_type, "", "", ClockUtil.currentTime());
                funPresenter.openFunction(function_type);
            }
        }
    }

    /**
     * Only the "NATIVE" type has per-key handling, and of its keys only PIC_LISTEN starts
     * anything. Every other key is just logged. An empty or null type is ignored.
     */
    public void dispatchFunction(String function_type, String function_key) {
        if (!StringUtils.isEmpty(function_type)) {
            if (StringUtils.equals(function_type, "NATIVE")) {
                EventTracker.onEvent("", "", bookId, function_key, "", "", ClockUtil.currentTime());
                if (StringUtils.equals(function_key, "FOLLOW_READ")) {
                    LocalStore.getUserId();
                } else if (StringUtils.equals(function_key, "TEXT_READ") || StringUtils.equals(function_key, "")) {
                    // 无需处理
                } else if (StringUtils.equals(function_key, "PIC_LISTEN")) {
                    // unitId may still be "" here if no saved entry matched the book. This path
                    // reads currentItem, so it needs a completed load.
                    PicListenLauncher.launch(this, "", bookId, unitId,
                            currentItem.zip_url);
                } else if (StringUtils.equals(function_key, "ENGLISH_WORD_LIST")) {
                    // 无需处理
                } else if (StringUtils.equals(function_key, "CHINESE_WORD_LIST")) {
                    // 无需处理
                }
            } else if (StringUtils.equals(function_type, "")) {
                EventTracker.onEvent("", "", bookId, function_type, "", "", ClockUtil.currentTime());
            }
        }
    }

    /**
     * Download callback from BookFunPresenter. When isError is set and a message is present, the
     * header shows the error ring, the message and the error icon. When isError is set with an
     * empty message, the call is treated as progress: for example, percent 40 shows the header
     * with "40" and a ring at 40, while percent 100 logs an event and hides the header. When
     * isError is false, the header just refreshes itself.
     */
    @Override
    public void onDownloadStateChanged(boolean isError, int percent, String errorMsg) {
        if (isError) {
            if (!StringUtils.isEmpty(errorMsg)) {
                // hasError makes the next toggled head click reopen the book instead of refreshing
                // the download.
                headerLayout.hasError = true;
                headerLayout.progressView.setErrorRingPaint();
                headerLayout.statusText.setText(errorMsg + "");
                headerLayout.statusIcon.setImageResource(R.drawable.parent_book_fun_down_error);
                headerLayout.setVisibility(View.VISIBLE);
                EventTracker.onEvent("", "", bookId,
                        currentItem.function_key, errorMsg);
            } else {
                if (percent != 100) {
                    headerLayout.setVisibility(View.VISIBLE);
                } else {
                    EventTracker.onEvent("", "", bookId,
                            currentItem.function_key, errorMsg);
                    headerLayout.setVisibility(View.INVISIBLE);
                }
                headerLayout.hasError = false;
                headerLayout.statusIcon.setImageResource(R.drawable.parent_book_fun_down_loading);
                // The percent is shown as a bare number, so 40 shows as "40".
                String str = percent + "";
                headerLayout.statusText.setVisibility(View.VISIBLE);
                headerLayout.statusText.setText(str);
                headerLayout.progressView.setProgress(percent);
            }
        } else {
            headerLayout.refreshState();
        }
    }

    /**
     * Only PIC_LISTEN goes through the download-and-purchase check; every other key is dispatched
     * at once. When the resource is already downloaded, its zip url is saved first, so
     * updateStatusIcon can later tell when the server's url changes. A "not_purchased" item then
     * gets the purchase dialog whether or not it is downloaded. An item that is not downloaded
     * downloads only when it has a zip url.
     */
    public void checkPurchaseAndOpen() {
        if (StringUtils.equals(currentItem.function_key, "PIC_LISTEN")) {

            if (ParentBookItemLinearLayout.isResourceDownloaded(currentItem.zip_url)) {
                saveFunStatus();
                if (StringUtils.equals(currentItem.status, "not_purchased")) {
                    showPurchaseDialog(currentItem.purchase_text);
                    EventTracker.onEvent("", "", bookId,
                            currentItem.function_key, "", "", ClockUtil.currentTime());
                } else {
                    dispatchFunction(currentItem.function_type, currentItem.function_key);
                }
            } else {
                if (StringUtils.equals(currentItem.status, "not_purchased")) {
                    showPurchaseDialog(currentItem.purchase_text);
                } else {
                    if (!StringUtils.isEmpty(currentItem.zip_url))
                        checkNetworkThenDownload();
                }
            }
        } else {
            dispatchFunction(currentItem.function_type, currentItem.function_key);
        }
    }

    /**
     * Points the header's downloader at the current zip url and md5, then alternates through the
     * shared toggle. A false result pauses. A true result with no error starts the download and
     * refreshes. A true result with an error pauses. From a fresh screen the first call starts the
     * download and the second pauses it.
     */
    public void refreshDownloadState() {
        headerLayout.setResourceId(currentItem.zip_url);
        headerLayout.setZipMd5(currentItem.zip_md5);
        headerLayout.setStatParams(bookId, currentItem.function_key);
        if (!toggleLoadingFlag()) {
            EventTracker.onEvent("", "",
                    new String[]{});
            headerLayout.pauseDownload();
        } else {

            if (!headerLayout.hasError) {
                headerLayout.downloader.start(currentItem.zip_url);
                headerLayout.refreshState();

            } else {
                EventTracker.onEvent("", "",
                        new String[]{});
                headerLayout.pauseDownload();
            }
        }

    }

    /**
     * Only a connected non-wifi network stops for the prompt, and only until the prompt has been
     * answered once. A disconnected device goes straight to refreshDownloadState as well.
     */
    public void checkNetworkThenDownload() {
        if (NetworkUtil.isConnected()) {
            if (!StringUtils.equals("wifi", NetworkUtil.getNetworkType(this))) {
                if (!wifiPromptShown) {
                    showCellularDialog();
                    return;
                }

            }
            refreshDownloadState();
        } else {
            refreshDownloadState();
        }
    }

    /**
     * Both buttons set wifiPromptShown, but only the first one also continues the download.
     */
    public void showCellularDialog() {
        DialogFactory.createDialog(this,
                "",
                "",
                new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        refreshDownloadState();
                        wifiPromptShown = true;
                    }
                }, new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        wifiPromptShown = true;
                    }
                }, false, "", "").show();
    }

    /**
     * Flips the flag and returns its new value, so successive calls return true, false, true and
     * so on.
     */
    public boolean toggleLoadingFlag() {
        if (loadingToggle) {
            loadingToggle = false;

        } else {
            loadingToggle = true;
        }
        return loadingToggle;
    }

    /**
     * A missing user id is replaced by an empty string before the load. Results come back through
     * the BookDetailView callbacks this class implements.
     */
    private void requestFunInfo() {
        String userId = LocalStore.getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        bookDetailPresenter.loadFunInfo(userId, bookId);
    }


    /**
     * Needs currentItem to be set, because the presenter below reads its purchase_url. The saved
     * entry must have at least three fields: field 1 becomes unitId, and field 2 is the progress
     * text unless a fifth field exists. For example, five fields [bookId, u1, a, b, c] give unitId
     * "u1" and the progress text "c".
     */
    public void renderDetail() {
        if (currentItem != null) {
            updateStatusIcon();
            headImage.loadImage(currentItem.img_url);
            String[] item = readBookInfo(bookId);
            if (!(item == null || item.length == 0 || item.length < 3)) {
                unitId = item[1];
                if (!StringUtils.isEmpty(item[2])) {
                    progressView.setText("" + item[2]);
                    if (item.length > 4)
                        progressView.setText("" + item[4]);
                }
            }
            if (!StringUtils.isEmpty(currentItem.expire_date))
                dateView.setText("" + currentItem.expire_date);

        }
        // The grid is refreshed on every render, including after a retry, with the latest items
        // and sdk value.
        funAdapter.setItems(funItems);
        funAdapter.setSdk(sdk);
        funAdapter.notifyDataSetChanged();

        // A new presenter is built on every render, so callbacks and clicks always go to the one
        // built from the latest load.
        funPresenter = new BookFunPresenter(this, bookId, sdk, sdkBookId, currentItem.purchase_url);
        funPresenter.setCallback(this);
    }


    /**
     * A saved zip url that differs from the current one shows the "need new" icon before the
     * purchase status is checked. Otherwise the status picks the icons: "not_purchased",
     * "purchased", "free", or hide both. status must be non-null, because equals is called on it.
     */
    public void updateStatusIcon() {
        if (currentItem != null) {

            // This is the url recorded by saveFunStatus the last time the resource was found
            // already downloaded.
            String savedFunUrl = loadFunStatus();
            if (!StringUtils.isEmpty(savedFunUrl) && !StringUtils.isEmpty(currentItem.zip_url) && !StringUtils.equals(savedFunUrl,
                    currentItem.zip_url)) {
                statusImage.setImageResource(R.drawable.parent_book_fun_status_need_new);

            } else {
                if (currentItem.status.equals("not_purchased")) {
                    statusImage.setImageResource(R.drawable.parent_book_fun_status_no_buy);
                } else if (currentItem.status.equals("purchased")) {
                    statusImage.setImageResource(R.drawable.parent_book_fun_status_head_buy);
                    buyHeadImage.setImageResource(R.drawable.parent_book_fun_status_head_buy_pyta);
                    buyHeadImage.setVisibility(View.VISIBLE);
                } else if (currentItem.status.equals("free")) {
                    statusImage.setVisibility(View.GONE);
                    buyHeadImage.setVisibility(View.VISIBLE);
                    buyHeadImage.setImageResource(R.drawable.parent_book_fun_status_fress);
                } else {
                    buyHeadImage.setVisibility(View.GONE);
                    statusImage.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Keeps one JSON object in ParentUnitProgressStore that maps book ids to zip urls, so other
     * books' entries are kept. If the stored text does not parse, the exception is printed and
     * nothing is saved.
     */
    public void saveFunStatus() {
        String readString = ParentUnitProgressStore.getString("");
        try {
            JSONObject object;
            if (!StringUtils.isEmpty(readString)) {
                object = new JSONObject(readString);
            } else {
                object = new JSONObject();
            }
            if (currentItem != null) {
                object.put(bookId, currentItem.zip_url);
                ParentUnitProgressStore.putString("", object.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when nothing is stored, when the text does not parse, or when the book has no
     * entry, because optString gives "" for a missing key.
     */
    public String loadFunStatus() {
        String readString = ParentUnitProgressStore.getString("");
        String result = "";
        if (!StringUtils.isEmpty(readString)) {
            try {
                JSONObject object = new JSONObject(readString);
                result = object.optString(bookId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Reads the same store and key as saveFunStatus, but splits the book's entry into fields. It
     * returns null when nothing is stored, when the entry is empty, or when the first field is not
     * bookId. Callers must handle null.
     */
    public static String[] readBookInfo(String bookId) {
        String readString = ParentUnitProgressStore.getString("");
        String result = "";
        if (!StringUtils.isEmpty(readString)) {
            try {
                JSONObject object = new JSONObject(readString);

                if (!StringUtils.isEmpty(object.optString(bookId))) {
                    result = object.optString(bookId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String[] item = null;
        if (!StringUtils.isEmpty(result)) {
            item = result.split("");
            // The empty branch keeps the split result; any other case is turned into null below.
            if (item != null && item.length != 0 && StringUtils.equals(item[0], bookId)) {

            } else {
                item = null;
            }
        }
        return item;
    }

    /**
     * On success the retry listener is removed. On error the hint is shown and a tap switches to
     * LOADING and reloads.
     */
    private void setLoadResult(boolean isSuccess, String error) {
        if (isSuccess) {
            errorInfoView.setState(CustomErrorInfoView.ViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);

        } else {
            errorInfoView.setStateWithHint(CustomErrorInfoView.ViewState.ERROR, error);
            errorInfoView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorInfoView.setState(CustomErrorInfoView.ViewState.LOADING);
                    requestFunInfo();

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * The first button dispatches the function even though the item is unpurchased, and the second
     * opens the purchase page at currentItem.purchase_url. show runs first so that the dialog's
     * content exists when the cancel view is looked up below.
     */
    private void showPurchaseDialog(String purchase_text) {
        final PurchaseDialog popup = DialogFactory.createDialog(ParentPointReadBookFunDetailListActivity.this,
                "", "该教材为收费教材，请开通后使用哦",
                new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        dispatchFunction(currentItem.function_type, currentItem.function_key);
                        EventTracker.onEvent("", "",
                                new String[]{});
                    }
                }, new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        PurchaseNavigator.getInstance().open(ParentPointReadBookFunDetailListActivity.this, currentItem.purchase_url);
                        EventTracker.onEvent("", "",
                                new String[]{});
                    }
                }, false, "", "");
        popup.show();
        View view = popup.findViewById(R.id.parent_point_read_setting_cancel);
        // If the dialog has no cancel view, it keeps its default behaviour.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
        }
        EventTracker.onEvent("", "");
    }

    @Override
    public Context getHostContext() {
        // Lets the presenters reach this activity as their Context.
        return this;
    }

    @Override
    public void onFunInfoLoaded(ParentBookDetailFunInfoItem headItem, List<ParentBookDetailFunInfoItem> items, ParentBookDetailFunInfoSdkInfo sdkInfo) {
        // The sdk fields change only when the response carries a non-empty sdk, so an earlier sdk
        // value survives a reload without one.
        if (sdkInfo != null && !StringUtils.isEmpty(sdkInfo.sdk)) {
            sdk = sdkInfo.sdk;
            sdkBookId = sdkInfo.sdk_book_id;
            if (StringUtils.equals(sdk, "")) {
                funGridView.setVisibility(View.INVISIBLE);
            }
        }
        currentItem = headItem;
        // The list is replaced by reference; renderDetail passes it to the adapter.
        funItems = items;
        renderDetail();
        String ts = ClockUtil.currentTime();
        EventTracker.onEvent("", "", bookId, sdk, "", "", ts);
    }

    @Override
    public void onErrorStateChanged(CustomErrorInfoView.ViewState viewState, String info) {
        errorInfoView.setStateWithHint(viewState, info);

        // Only the error state makes the error view a retry button. Other states remove the
        // listener, so taps while loading or after success do not send another request.
        if (viewState == CustomErrorInfoView.ViewState.ERROR) {
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestFunInfo();
                }
            });
        } else {
            errorInfoView.setOnClickListener(null);
        }
    }

    /**
     * Used on the third-party SDK path. The default text appears only when purchase_text is empty.
     * The first button opens the book through the SDK with false, where startDownload passes true;
     * the second opens the purchase page.
     */
    private void showBuyDialog(String purchase_text) {
        final PurchaseDialog payPop = DialogFactory.createDialog(this,
                "",
                StringUtils.isEmpty(purchase_text) ? "该教材为收费教材，您还未购买。请尝试免费体验，或前往商品详情页面购买后使用。" : purchase_text, new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        ThirdPartySdkManager.getInstance(ParentPointReadBookFunDetailListActivity.this).openBook(sdkBookId, false);
                        EventTracker.onEvent("", "",
                                new String[]{});

                    }
                }, new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        PurchaseNavigator.getInstance().open(ParentPointReadBookFunDetailListActivity.this, currentItem.purchase_url);
                        EventTracker.onEvent("", "",
                                new String[]{});
                    }
                }, false, "", "");
        payPop.show();
        View view = payPop.findViewById(R.id.parent_point_read_setting_cancel);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    payPop.dismiss();
                }
            });
        }
        EventTracker.onEvent("", "");
    }

    /**
     * Uses the same network gate as checkNetworkThenDownload and shares the same wifiPromptShown
     * flag, so answering either dialog stops both from showing again.
     */
    public void startDownloadOrPrompt() {
        if (NetworkUtil.isConnected()) {
            if (!StringUtils.equals("wifi", NetworkUtil.getNetworkType(this))) {
                if (!wifiPromptShown) {
                    showWifiPrompt();
                    return;
                }
            }
            startDownload();
        } else {
            startDownload();
        }
    }

    public void showWifiPrompt() {
        DialogFactory.createDialog(this, "", "",
                new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        startDownload();
                        wifiPromptShown = true;
                    }
                }, new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        wifiPromptShown = true;
                    }
                }, false, "", "").show();
    }

    /**
     * A "not_purchased" item gets the buy dialog; any other status opens the book through the SDK
     * with the flag set to true.
     */
    private void startDownload() {
        if (StringUtils.equals(currentItem.status, "not_purchased")) {
            showBuyDialog(currentItem.purchase_text);
        } else {
            ThirdPartySdkManager.getInstance(this).openBook(sdkBookId, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(DownloadEvent event) {
        onDownloadInfo(event.downloadInfo);
    }

    public void onDownloadInfo(final DownloadInfo downloadInfo) {
        // runOnUiThread runs at once on the main thread and posts otherwise, so onDownloadInfo can
        // be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                updateDownloadState(downloadInfo);
            }
        });
    }

    /**
     * Each state code sets the header in its own way. Codes 0, 4 and 5 also save BOOK_STATE as 2,
     * 0 and 1. Codes 4 and 5 read currentItem for logging, so they expect a completed load. Codes
     * outside 0 to 5 are ignored.
     */
    public void updateDownloadState(DownloadInfo downloadInfo) {

        switch (downloadInfo.state) {
            case 0:
                PreferenceUtil.setSharePref(this, "BOOK_STATE", 2);
                headerLayout.setVisibility(View.VISIBLE);
                headerLayout.refreshState();
                break;
            case 1:
                headerLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                headerLayout.setVisibility(View.VISIBLE);
                // Clearing hasError here means a toggled head click after progress resumes
                // refreshes the download instead of reopening the book.
                headerLayout.hasError = false;
                headerLayout.statusIcon.setImageResource(R.drawable.parent_book_fun_down_loading);
                String str = downloadInfo.progress + "";
                headerLayout.statusText.setVisibility(View.VISIBLE);
                headerLayout.statusText.setText(str);
                headerLayout.progressView.setProgress(downloadInfo.progress);
                break;
            case 3:
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                PreferenceUtil.setSharePref(this, "BOOK_STATE", 0);
                EventTracker.onEvent("", "", bookId,
                        currentItem.function_key, "");
                headerLayout.setVisibility(View.INVISIBLE);
                break;
            case 5:
                PreferenceUtil.setSharePref(this, "BOOK_STATE", 1);
                headerLayout.setVisibility(View.VISIBLE);
                // This error state leads the next toggled head click, in the sdk branch, to reopen
                // the book.
                headerLayout.hasError = true;
                headerLayout.progressView.setErrorRingPaint();
                headerLayout.statusText.setText("下载失败, 点击重试");
                headerLayout.statusIcon.setImageResource(R.drawable.parent_book_fun_down_error);
                headerLayout.setVisibility(View.VISIBLE);
                EventTracker.onEvent("", "", bookId,
                        currentItem.function_key, "");
                break;
            default:

                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTrackInfo(List<ClickTrackInfo> trackInfos) {

        if (trackInfos != null && trackInfos.size() != 0) {
            Iterator<ClickTrackInfo> iterator = trackInfos.iterator();

            JSONArray array = new JSONArray();
            while (iterator.hasNext()) {
                try {
                    ClickTrackInfo item = iterator.next();
                    List<Float> timeList = item.getDurations();
                    if (timeList == null || timeList.size() == 0) {
                        continue;
                    }
                    for (int i = 0; i < timeList.size(); i++) {
                        JSONObject object = new JSONObject();
                        // The word id is sent under "sentenceId"; unitId is always sent as "".
                        object.put("sentenceId", item.getWordId() + "");
                        object.put("bookId", sdkBookId);
                        object.put("unitId", "");
                        // The duration is multiplied by 1000 and truncated to a long, so 1.25
                        // becomes "1250".
                        object.put("time", (long) (item.getDurations().get(i) * 1000) + "");
                        array.put(object);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            String stuId = LocalStore.getUserId();
            // If every item was skipped, the request still goes out with an empty array.
            RequestSender.send(new TrackRequestBody(array.toString(), stuId), new RequestCallback() {
                @Override
                public void onSuccess(ApiResponse response) {

                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSdkEvent(SdkEvent event) {
        // Event type 2 closes the SDK's activity, opens the purchase navigator with an empty url,
        // and finishes this screen. Any exception is printed, and the steps after it are skipped.
        if (event.eventType == 2) {
            try {
                event.activity.finish();
                PurchaseNavigator.getInstance().open(this, "");
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the registration made in onCreate.
        ThirdPartySdkManager.getInstance(this).unregister(this);

    }
}
