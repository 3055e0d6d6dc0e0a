/*
 * Shows a student's classmate medals in a one-column RecyclerView, reusing the class-medal layout
 * with its share area hidden. On view creation it wires an adapter built over this fragment's own
 * classmateMedals list, sets the error view to loading and asks the presenter for data. The
 * presenter calls back showStudentMedals or showError. A non-empty result is copied into the list
 * and the adapter refreshed, while a null or empty list switches the error view to its error
 * state. Tapping the error view reloads.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.presenter.UserStudentMedalHomeContract;
import com.Vellavio.mobile.homework.primary.activity.presenter.UserStudentMedalHomeListPresenter;
import com.Vellavio.mobile.homework.primary.adapter.UserStudentMedalListAdapter;
import com.Vellavio.mobile.homework.primary.bean.UserStudentMedalListBean;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.sybelio.basemvp.MVPFragment;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public class UserStudentMedalListFragment extends MVPFragment implements UserStudentMedalHomeContract.View2 {

    private RecyclerView                          recyclerView;
    private UserStudentMedalListAdapter            adapter;
    private CustomErrorInfoView                   errorView;
    /**
     * Passed to the adapter's constructor in initViews and later refilled in place with clear and
     * addAll rather than reassigned, so the list object given to the adapter stays the one
     * updated.
     */
    private List<UserStudentMedalListBean.ClassmateMedalsBean> classmateMedals = new ArrayList<>();

    @Override
    protected MvpView createView() {
        return getMvpView();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createStudentMedalPresenter();
    }

    /**
     * Protected so a subclass can provide its own presenter; loadData casts the presenter to
     * UserStudentMedalHomeContract.Presenter, so the returned object must implement it.
     */
    protected UserStudentMedalHomeContract.Presenter createStudentMedalPresenter() {
        return new UserStudentMedalHomeListPresenter(getActivity());
    }

    protected UserStudentMedalHomeContract.View2 getMvpView() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view; the layout is inflated in onCreateView instead.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Same layout as the class medal fragment, so it has the same recyView, errorView and
        // cons_share ids that initViews looks up.
        return inflater.inflate(R.layout.user_class_medal_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must come first, since loadData needs errorView to be found.
        initViews(view);

        loadData();
    }

    private void loadData() {
        // Loading is shown until the presenter answers through showStudentMedals or showError.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        ((UserStudentMedalHomeContract.Presenter) presenter).loadStudentMedals();
    }

    public static UserStudentMedalListFragment newInstance() {
        UserStudentMedalListFragment f = new UserStudentMedalListFragment();
        f.setArguments(new Bundle());
        return f;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyView);
        errorView = view.findViewById(R.id.errorView);

        // The share area in the shared layout is hidden, and no click listener is set on it.
        view.findViewById(R.id.cons_share).setVisibility(View.GONE);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserStudentMedalListAdapter(getActivity(), classmateMedals);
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
    public void showStudentMedals(UserStudentMedalListBean listBean) {
        // This local list shadows the field; the field is reached through this.classmateMedals
        // below.
        List<UserStudentMedalListBean.ClassmateMedalsBean> classmateMedals = listBean.getClassmateMedals();
        // A result with, say, four classmates shows success, copies the four entries into the
        // field and refreshes; a null or empty list shows the error state with an empty message
        // and leaves the previous entries in place.
        if (classmateMedals != null && classmateMedals.size() != 0) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            this.classmateMedals.clear();
            this.classmateMedals.addAll(classmateMedals);
            adapter.notifyDataSetChanged();
        } else {
            errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "");
        }

    }

    @Override
    public void showError(String message) {
        // The presenter's message is shown as-is in the error view, with retry through the click
        // set in initViews.
        errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, message);
    }
}
