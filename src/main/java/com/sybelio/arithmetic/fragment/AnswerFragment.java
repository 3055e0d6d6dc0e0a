/*
 * Provides the shared state and setters for one practice question's answer page, which the hosting
 * code fills in before the page is shown. Subclasses read these fields when building their views
 * and report a result through AnswerCallback once the marking, and any animation, has finished.
 * showResult maps the count of right answers against a limit onto one of three result texts, icons
 * and colours.
 */
package com.sybelio.arithmetic.fragment;

import android.graphics.Color;
import androidx.fragment.app.Fragment;

import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.data.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AnswerFragment extends Fragment {

    protected List<ChoiceItem> items = new ArrayList<ChoiceItem>();
    protected List<String> options = new ArrayList<String>();

    protected boolean answered = false;
    /**
     * Decides the submit button's label in subclasses; setLastQuestion overwrites it, so calling
     * setShowFinishButton afterwards is what changes it independently.
     */
    protected boolean showFinishButton = false;
    /** the question is the last of the practice (its submit button reads "完成") */
    protected boolean lastQuestion = false;
    /** the right answer of the question */
    protected String  answer;
    protected String  resultText   = "";
    protected int     resultColor  = Color.BLACK;
    /**
     * -1 means no custom background; subclasses apply it only when it is above 0.
     */
    protected int     backgroundRes = -1;
    protected int     resultIcon;

    public void setItems(List<ChoiceItem> items) {
        this.items = items;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setShowFinishButton(boolean showFinishButton) {
        this.showFinishButton = showFinishButton;
    }

    public void setLastQuestion(boolean lastQuestion) {
        this.lastQuestion = lastQuestion;
        this.showFinishButton = lastQuestion;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBackgroundRes(int resId) {
        this.backgroundRes = resId;
    }

    /**
     * 显示结果
     */
    protected void showResult(int rightTime, int rightLimit) {
        if (rightTime < rightLimit) {
            resultText = getString(R.string.arith_answer_right_num, rightTime);
            resultIcon = R.drawable.arith_intermaediate_right_icon;
            resultColor = 0xFF000073;
        } else if (rightTime == rightLimit) {
            resultText = getString(R.string.arith_answer_success);
            resultIcon = R.drawable.arith_intermediate_success_icon;
            resultColor = 0xFFD41411;
        } else if (rightTime > rightLimit) {
            resultText = getString(R.string.arith_answer_double_gold);
            resultIcon = R.drawable.arith_intermediate_double_gold_icon;
            resultColor = 0xFFE27426;
        }
    }

    /**
     * 设置答案
     * 
     * @param inputAnswer 录入的答案，可以是普通文本或者富文本类型
     * @param isRichText 是否为富文本
     */
    public abstract void setInputAnswer(String inputAnswer, boolean isRichText);

    /**
     * 设置回调并标出答案对错
     */
    public abstract void setFinishCallback(AnswerCallback finishCallback);

    /**
     * 检查答案
     */
    public abstract void checkAnswer(AnswerCallback finishCallback, int rightTime, int rightLimit);

    /**
     * Called by a subclass once marking is complete, either right away or at the end of the right
     * or wrong animation.
     */
    public interface AnswerCallback {
        void onFinish();
    }

}
