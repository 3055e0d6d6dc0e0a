/*
 * Shows a fill-in question: the formula string given to setInputAnswer is parsed into
 * ArithFormulaViewNew, which creates blank input fields and reports each one back. A child
 * NumKeyBoardFragment types into whichever field was tapped last. Its submit button is enabled
 * only while every field has text, and pressing submit locks the page and posts event 7000 with
 * whether every field matches its expected answer. An event 7002 received while visible posts a
 * forced result. checkAnswer or setFinishCallback then colours each field and calls the finish
 * callback, at once or after an animation ends. Listener registration and the collected fields are
 * tied to the view's lifetime.
 */
package com.sybelio.arithmetic.fragment;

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

import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.data.AnswerEventData;
import com.sybelio.arithmetic.data.FormulaElement;
import com.sybelio.arithmetic.formula.FormulaParser;
import com.sybelio.arithmetic.util.ScreenAdapter;
import com.sybelio.arithmetic.keyboard.KeyBoardFragment;
import com.sybelio.arithmetic.keyboard.KeyBoardListener;
import com.sybelio.arithmetic.keyboard.NumKeyBoardFragment;
import com.sybelio.arithmetic.view.ArithFormulaViewNew;
import com.sybelio.arithmetic.view.ToastUtil;
import com.sybelio.event.EventBus;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InputAnswerFrament extends AnswerFragment implements Animation.AnimationListener,
        ArithFormulaViewNew.InputCreatedListener, ArithFormulaViewNew.InputClickListener, EventBus.EventListener {

    /**
     * Formula strings to show, one formula view each; setInputAnswer keeps it at exactly one
     * entry.
     */
    private List<String>     inputAnswers      = new ArrayList<String>();

    private RelativeLayout   answerBody;
    private LinearLayout     answerQuestionShow;

    private TextView         rightNoticeText;
    private View             rightNoticeLayout;

    private ScrollView       scrollView;

    private View             keyboardPanel;

    private TextView         lastFocusedText;

    private KeyBoardFragment keyBoard;
    private AnswerCallback   finishCallback;

    private TextView         firstInputText = null;
    /**
     * Filled by onInputCreated as the formula views create their fields; each field's tag is
     * expected to be the FormulaElement holding its answer.
     */
    private List<TextView>   inputTexts     = new ArrayList<TextView>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.arith_input_answer_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with the view and removed in onDestroyView, so a page without a view does not
        // answer 7002.
        registerEventListener();
        rightNoticeText = (TextView) view.findViewById(R.id.arith_right_notice_text);
        scrollView = (ScrollView) view.findViewById(R.id.arith_scroll_view);
        answerQuestionShow = (LinearLayout) view.findViewById(R.id.arith_answer_question_show);
        answerQuestionShow.setVisibility(View.INVISIBLE);
        rightNoticeLayout = view.findViewById(R.id.arith_right_notice_layout);
        keyboardPanel = view.findViewById(R.id.arith_keyboard_panel_layout);
        answerBody = (RelativeLayout) view.findViewById(R.id.arith_answer_body);
        addFormulaViews(answerQuestionShow);
        // Runs after addFormulaViews, so the button's enabled state already reflects any fields
        // created while the formulas were parsed.
        setupKeyBoard();
        if (backgroundRes > 0) {
            keyboardPanel.setBackgroundResource(backgroundRes);
        }
        // 布局完成后，内容高度超出可见区域时缩小字号
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout. If the content is taller than the visible body, each formula
                // view drops to size 13; only RelativeLayout children holding an
                // ArithFormulaViewNew first are resized. The question stays invisible until this
                // check has run.
                if (scrollView.getChildAt(0).getHeight() > answerBody.getHeight()) {
                    for (int x = 0; x < answerQuestionShow.getChildCount(); x++) {
                        View view = answerQuestionShow.getChildAt(x);
                        if (view instanceof RelativeLayout) {
                            RelativeLayout childLayout = (RelativeLayout) view;
                            ArithFormulaViewNew formulaView = (ArithFormulaViewNew) childLayout.getChildAt(0);
                            formulaView.setTextSize2(13);
                            formulaView.requestLayout();
                        }
                    }
                }
                answerQuestionShow.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onInputClick(TextView textView, FormulaElement formula) {
        // Focus moves first, then the keyboard is pointed at the tapped field, so key presses
        // always edit the field that was tapped last.
        selectInputText(textView);
        bindKeyListener(textView);
    }

    private void addFormulaViews(LinearLayout container) {
        for (int x = 0; x < inputAnswers.size(); x++) {
            View mInflatedView = LayoutInflater.from(getActivity()).inflate(R.layout.arith_formula_layout_view, null, false);
            ArithFormulaViewNew formulaView = (ArithFormulaViewNew) mInflatedView.findViewById(R.id.arith_formula_layout);
            formulaView.setInputClickListener(this);
            formulaView.setInputCreatedListener(this);
            formulaView.setElements(FormulaParser.parse(inputAnswers.get(x)));
            container.addView(mInflatedView);
        }
    }

    private void setupKeyBoard() {
        // The keyboard is added only once, but every call refreshes its button state and label:
        // "完成" when showFinishButton is set, otherwise "提交".
        if (keyBoard == null) {
            keyBoard = new NumKeyBoardFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.arith_keyboard_panel, keyBoard);
            transaction.show(keyBoard);
            transaction.commitAllowingStateLoss();
        }
        keyBoard.setButtonEnabled(allInputsFilled());
        if (showFinishButton) {
            keyBoard.setButtonText("完成");
        } else {
            keyBoard.setButtonText("提交");
        }
    }

    private void selectInputText(TextView textView) {
        // Tapping the field that already has focus changes nothing. Otherwise the old field is
        // deselected and the new one's selected state is flipped, which selects it.
        if (lastFocusedText != textView) {
            if (lastFocusedText != null) {
                lastFocusedText.setSelected(false);
            }
            lastFocusedText = textView;
            lastFocusedText.setSelected(!lastFocusedText.isSelected());
        }
    }

    private void bindKeyListener(final TextView textView) {
        setupKeyBoard();
        if (keyBoard != null) {
            // Each call replaces the keyboard listener, so only the most recently bound field
            // receives keys.
            keyBoard.setListener(new KeyBoardListener() {
                @Override
                public void onKeyClick(int keyCode, String key) {
                    if (answered) {
                        ToastUtil.makeText("结果已提交，请稍后...").show();
                    } else {
                        // 36: 删除键，37: 提交键，其余按键追加输入
                        if (keyCode != 36 && keyCode != 37) {
                            // Any other key appends its text, so "1" followed by key "2" gives
                            // "12".
                            String text = textView.getText().toString();
                            textView.setText(text + key);
                            keyBoard.setButtonEnabled(allInputsFilled());
                        } else {
                            if (keyCode == 36) {
                                String text = textView.getText().toString();
                                // Deleting from an empty field does nothing; otherwise the last
                                // character is dropped, so "12" becomes "1".
                                if (!StringUtils.isEmpty(text)) {
                                    text = text.substring(0, text.length() - 1);
                                    textView.setText(text);
                                }
                                keyBoard.setButtonEnabled(allInputsFilled());
                            } else if (keyCode == 37) {
                                // Submission is not checked against allInputsFilled here; the
                                // disabled button is what holds back an incomplete answer.
                                answered = true;
                                postInputResult(false);
                            }
                        }
                    }
                }
            });
        }
    }

    private void postInputResult(boolean forced) {
        boolean allInputCorrect = allInputsCorrect();
        EventBus.sendEvent(new EventBus.Event(7000, new AnswerEventData(forced, allInputCorrect, lastQuestion)));
    }

    @Override
    public void onInputCreated(TextView inputView) {
        inputTexts.add(inputView);
        // The first field to be created is clicked in code, so the page opens with a field already
        // focused and bound to the keyboard.
        if (firstInputText == null) {
            firstInputText = inputView;
            firstInputText.callOnClick();
        }
    }

    /**
     * Returns false when there are no fields. Fields without a FormulaElement tag are skipped, and
     * the others need an exact string match, so input "12" matches only the answer "12".
     */
    private boolean allInputsCorrect() {
        boolean correct = false;
        if (inputTexts.size() > 0) {
            correct = true;
            for (TextView textView : inputTexts) {
                String input = textView.getText().toString();
                FormulaElement formula = (FormulaElement) textView.getTag();
                if (formula != null) {
                    String answer = formula.getAnswer();
                    if (!StringUtils.isStringEquals(input, answer)) {
                        correct = false;
                    }
                }
            }
        }
        return correct;
    }

    /**
     * Returns false when there are no fields, and stops at the first empty one.
     */
    private boolean allInputsFilled() {
        boolean filled = false;
        if (inputTexts.size() != 0) {
            boolean allFilled = true;
            for (TextView textView : inputTexts) {
                String text = textView.getText().toString();
                if (StringUtils.isEmpty(text)) {
                    allFilled = false;
                    break;
                }
            }
            filled = allFilled;
        }
        return filled;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Shared end point for the right and wrong animations: the page finishes only after the
        // animation, and the notice is hidden.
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
     * Colours each field red when wrong and green when right. Unlike allInputsCorrect, an empty
     * field list counts as correct here. Wrong answers shake the question and finish when the
     * animation ends. Right answers with rightTime above 1 show the result notice, for example the
     * success text when rightTime equals rightLimit, and finish after its animation; otherwise
     * they finish at once.
     */
    @Override
    public void checkAnswer(AnswerCallback finishCallback, int rightTime, int rightLimit) {
        this.finishCallback = finishCallback;
        boolean allInputCorrect = true;
        for (TextView textView : inputTexts) {
            String input = textView.getText().toString();
            FormulaElement formula = (FormulaElement) textView.getTag();
            if (formula == null) {
                continue;
            }
            String correct = formula.getAnswer();
            if (!StringUtils.isStringEquals(input, correct)) {
                textView.setTextColor(0xFFFF4747);
                allInputCorrect = false;
            } else {
                textView.setTextColor(0xFF58C31E);
            }
        }
        if (!allInputCorrect) {
            ScreenAdapter.startWrongAnimation(getActivity(), answerQuestionShow, this);
        } else if (rightTime > 1) {
            rightNoticeLayout.setVisibility(View.VISIBLE);
            showResult(rightTime, rightLimit);
            rightNoticeText.setText(resultText);
            rightNoticeLayout.setBackgroundResource(resultIcon);
            rightNoticeText.setTextColor(resultColor);
            ScreenAdapter.startRightAnimation(getActivity(), rightNoticeLayout, this);
        } else {
            if (this.finishCallback != null) {
                this.finishCallback.onFinish();
            }
        }
    }

    @Override
    public void setFinishCallback(AnswerCallback finishCallback) {
        this.finishCallback = finishCallback;
        boolean result = true;
        for (TextView textView : inputTexts) {
            String input = textView.getText().toString();
            FormulaElement formula = (FormulaElement) textView.getTag();
            if (formula == null) {
                continue;
            }
            String correct = formula.getAnswer();
            if (!StringUtils.isStringEquals(input, correct)) {
                textView.setTextColor(0xFFFF4747);
                result = false;
            } else {
                textView.setTextColor(0xFF58C31E);
            }
        }
        if (!result) {
            ScreenAdapter.startWrongAnimation(getActivity(), answerQuestionShow, this);
        } else {
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (isVisible()) {
            switch (event.id) {
                case 7002:
                    // Forced submission still reports whether the current inputs are correct; it
                    // does not set answered.
                    postInputResult(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setInputAnswer(String inputAnswer, boolean isRichText) {
        inputAnswers.clear();
        inputAnswers.add(inputAnswer);
    }

    @Override
    public void onDestroyView() {
        // Clearing the collected fields and resetting firstInputText means a recreated view
        // collects fresh fields and auto-focuses its first one again.
        unregisterEventListener();
        inputTexts.clear();
        firstInputText = null;
        lastFocusedText = null;
        super.onDestroyView();
    }

    private void registerEventListener() {
        EventBus.registerListener(7002, this);
    }

    private void unregisterEventListener() {
        EventBus.unregisterListener(7002, this);
    }
}
