/*
 * Names each request the main API layer can make and maps most of them to a server path. The paths
 * are string constants copied into a static HashMap when the enum class initializes, and
 * getPathByReqType is the lookup. Several constants have no entry, so looking them up returns
 * null. A few public path constants are never put in the map and can only be used by name.
 */
package com.Vellavio.mobile.homework.main.api;

import java.util.HashMap;

public enum MainReqType {
    API_REQUEST_PROXY_POLICY,
    /**
     * API_REQUEST_UPDATE_BOOK gets no map entry, so getPathByReqType returns null for it.
     */
    API_REQUEST_UPDATE_BOOK,
    API_REQUEST_POST_FLASH_DATA,    //闪屏拉取广告
    API_REQUEST_LOGIN,        //登录
    /**
     * No path is mapped for API_REQUEST_CLAZZ_STUDENT.
     */
    API_REQUEST_CLAZZ_STUDENT,
    API_REQUEST_UPDATE_APP,     //更新
    /**
     * API_REQ_HEART_BEAT and API_REQ_COLLECT_DATA_SETTING have no path in sHashMap; looking either
     * up returns null.
     */
    API_REQ_HEART_BEAT,    //上传心跳
    API_REQ_COLLECT_DATA_SETTING,
    API_REQUEST_TEST,
    API_REQ_POST_MODIFY_CODE,
    API_REQ_POST_REGISTER_CODE,
    API_REQ_POST_MODIFY_PWD,
    API_REQ_POST_REGISTER_PWD,
    /**
     * No path is mapped for API_REQ_POST_CLASS_ADD.
     */
    API_REQ_POST_CLASS_ADD,
    API_REQ_POST_BIND_MOBILE_CODE,
    API_REQ_POST_CHANGE_MOBILE,
    /**
     * API_REQ_POST_USER_FEEDBACK, API_REQ_POST_LOG and API_REQ_POST_PASSWARD_CHANGE also lack a
     * map entry.
     */
    API_REQ_POST_USER_FEEDBACK,
    API_REQ_POST_LOG,        //上传日志接口
    API_REQ_POST_PASSWARD_CHANGE,
    /**
     * Its path string equals the one used for API_REQ_POST_IS_BINDED_BY_ROLE, so both constants
     * resolve to the same endpoint.
     */
    API_REQ_POST_IS_BINDED,
    API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO,
    API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ,
    API_REQ_CHECK_DULICATENAME,       //查重姓名
    API_REQ_MOBILE_BIND_CHECK,      //检查手机绑定
    API_REQ_LOGIN_CODE,        //验证码登录
    API_REQ_LOGIN_BY_MOBILE,      //手机登录
    API_REQ_POST_IS_BINDED_BY_ROLE,  //根据用户角色查询用户是否绑定过手机号
    API_REQ_POST_USER_CHANGE_CLASS_CODE, //更换班级/学号验证码
    API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, //更换期末考试班级
    /**
     * No path is mapped for API_REQ_POST_STUDENT_RECORD_HOMEWORK.
     */
    API_REQ_POST_STUDENT_RECORD_HOMEWORK, //读题音频上传
    API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, //班级校验
    API_REQ_POST_USER_UPDATE,   //修改用户信息
    API_REQ_POST_ACCOUNT_FREESE_GET_CODE,  //获取解冻账号 验证码
    API_REQ_POST_ACCOUNT_FREESE_VERIGY_CODE, //验证 解冻账号 验证码
    API_REQ_POST_ACCOUNT_IS_BIND,    //验证码验证账号绑定
    API_REQ_POST_ACCOUNT_IS_BIND_BY_PWD,    //密码验证账号绑定


    /**
     * Names with TEACHER in them still map to plain paths; for example,
     * API_REQUEST_POST_TEACHER_GET_REGION_LIST resolves to /v1/region/getlist.vpage.
     */
    API_REQUEST_POST_TEACHER_GET_REGION_LIST,//获取地区列表
    API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST,//获取区域内学校列表
    API_REQUEST_POST_GET_GRADE_LIST,         //获取班级年级列表
    API_REQUEST_POST_GET_POSSIBLE_ACCOUNT_LIST,//获取可能账号列表

    API_REQUEST_CHECK_KLX_REGISTER_INFO, //KLX学生注册身份校验
    API_REQUEST_CHECK_VERIFY_CODE, // 验证码校验是否正确

    TEACHER_API_PROTOCOL, //获取教师用户协议
    API_REQUEST_POST_CHANGE_USER_LOGIN, //小k绑定用户切换

    /**
     * The lone semicolon ends the constant list so that the fields and the static block can
     * follow.
     */
    ;

    /**
     * Paths are stored exactly as written, some with a leading slash and some without, ending in
     * .api or .vpage. getPathByReqType returns them unchanged.
     */
    private static final String PATH_POST_PROXY_POLICY = "/client/appnetworkproxypolicy.api";  //  代理策略
    private static final String PATH_POST_FLASH_DATA = "/client/loadwelcomeimg.api";  //   闪屏数据请求
    /**
     * Every path here is a static final String literal, a compile-time constant, so each holds its
     * value before any static code runs.
     */
    private final static String PATH_POST_LOGIN = "v1/student/applogin.api";  //登录
    private static final String PATH_POST_MODIFY_CODE = "v1/user/forgotpassword/verifycode/get.vpage";  //  忘记密码
    private static final String PATH_POST_REGISTER_CODE = "v1/user/register/verifycode/get.api";    //获取注册验证码
    private static final String PATH_POST_MODIFY_PWD = "v1/user/password/update.vpage";   //修改密码
    private static final String PATH_POST_REGISTER_PWD = "v1/user/register.api";    //新用户注册
    private static final String PATH_POST_BIND_MOBILE_CODE = "v1/user/bindmobile/verifycode/get.api";    //获取绑定手机验证码
    /**
     * Public but absent from sHashMap, so it is reachable only by referring to the constant
     * directly, never through getPathByReqType.
     */
    public static final String PATH_POST_BIND_PHONE_VERIFYCODE = "v2/user/student/bindmobile/verifycode/get.vpage"; // 获取绑定手机验证码(v2)
    private static final String PATH_POST_CHANGE_MOBILE = "v1/user/mobile/change.api";    //修改绑定手机
    private static final String PATH_POST_UPDATE_APP = "/client/app3/upgrade.api";   //更新
    private static final String PATH_POST_USER_IS_BINDED = "v1/user/mobile/bindedbyrole.api";    //老用户绑定
    private static final String PATH_POST_STUDENT_CLAZZ_CHECK_CLASSINFO = "/v1/student/clazz/checkclazzinfo.vpage";//查班级
    private static final String PATH_POST_STUDENT_CLAZZ_JOIN_CLAZZ = "/v1/student/clazz/joinsystemclazz.vpage";//加入班级
    private static final String PATH_POST_CHECK_DULICATENAME = "/v1/student/clazz/checkduplicatename.vpage";//查重姓名
    private static final String PATH_POST_MOBILE_BIND_CHECK = "/v1/student/mobilebindingcheck.vpage";//检查手机是否绑定其他账号
    private static final String PATH_POST_LOGIN_CODE = "/v1/user/login/verifycode/get.api";//验证码登录
    private static final String PATH_POST_LOGIN_BY_MOBILE = "/v1/student/apploginbymobile.vpage";//手机登录
    private final static String PATH_POST_CHANGE_CLASS_CODE = "/v1/user/changeclazz/verifycode/get.api";//更换班级/学号验证码
    private final static String PATH_POST_CHANGE_SYSTEM_CLASS = "/v1/student/clazz/changesystemclazz.vpage"; //改变系统班级
    private static final String PATH_POST_CLAZZ_VALIDATEJOIN_CLAZZ = "/v1/student/clazz/validatejoinclazz.vpage";//班级校验
    /**
     * This path and the two public v2 verification-code paths after it are likewise never put in
     * the map.
     */
    public static final String PATH_POST_FORGOTPWD_VERIFYCODE = "v2/user/forgotpassword/verifycode/get.vpage"; //获取 忘记密码验证码
    public static final String PATH_POST_LOGIN_VERIFYCODE = "v2/user/student/login/verifycode/get.vpage"; //获取 登录验证码
    public static final String PATH_POST_REGISTER_VERIFYCODE = "v2/user/student/register/verifycode/get.vpage"; //获取 注册验证码
    /**
     * Public constants that are also mapped, like this one, give the same string whether read
     * directly or through getPathByReqType.
     */
    public static final String PATH_POST_CHANGE_USER_LOGIN = "/v1/student/switch.vpage";  //小k 绑定账号切换
    public static final String TEACHER_PATH_POST_PROTOCOL = "/protocol/alert.vpage"; //用户协议
    /**
     * Identical text to PATH_POST_USER_IS_BINDED; editing one does not change the other.
     */
    private static final String PATH_POST_USER_IS_BINDED_BY_ROLE = "v1/user/mobile/bindedbyrole.api";    //老用户绑定
    private static final String PATH_POST_USER_UPDATE = "v1/user/update.api";         //修改用户信息接口
    private static final String PATH_POST_ACCOUNT_FREESE_GET_CODE = "/v1/user/freezestudent/verifycode/get.vpage";      //获取 解冻账号 验证码
    private static final String PATH_POST_ACCOUNT_FREESE_VERIGY_CODE = "/v1/student/unfreezestudent.vpage";      //验证 解冻账号
    private static final String PATH_POST_ACCOUNT_IS_BIND = "/v1/user/getmobile.vpage";//验证码验证账号绑定
    private static final String PATH_POST_ACCOUNT_IS_BIND_BY_PWD = "/v1/user/getmobilev2.vpage"; //密码验证账号绑定


    private static final String PATH_POST_GET_REGION_LIST = "/v1/region/getlist.vpage";//获取地区列表
    private static final String PATH_POST_GET_SCHOOL_LIST = "/v1/user/getschoollist.vpage";//获取区域内学校列表
    private static final String PATH_POST_GET_GRADE_LIST = "/v1/user/clazzlevel/list.vpage";//获取班级年级列表
    private static final String PATH_POST_GET_POSSIBLE_ACCOUNT_LIST = "/v1/student/getpossibleaccount.vpage";//获取可能账号列表
    private static final String PATH_POST_CHECK_KLX_REGISTER_INFO = "/v1/student/clazz/checkklxstudentregisterinfo.vpage"; //KLX学生注册身份校验

    public static final String PATH_POST_CHECK_VERIFY_CODE = "/v1/user/password/phone_code/check.vpage"; // 验证码校验

    private static final String PATH_POST_TEST = "/log";   //log

    /**
     * Declared before the static block, so the map already exists when the block runs. Static
     * initializers run in textual order after the enum constants are created. Each key is put
     * once.
     */
    private static HashMap<com.Vellavio.mobile.homework.main.api.MainReqType, String> sHashMap = new HashMap<com.Vellavio.mobile.homework.main.api.MainReqType, String>();

    static {
        // Runs once when the enum class initializes; after that the map is only read, by
        // getPathByReqType.
        sHashMap.put(API_REQUEST_PROXY_POLICY, PATH_POST_PROXY_POLICY);
        sHashMap.put(API_REQUEST_UPDATE_APP,PATH_POST_UPDATE_APP);
        sHashMap.put(API_REQUEST_TEST, PATH_POST_TEST);
        sHashMap.put(API_REQUEST_LOGIN, PATH_POST_LOGIN);
        sHashMap.put(API_REQ_POST_MODIFY_CODE, PATH_POST_MODIFY_CODE);
        sHashMap.put(API_REQ_POST_REGISTER_CODE, PATH_POST_REGISTER_CODE);
        sHashMap.put(API_REQ_POST_MODIFY_PWD, PATH_POST_MODIFY_PWD);
        sHashMap.put(API_REQ_POST_REGISTER_PWD, PATH_POST_REGISTER_PWD);
        sHashMap.put(API_REQ_POST_BIND_MOBILE_CODE, PATH_POST_BIND_MOBILE_CODE);
        sHashMap.put(API_REQ_POST_CHANGE_MOBILE, PATH_POST_CHANGE_MOBILE);
        sHashMap.put(API_REQ_POST_IS_BINDED, PATH_POST_USER_IS_BINDED);
        sHashMap.put(API_REQUEST_POST_FLASH_DATA, PATH_POST_FLASH_DATA);
        sHashMap.put(API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, PATH_POST_STUDENT_CLAZZ_CHECK_CLASSINFO);
        sHashMap.put(API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, PATH_POST_STUDENT_CLAZZ_JOIN_CLAZZ);
        sHashMap.put(API_REQ_CHECK_DULICATENAME, PATH_POST_CHECK_DULICATENAME);
        sHashMap.put(API_REQ_MOBILE_BIND_CHECK, PATH_POST_MOBILE_BIND_CHECK);
        sHashMap.put(API_REQ_LOGIN_CODE, PATH_POST_LOGIN_CODE);
        sHashMap.put(API_REQ_LOGIN_BY_MOBILE, PATH_POST_LOGIN_BY_MOBILE);
        sHashMap.put(API_REQ_POST_USER_CHANGE_CLASS_CODE, PATH_POST_CHANGE_CLASS_CODE);
        sHashMap.put(API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, PATH_POST_CHANGE_SYSTEM_CLASS);
        sHashMap.put(API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, PATH_POST_CLAZZ_VALIDATEJOIN_CLAZZ);
        sHashMap.put(API_REQ_POST_IS_BINDED_BY_ROLE, PATH_POST_USER_IS_BINDED_BY_ROLE);
        sHashMap.put(API_REQ_POST_USER_UPDATE, PATH_POST_USER_UPDATE);
        sHashMap.put(API_REQ_POST_ACCOUNT_FREESE_GET_CODE, PATH_POST_ACCOUNT_FREESE_GET_CODE);
        sHashMap.put(API_REQ_POST_ACCOUNT_FREESE_VERIGY_CODE, PATH_POST_ACCOUNT_FREESE_VERIGY_CODE);
        sHashMap.put(API_REQ_POST_ACCOUNT_IS_BIND, PATH_POST_ACCOUNT_IS_BIND);
        sHashMap.put(API_REQ_POST_ACCOUNT_IS_BIND_BY_PWD, PATH_POST_ACCOUNT_IS_BIND_BY_PWD);

        sHashMap.put(API_REQUEST_POST_TEACHER_GET_REGION_LIST, PATH_POST_GET_REGION_LIST);

        sHashMap.put(API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST, PATH_POST_GET_SCHOOL_LIST);
        sHashMap.put(API_REQUEST_POST_GET_GRADE_LIST, PATH_POST_GET_GRADE_LIST);

        sHashMap.put(API_REQUEST_POST_GET_POSSIBLE_ACCOUNT_LIST, PATH_POST_GET_POSSIBLE_ACCOUNT_LIST);
        sHashMap.put(API_REQUEST_CHECK_KLX_REGISTER_INFO, PATH_POST_CHECK_KLX_REGISTER_INFO);

        sHashMap.put(API_REQUEST_CHECK_VERIFY_CODE, PATH_POST_CHECK_VERIFY_CODE);

        sHashMap.put(TEACHER_API_PROTOCOL, TEACHER_PATH_POST_PROTOCOL);

        sHashMap.put(API_REQUEST_POST_CHANGE_USER_LOGIN, PATH_POST_CHANGE_USER_LOGIN);

    }


    /**
     * Returns the mapped path, or null for a null argument or for any constant without an entry.
     * For example, API_REQ_HEART_BEAT gives null and API_REQUEST_LOGIN gives
     * "v1/student/applogin.api".
     */
    public static String getPathByReqType(com.Vellavio.mobile.homework.main.api.MainReqType reqType) {
        String path = sHashMap.get(reqType);

        if (path != null) {
            return path;
        }

        return null;
    }
}
