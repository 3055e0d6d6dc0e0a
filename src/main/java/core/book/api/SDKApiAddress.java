/*
 * Holds the relative paths of the SDK server endpoints as string constants, so request code can
 * name each route instead of repeating the literal path.
 */
package core.book.api;

public class SDKApiAddress {

    public static final String SDK_EVAL_LIST = "/sdk/eval_list";

    public static final String SDK_EVAL_REPORT = "/sdk/eval_report";


    public static final String SDK_INITIALIZE_V3 = "/sdk/sdk_initialize_v3";


    // 换取真实地址
    public static final String SDK_MAP_URL = "/sdk/map_url";


    /**
     * The constant name and its path differ: callers use the name, and the server receives the
     * path.
     */
    public static final String SDK_STUDY_BEFORE_CLASS = "/sdk/study_guide";

    /**
     * 上报action
     */
    public static final String SDK_ACTION_REPORT = "/sdk/sdk_action_report";

    /**
     * 上报异常
     */
    public static final String SDK_ERROR_REPORT = "/sdk/sdk_error_report";

    /**
     * 鉴权接口
     * */
    public static final String SDK_TOKEN = "/sdk/token";

}
