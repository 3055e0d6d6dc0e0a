/*
 * Shows a class's medal data in a one-column RecyclerView and opens a share page in a web view.
 * When the view is created it finds the views, builds the adapter, puts the error view into its
 * loading state and asks the presenter to load medals. The presenter answers through
 * showClazzMedals or showError. A successful result rebuilds the list as one header bean, the
 * medal classifications and a trailing empty-list bean, and keeps the share and introduce URLs for
 * later clicks. Tapping the error view runs the same load again.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.presenter.UserClazzMedalContract;
import com.Vellavio.mobile.homework.primary.activity.presenter.UserClazzMedalListPresenter;
import com.Vellavio.mobile.homework.primary.adapter.EmptyListAdapter;
import com.Vellavio.mobile.homework.primary.adapter.MedalClassifyAdapter;
import com.Vellavio.mobile.homework.primary.adapter.MedalHeaderAdapter;
import com.Vellavio.mobile.homework.primary.bean.EmptyListBean;
import com.Vellavio.mobile.homework.primary.bean.MedalClassifiesBean;
import com.Vellavio.mobile.homework.primary.bean.UserClazzMedalBean;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.sybelio.basemvp.MVPFragment;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserClassMedalListFragment extends MVPFragment implements View.OnClickListener, UserClazzMedalContract.View2 {

    /**
     * Backing list handed to the MultiTypeAdapter in initViews; showClazzMedals clears and refills
     * this same instance rather than replacing it, so the adapter keeps seeing it.
     */
    private Items                  items         = new Items();

    private MultiTypeAdapter       adapter;
    private RecyclerView           recyclerView;

    private MedalClassifyAdapter   medalAdapter;
    /**
     * Passed to medalAdapter only once, in initViews; changing this field later does not reach the
     * adapter unless setMode is called again.
     */
    private int                     adapterMode   = 1;

    private CustomErrorInfoView    errorView;
    // 勋章玩法
    private String                  introduceUrl;
    private ConstraintLayout       shareLayout;
    // 分享链接
    private String                  shareUrl;

    @Override
    protected MvpView createView() {
        return getMvpView();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createClazzMedalPresenter();
    }

    /**
     * Protected factory that createPresenter delegates to, so a subclass can supply another
     * UserClazzMedalListPresenter; loadData casts whatever it returns to
     * UserClazzMedalContract.Presenter.
     */
    protected UserClazzMedalListPresenter createClazzMedalPresenter() {
        return new UserClazzMedalListPresenter(getActivity());
    }

    /**
     * Supplies the view side of the contract to createView; a subclass can override it to hand the
     * presenter a different View2.
     */
    protected UserClazzMedalContract.View2 getMvpView() {
        return this;
    }

    /**
     * Returns no view; the layout for this fragment is inflated in onCreateView instead.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.user_class_medal_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run before loadData, because loadData uses errorView, which stays null
        // until initViews looks it up.
        initViews(view);

        loadData();

        StudentStatisticsManager.onEventInfo("", "");
    }

    private void loadData() {
        // Shows loading before the request so that the presenter's later call to showClazzMedals
        // or showError replaces it with success or error.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        ((UserClazzMedalContract.Presenter) presenter).loadClazzMedals();
    }

    /**
     * The arguments Bundle is empty; nothing is read back from it.
     */
    public static UserClassMedalListFragment newInstance() {
        UserClassMedalListFragment f = new UserClassMedalListFragment();
        f.setArguments(new Bundle());
        return f;
    }

    private void initViews(View view) {
        errorView = view.findViewById(R.id.errorView);

        shareLayout = view.findViewById(R.id.cons_share);
        shareLayout.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyView);

        // Three bean types are registered, each with its own binder; showClazzMedals only ever
        // puts these three types into items.
        adapter = new MultiTypeAdapter(items);
        adapter.register(UserClazzMedalBean.class, new MedalHeaderAdapter());
        medalAdapter = new MedalClassifyAdapter();
        adapter.register(MedalClassifiesBean.class, medalAdapter);
        // The mode is set after registration and before any data arrives, so the first bound rows
        // already use it.
        medalAdapter.setMode(adapterMode);
        adapter.register(EmptyListBean.class, new EmptyListAdapter());
        // A span count of 1 lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 错误界面点击
        errorView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void showClazzMedals(UserClazzMedalBean medalBean) {
        errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);

        // Kept for later: onClick sends shareUrl to the web view, and getIntroduceUrl returns
        // introduceUrl.
        shareUrl = medalBean.getShareUrl();
        introduceUrl = medalBean.getIntroduceUrl();

        // Set before notifyDataSetChanged so that the classification rows bound afterwards use
        // this image domain.
        medalAdapter.setIconBaseUrl(medalBean.getImgDomain());
        // 通知介绍链接
        if (!Utils.isStringEmpty(introduceUrl)) {
            // Publishes the introduce URL through EventCenterManager under event code 1042 for any
            // listener of that event; an empty or missing URL is not sent.
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(1042, introduceUrl));
        }

        // The list is rebuilt from scratch on each result; with three classifications it becomes
        // header, three classification rows and the empty-list row, five items in all.
        items.clear();

        items.add(medalBean);
        List<MedalClassifiesBean> medalClassifies = medalBean.getMedalClassifies();

        items.addAll(medalClassifies);

        items.add(new EmptyListBean());

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        // Unlike loadData, this passes the presenter's message on to the error view.
        errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, message);
    }

    @Override
    public void onClick(View v) {
        // Only the share layout is registered with this listener in initViews.
        if (v.getId() == R.id.cons_share) {
            Intent intent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
            intent.putExtra("", shareUrl);
            startActivity(intent);
            StudentStatisticsManager.onEventInfo("", "");
        }
    }

    /**
     * Returns the URL stored by the last showClazzMedals, or a value set through setIntroduceUrl
     * since then.
     */
    public String getIntroduceUrl() {
        return introduceUrl;
    }

    /**
     * A value set here is overwritten by the next showClazzMedals.
     */
    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }
}
