/*
 * Holds one answer-card question, filled either by Gson through the @SerializedName keys or by
 * revertJson from a payload's "questions" array, and turned back into a JSONObject by
 * buildJSONObject. Both JSON paths handle only a few fields: order, questionType, questionTitle,
 * score, halfScore, options, the answer list and, on output, questionId. Every other field keeps
 * its declared default on those paths. The student's answers use the key "answers" in both
 * buildJSONObject and revertJson, but Gson maps that same key to rightOptions, so which field
 * receives it depends on the path used.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomCardQuestion implements Serializable {

    @SerializedName("questionId")
    public String questionId = "";

    @SerializedName("order")
    public int index;

    @SerializedName("questionType")
    public int type;

    @SerializedName("score")
    public Float score = null;

    @SerializedName("halfScore")
    public Float halfScore = null;

    // 题干
    @SerializedName("questionTitle")
    public String description = "";

    // 正确答案
    @SerializedName("answers")
    public List<String> rightOptions = new ArrayList<String>();

    @SerializedName("options")
    public List<String> choiceOptions;

    // 批改类型
    @SerializedName("correctType")
    public String correctType = "";

    @SerializedName("optionScore")
    public List<String> optionScore;

    //图片批改
    @SerializedName("correctImgUrls")
    public List<String> correctImgUrls;

    // 批改记录
    @SerializedName("correction")
    public String correction = "";

    // 自定义属性
    public int x;
    public int y;

    public boolean noFillAnswerTip = false;

    // 学生答案，提交时排序
    @SerializedName("resultAnswers")
    public List<String> myAnswers;
    @SerializedName("resultSore")
    public Float resultSore;

    //位置信息
    @SerializedName("position")
    public int position;

    //标准答案是否展示
    @SerializedName("showType")
    public boolean showType;

    //是否待批改
    @SerializedName("waitMark")
    public boolean waitMark;

    public CustomCardQuestion() {
    }

    /**
     * Builds the submission object. Any exception inside is printed and the object built so far is
     * returned, so a caller can get a result with the later keys missing.
     */
    public JSONObject buildJSONObject() {

        JSONObject result = new JSONObject();
        try {
            result.put("order", index);
            result.put("questionType", type);
            result.put("questionTitle", description);
            result.put("score", score);
            result.put("halfScore", halfScore);
            // 填空题、开放题不需要选项
            if (type != CustomCardQuestionType.OPEN_QUESTION && type != CustomCardQuestionType.FILL_BLANKS_QUESTION) {
                if (choiceOptions != null) {
                    JSONArray array = new JSONArray(GsonUtils.getGsson().toJson(choiceOptions));
                    result.put("options", array);
                }
            }
            if (myAnswers != null && myAnswers.size() > 0) {
                // Sorts myAnswers in place, so this call reorders the field itself. Natural string
                // order applies: ["C","A"] becomes ["A","C"], and ["10","2"] stays as it is
                // because "1" sorts before "2". A null or empty list skips the key.
                Collections.sort(myAnswers);
                JSONArray array = new JSONArray(GsonUtils.getGsson().toJson(myAnswers));
                result.put("answers", array);
            }

            // questionId is sent only when it is non-empty, so a new question with the default ""
            // goes out without one.
            if (!Utils.isStringEmpty(questionId)) {
                result.put("questionId", questionId);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads each entry of the "questions" array into a new question, keeping array order. Fields
     * not read here keep their declared defaults, for example questionId "" and an empty
     * rightOptions.
     */
    public static List<CustomCardQuestion> revertJson(JSONObject jsonObject) {

        List<CustomCardQuestion> massagetStrs = new ArrayList<>();

        JSONArray array = jsonObject.optJSONArray("questions");

        for (int i = 0; i < array.length(); i++) {

            JSONObject obj = array.optJSONObject(i);

            CustomCardQuestion card = new CustomCardQuestion();

            card.index = obj.optInt("order");
            card.type = obj.optInt("questionType");
            card.description = obj.optString("questionTitle");
            // score stays null when the key is missing, empty or the literal text "null".
            String score = obj.optString("score");
            if (!Utils.isStringEmpty(score) && !Utils.isStringEquals("null", score)) {
                // Float.valueOf turns text such as "2.5" into 2.5f.
                card.score = Float.valueOf(score);
            }
            String halfScore = obj.optString("halfScore");
            if (!Utils.isStringEmpty(halfScore) && !Utils.isStringEquals("null", halfScore)) {
                card.halfScore = Float.valueOf(halfScore);
            }

            // A missing or non-array "options" leaves choiceOptions null rather than empty. The
            // same holds below for "answers" and myAnswers.
            JSONArray options = obj.optJSONArray("options");
            if (options != null) {
                List<String> choiceOptions = new ArrayList<String>();
                for (int j = 0; j < options.length(); j++) {
                    String c = options.optString(j);
                    choiceOptions.add(c);
                }
                card.choiceOptions = choiceOptions;
            }
            JSONArray answers = obj.optJSONArray("answers");
            if (answers != null) {
                List<String> myAnswers = new ArrayList<String>();
                for (int j = 0; j < answers.length(); j++) {
                    String c = answers.optString(j);
                    myAnswers.add(c);
                }
                card.myAnswers = myAnswers;
            }
            massagetStrs.add(card);
        }

        return massagetStrs;
    }

}
