/*
 * Loads one subject's book and shows its content as a list. onCreate reads the subject name from
 * the intent, shows a loading state and calls loadBook(2). HttpRequestManager answers through
 * onSuccess or onFailure, which forward to onBookLoaded or onBookLoadFailed. After a type-2
 * request these handlers chain a type-1 request, guided by requestType. A loaded book fills the
 * list header and binds either the group adapter or the unit adapter. Event-center ids 1026–1028
 * reload, refresh or scroll the list; onCreate registers them and onDestroy removes them.
 */
package com.Vellavio.mobile.homework.primary.activity.clazz;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.activity.clazz.ChoiceBookListActivity;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.ListenBookUnitAdapter;
import com.Vellavio.mobile.homework.primary.adapter.ListenGroupAdapter;
import com.Vellavio.mobile.homework.primary.api.SubjectParameter;
import com.Vellavio.mobile.homework.primary.api.ListenBookResponse;
import com.Vellavio.mobile.homework.primary.bean.ListenBook;
import com.Vellavio.mobile.homework.primary.manager.GenericCallback;
import com.Vellavio.mobile.homework.primary.manager.HttpRequestManager;
import com.Vellavio.mobile.homework.primary.util.HomeworkPrimaryUtil;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.EventCenterManager.EventMessage;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class ListenBookListActivity extends MyBaseActivity implements AnimatorListener, OnClickListener,
        OnTouchListener, OnScrollListener, GenericCallback {

    /**
     * Intent extra key for the subject name. onCreate reads it, and onClick passes it on under the
     * same key to ChoiceBookListActivity.
     */
    public static final String SUBJECT_NAME_KEY = "key_subject_name";
    // ------------------view---------------------
    private CustomErrorInfoView errorInfoView;
    private CommonHeaderView commonHeaderView;
    private ListView listView;
    private View listHeaderView;
    // -------------data--------------------
    private String subjectName = "";
    /**
     * One request manager serves every loadBook call, with this activity as the callback.
     */
    private HttpRequestManager<SubjectParameter, ListenBookResponse> bookLoader = new HttpRequestManager<SubjectParameter, ListenBookResponse>();
    private ListenGroupAdapter groupAdapter;
    private ListenBookUnitAdapter unitAdapter;

    private RelativeLayout headerLayout;
    private RelativeLayout contentParent;
    private TextView subjectNameText;
    private TextView bookNameText;
    private TextView bookTypeText;
    private TextView clazzLevelText;
    private AutoDownloadImgView bookIconView;
    private TextView changeBookText;
    /**
     * Type of the latest request, set by loadBook. The two result handlers only chain a type-1
     * request when this is 2.
     */
    private int requestType = 2;
    /**
     * Read only in onAnimationEnd; when true, the list's top margin is set to the header layout's
     * height.
     */
    private boolean shouldOffsetList = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.primary_listen_book_list_activity);

        // getStringExtra returns null when the extra is absent, and that null replaces the ""
        // default.
        subjectName = getIntent().getStringExtra(SUBJECT_NAME_KEY);

        initViews();
        errorInfoView.setChangeBackGroud(android.R.color.transparent);
        // Loading is shown before the request, so the error view covers the list until a callback
        // arrives.
        errorInfoView.setState(ErrorViewState.LOADING);
        loadBook(2);

        // Each id is handled in onHandleEvent, and each registration is undone in onDestroy.
        EventCenterManager.addEventListener(1026, this);
        EventCenterManager.addEventListener(1027, this);
        EventCenterManager.addEventListener(1028, this);
    }

    private void initViews() {
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.primary_error_info_layout);

        listView = (ListView) findViewById(R.id.primary_list_view);
        listView.setOnScrollListener(this);

        commonHeaderView = (CommonHeaderView) findViewById(R.id.primary_common_header_view);

        // Inflated without a parent so the ListView can own it as a header row.
        listHeaderView = LayoutInflater.from(this).inflate(R.layout.primary_book_list_header, null, false);
        // This layout comes from the activity layout, not from the list header; showBookInfo makes
        // it visible once a book loads.
        headerLayout = (RelativeLayout) findViewById(R.id.primary_header_layout);

        listView.addHeaderView(listHeaderView);
        contentParent = (RelativeLayout) listHeaderView.findViewById(R.id.primary_content_parent);

        // The header content gets a fixed height of 110dp, converted to pixels, with a wrapped
        // width.
        ViewGroup.LayoutParams lp = contentParent.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = Utils.dip2px(110.0F);
        contentParent.setLayoutParams(lp);
        subjectNameText = (TextView) listHeaderView.findViewById(R.id.primary_subject_name);

        bookNameText = (TextView) listHeaderView.findViewById(R.id.primary_book_name);
        clazzLevelText = (TextView) listHeaderView.findViewById(R.id.primary_clazz_level);
        bookTypeText = (TextView) listHeaderView.findViewById(R.id.primary_book_type);
        bookIconView = (AutoDownloadImgView) listHeaderView.findViewById(R.id.primary_book_icon);
        changeBookText = (TextView) listHeaderView.findViewById(R.id.primary_change_book);
        changeBookText.setVisibility(View.VISIBLE);
        changeBookText.setOnClickListener(this);

        // Both adapters exist from the start. onBookLoaded then only picks which one the list
        // uses, and onBookLoadFailed can read their counts even before any success.
        unitAdapter = new ListenBookUnitAdapter(this, false, subjectName);
        groupAdapter = new ListenGroupAdapter(this, subjectName);

        commonHeaderView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        commonHeaderView.setCenterText("课本随身听");
        commonHeaderView.setTitleBackgroundResourceLayout(android.R.color.transparent);
        commonHeaderView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int type) {
                // 0 is the left (back) button
                if (type == 0) {
                    finish();
                }
            }
        });

        listView.setOnTouchListener(this);
    }

    /**
     * requestType is stored after the request is issued; the result handlers compare it with 2.
     */
    private void loadBook(int type) {
        SubjectParameter parameter = new SubjectParameter(subjectName);
        bookLoader.request(parameter, this, type);

        requestType = type;
    }

    /**
     * The level becomes a grade name, and the color string chooses both the icon drawable and the
     * subject text color. The book-type text is always hidden here.
     */
    private void showBookInfo(String bookName, int level, String color, String subjectName) {
        headerLayout.setVisibility(View.VISIBLE);
        bookNameText.setText(bookName);
        clazzLevelText.setText(HomeworkPrimaryUtil.getGradeName(level));
        bookTypeText.setVisibility(View.GONE);
        bookIconView.setImageResource(HomeworkPrimaryUtil.getThemeDrawableRes(color));

        subjectNameText.setText(subjectName);
        subjectNameText.setTextColor(HomeworkPrimaryUtil.getThemeColor(color));
    }

    /**
     * On failure, tapping the error view shows loading and restarts with a type-2 request. On
     * success the listener is cleared so taps do nothing.
     */
    private void showLoadResult(boolean success, String errorText) {
        if (success) {
            errorInfoView.setState(ErrorViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.applyState(ErrorViewState.ERROR, errorText);
            errorInfoView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    errorInfoView.setState(ErrorViewState.LOADING);
                    loadBook(2);
                }
            });
        }
    }

    /**
     * clazzLevel stays 1 until a book has loaded.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.primary_change_book) {
            Intent intent = new Intent(this, ChoiceBookListActivity.class);
            intent.putExtra(SUBJECT_NAME_KEY, subjectName);
            intent.putExtra("key_clazz_level", clazzLevel);
            startActivity(intent);
            StudentStatisticsManager.onEvent("walkman", "page_walkman_change_book");
        }
    }

    @Override
    public void onHandleEvent(EventMessage msg) {
        super.onHandleEvent(msg);
        // 1026 reloads with type 1 and no loading state. 1027 redraws each adapter only if it
        // already holds rows, and the unit adapter also refreshes its read status. 1028 scrolls
        // 100 adapter positions down.
        switch (msg.mEvent) {
        case 1026:
            loadBook(1);
            break;

        case 1027:
            if (unitAdapter != null && unitAdapter.getCount() > 0) {
                unitAdapter.refreshReadStatus();
                unitAdapter.notifyDataSetChanged();
            }
            if (groupAdapter != null && groupAdapter.getCount() > 0) {
                groupAdapter.notifyDataSetChanged();
            }
            break;
        case 1028:
            listView.smoothScrollByOffset(100);
            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the three registrations in onCreate, so destroyed activities stop receiving
        // events.
        EventCenterManager.deleteEventListener(1026, this);
        EventCenterManager.deleteEventListener(1027, this);
        EventCenterManager.deleteEventListener(1028, this);
    }

    public void onBookLoaded(ListenBookResponse bookObject) {
        // Results that arrive after finish() are dropped.
        if (isFinishing()) {
            return;
        }
        ListenBook book = bookObject.getListenBook();
        errorInfoView.setState(ErrorViewState.SUCCESS);
        // Because && binds tighter than ||, the test reads as: book is null, or both lists are
        // null or empty. In that case the loading state stays up and only the type-1 reply will
        // render. Otherwise the type-2 result is drawn now, and a type-1 request still follows
        // that may redraw the list.
        if (requestType == 2) {
            // 如果unitList问空，自动请求所有单元
            if (book == null || (book.getGroup_list() == null || book.getGroup_list().size() == 0)
                    && (book.getUnit_list() == null || book.getUnit_list().size() == 0)) {
                errorInfoView.setState(ErrorViewState.LOADING);
                loadBook(1);
                return;
            } else {
                loadBook(1);
            }
        }
        if (book != null) {
            // group_flag decides which adapter serves the list, and setAdapter rebinds it on every
            // load.
            if (book.isGroup_flag()) {
                groupAdapter.setGroups(book.getGroup_list());
                groupAdapter.setSelectable(book.isIs_piclisten());
                listView.setAdapter(groupAdapter);
            } else {
                unitAdapter.setUnits(book.getUnit_list());
                unitAdapter.setPicListen(book.isIs_piclisten());
                listView.setAdapter(unitAdapter);
            }
            
            // Kept so the change-book screen receives the current class level.
            this.clazzLevel = book.getClazz_level();
            // view_content fills the subject label, and color drives its theme.
            showBookInfo(book.getBook_cname(), book.getClazz_level(), book.getColor(), book.getView_content());
        }
    }

    public void onBookLoadFailed(ListenBookResponse bookObject) {
        if (isFinishing()) {
            return;
        }
        // A null response is ignored, so whatever state is showing stays.
        if (bookObject == null) {
            return;
        }
        // Grouped as requestType == 2 && (groups null || group count 0 || (units null && unit
        // count 0)). Example: the first type-2 call fails while the group adapter is empty, so the
        // code falls back to type 1 instead of showing an error.
        if (requestType == 2 && (groupAdapter.getGroups() == null || groupAdapter.getCount() == 0
                || unitAdapter.getUnits() == null && unitAdapter.getCount() == 0)) {
            errorInfoView.setState(ErrorViewState.LOADING);
            loadBook(1);
        } else {
            // The server message replaces the default text. If that message is empty, codes 30000,
            // 1001 and 2002 map to local strings, and any other code leaves the text empty.
            String errorText = getResources().getString(R.string.primary_no_lessons);
            if (bookObject != null) {
                errorText = bookObject.getErrorMessage();
                int errorCode = bookObject.getErrorCode();
                if (Utils.isStringEmpty(errorText)) {
                    if (errorCode == 30000) {
                        errorText = getString(R.string.student_error_no_network);
                    } else if (errorCode == 1001) {
                        errorText = getString(R.string.student_error_network_connect);
                    } else if (errorCode == 2002) {
                        errorText = getString(R.string.primary_error_data_parse);
                    }
                }
            }
            // The full error view appears only when neither adapter has rows; otherwise a toast
            // shows, and only if there is text.
            if ((groupAdapter.getGroups() == null || groupAdapter.getCount() <= 0) && (unitAdapter == null || unitAdapter.getCount() <= 0)) {
                showLoadResult(false, errorText);
            } else {
                if (!Utils.isStringEmpty(errorText)) {
                    YQZYToast.getCustomToast(errorText).show();
                }
            }

        }
    }

    @Override
    public void onFailure(Object data) {
        // The cast assumes the manager always delivers a ListenBookResponse; any other type throws
        // ClassCastException.
        onBookLoadFailed((ListenBookResponse)data);
    }

    @Override
    public void onSuccess(Object data) {
        onBookLoaded((ListenBookResponse)data);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    private int scrollY = 0;
    private float offsetRatio = 0;
    private boolean isRefreshing = false;
    private boolean isHeaderShown = false;
    private boolean isAnimating = false;

    /**
     * Despite the name, scrollY holds the first visible item index, not a pixel offset.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollY = firstVisibleItem;
    }

    /**
     * Estimates a pixel offset on the assumption that all rows share the first child's height.
     * Example: position 3, row height 100, top -40 gives 40 + 300 = 340.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) { return 0; }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Left empty and without a super call, so the base Activity saves no state here.
     */
    protected void onSaveInstanceState(Bundle outState) {}

    public void setListTopMargin(int topMargin) {
        // New MATCH_PARENT params replace the list's existing ones, so any RelativeLayout rules
        // from the XML are dropped along with the old margins.
        RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        lpt.setMargins(0, topMargin, 0, 0);
        listView.setLayoutParams(lpt);
        listView.invalidate();
    }

    public void onAnimationStart(Animator animator) {
    }

    /**
     * Clears isAnimating whether or not the margin changed.
     */
    public void onAnimationEnd(Animator animator) {
        if (shouldOffsetList) {
            setListTopMargin(headerLayout.getHeight());
        }
        isAnimating = false;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the ListView handle every touch as usual.
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Defaults to 1 until onBookLoaded sets it from the book.
     */
    private int clazzLevel = 1;
    
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking; onResume and onPause calls must stay paired.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
