/*
 * Shows a homework answer card on top of the inherited commit page: the card is either fetched by
 * homework id and bound into a multi-type list of one head item followed by the questions, or,
 * when already submitted, summarised in a read-only head taken from the homework data. Pictures
 * chosen for an open question are routed into that question's answers through clickedPosition and
 * pendingPictureTip rather than into the shared picture list. On submit, confirmSubmit first
 * checks that every question is answered and registers open-question picture paths in
 * picturePathMap and pendingUploadPaths. finishSubmit then swaps those local paths for the values
 * the map holds at that point and attaches all answers to the submit extras as
 * studentHomeworkAnswers.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.CustomCardHeadAdapter;
import com.Vellavio.mobile.homework.primary.adapter.CustomCardQuestionAdapter;
import com.Vellavio.mobile.homework.primary.api.CustomQuestionCardResponse;
import com.Vellavio.mobile.homework.primary.api.CustomQuestionCardParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.CustomCardHeadBean;
import com.Vellavio.mobile.homework.primary.bean.CustomCardQuestion;
import com.Vellavio.mobile.homework.primary.bean.CustomCardQuestionType;
import com.Vellavio.mobile.homework.primary.bean.CustomQuestionCard;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.custom.CustomCardClickListener;
import com.Vellavio.mobile.homework.primary.view.custom.CustomHeadResultView;
import com.Vellavio.mobile.homework.primary.view.custom.CustomNotEditHeadView;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the card adapter's click listener, so onPicSelected is called with the list
 * position of the question that asked for a picture.
 */
public class PrimaryCustomWithCardHwActivity extends PrimaryCommitCustomHwActivity implements CustomCardClickListener {

    /**
     * 是否是批改查看切图的进入
     */
    private static final String KEY_CHECKED_HW = "key_checked_hw";
    private String homeworkId;
    private TextView seeQuestionView;

    private View middleLine;
    private View bottomLayout;
    private RecyclerView cardRecyclerView;
    private RelativeLayout customHeadGroup;
    private NestedScrollView scrollView;
    private CustomErrorInfoView errorInfoView;

    private MultiTypeAdapter cardAdapter;
    private CustomCardQuestionAdapter questionCardAdapter;
    private Items cardItems = new Items();

    /**
     * Adapter position of the question waiting for a picture; -1 means none, which sends added
     * pictures to the superclass instead.
     */
    private int clickedPosition = -1;

    /**
     * Page address opened in the web view when the see-question link is tapped.
     */
    private String viewAddress = "";
    /**
     * 区分是否是自查界面进入
     */
    private boolean checkedHw = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // True only when this screen was relaunched from the read-only head in showNotEditHead,
        // which forces the detail branch in initTimePicker.
        checkedHw = getIntent().getBooleanExtra(KEY_CHECKED_HW, false);
        seeQuestionView = (TextView) findViewById(R.id.tvSeeQuestion);
        middleLine = findViewById(R.id.middleLine);
        bottomLayout = findViewById(R.id.bottomLayout);
        cardRecyclerView = (RecyclerView) findViewById(R.id.cardRecyerView);
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.errorLayout);
        customHeadGroup = (RelativeLayout) findViewById(R.id.customHeadGroup);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        // These reads come after super.onCreate, so homeworkBean must already be set by then;
        // without a card (hasCard false) every override below defers to the superclass.
        needsAnswer = homeworkBean.hasCard;
        viewAddress = homeworkBean.viewAddress;
        homeworkId = homeworkBean.homeworkId;
        submitLocked = homeworkBean.finished;
        initTimePicker();
    }

    private void initTimePicker() {
        // Without a card nothing here runs, leaving the inherited plain commit page unchanged.
        if (needsAnswer) {
            contentEditText.setHint("如需补充信息请填写（选填项）");
            cardAdapter = new MultiTypeAdapter(cardItems);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            cardRecyclerView.setLayoutManager(layoutManager);
            cardRecyclerView.setNestedScrollingEnabled(false);
            // submitLocked is handed to the question adapter so its items reflect whether the
            // homework is already submitted.
            questionCardAdapter = new CustomCardQuestionAdapter(this, cardAdapter, maxPhotoCount, submitLocked);
            cardAdapter.register(CustomCardHeadBean.class, new CustomCardHeadAdapter());
            cardAdapter.register(CustomCardQuestion.class, questionCardAdapter);
            cardRecyclerView.setAdapter(cardAdapter);
            // Three modes: submitted and not reached through self-check or a pageType of "check"
            // shows only the read-only head from homeworkBean.questionCard with no request;
            // unsubmitted and not self-check loads an editable card; every other case loads the
            // card for viewing with the input areas hidden.
            if ((submitLocked) && !checkedHw && !Utils.isStringEquals(homeworkBean.pageType, "check")) {
                StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_cardpage_show", "submit");
                titleText.setText("我的作答");
                showNotEditHead(homeworkBean.questionCard);
            } else if (!submitLocked && !checkedHw) {
                titleText.setText("我的作答");
                titleText.setVisibility(View.VISIBLE);
                // The confirmation text also mentions answer duration when that is shown for this
                // homework.
                if (homeworkBean.showAnswerDuration) {
                    submitTipText = "确认提交后，作业将提交给老师\n答题卡与作答用时不可再修改";
                } else {
                    submitTipText = "确认提交后，作业将提交给老师，答题卡的作答不可再修改";
                }
                seeQuestionView.setOnClickListener(this);
                initHomework();
            } else {
                StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_cardpage_show", "detail");
                // Viewing mode hides pictures, text, video and audio inputs and turns off the
                // discard confirmation, leaving only the loaded card.
                showDiscardConfirm = false;
                picturesRecycler.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                addPictureLayout.setVisibility(View.GONE);
                addVideoLayout.setVisibility(View.GONE);
                addAudioLayout.setVisibility(View.GONE);
                audioItemLayout.setVisibility(View.GONE);
                initHomework();
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The superclass handles its own clicks first; only the see-question link is added here,
        // and it opens viewAddress in a web view.
        if (v == seeQuestionView) {
            Intent intent = new Intent(this, PrimaryCommonWebViewActivity.class);
            intent.putExtra("load_url", viewAddress);
            startActivity(intent);
            StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_confirm_viewtopic_click");
        }
    }


    @Override
    protected void confirmSubmit() {
        // Nothing to check or collect when there is no card or the homework is already submitted.
        if (!needsAnswer || submitLocked) {
            super.confirmSubmit();
            return;
        }
        // Cleared on each attempt so repeated taps do not queue the same paths twice.
        pendingUploadPaths.clear();
        for (int i = 0; i < cardItems.size(); i++) {
            Object item = cardItems.get(i);
            if (item instanceof CustomCardQuestion) {
                CustomCardQuestion question = (CustomCardQuestion) item;
                // A question fails when it has no answers, or is fill-in-the-blank with a count
                // that differs from its options, e.g. 3 choiceOptions but 2 answers; the loop
                // stops at the first failure without submitting.
                if (question.myAnswers == null || question.myAnswers.size() == 0
                        || (question.type == CustomCardQuestionType.FILL_BLANKS_QUESTION
                        && (question.myAnswers.size() != question.choiceOptions.size()))) {
                    question.noFillAnswerTip = true;
                    YQZYToast.getCustomToast("请先完成答题卡的填写").show();
                    int[] location = new int[2];
                    // location[1] is the item's top on screen, so scrolling by it minus 200 brings
                    // the item about 200 px below the screen top, e.g. a top at 900 scrolls the
                    // page down 700.
                    cardRecyclerView.findViewHolderForAdapterPosition(i).itemView.getLocationOnScreen(location);
                    scrollView.scrollBy(0,location[1] - 200);
                    // Redraws the item so it shows the missing-answer tip set on noFillAnswerTip.
                    cardAdapter.notifyItemChanged(i);
                    StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_confirm_submitcard", "failed");
                    return;
                }
//                大题记录图片的地址
                if (question.type == CustomCardQuestionType.OPEN_QUESTION && question.myAnswers != null) {
                    for (String path : question.myAnswers) {
                        picturePathMap.put(path, "");
                        pendingUploadPaths.add(path);
                    }
                }

            }
        }
        super.confirmSubmit();
    }


    @Override
    protected void finishSubmit(JSONObject extras) {
        if (!needsAnswer) {
            super.finishSubmit(extras);
            return;
        }
        // The card answers are always attached, even when the caller passed no extras.
        if (extras == null) {
            extras = new JSONObject();
        }
        try {
            JSONArray questionAnswers = new JSONArray();
            JSONObject questionAnswerItem;
            JSONArray answerItem;
            for (int i = 0; i < cardItems.size(); i++) {
                Object item = cardItems.get(i);
                if (item instanceof CustomCardQuestion) {
                    questionAnswerItem = new JSONObject();
                    questionAnswerItem.put("questionId", ((CustomCardQuestion) item).questionId);
                    // Open-question answers are replaced in place by the value picturePathMap
                    // holds for each local path, so the question keeps those values after this
                    // call.
                    if (((CustomCardQuestion) item).type == CustomCardQuestionType.OPEN_QUESTION && ((CustomCardQuestion) item).myAnswers != null) {
                        List<String> uploadPaths = new ArrayList<>();
                        for (String localPath : ((CustomCardQuestion) item).myAnswers) {
                            uploadPaths.add(picturePathMap.get(localPath));
                        }
                        ((CustomCardQuestion) item).myAnswers = uploadPaths;
                    }
                    answerItem = new JSONArray();
                    // The answer list is wrapped in an outer array, e.g. answers ["A","C"] become
                    // [["A","C"]].
                    answerItem.put(new JSONArray(GsonUtils.getGsson().toJson(((CustomCardQuestion) item).myAnswers)));
                    // Open questions send their answers as fileUrls, all other types as answer.
                    if (((CustomCardQuestion) item).type == CustomCardQuestionType.OPEN_QUESTION) {
                        questionAnswerItem.put("fileUrls", answerItem);
                    } else {
                        questionAnswerItem.put("answer", answerItem);
                    }
                    questionAnswers.put(questionAnswerItem);
                }
            }
            extras.put("studentHomeworkAnswers", questionAnswers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finishSubmit(extras);

        StudentStatisticsManager.onEventInfo("m_cm7nIMez", "custom_confirm_submitcard", "success");
    }


    /**
     * Shows loading, then success or error; on error the error view itself becomes a retry button
     * that calls this method again.
     */
    private void initHomework() {
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        CustomQuestionCardParameter customQuestionCardParameter = new CustomQuestionCardParameter(homeworkId);
        RequestDispatcher.dispatchRequest(customQuestionCardParameter, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                // Any other response type leaves the list empty even though the view shows
                // success.
                if (responseData instanceof CustomQuestionCardResponse) {
                    bindCard(((CustomQuestionCardResponse) responseData).getQuestionCard());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                errorInfoView.setErrorInfoText(msg);
                errorInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initHomework();
                    }
                });
            }
        });
    }

    @Override
    public void refreshSubmitState() {
        // A media limit always gets the superclass's submit state; otherwise it is refreshed only
        // without a card, or when submitted with pageType "edit", and left as is in every other
        // case.
        if (imageLimited || videoLimited || audioLimited) {
            super.refreshSubmitState();
            return;
        }
        if (!needsAnswer || (submitLocked && Utils.isStringEquals(homeworkBean.pageType, "edit"))) {
            super.refreshSubmitState();
        }
    }

    @Override
    public void onPicSelected(int position, int maxPhotoCount) {
        // Marks the next added picture as belonging to a card question at the given position.
        pendingPictureTip = true;
        clickedPosition = position;
        showPictureSourceDialog(maxPhotoCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker clears the target so later pictures are not attached to that
        // question.
        if (resultCode == RESULT_CANCELED) {
            clickedPosition = -1;
        }
    }

    @Override
    protected void addPicture(String path) {
        // Falls back to the superclass for an empty path, a position outside cardItems, or no
        // pending card picture.
        if (Utils.isStringEmpty(path) || clickedPosition < 0 || clickedPosition >= cardItems.size() || !pendingPictureTip) {
            super.addPicture(path);
            return;
        }
        // Position 0 is the head item, so a picture there is dropped by the type check below.
        Object item = cardItems.get(clickedPosition);
        if (item instanceof CustomCardQuestion) {
            CustomCardQuestion question = (CustomCardQuestion) item;
            // The first picture creates the answer list; later ones append to it.
            if (question.myAnswers == null) {
                question.myAnswers = new ArrayList<>();
                question.myAnswers.add(path);
            } else {
                question.myAnswers.add(path);
            }
            cardAdapter.notifyItemChanged(clickedPosition);
        }
    }

    @Override
    protected void onAllImagesCompressed() {
        super.onAllImagesCompressed();
        // Cleared once compression finishes so the next pictures are not attached to the same
        // question.
        clickedPosition = -1;
    }

    /**
     * 绑定数据
     */
    private void bindCard(CustomQuestionCard card) {
        if (card == null) {
            return;
        }
        // The result head is added before the list is filled; on a retry it would be added to
        // customHeadGroup a second time.
        addHeadResult(card);
        cardRecyclerView.setVisibility(View.VISIBLE);
        cardItems.clear();
        // The head item sits at index 0, so question i sits at index i + 1, which also becomes its
        // 1-based number, e.g. the first question is numbered 1 at index 1.
        cardItems.add(new CustomCardHeadBean(card.title, card.cardTotalDesc));
        for (int i = 0; i < card.questions.size(); i++) {
            CustomCardQuestion customCardQuestion = card.questions.get(i);
            customCardQuestion.position = i + 1;
            cardItems.add(customCardQuestion);
        }
        // Items are expanded when the card has a score and show answers when the card allows it.
        questionCardAdapter.setExpanded(card.hasScore);
        questionCardAdapter.setShowAnswer(card.showAnswers);
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * 批改后的头部展示
     */
    private void addHeadResult(CustomQuestionCard card) {
        // With head descriptions the 86 dp result view is added and the bottom layout hidden; the
        // whole group is hidden when cardQuestionCount equals researchCount.
        if (card.headDescs != null && card.headDescs.size() > 0) {
            CustomHeadResultView resultView = new CustomHeadResultView(this);
            resultView.setMarkInfo(card.headDescs);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(86));
            customHeadGroup.addView(resultView, layoutParams);
            bottomLayout.setVisibility(View.GONE);
            if (card.cardQuestionCount == card.researchCount) {
                customHeadGroup.setVisibility(View.GONE);
            } else {
                customHeadGroup.setVisibility(View.VISIBLE);
            }
        } else {
            // Without head descriptions the see-question link and its divider are shown instead.
            middleLine.setVisibility(View.VISIBLE);
            seeQuestionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交后不可编辑时的头部展示
     */
    private void showNotEditHead(CustomQuestionCard card) {
        customHeadGroup.setVisibility(View.VISIBLE);
        CustomNotEditHeadView notEditHeadView = new CustomNotEditHeadView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(114));
        // Builds "name:value" lines joined by newlines with none after the last, e.g. two entries
        // give "a:1\nb:2".
        StringBuilder infoBuilder = new StringBuilder();
        if (card.headDescs != null) {
            for (int i = 0; i < card.headDescs.size(); i++) {
                infoBuilder.append(card.headDescs.get(i).name);
                infoBuilder.append(":");
                infoBuilder.append(card.headDescs.get(i).value);
                if (i < card.headDescs.size() - 1) {
                    infoBuilder.append("\n");
                }
            }
        }
        // Tapping reopens this activity with KEY_CHECKED_HW true and homeworkBean as JSON under
        // "params", which lands in the viewing branch of initTimePicker.
        notEditHeadView.bindHead(card.title, infoBuilder.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrimaryCustomWithCardHwActivity.this, PrimaryCustomWithCardHwActivity.class);
                intent.putExtra(KEY_CHECKED_HW, true);
                intent.putExtra("params", GsonUtils.getGsson().toJson(homeworkBean));
                startActivity(intent);
            }
        });
        customHeadGroup.addView(notEditHeadView, layoutParams);
    }

}
