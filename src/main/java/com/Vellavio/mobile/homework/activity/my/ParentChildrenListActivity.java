/*
 * Shows the children already bound to a phone number as a grid, built from a BindInfo passed in
 * the intent, and lets the parent either go to login or continue registration through the
 * verification screen. The user name, password, phone number, class id and teacher id arrive as
 * intent extras and are forwarded to the verification step. At most four children are shown, and
 * the grid gets one column per shown child.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.ChildrenListAdapter;
import com.Vellavio.mobile.homework.bean.BindInfo;
import com.Vellavio.mobile.homework.bean.BindInfo.ChildrenItem;
import com.Vellavio.mobile.homework.util.BackgroundUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;

import java.util.ArrayList;

/**
 * 新注册——选择孩子
 *
 */
public class ParentChildrenListActivity extends MyBaseActivity implements View.OnClickListener {

    Logger logger = new Logger("ParentChildrenListActivity");

    private ArrayList<ChildrenItem> children = new ArrayList<BindInfo.ChildrenItem>();

    /**
     * Callers must put extras under these exact key strings. The user name, class and teacher keys
     * are reused when forwarding to VerifyCodeActivity.
     */
    public static final String CHILDREN_LIST_KEY = "children_list";
    public static final String USER_NAME_KEY = "uesr_name";
    public static final String USER_PWD_KEY = "uesr_pwd";
    public static final String CLASS_ID_KEY = "class_id";
    public static final String TEACHER_ID_KEY = "teacher_id";
    public static final String PHONE_NUM_KEY = "phone_num";

    public static final String BOUND_MESSAGE = "此号码已绑定";

    private ChildrenListAdapter childrenAdapter;
    private GridView childrenGrid;
    private String userName = "";
    private String userPwd = "";
    private String phoneNum = "";
    private long classId;
    private long teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_children_list_activity);
        // initViews runs before the extras are read because it creates the adapter and grid used
        // below.
        initViews();
        BindInfo bundBindInfo = (BindInfo) getIntent().getSerializableExtra(CHILDREN_LIST_KEY);
        userName = getIntent().getStringExtra(USER_NAME_KEY);
        userPwd = getIntent().getStringExtra(USER_PWD_KEY);
        phoneNum = getIntent().getStringExtra(PHONE_NUM_KEY);
        // Missing class or teacher ids default to 0.
        classId = getIntent().getLongExtra(CLASS_ID_KEY, 0);
        teacherId = getIntent().getLongExtra(TEACHER_ID_KEY, 0);
        // Without a BindInfo the screen closes at once, returning before the adapter is touched.
        if(bundBindInfo == null){
            finish();
            return;
        }
        children = bundBindInfo.getUsers();
        // Capped at four. A list of six keeps the first four in order, while a list of four or
        // fewer passes through as the same list object.
        children = limitChildren(children,4);

        childrenAdapter.setData(children);
        // One column per child puts every shown child in a single row; for example, three children
        // give three columns.
        childrenGrid.setNumColumns(children.size());

        childrenAdapter.notifyDataSetChanged();
    }

    /**
     * 限制孩子的个数
     */
    private ArrayList<ChildrenItem> limitChildren(ArrayList<ChildrenItem> children,int ConstantlimitCounts){
        // A null list or one within the limit is returned as is. Otherwise a new list holds the
        // first ConstantlimitCounts items and the caller's list is left unchanged.
        if(children!=null && children.size() > ConstantlimitCounts){
            ArrayList<ChildrenItem> tempChildren = new ArrayList<BindInfo.ChildrenItem>();
            for(int i=0;i<ConstantlimitCounts;i++){
                ChildrenItem childrenItem = children.get(i);
                tempChildren.add(childrenItem);
            }
            children = tempChildren;
        }
        return children;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * Empty override with no super call, so no state is saved here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initViews() {
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.user_header);
        headerView.setButtonVisibility(0, 8);
        headerView.setTitle(BOUND_MESSAGE);
        headerView.updateTitle();
        headerView.setLeftButtonResource(R.drawable.back_login) ;
        headerView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        headerView. setDividerVisible(false);
        headerView.setTitleColor(getResources().getColor(R.color.login_title));
        headerView.setHeaderBackground(android.R.color.transparent);
        headerView.setTitleBold(true);
        BackgroundUtil.setBackground(findViewById(R.id.root_view), getResources(),R.drawable.login_bg2);
        findViewById(R.id.children_login).setOnClickListener(this);
        findViewById(R.id.children_regist).setOnClickListener(this);
        childrenGrid = (GridView)findViewById(R.id.children_list);
        childrenAdapter = new ChildrenListAdapter(this);
        childrenGrid.setAdapter(childrenAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.children_login:// 跳转到登陆页面
                startActivity(new Intent(this, LoginActivity.class));
                // The login screen is started before closeActivity from the base activity is
                // called.
                closeActivity();
                break;
            case R.id.children_regist:// 跳转到认证页面
                // Registration continues with the type extra set to regist. The phone number and
                // password go under the plain keys phone and pwd, not this class's key constants.
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtra("type", "regist");
                intent.putExtra(USER_NAME_KEY, userName);
                intent.putExtra("phone", phoneNum);
                intent.putExtra("pwd", userPwd);
                intent.putExtra(CLASS_ID_KEY, classId);
                intent.putExtra(TEACHER_ID_KEY, teacherId);
                startActivity(intent);
                // This screen is not finished here, so it stays behind the verification screen.
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling, which also finishes the activity.
        finish();
        super.onBackPressed();

    }
}
