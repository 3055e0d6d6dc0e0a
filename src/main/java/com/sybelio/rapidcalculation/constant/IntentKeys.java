package com.sybelio.rapidcalculation.constant;

/**
 * Intent extras and their values passed between the rapid calculation screens. Names that a
 * sender and its receiver use for the same extra carry the same key.
 */
public class IntentKeys {

    /** the unit (chapter) of a grade's book: break screen → chapter screen */
    public static final String KEY_UNIT_ID = "chapter_id";
    public static final String KEY_CHAPTER_ID = KEY_UNIT_ID;
    /** the grade, whose book the chapter belongs to */
    public static final String KEY_GRADE_ID = "book_id";
    public static final String KEY_BOOK_ID = KEY_GRADE_ID;
    public static final String KEY_UNIT_NAME = "title";
    public static final String KEY_TITLE = KEY_UNIT_NAME;

    /** difficulty (level type) of the break: lower or senior */
    public static final String KEY_DIFFICULTY = "level_type";
    public static final String KEY_LEVEL_TYPE = KEY_DIFFICULTY;
    public static final String DIFFICULTY_PRIMARY = "lower";
    public static final String LEVEL_LOWER = DIFFICULTY_PRIMARY;
    public static final String DIFFICULTY_HIGH = "senior";

    /** the questions to answer: PK ticket (PK screen) or break data (chapter screen) */
    public static final String KEY_PK_TICKET_INFO = "pk_ticket_info";
    public static final String PK_TICKET_INFO = KEY_PK_TICKET_INFO;
    public static final String KEY_BREAK_DATA = KEY_PK_TICKET_INFO;

    /** answering screen → result screen */
    public static final String KEY_ANSWER_RESULT = RapidConstants.KEY_PK_RESULT;
    /** the rival's name and picture */
    public static final String KEY_QUESTION_TYPE = RapidConstants.KEY_ADVERSARY_NAME;
    public static final String KEY_QUESTION_CATEGORY = RapidConstants.KEY_ADVERSARY_AVATAR;
}
