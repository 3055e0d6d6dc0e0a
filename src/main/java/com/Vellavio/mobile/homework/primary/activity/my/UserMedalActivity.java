/*
 * Built on BaseMVPActivity: createPresenter makes a UserMedalPresenter for this screen, and
 * results come back through the View2 methods showUserMedals and showError. loadData shows the
 * loading state and asks the presenter for the wall. It runs on create, on pull-to-refresh, on a
 * tap on the error view and on event 1043. Each result rebuilds items from scratch: the medal
 * header, then its classify groups, then one EmptyListBean at the end. The 1043 listener is added
 * in onCreate and removed in onDestroy.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.presenter.UserMedalContract;
import com.Vellavio.mobile.homework.primary.activity.presenter.UserMedalPresenter;
import com.Vellavio.mobile.homework.primary.adapter.EmptyListAdapter;
import com.Vellavio.mobile.homework.primary.adapter.MedalClassifyBinder;
import com.Vellavio.mobile.homework.primary.adapter.UserMedalAdapter;
import com.Vellavio.mobile.homework.primary.bean.EmptyListBean;
import com.Vellavio.mobile.homework.primary.bean.MedalClassifiesBean;
import com.Vellavio.mobile.homework.primary.bean.UserMedalBean;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的勋章墙: the logged-in student's own medal wall (a classmate's opens in
 * UserStudentMedalActivity). It loads the wall through UserMedalPresenter and shows it like the
 * classmate's wall: the header, then one group per subject. Event 1043 (a medal changed) reloads it.
 */
public class UserMedalActivity extends BaseMVPActivity
        implements View.OnClickListener, UserMedalContract.View2, EventCenterManager.OnHandleEventListener {

    private SmartRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    /**
     * Backing list of the adapter, with three row types, each bound by the binder registered for
     * it in initViews.
     */
    private Items items = new Items();
    private CustomErrorInfoView errorView;
    /**
     * Kept as a field because each result first passes it the image domain and the whole medal,
     * before the rows are rebuilt.
     */
    private MedalClassifyBinder medalClassifyAdapter;

    @Override
    protected MvpPresenter createPresenter() {
        return new UserMedalPresenter(this);
    }

    @Override
    protected MvpView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        // MVPActivity runs initViews inside super.onCreate, so the layout has to be set by then.
        return R.layout.user_student_medal_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, by which point errorView, which loadData uses, is already
        // set.
        EventCenterManager.addEventListener(1043, this);
        loadData();
    }

    protected void initViews() {
        // When no user id is stored this is the empty string, and the classify binder gets it as
        // is.
        String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        errorView = findViewById(R.id.errorView);
        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_medal_title);
        tvTitle.setText("我的勋章墙");
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyView);
        adapter = new MultiTypeAdapter(items);
        adapter.register(UserMedalBean.class, new UserMedalAdapter(adapter));
        medalClassifyAdapter = new MedalClassifyBinder(userId);
        adapter.register(MedalClassifiesBean.class, medalClassifyAdapter);
        adapter.register(EmptyListBean.class, new EmptyListAdapter());
        // One-column grid, so every row takes the full width.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter);
        errorView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * Shared by every reload path; each one first switches the error view to loading.
     */
    private void loadData() {
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        ((UserMedalContract.Presenter) presenter).loadUserMedals();
    }

    @Override
    public void showUserMedals(UserMedalBean medal) {
        if (isFinishing()) {
            return;
        }
        errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        // The binder is given the domain and the medal before notifyDataSetChanged, so the rows it
        // redraws see the new data.
        medalClassifyAdapter.setImageBaseUrl(medal.getImgDomain());
        medalClassifyAdapter.bindData(medal, adapter);
        // Cleared rather than appended, so refreshes and event reloads replace the wall instead of
        // stacking copies.
        items.clear();
        items.add(medal);
        List<MedalClassifiesBean> classifies = medal.getMedalClassifies();
        if (classifies != null) {
            items.addAll(classifies);
        }
        // The trailing EmptyListBean row is added on every result, even when the medal has no
        // classifies.
        items.add(new EmptyListBean());
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showError(String msg) {
        if (isFinishing()) {
            return;
        }
        errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, msg);
        // The refresh header is closed on errors too, so a pull that failed does not keep
        // spinning.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage extras) {
        // Only event 1043 reloads the wall; any other code is ignored.
        if (extras.mEvent == 1043) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the event center stops calling into this screen once
        // it is gone.
        EventCenterManager.deleteEventListener(1043, this);
        super.onDestroy();
    }
}
