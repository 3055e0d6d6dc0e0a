/*
 * Shows a student's medal wall. The presenter loads medal data using the launching intent and
 * calls back showMedalDetail or showError, and the screen renders the result as a one-column list:
 * a header item, one item per medal category, then a trailing empty item. Loading restarts from
 * the error view's retry, from pull-to-refresh and from event 1043 on the event center. The title
 * bar background fades in as the list scrolls, using the offset summed in scrollY, while its text
 * and back button fade out as the refresh header is pulled.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.presenter.MedalDetailContract;
import com.Vellavio.mobile.homework.primary.activity.presenter.MedalDetailPresenter;
import com.Vellavio.mobile.homework.primary.adapter.EmptyListAdapter;
import com.Vellavio.mobile.homework.primary.adapter.MedalClassifyBinder;
import com.Vellavio.mobile.homework.primary.adapter.UserMedalHeaderBinder;
import com.Vellavio.mobile.homework.primary.bean.EmptyListBean;
import com.Vellavio.mobile.homework.primary.bean.MedalClassifiesBean;
import com.Vellavio.mobile.homework.primary.bean.UserMedalBean;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 勋章墙页面
 *
 */
public class UserStudentMedalActivity extends BaseMVPActivity
        implements View.OnClickListener, MedalDetailContract.View2, EventCenterManager.OnHandleEventListener {

    private ConstraintLayout titleLayout;
    private SmartRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list of the adapter; showMedalDetail rebuilds it in place, so the adapter keeps
     * seeing the same instance.
     */
    private Items items = new Items();
    private CustomErrorInfoView errorView;
    private String targetId;
    private String fromSource = "";
    private ImageView backButton;
    private String titleName = "同学的勋章墙";
    private MedalClassifyBinder medalClassifyAdapter;

    //滚动变量
    private int scrollY = 0;
    /**
     * Scroll distance in pixels over which the title background goes from transparent to opaque;
     * scrollY is the running sum of vertical scroll deltas since creation.
     */
    private int scrollThreshold = Utils.dip2px(66.0f);

    /**
     * The base activity gets its presenter and view through these hooks; the view is this
     * activity, and the presenter receives the launching intent to read its own parameters.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return this.createPresenter4();
    }

    @Override
    protected MvpView createView() {
        return this.createView3();
    }

    protected MedalDetailContract.View2 createView3() {
        return this;
    }

    protected MedalDetailPresenter createPresenter4() {
        return new MedalDetailPresenter(this, getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_student_medal_layout);
        initViews4();
        loadData();
        //行为埋点
        StudentStatisticsManager.onEventInfo("", "", fromSource);
    }

    /**
     * Runs for the first load and every reload; each call shows the loading state and asks the
     * presenter, whose answer arrives in showMedalDetail or showError.
     */
    private void loadData() {
        registerEventListener();
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        ((MedalDetailContract.Presenter) presenter).loadMedalDetail();
    }

    private void initViews4() {
        // When an intent is present its extras replace the field defaults, including the fallback
        // title.
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("key_is_id");
            fromSource = getIntent().getStringExtra("key_is_from");
            titleName = getIntent().getStringExtra("key_is_title_name");
        }

        errorView = findViewById(R.id.errorView);
        backButton = findViewById(R.id.iv_back);

        titleLayout = findViewById(R.id.consTitle);
        // The listener makes the title bar clickable, so taps on it are consumed instead of
        // reaching views behind it.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The title background starts fully transparent and only becomes visible through
        // scrolling.
        setTitleAlpha(0);
        TextView tvTitle = findViewById(R.id.tv_medal_title);
        tvTitle.setText(titleName + "");
        backButton.setOnClickListener(this);

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyView);
        adapter = new MultiTypeAdapter(items);
        adapter.register(UserMedalBean.class, new UserMedalHeaderBinder());
        // The category binder gets the target id here and, on each load, the image domain and the
        // whole medal bean, so it is kept in a field.
        medalClassifyAdapter = new MedalClassifyBinder(targetId);
        adapter.register(MedalClassifiesBean.class, medalClassifyAdapter);
        adapter.register(EmptyListBean.class, new EmptyListAdapter());
        // A span count of 1 lays every item out in a single full-width column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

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

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Fades the title and back button as the refresh header is pulled: percent 0.4
                // gives alpha 0.6, and a percent of 1 or more hides them completely.
                tvTitle.setAlpha(1.0f - Math.min(percent, 1.0f));
                backButton.setAlpha(1.0f - Math.min(percent, 1.0f));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });
    }

    //根据滚动距离，设置标题元素的透明度
    private void setTitleAlpha(int alpha) {
        // Only the upper bound is clamped, since the computed alpha keeps growing as scrolling
        // continues past the threshold.
        if (alpha > 255) {
            alpha = 255;
        }
        titleLayout.getBackground().setAlpha(alpha);
    }

    @Override
    public void showMedalDetail(UserMedalBean data) {
        // Binder setup runs before the list is rebuilt, so the binder already holds the new domain
        // and data when rows are rebound.
        errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        medalClassifyAdapter.setImageBaseUrl(data.getImgDomain());
        medalClassifyAdapter.bindData(data, adapter);
        // Replaces everything from a previous load: the header bean first, then each category in
        // the order received, then the empty bean as the last row.
        items.clear();
        items.add(data);
        List<MedalClassifiesBean> medalClassifiesBeans = data.getMedalClassifies();
        items.addAll(medalClassifiesBeans);
        items.add(new EmptyListBean());
        adapter.notifyDataSetChanged();
        // Ends a pull-to-refresh gesture; showError does the same, so the spinner stops on either
        // outcome.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showError(String msg) {
        errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, msg);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    private void registerEventListener() {
        // Subscribes to event 1043, which triggers a reload in onHandleEvent; it is removed again
        // in onDestroy.
        EventCenterManager.addEventListener(1043, this);
    }

    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(1043, this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage extras) {
        if (extras.mEvent == 1043) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterEventListener();
        // The listener is detached and nulled so it no longer references this activity after
        // destruction.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        super.onDestroy();
    }

    //滚动监听
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollY += dy;
            // Maps scroll distance linearly onto 0..255: if the threshold comes to 198px, a
            // scrollY of 99px gives 127, and 198px or more clamps to 255 in setTitleAlpha.
            int alpha = (int) (scrollY * 1.0f / scrollThreshold * 255);
            setTitleAlpha(alpha);
        }
    };
}
