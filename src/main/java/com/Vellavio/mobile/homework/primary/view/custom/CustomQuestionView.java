/*
 * Renders one question card: a header with number, type name and score, an optional description, a
 * freshly created answer panel, and, in preview mode, a correct-answer panel and a result line.
 * Child views are looked up in onFinishInflate, so the card must be inflated from XML with those
 * ids before bindQuestion is called. bindQuestion chooses the answer and right-answer panels by
 * question type through two factory methods. It passes question.myAnswers to the answer panel,
 * which may write the user's input back into it. Preview makes the answer panel read-only, and
 * picture-pick events from an open-question panel come back through onPicSelected and leave tagged
 * with the question number.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.CustomCardQuestion;
import com.Vellavio.mobile.homework.primary.bean.CustomCardQuestionType;
import com.sybelio.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomQuestionView extends RelativeLayout implements CustomCardClickListener {
    private Context context;
    private TextView questionIndexView;
    private TextView questionTipsView;
    private TextView questionDescView;
    private RelativeLayout questionOptionsLayout;
    private RelativeLayout answerOptionsLayout;
    private TextView questionResultView;


    /**
     * 作答面板
     */
    private ChoiceBinder choiceView;
    /**
     * 正确答案面板
     */
    private AnswerBinder rightOptionsView;
    /**
     * Copied from the preview flag; when true, bindChoiceView passes !showAnswer, which makes the
     * answer panel read-only.
     */
    private boolean showAnswer = false;
    /**
     * The bound question. dispatchTouchEvent and onPicSelected both read it, so bindQuestion must
     * have run before either is called.
     */
    private CustomCardQuestion question;
    private CustomCardClickListener picListener;
    public CustomQuestionView(Context context) {
        this(context, null);
    }
    public CustomQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        questionIndexView = findViewById(R.id.questionIndex);
        questionTipsView = findViewById(R.id.questionTips);
        questionDescView = findViewById(R.id.questionDesc);
        questionOptionsLayout = findViewById(R.id.questionOptions);
        answerOptionsLayout = findViewById(R.id.answerOptions);
        questionResultView = findViewById(R.id.questionResult);
    }

    /**
     * 渲染题目的作答,包括正式作答和正确选项
     * @param preview 预览模式
     * @param question 题
     * @param score 开放题图片的最大数量
     */
    public void bindQuestion(boolean preview, CustomCardQuestion question,
                             int score, boolean showRightOptions, boolean notScored) {
        this.question = question;
        this.showAnswer = preview;
        //题目的序号
        questionIndexView.setText(question.position+".");
        //题型名称和分值
		CustomCardQuestionType type = CustomCardQuestionType.createQuestionTypes(question.type);
		String questionTypeName = type.name;
		// Survey questions get a "not scored" (不计分) suffix when notScored is set. The score label
		// below replaces that suffix whenever it also applies.
		if (notScored && (
				question.type == CustomCardQuestionType.INVESTIGATE_SURVEY_SIGNLE_CHOICE_QUESTION
						|| question.type == CustomCardQuestionType.INVESTIGATE_SURVEY_MULTI_CHOICE_QUESTION )) {
			questionTypeName = type.name+"(不计分)";
		}
        // Outside preview, a non-negative score is appended. "#.##" prints at most two decimals,
        // so 5.0 shows as 5 and 2.5 as 2.5. Ladder questions read "highest attainable" (最高可得)
        // because their score depends on the option chosen.
        if (null != question.score
                && question.score >=0 && !preview) {
			if (question.type == CustomCardQuestionType.LADDER_SIGNLE_CHOICE_QUESTION) {
				DecimalFormat df = new DecimalFormat("#.##");
				questionTypeName = type.name+"(最高可得"+ df.format(question.score)+"分)";
			} else {
				DecimalFormat df = new DecimalFormat("#.##");
				questionTypeName = type.name+"("+ df.format(question.score)+"分)";
			}
		}
		SpannableStringBuilder questionTypeTitle = new SpannableStringBuilder(questionTypeName);
		AbsoluteSizeSpan sizeSpan =
				new AbsoluteSizeSpan(14, true);
		// The 14 dip size covers only the suffix that follows the type name; for example, in
		// "Name(5分)" only "(5分)" is resized.
		questionTypeTitle.setSpan(sizeSpan, type.name.length(), questionTypeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionTipsView.setText(questionTypeTitle);
        //题目介绍展现
        if (!Utils.isStringEmpty(question.description)) {
            questionDescView.setVisibility(VISIBLE);
            questionDescView.setText(question.description);
        } else {
            questionDescView.setVisibility(GONE);
            questionDescView.setText("");
        }
        //选项面板的渲染
        if (question.myAnswers == null) {
            // Gives the answer panels a non-null list to fill. Because the list is stored on the
            // question, input survives a later rebind.
            question.myAnswers = new ArrayList<String>();
        }
        bindChoiceView(question, score);
        //正确选项面板的渲染
        if (preview && showRightOptions) {
			if (question.type == CustomCardQuestionType.OPEN_QUESTION) {
				//开放题正确选项
				bindRightOptions(question.type, question.choiceOptions, question.correctImgUrls);
			} else if (question.type == CustomCardQuestionType.LADDER_SIGNLE_CHOICE_QUESTION) {
				//阶梯单选题各选项分值
				bindRightOptions(question.type, question.choiceOptions, question.optionScore);
			} else {
				bindRightOptions(question.type, question.choiceOptions, question.rightOptions);
			}
        }

        //结果是否展示逻辑判断
        if (preview && question.type != CustomCardQuestionType.INVESTIGATE_SURVEY_SIGNLE_CHOICE_QUESTION
        && question.type != CustomCardQuestionType.INVESTIGATE_SURVEY_MULTI_CHOICE_QUESTION) {
            //渲染结果
            showResult(question, showRightOptions);
        }
        // The card's selected state mirrors noFillAnswerTip, and dispatchTouchEvent clears both on
        // the first touch.
        setSelected(question.noFillAnswerTip);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on the card, including one aimed at a child view, clears the unanswered tip
        // before normal dispatch. The event is still passed on unchanged.
        question.noFillAnswerTip = false;
        setSelected(false);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * Receives picture-pick events after onPicSelected has re-tagged them with the question
     * number.
     */
    public void setIOpenQuestionSelectPic(CustomCardClickListener listener) {
        this.picListener = listener;
    }

    /**
     * Builds the result text. With showRightOptions, a known result gives 得X分 ("scored X"), an
     * ungraded open question with no result gives 待批改 ("awaiting grading"), and anything else
     * gives empty text. Without showRightOptions, the text is always 待批改.
     */
    private void showResult(CustomCardQuestion question, boolean showRightOptions) {
        Float result = question.resultSore;
        Float score = question.score;
        String questionResult = "";
        DecimalFormat df = new DecimalFormat("#.##");
        if (showRightOptions) {
            if (null != result) {
                //得分显示
                questionResult = "得"+df.format(result)+"分";
            } else if (question.correction == null && question.type == CustomCardQuestionType.OPEN_QUESTION) {
                //开放题未批改的状态
                questionResult = "待批改";
            }
        } else {
            //开放题未批改的状态
            questionResult = "待批改";
        }
        SpannableStringBuilder questionDescTitle = new SpannableStringBuilder(questionResult);
        // A known full score appends a gray 12 dip part. For example, result 3 and score 5 give
        // "得3分/本题5分", with the suffix spanning characters 3 to 8.
        if (null != score) {
            String fullResult = questionResult+"/本题"+df.format(score)+"分";

            questionDescTitle = new SpannableStringBuilder(fullResult);
            AbsoluteSizeSpan subTitleSizeSpan =
                    new AbsoluteSizeSpan(12, true);
            questionDescTitle.setSpan(subTitleSizeSpan, questionResult.length(), fullResult.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan subSpan =
                    new ForegroundColorSpan(0xff8b8b8b);
            questionDescTitle.setSpan(subSpan, questionResult.length(), fullResult.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // A known result is shown in bold. The awaiting-grading text is instead coloured blue,
        // ARGB 0xff0589f5.
        if (!Utils.isStringEmpty(questionResult)
                && null != result) {
            StyleSpan titleSizeSpan = new StyleSpan(Typeface.BOLD);
            questionDescTitle.setSpan(titleSizeSpan, 0, questionResult.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (Utils.isStringEquals(questionResult, "待批改")) {
            ForegroundColorSpan titleSpan =
                    new ForegroundColorSpan(0xff0589f5);
            questionDescTitle.setSpan(titleSpan, 0, questionResult.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        AbsoluteSizeSpan subTitleSizeSpan =
                new AbsoluteSizeSpan(12, true);
        // The main part is also sized to 12 dip; with empty text this becomes a zero-length span.
        questionDescTitle.setSpan(subTitleSizeSpan, 0, questionResult.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        questionResultView.setText(questionDescTitle);
        questionResultView.setVisibility(VISIBLE);
        // Branches are checked in order, and each accepts either a correction string or a score
        // comparison. For example, with score 5, result 5 shows the right icon, result 0 the wrong
        // icon, and result 2 the half icon. Score 0 with result 0 hits the right-icon branch
        // first. If no branch matches, no icon is set.
        if (showRightOptions) {
            //显示批改状态
            //优先按批改状态显示,无批改状态时按得分计算
            if (Utils.isStringEquals(question.correction, "RIGHT")
                    || (null != score && null != result && score.floatValue() == result.floatValue())) {
                //全对图标
                questionResultView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.custom_right_answer_icon, 0, 0, 0);
            } else if (Utils.isStringEquals(question.correction, "WRONG")
                    || (null != result && result == 0f)) {
                //全错
                questionResultView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.custom_wrong_answer_icon, 0, 0, 0);
            } else if (Utils.isStringEquals(question.correction, "HALF_RIGHT")
                    || ((null != score && null != result && result >0 && result.floatValue() != score.floatValue()))) {
                //半对
                questionResultView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.custom_half_answer_icon, 0, 0, 0);
            }
        }
    }

    @Override
    public void onPicSelected(int type, int index) {
        if (picListener != null) {
            picListener.onPicSelected(question.position, index);
        }
    }

    /**
     * 作答
     */
    private void bindChoiceView(CustomCardQuestion question, int score) {
        // A new panel is built on every bind and replaces the previous one after removeAllViews.
        ChoiceBinder choiceView = createChoiceView(question.type);
        this.choiceView = choiceView;
        if (choiceView instanceof CustomJudgeChoiceView) {
            ((CustomJudgeChoiceView)choiceView).setShowType(question.showType);
        }
        // Options and answers are set before the panel is attached. For open questions, the
        // picture limit is applied afterwards.
        choiceView.setOptions(question.choiceOptions, question.myAnswers, !showAnswer);
        questionOptionsLayout.removeAllViews();
        questionOptionsLayout.addView((View) choiceView);
        if (choiceView instanceof CustomOpenChoiceView) {
            ((CustomOpenChoiceView)choiceView).setOpenQuestionSelectPic(this);
            ((CustomOpenChoiceView)choiceView).setMaxCount(score);
        }
    }

    /**
     * 正确答案
     */
    private void bindRightOptions(int questionType, List<String> options, List<String> rightOptions) {
        AnswerBinder rightOptionsView = createRightOptionsView(questionType);
        this.rightOptionsView = rightOptionsView;
        // The judge right-answer view reads showType inside showRightAnswers, so it must be set
        // before that call.
        if (rightOptionsView instanceof CustomJudgeRightOptionsView) {
            ((CustomJudgeRightOptionsView)rightOptionsView).setShowType(question.showType);
        }
        rightOptionsView.showRightAnswers(options, rightOptions);
        answerOptionsLayout.removeAllViews();
        answerOptionsLayout.addView((View) rightOptionsView);
    }

    //创建正确答案
    private AnswerBinder createRightOptionsView(int questionType) {
        // Open, fill-in, judge, survey and ladder types each get their own view. Any other type
        // falls back to the choice-question view.
        if (questionType == CustomCardQuestionType.OPEN_QUESTION) {
            //开放题
            return new CustomOpenRightOptionsView(context);
        } else if (questionType == CustomCardQuestionType.FILL_BLANKS_QUESTION) {
            //填空
            return new CustomFillRightOptionsView(context);
        } else if (questionType == CustomCardQuestionType.JUDGE_QUESTION) {
            return new CustomJudgeRightOptionsView(context);
        } else if (questionType == CustomCardQuestionType.INVESTIGATE_SURVEY_SIGNLE_CHOICE_QUESTION
                || questionType == CustomCardQuestionType.INVESTIGATE_SURVEY_MULTI_CHOICE_QUESTION) {
            return new CustomInvestigateSurveyView(context);
        } else if (questionType == CustomCardQuestionType.LADDER_SIGNLE_CHOICE_QUESTION) {
            return new CustomLadderOptionsView(context);
        } else {
            //选择题
            return new CustomSelectRightOptionsView(context);
        }
    }

    /**
     * 创建作答题目
     * @param questionType
     * @return
     */
    private ChoiceBinder createChoiceView(int questionType) {
        // Types not listed here, including single choice, fall back to CustomSingleChoiceView.
        if (questionType == CustomCardQuestionType.MULTI_CHOICE_QUESTION) {
            //多选
            return new CustomCheckChoiceView(context);
        } else if (questionType == CustomCardQuestionType.FILL_BLANKS_QUESTION) {
            //填空
            return new CustomFillChoiceView(context);
        } else if (questionType == CustomCardQuestionType.JUDGE_QUESTION) {
            //判断
            return new CustomJudgeChoiceView(context);
        } else if (questionType == CustomCardQuestionType.OPEN_QUESTION) {
            //开放题
            return new CustomOpenChoiceView(context);
        } else if (questionType == CustomCardQuestionType.LADDER_SIGNLE_CHOICE_QUESTION) {
            return new CustomLadderChoiceView(context);
        } else if (questionType == CustomCardQuestionType.INVESTIGATE_SURVEY_MULTI_CHOICE_QUESTION) {
            return new CustomInvestigateSurveyMultipleChoiceView(context);
        } else if (questionType == CustomCardQuestionType.INVESTIGATE_SURVEY_SIGNLE_CHOICE_QUESTION) {
            return new CustomInvestigateSurveySingleChoiceView(context);
        } else {
            //单选
            return new CustomSingleChoiceView(context);
        }
    }
}
