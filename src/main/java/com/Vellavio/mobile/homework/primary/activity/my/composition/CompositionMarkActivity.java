/*
 * Shows the marking result of one composition homework and lets the student resubmit it. onCreate
 * registers two event-center listeners and builds a single-column list whose adapter shares the
 * items list. It then puts the error view into its loading state and asks the presenter, which is
 * made from this activity's intent, for the result. The presenter answers through showResult,
 * which rebuilds the list and shows the resubmit bar when the work was returned, or through
 * showError. The resubmit bar and event 1045 both route to the capture page with the same params
 * extra and then leave this page, while event 1044 opens the presenter's result URL in a web view.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.router.BaseRouterConfig;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.my.BaseMVPActivity;
import com.Vellavio.mobile.homework.primary.activity.my.composition.adapter.CompositionHeaderItemBinder;
import com.Vellavio.mobile.homework.primary.activity.my.composition.adapter.CompositionInfoItemBinder;
import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.CompositionResponse;
import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.HomeworkDetail;
import com.Vellavio.mobile.homework.primary.activity.my.composition.presenter.CompositionContract;
import com.Vellavio.mobile.homework.primary.activity.my.composition.presenter.CompositionPresenter;
import com.Vellavio.mobile.homework.primary.adapter.EmptyListAdapter;
import com.Vellavio.mobile.homework.primary.bean.EmptyListBean;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.router.YQRouter;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as three things at once: the presenter's callback, the click listener for the back button
 * and the resubmit bar, and an event-center listener.
 */
public class CompositionMarkActivity extends BaseMVPActivity implements View.OnClickListener, CompositionContract.CompositionCallback, EventCenterManager.OnHandleEventListener {
    private ImageView backButton;
    /**
     * The adapter is built on this same instance, so showResult changes the list in place and then
     * only needs to call notifyDataSetChanged.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    private CustomErrorInfoView errorView;
    private ConstraintLayout againLayout;
    private TextView titleView;
    /**
     * Copied from the response in showResult and read only there, to show or hide againLayout.
     */
    private boolean teacherReturned;//是否可再次提交

    @Override
    protected MvpView createView() {
        return getView();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Protected so a subclass can supply another presenter; whatever it returns must implement
     * CompositionView, because loadData, showResult and onHandleEvent cast the presenter to that
     * type.
     */
    protected CompositionContract.CompositionView buildPresenter() {
        return new CompositionPresenter(getIntent());
    }

    /**
     * Returns this activity, so the presenter's results come back through showResult and
     * showError.
     */
    protected CompositionContract.CompositionCallback getView() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composition_mark_layout);
        registerEvents();
        // initContentViews must run before loadData, which sets errorView to the loading state.
        initContentViews();
        loadData();
        StudentStatisticsManager.onEventInfo("m_5qNdyQ1Y11E", "WritePictureResult_PageLoad");
    }

    /**
     * Runs at start-up and again from the error view's retry click; each call shows the loading
     * state before the request is sent.
     */
    private void loadData() {
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        ((CompositionContract.CompositionView) presenter).loadResult();
    }

    private void initContentViews(){
        errorView = findViewById(R.id.errorView);
        againLayout = findViewById(R.id.consAgain);
        recyclerView = findViewById(R.id.recyView);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        adapter = new MultiTypeAdapter(items);
        adapter.register(CompositionResponse.class, new CompositionHeaderItemBinder());
        adapter.register(HomeworkDetail.AnswerItem.class, new CompositionInfoItemBinder());
        adapter.register(EmptyListBean.class,new EmptyListAdapter());
        // A grid with one span acts as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Tapping the error view retries the whole load.
        errorView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        againLayout.setOnClickListener(this);
    }

    @Override
    public void showResult(CompositionResponse response) {
        // The result can arrive after the activity has started finishing, and touching views then
        // is skipped.
        if(isFinishing()){
            return;
        }
        // Loading is cleared before the null check, so a response without data hides the spinner
        // and leaves the list as it was, which is empty on the first load.
        errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        if(response==null || response.data==null){
            return;
        }
        // The title is replaced only when the presenter has a non-empty one; otherwise the
        // layout's own text stays.
        if (!Utils.isStringEmpty(((CompositionContract.CompositionView) presenter).getTitle())) {
            titleView.setText(((CompositionContract.CompositionView) presenter).getTitle());
        }
        HomeworkDetail detail = response.data;
        //填充adapter数据
        items.clear();
        // Order matters: the response is the header at position 0, the answers follow, and
        // EmptyListBean is the footer. Each type goes to the binder registered in initContentViews.
        items.add(response);
        items.addAll(detail.commitData);
        items.add(new EmptyListBean());
        adapter.notifyDataSetChanged();
        // This flag comes from the homework level, not from the per-answer teacher comment; true
        // shows the resubmit bar, and false removes it from the layout with GONE.
        teacherReturned = response.data.teacherReturned;
        againLayout.setVisibility(teacherReturned?View.VISIBLE:View.GONE);
    }

    @Override
    public void showError(String error) {
        if(isFinishing()){
            return;
        }
        // Only the error state is set: the message text is not shown, and the list keeps any
        // earlier items.
        errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.consAgain) {
            submitAgain();
        }
    }

    /**
     * Logs the click, sends the same params string this activity received to the papercalc route,
     * and then leaves this page with onBackPressed.
     */
    private void submitAgain() {
        StudentStatisticsManager.onEventInfo("m_5qNdyQ1Y11E", "WritePictureResult_SubmitAgain_click");
        YQRouter.getIntance().build("papercalc")
                .withString("params", getIntent().getStringExtra("params"))
                .setPluginModule(BaseRouterConfig.IS_PLUGIN)
                .setTargetActivityName("com.sybelio.library.papercalculaterecognition.activity.PaperRouterActivity")
                .navigation(this);
        onBackPressed();
    }

    // 1044: 查看更多评价, 1045: 再次提交
    private void registerEvents() {
        // Added in onCreate; the ids here and in unregisterEvents must match for the listeners to
        // be removed in onDestroy.
        EventCenterManager.addEventListener(1044, this);
        EventCenterManager.addEventListener(1045, this);
    }

    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(1044, this);
        EventCenterManager.deleteEventListener(1045, this);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy, so the event center stops calling this
        // activity first.
        unregisterEvents();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any audio started through the shared AudioPlayManager stops whenever the page leaves the
        // foreground, including when submitAgain or event 1044 opens another activity.
        AudioPlayManager.getInstance().stopAllAudio();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        switch (msg.mEvent) {
            case 1044:
                // Events can be posted while the activity is closing, and both cases return early
                // then.
                if(isFinishing()){
                    return;
                }
                StudentStatisticsManager.onEventInfo("m_5qNdyQ1Y11E", "WritePictureResult_MoreEvaluation_click");
                Intent intent = new Intent(CompositionMarkActivity.this, PrimaryCommonWebViewActivity.class);
                // The web page's address comes from the presenter, not from the response shown in
                // the list.
                intent.putExtra("load_url", ((CompositionContract.CompositionView) presenter).getResultUrl());
               startActivity(intent);
                break;
            case 1045:
                if(isFinishing()){
                    return;
                }
                submitAgain();
                break;
            default:
                break;
        }
    }

}
