package com.Vellavio.mobile.homework.middle.constant;

/**
 * Operations logged when a homework card of the learn page is opened, one per subject, in the
 * order of MiddleHomeworkPagerItemData.SUBJECT_TYPE_TEXT_ENG (index = subject_id - 1).
 */
public final class MiddleLogEvents {

    /** Plain homework cards. */
    public static final String[] CARD_CLICK_EVENTS = {
            "card_chinese_click", "card_math_click", "card_english_click", "card_physics_click",
            "card_chemistry_click", "card_biology_click", "card_politics_click", "card_geography_click",
            "card_history_click"};

    /** Homework cards that hold similar exercises. */
    public static final String[] SIMILAR_CARD_CLICK_EVENTS = {
            "card_similar_chinese_click", "card_similar_math_click", "card_similar_english_click",
            "card_similar_physics_click", "card_similar_chemistry_click", "card_similar_biology_click",
            "card_similar_politics_click", "card_similar_geography_click", "card_similar_history_click"};

    /** Special homework cards (type 4). */
    public static final String[] SPECIAL_CARD_CLICK_EVENTS = {
            "card_special_chinese_click", "card_special_math_click", "card_special_english_click",
            "card_special_physics_click", "card_special_chemistry_click", "card_special_biology_click",
            "card_special_politics_click", "card_special_geography_click", "card_special_history_click"};

    private MiddleLogEvents() {
    }
}
