/*
 * Lets the user choose a textbook for one subject at a chosen class level and then sends a request
 * to switch to it. onCreate reads the subject and level from the intent, builds the level dropdown
 * header and the book list, and calls loadBooks in mode 2. Responses go through onSuccess or
 * onFailure to the two handle methods, which read pageMode to follow a mode-2 answer with a mode-1
 * request. Tapping the header toggles the level dropdown, which hides the book list while it is
 * open. Picking a level stores it and reloads. Tapping a book shows a loading dialog and
 * dispatches the change request for that book and subject.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.primary.adapter.BookListAdapter;
import com.Vellavio.mobile.homework.primary.api.BookListResponseData;
import com.Vellavio.mobile.homework.primary.api.BookSubjectParameter;
import com.Vellavio.mobile.homework.primary.api.ClassSubjectParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.BookItem;
import com.Vellavio.mobile.homework.primary.manager.GenericCallback;
import com.Vellavio.mobile.homework.primary.manager.HttpRequestManager;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.ClazzLevelSelectView;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.utils.DisplayUtil;

import java.util.List;

/**   
 * ClassName:ChoiceBookListActivity <br/>   
 * Function: 更换教材、课本时候，选择对应的课本. <br/>   
 */
public class ChoiceBookListActivity extends MyBaseActivity implements
    View.OnClickListener, AdapterView.OnItemClickListener, GenericCallback,
    ClazzLevelSelectView.OnLevelSelectListener {

    public static final String KEY_SUBJECT_NAME = "key_subject_name";
    public static final String KEY_CLAZZ_LEVEL = "key_clazz_level";

    private ListView listView;

    private CommonHeaderView headerView;

    private BookListAdapter adapter;

    private RelativeLayout headerLayout; //头部布局

    private Animation rotateDownAnimation; //下箭头

    private Animation rotateUpAnimation; //上箭头

    private ImageView arrowImage; 

    private TextView selectorText;

    private ClazzLevelSelectView clazzLevelSelectView;

    private View bodyContent;

    CustomErrorInfoView errorInfoView;

    /**
     * Subject name from the launching intent. It is sent lower-cased in every list request and is
     * also passed to the adapter and to the change request.
     */
    private String subjectName = "";

    /**
     * One-based class level. onLevelSelected converts the selector's zero-based index into it, and
     * LEVEL_NAMES is read at clazzLevel - 1.
     */
    private int clazzLevel = 1;

    /**
     * Whether the level selector is open. onClick reads it, and the expand and collapse methods
     * keep it in step with the arrow and the list visibility.
     */
    private boolean levelListExpanded = false;

    private HttpRequestManager<ClassSubjectParameter, BookListResponseData> requestLoader = new HttpRequestManager<>();

    /**
     * Mode of the most recent loadBooks call. Both handlers read it to decide whether a follow-up
     * mode-1 request is due.
     */
    private int pageMode = 2;

    @Override
    public void onSuccess(Object o) {
        handleBookListSuccess((BookListResponseData) o);
    }

    @Override
    public void onFailure(Object o) {
        handleBookListFailure((BookListResponseData) o);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listen_book_list_activity);
        //取得上一个界面传过来的对应的学科名字
        subjectName = getIntent().getStringExtra(KEY_SUBJECT_NAME);
        // Falls back to 1 when there is no user info or its class level does not parse as an
        // integer. A null level string also makes Integer.valueOf throw NumberFormatException,
        // which leaves 1. An intent extra for the level then overrides this default.
        int defaultLevel = 1;

        UserInfoItem myInfoData = UserInfoManager.getInstance().getUserInfo();
        if (myInfoData != null) {
            try {
                defaultLevel = Integer.valueOf(myInfoData
                    .getClazz_level());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        clazzLevel = getIntent().getIntExtra(KEY_CLAZZ_LEVEL, defaultLevel); //从上个activity中拿年级
        initAnimations();
        initHeader();
        errorInfoView.setContentBackground(android.R.color.transparent);
        
        errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);
        // Mode 2 comes first; handleBookListSuccess then follows it with a mode-1 request.
        loadBooks(2);
    }

    /**
     * Both rotations turn the arrow about its centre over 300 ms and keep the end pose. Expanding
     * turns it from 0 to 180 degrees. Collapsing runs from -180 to 0, which starts at the same
     * visual angle as 180, so the arrow flips back without a jump.
     */
    private void initAnimations() {
        //down
        float fromDegrees = 0.0f;
        float toDegrees = 180.0f;
        rotateDownAnimation = new RotateAnimation(fromDegrees, toDegrees,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(300);
        rotateDownAnimation.setFillAfter(true);

        //up
        fromDegrees = -180.0f;
        toDegrees = 0.0f;
        rotateUpAnimation = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF,
            0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(300);
        rotateUpAnimation.setFillAfter(true);
    }

    private void initHeader() {
        View selectClassHeadView = LayoutInflater.from(this)
            .inflate(R.layout.clazz_level_header_layout, null, false);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        clazzLevelSelectView = (ClazzLevelSelectView) selectClassHeadView
            .findViewById(R.id.clazz_select_view);
        clazzLevelSelectView
            .setOnLevelSelectListener(this);
        bodyContent = findViewById(R.id.body_content);
        bodyContent.setOnClickListener(this);
        arrowImage = (ImageView) selectClassHeadView
            .findViewById(R.id.selector_img);
        arrowImage.setImageResource(R.drawable.down_arrow);
        selectorText = (TextView) selectClassHeadView
            .findViewById(R.id.selector_type);
        selectorText.setTextColor(0xffc75c1a);
        // Guards only the upper bound: level 1 reads LEVEL_NAMES[0], and a level past the end of
        // the array leaves the text unchanged.
        if (ClazzLevelSelectView.LEVEL_NAMES.length > clazzLevel - 1) {
            selectorText
                .setText(ClazzLevelSelectView.LEVEL_NAMES[clazzLevel - 1]);
        }
        headerLayout.addView(selectClassHeadView);
        // Taps on the header toggle the level selector, while taps on the body content only close
        // it; both reach onClick.
        headerLayout.setOnClickListener(this);

        errorInfoView = (CustomErrorInfoView) findViewById(R.id.error_info_layout);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);

        headerView = (CommonHeaderView) findViewById(R.id.common_header_view);
        headerView.setCenterTitle("课本选择"); //标题显示
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setTitleBackgroundResource(android.R.color.transparent);
        headerView.setClickListener(new BookListHeaderListener(this));
        adapter = new BookListAdapter(this, subjectName);
        listView.setAdapter(adapter); //空适配器
    }

    /**  
     从服务器得到对应的课本列表
    */
    void loadBooks(int loadMode) {
        requestLoader.request(new ClassSubjectParameter(clazzLevel + "",
            subjectName.toLowerCase()), this, loadMode);
        pageMode = loadMode;
    }

    /**
     * On error the overlay shows the message and gets a BookListRetryClickListener as its click
     * listener. On success that listener is removed.
     */
    private void showLoadState(boolean isSuccess, final String errorMsg) {
        if (isSuccess) {
            errorInfoView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setStateWithMessage(CustomErrorInfoView.ErrorState.ERROR, errorMsg);
            errorInfoView.setOnClickListener(new BookListRetryClickListener(this));
        }
    }

    /**
     * Not calling super means the framework stores none of this activity's view state in the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_layout:
                if (levelListExpanded) {
                    collapseLevelList(); //collapse下拉buttton
                } else {
                    expandLevelList();
                }
                break;
            case R.id.body_content:
                if (levelListExpanded) {
                    collapseLevelList();
                }
                break;
        }
    }

    /**
     * level is a zero-based index into LEVEL_NAMES: selecting index 2 shows LEVEL_NAMES[2] and
     * stores clazzLevel 3 before reloading in mode 1.
     */
    @Override
    public void onLevelSelected(int level) {
        //选择某个对应的年级后
        collapseLevelList();
        selectorText.setText(ClazzLevelSelectView.LEVEL_NAMES[level]);
        clazzLevel = level + 1;
        //加载数据
        loadBooks(1);
        StatisticsManager.onEvent("walkman", "page_walkman_change_class");
    }

    /**
     * Hides the book list while the selector is open and passes the current one-based level to the
     * selector.
     */
    private void expandLevelList() {
        arrowImage.startAnimation(rotateDownAnimation); //先启动动画
        listView.setVisibility(View.GONE);
        //列出年级列表
        clazzLevelSelectView.show(); //显示布局
        clazzLevelSelectView.setSelectedLevel(clazzLevel);
        levelListExpanded = true;
    }

    /**
     * Undoes expandLevelList: the arrow turns back, the selector is hidden and the list is shown
     * again.
     */
    private void collapseLevelList() {
        arrowImage.startAnimation(rotateUpAnimation);
        clazzLevelSelectView.hide();
        listView.setVisibility(View.VISIBLE);
        levelListExpanded = false;
    }

    //课本列表点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
        BookItem bookListItem = adapter.getBook(position);
        //更换这个课本
        if (bookListItem != null) {
            changeTextbook(bookListItem.getBook_id(), subjectName);
        }
    }

    /**
     * Shows a loading dialog and hands it, together with this activity, to ChangeBookCallback
     * while the change request for the book and subject is dispatched.
     */
    private void changeTextbook(String book_id, String subject) {
        Dialog progress = PrimaryDialogFactory.createLoadingDialog(this,
            "正在更换教材,请稍等...");
        progress.show();
        RequestDispatcher.dispatchRequest(new BookSubjectParameter(book_id, subject),
            new ChangeBookCallback(this, progress));
    }

    /**
     * Responses after finish() are skipped. In mode 2 an empty list switches back to the loading
     * state and returns with a mode-1 request pending. A non-empty mode-2 list is shown now, and
     * the mode-1 request follows. In mode 1 the list is always applied, even when it is empty.
     */
    public void handleBookListSuccess(BookListResponseData result) {
        if (!isFinishing()) {
            errorInfoView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
            List<BookItem> list = result.getBooks();
            if (pageMode == 2) {
                if (list == null || list.size() == 0) {
                    //结果为空时重新请求
                    errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);
                    loadBooks(1);
                    return;
                } else {
                    loadBooks(1);
                }
            }
            adapter.setBooks(list);
            adapter.notifyDataSetChanged();
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A mode-2 failure with no books on screen keeps the loading state and retries in mode 1.
     * Otherwise the error goes to a toast when books are shown, or to the full-screen error view
     * when the list is empty.
     */
    public void handleBookListFailure(BookListResponseData result) {
        if (!isFinishing() && result != null) {
            if (pageMode == 2
                    && (adapter.getBooks() == null || adapter.getCount() == 0)) {
                errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);
                loadBooks(1);
            } else {
                String errorMsg;
                if (result != null) {
                    errorMsg = result.getErrorMessage();
                    int errorCode = result.getBusinessErrorCode();
                    // A server message comes first. Otherwise three known codes map to string
                    // resources; other codes leave no message, so no toast is shown.
                    if (DisplayUtil.isEmpty(errorMsg)) {
                        if (errorCode == 1003) {
                            errorMsg = getString(R.string.error_no_network);
                        } else if (errorCode == 1001) {
                            errorMsg = getString(R.string.error_network_connect);
                        } else if (errorCode == 2002) {
                            errorMsg = getString(R.string.error_data_parse);
                        }
                    }
                } else {
                    errorMsg = getString(R.string.error_network_connect);
                }
                if (adapter.getBooks() != null
                        && adapter.getBooks().size() > 0) {
                    //显示自定义的toast提示消息
                    if (!DisplayUtil.isEmpty(errorMsg)) {
                        ToastUtil.makeText(errorMsg).show();
                    }
                } else {
                    // The error view always shows text, so an empty message falls back to the
                    // network-connect string.
                    if (DisplayUtil.isEmpty(errorMsg)) {
                        errorMsg = getString(R.string.error_network_connect);
                    }
                    showLoadState(false, errorMsg); //显示自定义错误信息
                }
            }
        }
    }
}
