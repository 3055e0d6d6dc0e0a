/*
 * Shows a formula question with input boxes, plus a numeric keyboard child fragment for filling
 * them. setCurrentAnswer stores one formula string, and onViewCreated parses it into a
 * RapidFormulaViewNew. That view reports each input TextView through onViewCreated2 and each tap
 * through onInputClick. Key presses edit the selected box, and key 37 posts event 7000 with
 * whether every input equals the right answer in its FormulaAnswer tag. checkAnswer colours each
 * box and calls back after the wrong animation, or at once if all are right.
 */
package com.sybelio.rapidcalculation.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sybelio.event.EventCenter;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.data.AnswerResultEvent;
import com.sybelio.rapidcalculation.model.FormulaAnswer;
import com.sybelio.rapidcalculation.formula.FormulaParser;
import com.sybelio.rapidcalculation.util.AnimationHelper;
import com.sybelio.rapidcalculation.keyboard.KeyBoardFragment;
import com.sybelio.rapidcalculation.keyboard.KeyPressListener;
import com.sybelio.rapidcalculation.keyboard.NumKeyBoardFragment;
import com.sybelio.rapidcalculation.view.RapidFormulaViewNew;
import com.sybelio.rapidcalculation.view.RapidToast;
import com.sybelio.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InputAnswerFrament extends AnswerFragment implements EventCenter.EventListener,
        RapidFormulaViewNew.InputViewBinder, RapidFormulaViewNew.InputClickListener {

    private LinearLayout questionShow;
    private ScrollView scrollView;
    private RelativeLayout answerBody;
    private KeyBoardFragment keyboard;
    /**
     * Formula strings to render; setCurrentAnswer keeps at most one.
     */
    private List<String> answerValues = new ArrayList<String>();
    /**
     * Inputs in the order the formula views report them; both answer checks and the enter-key
     * state scan this list.
     */
    private List<TextView> inputViews = new ArrayList<TextView>();
    private TextView currentInput;
    /**
     * First reported input, clicked once on arrival so typing can start without a tap.
     */
    private TextView firstInput = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroyView removes it.
        registerEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rapid_input_answer_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView=(ScrollView)view.findViewById(R.id.rapid_scroll_view);
        questionShow = (LinearLayout) view.findViewById(R.id.rapid_answer_question_show);
        // Hidden until the posted size check has run.
        questionShow.setVisibility(View.INVISIBLE);
        answerBody=(RelativeLayout)view.findViewById(R.id.rapid_answer_body);
        addFormulaRows(questionShow);
        setupKeyboard();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // 内容超出可见区域时缩小算式字号
                if (scrollView.getChildAt(0).getHeight() > answerBody.getHeight()) {
                    for (int i = 0; i < questionShow.getChildCount(); i++) {
                        View child = questionShow.getChildAt(i);
                        // Only RelativeLayout children are shrunk, and each must hold a
                        // RapidFormulaViewNew at index 0.
                        if (child instanceof RelativeLayout) {
                            RapidFormulaViewNew formulaViewNew = (RapidFormulaViewNew) ((RelativeLayout) child).getChildAt(0);
                            formulaViewNew.setFormulaTextSize(13);
                            formulaViewNew.requestLayout();
                        }
                    }
                }
                questionShow.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onInputClick(TextView input, FormulaAnswer answer) {
        // Each tap rebinds the keyboard listener to this input, so keys always edit the most
        // recently tapped box.
        selectInput(input);
        bindKeyboard(input);
    }

    private void addFormulaRows(LinearLayout parent) {
        for (int i = 0; i < answerValues.size(); i++) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.rapid_formula_layout_view, null, false);
            RapidFormulaViewNew formula = (RapidFormulaViewNew) item.findViewById(R.id.rapid_formula_layout);
            formula.setInputClickListener(this);
            formula.setViewBinder(this);
            formula.addFormulaItems(FormulaParser.parse(answerValues.get(i)));
            parent.addView(item);
        }
    }

    private void setupKeyboard() {
        // The keyboard is created and added to rapid_keyboard_panel only once; later calls only
        // refresh the enter state and the label.
        if (keyboard == null) {
            keyboard = new NumKeyBoardFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.rapid_keyboard_panel, keyboard);
            transaction.show(keyboard);
            transaction.commitAllowingStateLoss();
        }
        // hasEmptyInput returns true only when every box has text, so with two boxes and one still
        // empty the enter key stays disabled.
        boolean enter = hasEmptyInput();
        keyboard.setEnterEnabled(enter);
        // The enter key shows "完成" in finish mode and "提交" otherwise.
        if (finishMode) {
            keyboard.setDisplayText("完成");
        }
        else {
            keyboard.setDisplayText("提交");
        }
    }

    private void selectInput(TextView input) {
        // Tapping the current input does nothing; a new one clears the previous selection, and its
        // own selected state is flipped.
        if (currentInput != input) {
            if (currentInput != null) {
                currentInput.setSelected(false);
            }
            currentInput = input;
            currentInput.setSelected(!currentInput.isSelected());
        }
    }


    private void bindKeyboard(final TextView input){
        setupKeyboard();
        if(keyboard!=null){
            keyboard.setKeyListener(new KeyPressListener(){

                // 36 为删除键，37 为提交键，其余键追加输入
                @Override
                public void onKeyPressed(final int keyCode, String value) {
                    // After submission every key only shows a toast.
                    if (submitted) {
                        RapidToast.makeText("结果已提交，请稍后...").show();
                    }
                    else {
                        // Any key other than delete or enter appends its value, so "1" then "2"
                        // gives "12"; the enter state is then refreshed.
                        if (keyCode != 36 && keyCode != 37) {
                            String content = input.getText().toString();
                            content += value;
                            input.setText(content);

                            boolean enter = hasEmptyInput();
                            keyboard.setEnterEnabled(enter);
                        }else if(keyCode==36){
                            String content = input.getText().toString();
                            // Delete on empty text leaves it as is; otherwise it drops the last
                            // character, turning "12" into "1".
                            if(CommonUtils.isEmpty(content)){
                                // 空, 不做任何处理
                            }
                            else{
                                content = content.substring(0, content.length() - 1);
                                input.setText(content);
                            }
                            boolean enter = hasEmptyInput();
                            keyboard.setEnterEnabled(enter);
                        }else if(keyCode==37){
                            // Set before submitting so later key presses are refused.
                            submitted=true;
                            submit(false);
                        }


                    }
                }

            });

        }
    }

    @Override
    public void onViewCreated2(TextView input) {
        inputViews.add(input);
        // Only the first reported input is clicked, which fires whatever click handler the formula
        // view gave it.
        if (firstInput == null) {
            firstInput = input;
            firstInput.callOnClick();
        }
    }

    private void submit(boolean finishKey) {
        // Non-final submission, carrying the result of checking every input.
        boolean correctAll = allInputsCorrect();
        // 7000: 提交答题结果
        EventCenter.post(new EventCenter.Event(7000, new AnswerResultEvent(finishKey, correctAll)));
    }

    private boolean allInputsCorrect() {
        // No inputs yields false, inputs without a FormulaAnswer tag are skipped, and the
        // comparison is exact string equality, so "05" against "5" is wrong.
        boolean rightAll = false;
        if (inputViews.size() > 0) {
            rightAll = true;
            for (int i = 0; i < inputViews.size(); i++) {
                TextView textView = inputViews.get(i);
                String value = textView.getText().toString();
                FormulaAnswer answer = (FormulaAnswer) textView.getTag();
                if (answer != null) {
                    if (!CommonUtils.isEqual(value, answer.getRightAnswer())) {
                        rightAll = false;
                    }
                }
            }
        }
        return rightAll;
    }

    private boolean hasEmptyInput() {
        // Returns true only when at least one input exists and none is empty; the callers use it
        // to enable the enter key.
        if (inputViews.size() == 0) {
            return false;
        }
        else {
            Iterator<TextView> iter = inputViews.iterator();
            while (iter.hasNext()) {
                TextView input = iter.next();
                if (CommonUtils.isEmpty(input.getText().toString())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void checkAnswer(final AnswerCompleteListener listener) {
        // Starts true, so with no inputs the listener is called at once, unlike allInputsCorrect,
        // which returns false in that case.
        boolean rightAll = true;
        for (int i = 0; i < inputViews.size(); i++) {
            TextView textView = inputViews.get(i);
            String value = textView.getText().toString();
            FormulaAnswer answer = (FormulaAnswer) textView.getTag();
            if (answer != null) {
                if (!CommonUtils.isEqual(value, answer.getRightAnswer())) {
                    // Wrong boxes turn red (0xffff4747) and right ones green (0xff58c31e);
                    // untagged boxes keep their colour.
                    textView.setTextColor(0xffff4747);
                    rightAll = false;
                }
                else{
                    textView.setTextColor(0xff58c31e);
                }
            }
        }
        if (!rightAll) {
            AnimationHelper.playWrongAnimation(getActivity(),questionShow, new Animation.AnimationListener() {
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
        }
        else {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    @Override
    public void onHandleEvent(EventCenter.Event event) {
        // Only a fragment on screen answers a finish request.
        if (!isVisible()) {
            return;
        }
        switch (event.eventType) {
            case 7002:
                // Unlike the choice fragment, a finish request here reports the real correctness
                // of the inputs.
                submit(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCurrentAnswer(String answer, boolean richText) {
        // Clearing first keeps only the latest answer string for addFormulaRows.
        answerValues.clear();
        answerValues.add(answer);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener here, when the view is destroyed, rather than in onDestroy.
        unregisterEvents();
        super.onDestroyView();
    }

    // 7002: 请求结束答题
    private void registerEvents() {
        EventCenter.register(7002, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(7002, this);
    }
}
