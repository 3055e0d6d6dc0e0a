/*
 * Maps request types to the response model classes used to create or parse their results, filled
 * once in a static initializer. createResponseData instantiates the mapped class through its
 * no-arg constructor. parseResponseData reflectively invokes the class's public static
 * parseRawData(String). Both return null when the type is unmapped or reflection fails; the
 * exception is printed, not thrown. createParser returns null for every type, which makes
 * MainApiRequest build a default MainApiDataParser for the request type.
 */
package com.Vellavio.mobile.homework.main.api;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 请求类型与返回数据 model 类型的注册中心.
 * 注：此类中注册的 model 类必须提供静态的 parseRawData(String) 方法，通过反射调用。
 */
public class ApiTypeRegistry {

    /**
     * This map is written only in the static block below. Lookups for a type with no entry return
     * null.
     */
    private static HashMap<MainReqType, Class<?>> typeClassMap = new HashMap<MainReqType, Class<?>>();

    // 在此注册api对应的model类，即parseRawData 的返回类型.
    static {

        // api_request_proxy_policy
        typeClassMap.put(MainReqType.API_REQUEST_PROXY_POLICY, ProxyPolicyApiResponseData.class);

        // api_request_login
        typeClassMap.put(MainReqType.API_REQUEST_LOGIN, MyInfoApiResponseData.class);
        // 新生注册返回
        typeClassMap.put(MainReqType.API_REQ_POST_REGISTER_PWD, RegisterApiResponseData.class);

        // Status-only replies map to MainApiResponseData. Its parseRawData ignores the body and
        // returns an empty instance.
        typeClassMap.put(MainReqType.API_REQ_POST_REGISTER_CODE, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_MODIFY_CODE, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_BIND_MOBILE_CODE, MainApiResponseData.class);

        // API_REQ_POST_CLASS_ADD, USER_FEEDBACK, LOG, UPDATE_BOOK and STUDENT_RECORD_HOMEWORK are
        // registered but have no branch in ApiRequestDispatcher.dispatch, so they are reached by
        // constructing MainApiRequest directly.
        typeClassMap.put(MainReqType.API_REQ_POST_CLASS_ADD, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_CHANGE_MOBILE, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_USER_FEEDBACK, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_LOG, MainApiResponseData.class);

        // HashMap.put replaces existing entries, and this key is put again below with
        // SessionKeyApiResponseData, so lookups return that class rather than MainApiResponseData.
        typeClassMap.put(MainReqType.API_REQ_POST_PASSWARD_CHANGE, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_IS_BINDED, MobileBindedApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQUEST_POST_FLASH_DATA, FlashAdConfigResponse.class);

        typeClassMap.put(MainReqType.API_REQ_POST_PASSWARD_CHANGE, SessionKeyApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_MODIFY_PWD, SessionKeyApiResponseData.class);

        // 获取班级信息接口 api_req_student_clazz_check_classinfo
        typeClassMap.put(MainReqType.API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, ClazzInfoResponse.class);

        typeClassMap.put(MainReqType.API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, ClassAddResponseData.class);

        typeClassMap.put(MainReqType.API_REQUEST_UPDATE_BOOK, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_CHECK_DULICATENAME, UserLoginStatusResponse.class);

        typeClassMap.put(MainReqType.API_REQ_MOBILE_BIND_CHECK, MobileBindCheckResponseData.class);
        // 登陆状态
        typeClassMap.put(MainReqType.API_REQ_LOGIN_CODE, AccountStatusResponse.class);
        // 手机号登陆
        typeClassMap.put(MainReqType.API_REQ_LOGIN_BY_MOBILE, MyInfoApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_IS_BINDED_BY_ROLE, MobileBindedApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_USER_CHANGE_CLASS_CODE, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_STUDENT_RECORD_HOMEWORK, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_USER_UPDATE, AvatarUrlApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_ACCOUNT_FREESE_GET_CODE, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_ACCOUNT_FREESE_VERIGY_CODE, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQ_POST_ACCOUNT_IS_BIND, MobileUserCheckResponse.class);

        typeClassMap.put(MainReqType.API_REQ_POST_ACCOUNT_IS_BIND_BY_PWD, MobileUserCheckResponse.class);

        typeClassMap.put(MainReqType.API_REQUEST_POST_TEACHER_GET_REGION_LIST, RegionListResponse.class);

        typeClassMap.put(MainReqType.API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST, SchoolListResponse.class);

        typeClassMap.put(MainReqType.API_REQUEST_POST_GET_GRADE_LIST, GradeInfoResponse.class);

        typeClassMap.put(MainReqType.API_REQUEST_POST_GET_POSSIBLE_ACCOUNT_LIST, PossibleAccountResponse.class);

        typeClassMap.put(MainReqType.API_REQUEST_CHECK_KLX_REGISTER_INFO, MainApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQUEST_CHECK_VERIFY_CODE, MainApiResponseData.class);

        typeClassMap.put(MainReqType.TEACHER_API_PROTOCOL, PrimaryTeacherReportHomeworkApiResponseData.class);

        typeClassMap.put(MainReqType.API_REQUEST_POST_CHANGE_USER_LOGIN, MyInfoApiResponseData.class);

    }

    /** 根据请求类型获取数据解析器，目前所有类型均返回 null */
    public static MainApiDataParser<?> createParser(MainReqType reqType) {
        // This explicit check gives a clear message; switching on a null enum would also throw
        // NullPointerException, but without one.
        if (reqType == null) {
            throw new NullPointerException("getParserByType : Request type can not be null");
        }

        // Every case, default included, returns null. The unchecked cast in
        // MainApiRequest(MainReqType, ApiCallback) therefore passes null on, and the main
        // constructor then creates new MainApiDataParser(reqType).
        switch (reqType) {
            case API_REQUEST_PROXY_POLICY:

            case API_REQUEST_LOGIN:
            case API_REQ_POST_REGISTER_CODE:
            case API_REQ_POST_MODIFY_CODE:
            case API_REQ_POST_BIND_MOBILE_CODE: {
            	return null;
            }
            case API_REQ_POST_CLASS_ADD: {
            	return null;
            }
            case API_REQ_POST_CHANGE_MOBILE: {
            	return null;
            }
            case API_REQ_POST_USER_FEEDBACK: {
            	return null;
            }
            case API_REQ_POST_LOG: {
            	return null;
            }
            default: {
            	return null;
            }

        }

    }

    /**
     * This returns a fresh, unparsed instance of the registered model, or null if the type is
     * unmapped.
     */
    public static MainApiResponseData createResponseData(MainReqType reqType) {
        Class<?> clazz = typeClassMap.get(reqType);
        MainApiResponseData data = null;
        if (clazz != null) {
            // 通过反射创建实例，注意需要有空的构造函数
            try {
                // Creating the instance needs an accessible no-arg constructor. A registered class
                // that is not a MainApiResponseData throws ClassCastException; the catch turns
                // that into a null result.
                data = (MainApiResponseData) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * This returns whatever the model's parseRawData returns, including null. For example,
     * MobileBindCheckResponseData returns null for an invalid raw string.
     */
    public static MainApiResponseData parseResponseData(MainReqType reqType, String rawData) {
        Class<?> clazz = typeClassMap.get(reqType);
        MainApiResponseData data = null;
        if (clazz != null) {
            // 通过反射解析，注意需要有静态的parseRawData方法
            try {
                // getMethod also finds public static methods inherited from superclasses. A
                // registered subclass without its own parseRawData therefore resolves
                // MainApiResponseData.parseRawData and yields a plain MainApiResponseData.
                Method method = clazz.getMethod("parseRawData", String.class);
                // The null receiver only works for a static method; an instance parseRawData would
                // throw here and end up as null.
                data = (MainApiResponseData) method.invoke(null, rawData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
