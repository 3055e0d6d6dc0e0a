/*
 * Shows a question, either a parsed formula or HTML text, followed by tappable choice items, and
 * reports the first tap as the answer. setCurrentAnswer, setAnswers and setOptions must be called
 * before the view is created, because onViewCreated builds every view from them. A tap marks the
 * item, sets submitted and posts event 7000 with whether the tapped index equals options[0].
 * checkAnswer later colours the selected item right or wrong and then calls the listener. Event
 * 7002, received while visible, posts a finish result.
 */
package com.sybelio.rapidcalculation.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sybelio.event.EventCenter;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.data.AnswerItem;
import com.sybelio.rapidcalculation.data.AnswerResultEvent;
import com.sybelio.rapidcalculation.formula.FormulaParser;
import com.sybelio.rapidcalculation.util.AnimationHelper;
import com.sybelio.rapidcalculation.view.RapidChoiceItemFormulaView;
import com.sybelio.rapidcalculation.view.RapidFormulaViewNew;
import com.sybelio.rapidcalculation.view.RapidRichTextView;
import com.sybelio.rapidcalculation.view.RapidToast;
import com.sybelio.utils.CommonUtils;

import java.util.List;

public class ChoiceAnswerFragment extends AnswerFragment implements EventCenter.EventListener {

    private LinearLayout choiceContainer;
    private LinearLayout itemGroup;
    private View selectedView;
    private String questionText = "";
    private boolean richText = false;
    private ScrollView scrollView;
    private RelativeLayout answerBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so 7002 events reach this fragment only
        // between those two calls.
        registerEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.rapid_choice_answer_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        choiceContainer = (LinearLayout) view.findViewById(R.id.rapid_choice_answer_body);
        itemGroup = (LinearLayout) view.findViewById(R.id.rapid_choice_item_group);
        scrollView=(ScrollView)view.findViewById(R.id.rapid_scroll_view);
        answerBody=(RelativeLayout)view.findViewById(R.id.rapid_answer_body);

        addQuestionView();
        addChoiceItems();
        // Content is built but hidden so it does not show at full size before the posted size
        // check below.
        choiceContainer.setVisibility(View.INVISIBLE);

        // The post runs after layout, so the heights compared below are measured values.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // 内容超出可见区域时缩小题目字号
                if (scrollView.getChildAt(0).getHeight() > answerBody.getHeight()) {
                    for (int i = 0; i < choiceContainer.getChildCount(); i++) {
                        View child = choiceContainer.getChildAt(i);
                        // A RelativeLayout child must hold a RapidFormulaViewNew at index 0 and a
                        // LinearLayout child a RapidRichTextView, otherwise the casts throw
                        // ClassCastException.
                        if (child instanceof RelativeLayout) {
                            RapidFormulaViewNew formulaViewNew = (RapidFormulaViewNew) ((RelativeLayout) child).getChildAt(0);
                            formulaViewNew.setFormulaTextSize(13);
                            formulaViewNew.requestLayout();
                        } else if(child instanceof LinearLayout){
                            RapidRichTextView richTextView=(RapidRichTextView)((LinearLayout) child).getChildAt(0);
                            richTextView.setTextSize(13);
                            richTextView.requestLayout();
                        }
                    }
                }
                choiceContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void addQuestionView() {
        View questionItem;
        if (this.richText) {
            questionItem = LayoutInflater.from(getActivity()).inflate(R.layout.rapid_rich_text_layout, null, false);
            RapidRichTextView textView = (RapidRichTextView) questionItem.findViewById(R.id.rapid_rich_text_view);
            textView.setHtmlText(this.questionText);
        } else {
            questionItem = LayoutInflater.from(getActivity()).inflate(R.layout.rapid_formula_layout_view, null, false);
            RapidFormulaViewNew formula = (RapidFormulaViewNew) questionItem.findViewById(R.id.rapid_formula_layout);
            formula.addFormulaItems(FormulaParser.parse(this.questionText));
        }
        if (questionItem != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            this.choiceContainer.addView(questionItem, layoutParams);
        }
    }

    private void addChoiceItems() {
        if (this.answers != null) {
            for (int i = 0; i < this.answers.size(); i++) {
                AnswerItem answer = this.answers.get(i);
                View choiceItem;
                View clickableView;
                // A choice with a non-empty formula gets the formula layout; otherwise its HTML
                // text from answer.text is shown.
                if (!CommonUtils.isEmpty(answer.getFormula())) {
                    choiceItem = LayoutInflater.from(getActivity()).inflate(R.layout.rapid_formula_choice_item_layout_view, null, false);
                    RapidChoiceItemFormulaView formulaView= (RapidChoiceItemFormulaView) choiceItem.findViewById(R.id.rapid_formula_layout);
                    clickableView = formulaView;
                    formulaView.addFormulaItems(FormulaParser.parse(answer.getFormula()));
                } else {
                    choiceItem = LayoutInflater.from(getActivity()).inflate(R.layout.rapid_choice_item_layout, null,
                            false);
                    RapidRichTextView textView = (RapidRichTextView) choiceItem.findViewById(R.id.rapid_rich_text_view);
                    clickableView = textView;
                    textView.setHtmlText(answer.text);
                }
                // The tag is the item's index as a string, so the third item gets "2".
                // isCorrectAnswer matches it only when options.get(0) is that same string.
                clickableView.setTag(i + "");
                final View clickedView = clickableView;
                clickableView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The first tap both selects and submits, so once submitted, later taps
                        // only show a toast and the choice cannot change.
                        if (submitted) {
                            RapidToast.makeText("结果已提交，请稍后...").show();
                        } else {
                            if (selectedView != null && selectedView != clickedView) {
                                // Padding is applied again after each background change because
                                // setBackgroundResource can replace the view's padding with the
                                // drawable's.
                                selectedView.setBackgroundResource(R.drawable.rapid_choice_item_selector);
                                applyItemPadding(selectedView);
                            }
                            selectedView = clickedView;
                            selectedView.setBackgroundResource(R.drawable.rapid_shape_choice_item_pressed);
                            applyItemPadding(selectedView);
                            String label = (String) v.getTag();
                            boolean isRight = isCorrectAnswer(label);
                            // Set before posting, so a second tap during handling is refused.
                            submitted = true;
                            submitAnswer(false, isRight);
                        }
                    }

                });
                itemGroup.addView(choiceItem, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void submitAnswer(boolean finish, boolean result) {
        // 7000: 提交答题结果
        EventCenter.post(new EventCenter.Event(7000, new AnswerResultEvent(finish, result)));
    }

    private boolean isCorrectAnswer(String label) {
        // With null or empty options every choice counts as wrong.
        if (this.options != null && this.options.size() > 0) {
            return CommonUtils.isEqual(label, this.options.get(0));
        }
        return false;
    }

    @Override
    public void setCurrentAnswer(String answer, boolean richText) {
        this.questionText = answer;
        this.richText = richText;
    }

    @Override
    public void setAnswers(List<AnswerItem> answers) {
        this.answers = answers;
    }

    @Override
    public void onHandleEvent(EventCenter.Event event) {
        // Only a fragment on screen answers a finish request; hidden ones ignore it.
        if (!isVisible()) {
            return;
        }
        switch (event.eventType) {
            case 7002:
                // A finish request always reports false, whatever item is selected.
                submitAnswer(true, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void checkAnswer(final AnswerCompleteListener listener) {
        boolean correct = true;
        // With no selection nothing is coloured and the listener is called at once.
        if (selectedView != null) {
            String label = (String) selectedView.getTag();
            correct = isCorrectAnswer(label);
            if (correct) {
                selectedView.setBackgroundResource(R.drawable.rapid_shape_choice_item_right);
                applyItemPadding(selectedView);
                if (listener != null) {
                    listener.onComplete();
                }
            }
            else {
                // On a wrong answer the listener waits for the shake animation to end, while a
                // right answer calls it immediately.
                AnimationHelper.playWrongAnimation(getActivity(),choiceContainer, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                selectedView.setBackgroundResource(R.drawable.rapid_shape_choice_item_wrong);
                applyItemPadding(selectedView);
            }
        }
        else {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * 重置选择项的内边距
     */
    private void applyItemPadding(View view) {
        // Fixed padding of 16dp left and right and 6dp top and bottom, matching the layout before
        // the background change.
        view.setPadding(CommonUtils.dpToPx(16), CommonUtils.dpToPx(6),
                CommonUtils.dpToPx(16), CommonUtils.dpToPx(6));
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in onCreate before the fragment goes away.
        unregisterEvents();
        super.onDestroy();
    }

    // 7002: 请求结束答题
    private void registerEvents() {
        EventCenter.register(7002, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(7002, this);
    }

}
