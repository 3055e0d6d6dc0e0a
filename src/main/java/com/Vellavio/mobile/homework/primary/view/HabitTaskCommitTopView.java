/*
 * Extends the task header view so a student can fill in answers to the task's option questions.
 * setCommitData records the fill-mode flag in commitMode, lets the base class build the header,
 * and then sets the expand toggle, the options title and the make-up tag. Because the base setData
 * calls the overridden getOptionLayout, bindOptionView and collapseHint, commitMode decides which
 * option rows get inflated and how they behave. In fill mode each row's input reports edits to the
 * OptionsTextChangeListener. The answer methods walk the children of optionsContent in order to
 * collect, check or restore the text.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.HabitTaskDetailBean;
import com.Vellavio.mobile.homework.primary.util.MaxLengthInputFilter;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标提交中间区域
 */
public class HabitTaskCommitTopView extends HabitTaskTopView {
    /**
     * Starts true and is only ever set to false, by setCommitData, when the task has no pictures
     * or videos, no words, no voice file and no links; when false, fill mode hides the expand
     * toggle.
     */
    public boolean hasContent = true;
    public TextView makeUpTag;
    /**
     * True in fill mode. It is read during super.setData by getOptionLayout, bindOptionView and
     * collapseHint, so it must be set before that call.
     */
    public boolean commitMode;

    public HabitTaskCommitTopView(Context context) {
        super(context);
    }

    public HabitTaskCommitTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HabitTaskCommitTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks up the same id the base class stores in makeUpTagView, so both fields refer to one
        // view.
        makeUpTag = findViewById(R.id.headMakeUpTag);
    }

    public void setOptionsTextChangeListener(OptionsTextChangeListener optionsTextChangeListener) {
        this.optionsTextChangeListener = optionsTextChangeListener;
    }

    public void setCommitData(HabitTaskDetailBean.TaskDataBean taskData, boolean isMakeUp, boolean isFillMode) {
        // Set first: super.setData inflates and binds option rows and collapses the hint area, and
        // all of these branch on commitMode.
        this.commitMode = isFillMode;
        super.setData(taskData);
        // The task counts as having no content only when all four sources are absent or empty.
        if ((taskData.picVideoFiles == null || taskData.picVideoFiles.size() == 0) &&
                (taskData.taskWords == null || Utils.isStringEmpty(taskData.taskWords)) &&
                taskData.voiceFile == null &&
                (taskData.links == null || taskData.links.size() == 0)) {
            hasContent = false;
        }
        // The make-up tag can only appear in fill mode.
        if (!isFillMode) {
            isMakeUp = false;
        }
        if (isMakeUp) {
            makeUpTag.setVisibility(VISIBLE);
        } else {
            // Without the tag the title keeps a 16dp right margin. setMakeUpTagVisible widens it
            // to 56dp to make room for the tag.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            layoutParams.rightMargin = Utils.dip2px(16);
            titleView.setLayoutParams(layoutParams);
        }
        // In fill mode with content, the expand toggle replaces the options title. Otherwise the
        // toggle is hidden and the title shows only when options exist.
        if (isFillMode && hasContent) {
            showHintView.setVisibility(VISIBLE);
            optionsTitleView.setVisibility(GONE);
        } else {
            showHintView.setVisibility(GONE);
            if (taskData.options != null && taskData.options.size() > 0) {
                optionsTitleView.setVisibility(VISIBLE);
            } else {
                optionsTitleView.setVisibility(GONE);
            }
        }
        // Overrides the visibility the base setData derived from taskData.isMakeUp, so the
        // parameter (already forced false outside fill mode) wins.
        if (isMakeUp) {
            makeUpTag.setVisibility(VISIBLE);
        } else {
            makeUpTag.setVisibility(GONE);
        }
    }

    @Override
    public void collapseHint() {
        if (commitMode) {
            super.collapseHint();
        }
    }

    @Override
    public void bindOptionView(HabitTaskDetailBean.TaskDataBean.OptionsBean optionsBean, View view) {
        if (commitMode) {
            final TextView contentText = view.findViewById(R.id.content);
            contentText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A blank or whitespace-only entry gets the "never input" background, and any
                    // other text gets the filled background. The listener is notified on every
                    // change, including text set by setOptionsAnswers.
                    if (s == null || s.toString().trim().length() == 0) {
                        contentText.setBackground(getResources().getDrawable(R.drawable.shape_habit_never_input));
                    } else {
                        contentText.setBackground(getResources().getDrawable(R.drawable.rect_round_10_f9f9f9_fill_drawable));
                    }
                    if (optionsTextChangeListener != null) {
                        optionsTextChangeListener.onOptionsChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Type 0 is a numeric answer: the key listener accepts only digits and '.'. Both types
            // are capped by MaxLengthInputFilter at 140.
            if (optionsBean.type == 0) {
                contentText.setHint("请输入数字(必填)");
                contentText.setInputType(InputType.TYPE_CLASS_NUMBER);
                contentText.setFilters(new InputFilter[]{new MaxLengthInputFilter(140, "最多可输入140字")});
                contentText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));   //只能输入数字和小数点
            } else {
                contentText.setHint("请输入内容(必填)");
                contentText.setFilters(new InputFilter[]{new MaxLengthInputFilter(140, "最多可输入140字")});
                contentText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else {
            // Outside fill mode the row only shows an underscore placeholder. The text depends on
            // whether the option is numeric (type 0) or free text.
            TextView contentText = view.findViewById(R.id.content);
            if (optionsBean.type == 0) {
                String text = "___________（学生需填写数字）";
                SpannableString ss = new SpannableString(text + "（学生需填写数字）");
                UnderlineSpan span = new UnderlineSpan();
                ss.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText("___________（学生需填写数字）");
            } else {
                String text = "___________（学生需填写回答）";
                SpannableString ss = new SpannableString(text + "（学生需填写回答）");
                UnderlineSpan span = new UnderlineSpan();
                ss.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText("___________（学生需填写回答）");
            }
        }
    }

    @Override
    public int getOptionLayout() {
        // The commit layout is the one whose content view the answer methods read as an EditText.
        return commitMode ? R.layout.item_report_form_type_commit : R.layout.item_report_form_type;
    }

    /**
     * Returns the trimmed answers in row order. At the first blank row it marks that row, shows a
     * toast and returns an empty list. For example, rows "3", "" and "x" give [] with row 2
     * highlighted. With no rows the result is also empty, so callers cannot tell the two cases
     * apart by the list alone.
     */
    public List<String> getOptionAnswers() {
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < optionsContent.getChildCount(); i++) {
            View v = optionsContent.getChildAt(i);
            EditText contentText = v.findViewById(R.id.content);
            String s = contentText.getText().toString().trim();
            if (Utils.isStringEmpty(s)) {
                contentText.setBackground(getResources().getDrawable(R.drawable.shape_habit_never_input));
                YQZYToast.getCustomToast("输入项不能为空").show();
                answers.clear();
                return answers;
            }
            answers.add(s);
        }
        return answers;
    }

    /**
     * True when there are no option rows, since the loop has nothing to reject.
     */
    public boolean isAllOptionsAnswered() {
        for (int i = 0; i < optionsContent.getChildCount(); i++) {
            View v = optionsContent.getChildAt(i);
            EditText contentText = v.findViewById(R.id.content);
            String s = contentText.getText().toString().trim();
            if (Utils.isStringEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always false outside fill mode. Otherwise it returns true as soon as any row has non-blank
     * text.
     */
    public boolean hasAnyAnswer() {
        if (!commitMode) {
            return false;
        }
        for (int i = 0; i < optionsContent.getChildCount(); i++) {
            View v = optionsContent.getChildAt(i);
            EditText contentText = v.findViewById(R.id.content);
            String s = contentText.getText().toString().trim();
            if (!Utils.isStringEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs answers with rows by index, so the list must have at least as many entries as there
     * are rows. A null entry leaves that row's text as it is, and each setText fires the row's
     * watcher.
     */
    public void setOptionsAnswers(List<String> answers) {
        for (int i = 0; i < optionsContent.getChildCount(); i++) {
            View v = optionsContent.getChildAt(i);
            if (v == null) {
                return;
            }
            EditText contentText = v.findViewById(R.id.content);
            if (answers.get(i) != null) {
                contentText.setText(answers.get(i));
            }
        }
    }


    public void setMakeUpTagVisible() {
        // Shows the tag and gives the title a 56dp right margin so the title does not run under
        // it.
        makeUpTag.setVisibility(VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.rightMargin = Utils.dip2px(56);
        titleView.setLayoutParams(layoutParams);
    }

    public interface OptionsTextChangeListener {
        void onOptionsChanged();
    }

    public OptionsTextChangeListener optionsTextChangeListener;

    /**
     * 安全的截取字符串
     *
     * @param s     要截取的字符串
     * @param start 起始点
     * @param end   结束点
     * @return 截取结果，失败时为空字符串
     */
    public static String substringByCodePoints(String s, int start, int end) {
        // Indices count code points, so a surrogate pair counts as one. For "a😀b" with start 1 and
        // end 2, the offsets are 1 and 3, giving "😀". Any exception, such as a null string or an
        // index out of range, leaves the result "".
        String afterSubstring = "";
        try {
            afterSubstring = s.substring(s.offsetByCodePoints(0, start), s.offsetByCodePoints(0, end));
        } catch (Exception ignore) {
        }
        return afterSubstring;
    }
}
