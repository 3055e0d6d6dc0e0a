/*
 * Shows a book's table of contents as a list of units or groups, with reading progress and a
 * word-list entry. The book comes from the launching intent or, if the intent has none, from
 * BookInfoLoader using the intent's book id; bindBook then picks the group or unit adapter by the
 * book's group flag, fills it and puts it on the list. refreshProgress pushes stored progress into
 * whichever adapter is active. Event codes 1101, 1102 and 1104 are registered in onCreate and
 * unregistered in onDestroy; they scroll the list or refresh progress. Tapping a row opens that
 * unit's content through UnitContentLauncher.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.MyBaseActivity;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter.ParentGroupListAdapter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter.ParentPointReadAdapter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBook;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadGroupInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadUnitInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ShareInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.CustomErrorInfoView;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.BookInfoLoader;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.ShareActions;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.helper.UnitContentLauncher;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.listener.BookLoadListener;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.listener.ItemClickListener;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.toast.DialogFactory;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.toast.ErrorToastDialog;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.statistics.EventTracker;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class ParentPointReadBookInfoActivity extends MyBaseActivity implements Animator.AnimatorListener,
                                                                     View.OnClickListener,
                                                                     View.OnTouchListener,
                                                                     AbsListView.OnScrollListener,
                                                                     ItemClickListener,
                                                                     BookLoadListener,
                                                                     ShareActions.ShareListener,
                                                                     EventBus.EventListener
{
    private ListView listView;
    private ParentPointReadAdapter unitAdapter;
    private ParentGroupListAdapter groupAdapter;
    private CustomErrorInfoView errorInfoView;
    private RelativeLayout wordsLayout;//生字表开关
    private ImageView readWordImage;//生字表类型
    private ImageView transLayout;

    /**
     * Book id taken from the bound book, not the intent; refreshProgress checks the stored
     * progress record against it.
     */
    private String currentBookId;
    /**
     * Set by bindBook; decides which adapter is on the list and which one refreshProgress updates.
     */
    private boolean isGroup;
    private Class<?> pageClass;
    private int clazzLevel;

    private String subject = "";

    private String pendingText = "";
    private String purchaseUrl = "";
    /**
     * Book id from the intent; used to load the book, to read stored progress and when opening a
     * unit.
     */
    private String intentBookId = "";
    /**
     * Upgrade flag and dialog text are kept here because bindBook hands them to the active adapter
     * and onItemClick passes dialogText on.
     */
    private boolean needUpgrade = false;
    private String dialogText = "";
    private ParentPointReadBook bookInfo = null;

    private boolean isFollowRead = false;

    private boolean hasChineseWordList = false;
    private boolean hasWordList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_listen_book_list_directory_activity);

        Intent intent = getIntent();
        intentBookId = intent.getStringExtra("key_book_id");
        bookInfo = (ParentPointReadBook) intent.getSerializableExtra("key_book_directory_ifno");
        needUpgrade = intent.getBooleanExtra("key_book_isNeedUpgrade", false);
        dialogText = intent.getStringExtra("key_book_dialog_text");
        isFollowRead = intent.getBooleanExtra("key_book_is_follow_read", false);

        initViews();

        // Loading is shown first on both paths; when a book was passed in, bindBook and
        // showLoadState switch it to success straight away.
        errorInfoView.setState(CustomErrorInfoView.ViewState.LOADING);
        // With no book in the intent the book is fetched, and the view stays in the loading state
        // until the loader's callback runs.
        if (bookInfo == null) {
            loadBookInfo();
        }else {
            bindBook(bookInfo, needUpgrade, dialogText);
            showLoadState(true, "");
        }

        // Registered after initViews because onEvent uses listView and both adapters.
        registerEvents();
    }

    private void initViews() {
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.parent_error_info_layout);
        listView = (ListView) findViewById(R.id.parent_list_view);
        listView.setOnScrollListener(this);
        wordsLayout = (RelativeLayout) findViewById(R.id.parent_words_list);
        transLayout = (ImageView) findViewById(R.id.parent_book_info_trans_layout);
        wordsLayout.setOnClickListener(this);
        readWordImage = (ImageView) findViewById(R.id.parent_read_word_text);

        // Both adapters are built once and reused; each bindBook refills one of them and sets it
        // on the list.
        unitAdapter = new ParentPointReadAdapter(this, false);
        groupAdapter = new ParentGroupListAdapter(this);

        unitAdapter.setItemClickListener(this);
        unitAdapter.setFollowRead(isFollowRead);

        groupAdapter.setItemClickListener(this);
        groupAdapter.setFollowRead(isFollowRead);

        listView.setOnTouchListener(this);

        transLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadBookInfo() {
        // The callback is set on the shared loader before load is called, so the result of this
        // load is delivered here.
        BookInfoLoader.getInstance(this).setCallback(new BookInfoLoader.BookInfoCallback() {

            @Override
            public void onResult(boolean isSuccess, ParentPointReadBook bookInfo, boolean needUpdate, String upgradeTips, String errotInfo) {
                if (isSuccess) {
                    bindBook(bookInfo, needUpdate, upgradeTips);
                    showLoadState(true, errotInfo);
                } else {
                    // On failure, existing rows are kept and only a toast is shown; for example, a
                    // reload that fails after a successful load leaves the old list in place. The
                    // full-screen error with retry appears only when neither adapter has rows.
                    if ((groupAdapter.getGroupList()!= null && groupAdapter.getCount() > 0) || (null != unitAdapter && unitAdapter.getCount() > 0)) {
                        if (!StringUtils.isEmpty(errotInfo)) {
                            ErrorToastDialog.create(errotInfo).show();
                        }
                    } else {
                        showLoadState(false, errotInfo);
                    }
                }
            }
        });
        BookInfoLoader.getInstance(this).load(intentBookId);
    }

    private void showLoadState(boolean isSuccess, String errorInfo) {
        // On success the retry listener is removed, so taps on the error view no longer start a
        // reload.
        if (isSuccess) {
            errorInfoView.setState(CustomErrorInfoView.ViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setStateWithHint(CustomErrorInfoView.ViewState.ERROR, errorInfo);
            errorInfoView.hideTitleIcon(false);

            // Retry shows loading again and calls loadBookInfo, which sets the callback again
            // before loading.
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorInfoView.setState(CustomErrorInfoView.ViewState.LOADING);
                    loadBookInfo();
                }
            });
        }
    }

    private void showVersionUnsupported() {
        // The first listener tracks an event when its button is pressed, the second does nothing,
        // and a separate event is tracked each time the dialog is shown.
        DialogFactory.createDialog(this, "", "很抱歉，当前APP版本暂不支持该教材，请更新后再使用", new DialogHelper.DialogButtonListener() {
            @Override
            public void onButtonClick() {

                EventTracker.track("", "", new String[]{});
            }
        }, new DialogHelper.DialogButtonListener() {
            @Override
            public void onButtonClick() {
            }
        }, true, "", "").show();

        EventTracker.track("", "", new String[]{});
    }

    private void updateWordsLayout() {
        // Follow-read mode always hides the entry. Otherwise a word list shows it with the
        // layout's own icon, a Chinese word list alone shows it with the Chinese icon, and neither
        // hides it.
        if (isFollowRead) {
            wordsLayout.setVisibility(View.GONE);
        } else {
            if (hasWordList) {
                wordsLayout.setVisibility(View.VISIBLE);
            } else {
                wordsLayout.setVisibility(View.GONE);
                if (hasChineseWordList) {
                    wordsLayout.setVisibility(View.VISIBLE);
                    readWordImage.setImageResource(R.drawable.parent_word_info_chinese_icon);
                }
            }
        }
    }

    private void refreshProgress() {
        // Follow-read progress is read from ParentUnitProgressStore for the current book.
        // Otherwise the record saved for the intent's book is used only when its first element
        // equals currentBookId, and its second element is the progress; for example, a record of
        // {"b1", p} with currentBookId "b1" gives p.
        String result = "";
        if (isFollowRead) {
            result = ParentUnitProgressStore.getProgress(currentBookId, "parent_unit_follow_read_progress");
        } else {
            String [] temp = ParentPointReadBookFunDetailListActivity.readBookInfo(intentBookId);
            if (temp != null && temp.length != 0 && StringUtils.equals(temp[0], currentBookId)) {
                result = temp[1];
            } else {
                // A missing record, or one for another book, returns early so the adapters keep
                // the progress they already have.
                return;
            }
        }
        // Progress goes only to the adapter that bindBook put on the list.
        if (isGroup) {
            groupAdapter.setReadProgress(result);
            groupAdapter.notifyDataSetChanged();
        } else {
            unitAdapter.setReadProgress(result);
            unitAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onEvent(EventBus.Event event) {

        switch (event.type) {
            case 1101:
                // smoothScrollByOffset counts adapter positions, so this moves the list by 100
                // items, not by 100 pixels.
                listView.smoothScrollByOffset(100);
                break;
            case 1102:
                // The unit adapter reloads its own progress before redrawing, while the group
                // adapter is only redrawn; each is checked because either one may hold the rows.
                if (null != unitAdapter && unitAdapter.getCount() > 0) {
                    unitAdapter.reloadReadProgress();
                    unitAdapter.notifyDataSetChanged();
                }
                if (null != groupAdapter && groupAdapter.getCount() > 0) {
                    groupAdapter.notifyDataSetChanged();
                }
                break;
            case 1104:
                refreshProgress();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy so no event reaches the activity after it is
        // torn down.
        unregisterEvents();
        super.onDestroy();
    }

    public void bindBook(ParentPointReadBook bookInfo, boolean needUpgrade, String dialogText) {
        // The call is ignored when the book is null or the activity is finishing, so a late loader
        // result cannot rebind a closing screen.
        if(!isFinishing() && null != bookInfo) {
            if (null != bookInfo) {
                currentBookId = bookInfo.getBook_id();
                purchaseUrl = bookInfo.getPurchase_url();
            }
            // The arguments overwrite the fields, so a loaded book's upgrade flag and text replace
            // the intent values.
            this.needUpgrade = needUpgrade;
            this.dialogText = dialogText;

            EventTracker.track("", "", new String[]{});
            errorInfoView.setState(CustomErrorInfoView.ViewState.SUCCESS);
            if (null != bookInfo) {
                hasChineseWordList = bookInfo.has_chinese_word_list;
                hasWordList = bookInfo.has_word_list;

                isGroup = bookInfo.isGroup_flag();
                subject =bookInfo.getSubject();

                updateWordsLayout();

                if (isGroup) {
                    // getAllUnitIds fills these three lists as output parameters; the adapter gets
                    // its return value and the filled lists.
                    ArrayList<String> usidList = new ArrayList<String>();
                    ArrayList<String> ptype_0_usidList = new ArrayList<String>();
                    ArrayList<String> ptype_1_usidList = new ArrayList<String>();

                    groupAdapter.setSubject(subject);
                    groupAdapter.setHasWordList(hasWordList);
                    groupAdapter.setGroupList(bookInfo.getGroup_list());
                    groupAdapter.setBookId(currentBookId);
                    groupAdapter.setBookName(bookInfo.getBook_cname());
                    groupAdapter.setStatus(bookInfo.getStatus());
                    groupAdapter.setAllUnitIds(bookInfo.getAllUnitIds(usidList, ptype_0_usidList, ptype_1_usidList));
                    groupAdapter.setUsidList(usidList);
                    groupAdapter.setPtype0UsidList(ptype_0_usidList);
                    groupAdapter.setPtype1UsidList(ptype_1_usidList);

                    groupAdapter.setPurchaseUrl(purchaseUrl);
                    groupAdapter.setDialogText(this.dialogText);
                    groupAdapter.setNeedUpgrade(this.needUpgrade);

                    // Setting the adapter replaces whatever the list showed before, so a later
                    // bind can switch between group and unit display.
                    listView.setAdapter(groupAdapter);

                } else {
                    ArrayList<String> usidList = new ArrayList<String>();
                    ArrayList<String> ptype_0_usidList = new ArrayList<String>();
                    ArrayList<String> ptype_1_usidList = new ArrayList<String>();

                    unitAdapter.setSubject(subject);
                    unitAdapter.setHasWordList(hasWordList);
                    unitAdapter.setUnitList(bookInfo.getUnit_list());
                    unitAdapter.setAllUnitIds(bookInfo.getAllUnitIds(usidList, ptype_0_usidList, ptype_1_usidList));
                    unitAdapter.setBookId(currentBookId);
                    unitAdapter.setBookName(bookInfo.getBook_cname());
                    unitAdapter.setStatus(bookInfo.getStatus());
                    unitAdapter.setUsidList(usidList);
                    unitAdapter.setPtype0UsidList(ptype_0_usidList);
                    unitAdapter.setPtype1UsidList(ptype_1_usidList);

                    unitAdapter.setPurchaseUrl(purchaseUrl);
                    unitAdapter.setDialogText(this.dialogText);
                    unitAdapter.setNeedUpgrade(this.needUpgrade);
                    unitAdapter.setUnitMode(true);

                    listView.setAdapter(unitAdapter);
                }
                // Runs after the adapter is set, because it depends on the currentBookId and
                // isGroup values this bind just set.
                refreshProgress();
                clazzLevel = bookInfo.getClazz_level();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void setListTopMargin(int topMargin) {
        // The list's layout params are replaced by new match-parent ones that carry only this top
        // margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, topMargin, 0, 0);
        listView.setLayoutParams(lp);
        listView.invalidate();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks normally.
        return false;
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
    public void onShare(ShareInfo shareInfo) {
    }

    @Override
    public void showError(int code, String detail) {
        // Shows the detail text only; the code is not used.
        ErrorToastDialog.create(detail).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onItemClick(Object content) {
        // Only unit or group rows open content. A unit passes its unit id, a group passes its
        // group id, and both use the cached purchase URL, dialog text and intent book id with the
        // "unit_list" source.
        if (null != content && (content instanceof ParentPointReadUnitInfo || content instanceof  ParentPointReadGroupInfo)) {
            String unitId = "";
            if (content instanceof ParentPointReadUnitInfo) {
                unitId = ((ParentPointReadUnitInfo) content).getUnit_id();
            } else if (content instanceof  ParentPointReadGroupInfo) {
                unitId = ((ParentPointReadGroupInfo) content).getGroup_id();
            }
            UnitContentLauncher.openUnitContent(this, purchaseUrl, dialogText, "unit_list", intentBookId, unitId, this);
        }
    }

    @Override
    public void reloadBook() {
        // Reloads through loadBookInfo, so a failed reload keeps rows that are already shown.
        loadBookInfo();
    }

    private void registerEvents() {
        // These codes match the cases handled in onEvent.
        EventBus.register(1101, this);
        EventBus.register(1102, this);
        EventBus.register(1104, this);
    }

    private void unregisterEvents() {
        EventBus.unregister(1102, this);
        EventBus.unregister(1101, this);
        EventBus.unregister(1104, this);
    }

}
