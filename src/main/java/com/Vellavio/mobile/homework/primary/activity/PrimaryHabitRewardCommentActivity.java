/*
 * Shows the teacher comments for a tag taken from the intent, as a paged list. loadComments
 * requests pages of ten, appends each result to comments and passes that list to the adapter.
 * Pull-to-refresh resets to page 1 and clears the list, while load-more advances the page before
 * requesting. A failed request steps the page back, never below 1, and the error view's retry
 * advances it again when comments are already shown. The adapter's audio is released in onDestroy.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.HabitRewardCommentListAdapter;
import com.Vellavio.mobile.homework.primary.api.TaskPagingParameter;
import com.Vellavio.mobile.homework.primary.api.RewardCommentResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.RewardCommentBean;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sybelio.network.api.ApiResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师点语
 */
public class PrimaryHabitRewardCommentActivity extends MyBaseFragmentActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Extra key for the tag that selects which comments are requested.
     */
    public static final String EXTRA_TAG = "habit_reward_comment_tag";

    private CommonHeaderView headerView;
    private CustomErrorInfoView errorInfoView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private HabitRewardCommentListAdapter commentAdapter;
    private String tag = "";

    private RewardCommentBean commentBean;
    /**
     * One-based page number. It is advanced before each load-more request and stepped back on
     * failure, so after an error it points at the last page that loaded.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Holds every page loaded since the last refresh; the adapter receives this same list after
     * each successful page.
     */
    private List<RewardCommentBean.CommentListBean> comments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_habit_reward_comment_layout);
        tag = getIntent().getStringExtra(EXTRA_TAG);
        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v",
                "habitformation_teachercomment_show");
        initViews();
        // The first request starts in the loading state; later pages report progress through the
        // refresh layout instead.
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        loadComments();
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.header);
        headerView.setCenterText("老师评语");
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int i) {
                if (i == 0) {
                    finish();
                }
            }
        });

        errorInfoView = (CustomErrorInfoView) findViewById(
                R.id.primary_student_study_fragment_error_info_layout);
        errorInfoView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                // onError has already stepped the page back, so with comments shown this
                // re-requests the page that failed; for example, a page 2 failure leaves pageIndex
                // at 1 and retry asks for 2 again. With no comments, page 1 is retried.
                if (!comments.isEmpty()) {
                    pageIndex++;
                }
                loadComments();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.RewardCommentList);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new HabitRewardCommentListAdapter(this);
        recyclerView.setAdapter(commentAdapter);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releases audio before the activity is destroyed. Nulling the adapter makes a response
        // that arrives late skip setComments.
        if (commentAdapter != null) {
            commentAdapter.releaseAudio();
            commentAdapter = null;
        }
        super.onDestroy();
    }

    private void loadComments() {
        TaskPagingParameter request = new TaskPagingParameter(tag, pageIndex, pageSize);
        RequestDispatcher.dispatchRequest(request, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // Both calls are made on every response because the same callback serves refresh
                // and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (data instanceof RewardCommentResponse) {
                    RewardCommentResponse response = (RewardCommentResponse) data;
                    commentBean = response.getRewardComment();
                    // The empty state appears only when this response has no bean and nothing is
                    // on screen yet; a null bean on a later page keeps the list already shown.
                    if (commentBean == null && comments.size() == 0) {
                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                        errorInfoView.setCustomBtnEnabled(false, "");
                        errorInfoView.setErrorInfoText("暂无数据");
                    } else {
                        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                        errorInfoView.setVisibility(View.GONE);
                        if (comments != null && commentBean != null && commentBean.commentList != null) {
                            // Appends instead of replacing, so loading one page twice without a
                            // refresh would list its comments twice.
                            comments.addAll(commentBean.commentList);
                            if (commentAdapter != null) {
                                commentAdapter.setComments(comments);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // Rolls back the increment from load-more or retry so the next attempt asks for
                // the same page; page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                errorInfoView.setErrorInfoText("请求失败，请重试");
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        loadComments();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears before the request, so the list is empty until page 1 arrives; if that request
        // fails, retry stays on page 1 because comments is empty.
        pageIndex = 1;
        comments.clear();
        loadComments();
    }
}
