/*
 * Pairs a numeric question-type id with a display label and defines the id constants that the
 * question beans compare against. createQuestionTypes builds an instance from an id. The object
 * can be sent through a Parcel or by Java serialization, and Gson maps value to the key "id".
 */
package com.Vellavio.mobile.homework.primary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomCardQuestionType implements Parcelable, Serializable {
    /**
     * These constants are static but not final, so assigning to one would change what
     * createQuestionTypes and buildJSONObject match.
     */
    public static int SIGNLE_CHOICE_QUESTION = 1;
    public static int MULTI_CHOICE_QUESTION = 2;
    public static int JUDGE_QUESTION = 3;
    public static int FILL_BLANKS_QUESTION = 4;
    public static int OPEN_QUESTION = 5;
    public static int LADDER_SIGNLE_CHOICE_QUESTION = 6;
    public static int INVESTIGATE_SURVEY_SIGNLE_CHOICE_QUESTION = 7;
    public static int INVESTIGATE_SURVEY_MULTI_CHOICE_QUESTION = 8;

    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public int value;

    public CustomCardQuestionType(int aValue, String aName) {
        value = aValue;
        name = aName;
    }

    /**
     * Reads value and then name, the same order writeToParcel writes them. Changing one order
     * without the other would mix up the two fields.
     */
    protected CustomCardQuestionType(Parcel in) {
        value = in.readInt();
        name = in.readString();
    }

    public static final Creator<CustomCardQuestionType> CREATOR = new Creator<CustomCardQuestionType>() {
        @Override
        public CustomCardQuestionType createFromParcel(Parcel in) {
            return new CustomCardQuestionType(in);
        }

        @Override
        public CustomCardQuestionType[] newArray(int size) {
            return new CustomCardQuestionType[size];
        }
    };

    /**
     * Checks the id against each constant in turn. Id 6 gets the same label as id 1 but keeps its
     * own value. Any id not listed, such as 0 or 9, falls back to a single-choice instance with
     * value 1, so the result is never null.
     */
    public static CustomCardQuestionType createQuestionTypes(int value) {
        if (value == SIGNLE_CHOICE_QUESTION) {
            return new CustomCardQuestionType(SIGNLE_CHOICE_QUESTION, "单选题");
        } else if (value == MULTI_CHOICE_QUESTION) {
            return new CustomCardQuestionType(MULTI_CHOICE_QUESTION, "多选题");
        } else if (value == JUDGE_QUESTION) {
            return new CustomCardQuestionType(JUDGE_QUESTION, "判断题");
        } else if (value == FILL_BLANKS_QUESTION) {
            return new CustomCardQuestionType(FILL_BLANKS_QUESTION, "填空题");
        } else if (value == OPEN_QUESTION) {
            return new CustomCardQuestionType(OPEN_QUESTION, "开放题");
        } else if (value == LADDER_SIGNLE_CHOICE_QUESTION) {
            return new CustomCardQuestionType(LADDER_SIGNLE_CHOICE_QUESTION, "单选题");
        } else if (value == INVESTIGATE_SURVEY_SIGNLE_CHOICE_QUESTION) {
            return new CustomCardQuestionType(INVESTIGATE_SURVEY_SIGNLE_CHOICE_QUESTION, "调研题(单选)");
        }else if (value == INVESTIGATE_SURVEY_MULTI_CHOICE_QUESTION) {
            return new CustomCardQuestionType(INVESTIGATE_SURVEY_MULTI_CHOICE_QUESTION, "调研题(多选)");
        }



        return new CustomCardQuestionType(SIGNLE_CHOICE_QUESTION, "单选题");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
        dest.writeString(name);
    }
}
