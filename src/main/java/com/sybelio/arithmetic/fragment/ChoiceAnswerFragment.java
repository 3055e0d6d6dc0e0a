/*
 * Shows one multiple-choice question: the question text as rich text or a parsed formula, then one
 * tappable view per ChoiceItem. The first tap selects an item, locks the page and posts event 7000
 * with whether the choice was right. An event 7002 received while visible posts a forced, wrong
 * result. checkAnswer or setFinishCallback then colours the selection right or wrong and calls the
 * finish callback, either at once or when the animation this class listens to ends. Items, options
 * and question text must be set before the view is created, because onViewCreated builds the views
 * from them.
 */
package com.sybelio.arithmetic.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.data.AnswerEventData;
import com.sybelio.arithmetic.data.ChoiceItem;
import com.sybelio.arithmetic.formula.FormulaParser;
import com.sybelio.arithmetic.util.ScreenAdapter;
import com.sybelio.arithmetic.view.ArithChoiceItemFormulaView;
import com.sybelio.arithmetic.view.ArithFormulaViewNew;
import com.sybelio.arithmetic.view.ArithRichTextView;
import com.sybelio.arithmetic.view.ToastUtil;
import com.sybelio.event.EventBus;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class ChoiceAnswerFragment extends AnswerFragment implements Animation.AnimationListener, EventBus.EventListener {

    private RelativeLayout  answerBodyLayout;
    private LinearLayout    answerBody;
    private LinearLayout    choiceGroup;

    private ScrollView      scrollView;

    private View            rightNoticeLayout;
    private TextView        rightNoticeText;

    private View            selectedItem;

    private String          questionText = "";
    private boolean         isRichText   = false;

    private AnswerCallback  finishCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the lifetime of the fragment object, not just its view, and removed in
        // onDestroy.
        registerEventListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View mRootView = mInflater.inflate(R.layout.arith_choice_answer_fragment, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rightNoticeLayout = view.findViewById(R.id.arith_right_notice_layout);
        rightNoticeText = (TextView) view.findViewById(R.id.arith_right_notice_text);
        answerBody = (LinearLayout) view.findViewById(R.id.arith_choice_answer_body);
        choiceGroup = (LinearLayout) view.findViewById(R.id.arith_choice_item_group);
        scrollView = (ScrollView) view.findViewById(R.id.arith_scroll_view);
        answerBodyLayout = (RelativeLayout) view.findViewById(R.id.arith_answer_body);

        showQuestion();
        showChoices();
        // The body stays hidden until the posted check has had a chance to shrink the text, so the
        // user never sees the oversized first layout.
        answerBody.setVisibility(View.INVISIBLE);
        if (backgroundRes > 0) {
            choiceGroup.setBackgroundResource(backgroundRes);
        }
        // 布局完成后，内容高度超出可见区域时缩小字号
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, so the heights are measured. If the scroll content is taller
                // than the visible body, each question view drops to size 13. The casts rely on
                // the inflated layouts: a RelativeLayout root whose first child is
                // ArithFormulaViewNew, or a LinearLayout root whose first child is
                // ArithRichTextView. Children of any other type keep their size.
                if (scrollView.getChildAt(0).getHeight() > answerBodyLayout.getHeight()) {
                    for(int x = 0; x < answerBody.getChildCount(); x ++) {
                        View view = answerBody.getChildAt(x);
                        if(view instanceof RelativeLayout) {
                            RelativeLayout childLayout = (RelativeLayout) view;
                            ArithFormulaViewNew formulaView = (ArithFormulaViewNew) childLayout.getChildAt(0);
                            formulaView.setTextSize2(13);
                            formulaView.requestLayout();
                        } else if (view instanceof LinearLayout) {
                            LinearLayout richLayout = (LinearLayout) view;
                            ArithRichTextView richText = (ArithRichTextView) richLayout.getChildAt(0);
                            richText.setTextSize(13);
                            richText.requestLayout();
                        }
                    }
                }
                answerBody.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showQuestion() {
        View contentView;
        if (isRichText) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.arith_rich_text_layout, null, false);
            ArithRichTextView text = (ArithRichTextView) contentView.findViewById(R.id.arith_rich_text_view);
            text.setRichText(questionText);
        } else {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.arith_formula_layout_view, null, false);
            ArithFormulaViewNew text = (ArithFormulaViewNew) contentView.findViewById(R.id.arith_formula_layout);
            text.setElements(FormulaParser.parse(questionText));
        }
        if (contentView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            answerBody.addView(contentView, params);
        }
    }

    private void showChoices() {
        View itemView = null;
        if (items != null) {
            for (int x = 0; x < items.size(); x++) {
                final ChoiceItem item = items.get(x);
                View choiceView;
                // A non-empty formula wins; only items without one fall back to their rich-text
                // content.
                if (!StringUtils.isEmpty(item.getFormula())) {
                    itemView = LayoutInflater.from(getActivity()).inflate(R.layout.arith_formula_choice_item_layout_view, null,
                            false);
                    ArithChoiceItemFormulaView formulaView = (ArithChoiceItemFormulaView) itemView.findViewById(R.id.arith_formula_layout);
                    choiceView = formulaView;
                    formulaView.setFormulas(FormulaParser.parse(item.getFormula()));
                } else {
                    itemView = LayoutInflater.from(getActivity()).inflate(R.layout.arith_choice_item_layout, null, false);
                    ArithRichTextView choiceName = (ArithRichTextView) itemView.findViewById(R.id.arith_rich_text_view);
                    choiceView = choiceName;
                    choiceName.setRichText(item.content);
                }
                // The tag is the item's position as a string, such as "2" for the third item, and
                // that string is what isCorrectChoice compares with options.get(0).
                choiceView.setTag(x + "");
                final View clickedView = choiceView;
                // The listener sits on the inner choice view, not on itemView, so v.getTag() reads
                // the position set just above.
                choiceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // answered becomes true on the first tap, so a later tap only moves the
                        // selection once setAnswered(false) reopens the question.
                        if (answered) {
                            ToastUtil.makeText("结果已提交，请稍后...").show();
                        } else {
                            if (selectedItem != null && selectedItem != clickedView) {
                                selectedItem.setBackgroundResource(R.drawable.arith_choice_item_selector);
                                // Padding is set again after every background change, because
                                // setting a background can replace the view's padding.
                                applyItemPadding(selectedItem);
                            }
                            selectedItem = clickedView;
                            selectedItem.setBackgroundResource(R.drawable.arith_shape_choice_item_pressed);
                            applyItemPadding(selectedItem);
                            String clickAnswer = (String) v.getTag();
                            boolean right = isCorrectChoice(clickAnswer);
                            answered = true;
                            postAnswerResult(false, right);
                        }
                    }
                });
                choiceGroup.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void postAnswerResult(boolean forced, boolean right) {
        // Event 7000 carries whether the submission was forced, whether it was right, and whether
        // this is the last question.
        EventBus.sendEvent(new EventBus.Event(7000, new AnswerEventData(forced, right, lastQuestion)));
    }

    private boolean isCorrectChoice(String answer) {
        // The first option holds the position string of the correct item. With null or empty
        // options, every choice counts as wrong.
        return options != null && options.size() > 0 && StringUtils.isStringEquals(answer, options.get(0));
    }

    @Override
    public void setInputAnswer(String inputAnswer, boolean isRichText) {
        questionText = inputAnswer;
        this.isRichText = isRichText;
    }

    @Override
    public void setItems(List<ChoiceItem> items) {
        this.items = items;
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Only the fragment currently shown reacts, so pages that are attached but not visible
        // ignore a broadcast 7002.
        if (isVisible()) {
            switch (event.id) {
                case 7002:
                    // A forced submission always reports wrong and does not set answered.
                    postAnswerResult(true, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Shared end point for both the right and the wrong animation: the page is finished only
        // after the animation, and the notice is hidden again.
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
        if (rightNoticeLayout != null) {
            rightNoticeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * A correct choice shows the result notice only when rightTime is above 1. For example,
     * rightTime 3 against limit 3 shows the success notice and finishes when its animation ends,
     * while rightTime 1 finishes at once. A wrong choice shakes the body and finishes when that
     * animation ends. With no selection it finishes straight away.
     */
    @Override
    public void checkAnswer(AnswerCallback finishCallback, int rightTime, int rightLimit) {
        this.finishCallback = finishCallback;
        if (selectedItem != null) {
            String clickAnswer = (String) selectedItem.getTag();
            if (isCorrectChoice(clickAnswer)) {
                selectedItem.setBackgroundResource(R.drawable.arith_shape_choice_item_right);
                applyItemPadding(selectedItem);
                if (rightTime > 1) {
                    showResult(rightTime, rightLimit);
                    rightNoticeText.setText(resultText);
                    rightNoticeText.setTextColor(resultColor);
                    rightNoticeLayout.setVisibility(View.VISIBLE);
                    rightNoticeLayout.setBackgroundResource(resultIcon);
                    ScreenAdapter.startRightAnimation(getActivity(), rightNoticeLayout, this);
                } else if (this.finishCallback != null) {
                    this.finishCallback.onFinish();
                }
            } else {
                ScreenAdapter.startWrongAnimation(getActivity(), answerBody, this);
                selectedItem.setBackgroundResource(R.drawable.arith_shape_choice_item_wrong);
                applyItemPadding(selectedItem);
            }
        } else {
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }

    @Override
    public void setFinishCallback(AnswerCallback finishCallback) {
        this.finishCallback = finishCallback;
        if (selectedItem != null) {
            String clickAnswer = (String) selectedItem.getTag();
            if (isCorrectChoice(clickAnswer)) {
                selectedItem.setBackgroundResource(R.drawable.arith_shape_choice_item_right);
                applyItemPadding(selectedItem);
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            } else {
                ScreenAdapter.startWrongAnimation(getActivity(), answerBody, this);
                selectedItem.setBackgroundResource(R.drawable.arith_shape_choice_item_wrong);
                applyItemPadding(selectedItem);
            }
        } else {
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }

    private void applyItemPadding(View itemView) {
        // 16dp left and right and 6dp top and bottom, converted to pixels for the current screen.
        int paddingLeftRight = StringUtils.dip2px(16.0F);
        int paddingTopBottom = StringUtils.dip2px(6.0F);
        itemView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
    }

    @Override
    public void onDestroy() {
        unregisterEventListener();
        super.onDestroy();
    }

    private void registerEventListener() {
        EventBus.registerListener(7002, this);
    }

    private void unregisterEventListener() {
        EventBus.unregisterListener(7002, this);
    }
}
