package com.sybelio.arithmetic.constant;

/**
 * Intent extras and their values passed between the arithmetic screens. Names that a sender and
 * its receiver use for the same extra carry the same key.
 */
public class ArithExtras {

    /** unit selection mode (home screen → unit list) */
    public static final String KEY_UNIT_MODE = "unit_mode";
    public static final String EXTRA_MODE = KEY_UNIT_MODE;
    public static final String MODE_NORMAL = "normal";
    public static final String MODE_EASY = "easy";

    public static final String EXTRA_GRADE = "grade";
    public static final String EXTRA_UNIT_ID = "unit_id";
    public static final String EXTRA_UNIT_INDEX = "unit_index";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ZONE_NAME = "zone_name";

    /** level of the book / zone */
    public static final String EXTRA_BOOK_TYPE = KEY_UNIT_MODE;
    public static final String BOOK_TYPE_EASY = "easy";

    /** the exercise of a zone (chapter list → answering screen) */
    public static final String EXTRA_ZONE_INFO = "exercise_data";
    public static final String KEY_EXERCISE_DATA = EXTRA_ZONE_INFO;
    public static final String EXTRA_EXERCISE = EXTRA_ZONE_INFO;

    /** where the player came from (statistics) */
    public static final String EXTRA_SOURCE = "source";
    public static final String KEY_SOURCE = EXTRA_SOURCE;

    /** result of a practice (answering screen → result screen) */
    public static final String EXTRA_RESULT = "result";
    public static final String KEY_RESULT = EXTRA_RESULT;
    public static final String KEY_PK_RESULT = EXTRA_RESULT;

    /** kind of level the result belongs to */
    public static final String EXTRA_LEVEL = "level";
    public static final String EXTRA_KEY_TYPE = EXTRA_LEVEL;
    public static final String KEY_RESULT_FROM = EXTRA_LEVEL;
    public static final String LEVEL_EASY = "easy";
    public static final String FROM_PRIMARY_ZONE = LEVEL_EASY;
    /** the normal (promotion) level, where correct answers are counted */
    public static final String LEVEL_COUNT = "normal";
    public static final String TYPE_NORMAL = LEVEL_COUNT;

    /** PK */
    public static final String PK_DATA = "pk_data";
    public static final String EXTRA_PK_DATA = PK_DATA;
    public static final String EXTRA_SESSION_ID = "session_id";
    public static final String EXTRA_OPPONENT_ID = "opponent_id";
    public static final String KEY_ADVERSARY_NAME = "adversary_name";
    public static final String KEY_ADVERSARY_AVATAR = "adversary_avatar";
}
