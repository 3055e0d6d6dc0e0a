/*
 * Base fragment that holds the question state shared by the answer fragments. This state is the
 * answer items, the option labels whose first entry marks the correct answer, a submitted flag and
 * finish mode. setCurrentAnswer and checkAnswer do nothing here, and subclasses supply them.
 */
package com.sybelio.rapidcalculation.fragment;

import androidx.fragment.app.Fragment;

import com.sybelio.rapidcalculation.data.AnswerItem;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragment extends Fragment {

    protected List<AnswerItem> answers = new ArrayList<AnswerItem>();
    protected List<String> options = new ArrayList<String>();
    protected boolean submitted = false;
    protected boolean finishMode = false;

    /**
     * 设置当前题目
     * 
     * @param answer 题目内容
     * @param richText 题目是否为富文本题目
     */
    public void setCurrentAnswer(String answer, boolean richText) {

    }

    /**
     * 设置选择项
     */
    public void setAnswers(List<AnswerItem> answers) {
        this.answers = answers;
    }

    /**
     * 设置选项标识, 第一个值表示选项中的正确答案的标识。
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    /**
     * 设置是否已经提交答案了
     */
    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public boolean isSubmitted() {
        return this.submitted;
    }

    public void checkAnswer(AnswerCompleteListener listener) {

    }

    /**
     * 设置是否为完成模式，是则键盘确认键显示“完成”，否则显示“提交”
     */
    public void setFinishMode(boolean finish) {
        finishMode = finish;
    }

    /**
     * checkAnswer implementations in this document call onComplete once their result display has
     * ended.
     */
    public interface AnswerCompleteListener {
        void onComplete();
    }
}
