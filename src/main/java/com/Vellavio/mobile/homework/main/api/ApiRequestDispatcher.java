/*
 * Sends each client request by the runtime class of its ApiParameter. Each instanceof branch
 * builds a MainApiRequest with the matching MainReqType and the caller's ApiCallback, then starts
 * it. The request type decides the URL path and whether MainApiRequest.buildParameter attaches the
 * stored session_key. Through ApiTypeRegistry it also decides which response model class belongs
 * to the call. The caller learns the outcome only through the onSuccess or onFailure calls made by
 * MainApiRequest's response listener. A parameter that matches no branch falls through silently:
 * no request is made and the callback is never called.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParameter;

/**
 * 与服务器通信请求调度中心.
 */
public class ApiRequestDispatcher {

    public ApiRequestDispatcher() {}

    /** 分发请求 */
    public static void dispatch(ApiParameter param, ApiCallback callback) {
        // 代理请求
        if (param instanceof ProxyPolicyApiParameter) {
            // Only the first matching instanceof branch runs, so if one parameter class ever
            // extends another, the subclass branch must come before its parent. Proxy policy is
            // not in buildParameter's exemption list, so a stored session_key is sent with it.
            MainApiRequest<ProxyPolicyApiParameter, ProxyPolicyApiResponseData> apiRequest = new MainApiRequest<ProxyPolicyApiParameter, ProxyPolicyApiResponseData>(
                    MainReqType.API_REQUEST_PROXY_POLICY, callback);
            apiRequest.request((ProxyPolicyApiParameter) param);
        }
        // 登陆
        else if (param instanceof LoginParameter) {
            // Password login is exempt from session_key. Its reply model is MyInfoApiResponseData,
            // the same model used by mobile-number login and by user switching.
            MainApiRequest<LoginParameter, MyInfoApiResponseData> apiRequest = new MainApiRequest<LoginParameter, MyInfoApiResponseData>(
                    MainReqType.API_REQUEST_LOGIN, callback);
            apiRequest.request((LoginParameter) param);
        }
        // 请求短信验证码
        else if (param instanceof ModifyCodeApiParameter) {

            // This type is exempt from session_key, and the registry maps it to plain
            // MainApiResponseData, whose parseRawData ignores the body.
            MainApiRequest<ModifyCodeApiParameter, MainApiResponseData> apiRequest = new MainApiRequest<ModifyCodeApiParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_MODIFY_CODE, callback);
            apiRequest.request((ModifyCodeApiParameter) param);
        }
        // 学生注册
        else if (param instanceof RegisterWithTeacherApiParameter) {
            // This type is exempt from session_key and is registered to MainApiResponseData.
            MainApiRequest<RegisterWithTeacherApiParameter, MainApiResponseData> apiRequest = new MainApiRequest<RegisterWithTeacherApiParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_REGISTER_CODE, callback);
            apiRequest.request((RegisterWithTeacherApiParameter) param);
        }
        // 验证码和密码设置
        else if (param instanceof RegisterByVerifyCodeApiParameter) {
            // This sends API_REQ_POST_MODIFY_PWD without session_key. The registry maps that type
            // to SessionKeyApiResponseData while R here is MainApiResponseData; generics are
            // erased, so the two are not checked against each other.
            MainApiRequest<RegisterByVerifyCodeApiParameter, MainApiResponseData> apiRequest = new MainApiRequest<RegisterByVerifyCodeApiParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_MODIFY_PWD, callback);
            apiRequest.request((RegisterByVerifyCodeApiParameter) param);
        }
        // 设置密码
        else if (param instanceof RegisterInfoApiParameter) {
            // This type is exempt from session_key. The registry maps it to
            // RegisterApiResponseData, not to the MainApiResponseData declared here.
            MainApiRequest<RegisterInfoApiParameter, MainApiResponseData> apiRequest = new MainApiRequest<RegisterInfoApiParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_REGISTER_PWD, callback);
            apiRequest.request((RegisterInfoApiParameter) param);
        }
        // 加入班级
        else if (param instanceof TeacherClazzScanParameter) {
            // This type is not exempt, so the logged-in session_key is attached. The registry maps
            // it to ClassAddResponseData.
            MainApiRequest<TeacherClazzScanParameter, MainApiResponseData> apiRequest = new MainApiRequest<TeacherClazzScanParameter, MainApiResponseData>(
                    MainReqType.API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, callback);
            apiRequest.request((TeacherClazzScanParameter) param);
        }
        // 发送绑定新号码的验证码
        else if (param instanceof ModifyCodeDeviceParameter) {
            // This type is not in the exemption list, so a stored session_key is sent.
            MainApiRequest<ModifyCodeDeviceParameter, MainApiResponseData> apiRequest = new MainApiRequest<ModifyCodeDeviceParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_BIND_MOBILE_CODE, callback);
            apiRequest.request((ModifyCodeDeviceParameter) param);
        }
        // 提交验证码
        else if (param instanceof ModifyCodeVerifyParameter) {
            // This type is not exempt, so a stored session_key is sent.
            MainApiRequest<ModifyCodeVerifyParameter, MainApiResponseData> apiRequest = new MainApiRequest<ModifyCodeVerifyParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_CHANGE_MOBILE, callback);
            apiRequest.request((ModifyCodeVerifyParameter) param);
        }
        // 判断此手机号是否已经绑定过账号
        else if (param instanceof UserCodeEncryptApiParameter) {
            // This type is exempt from session_key. Its reply model, MobileBindedApiResponseData,
            // is shared with the by-role check further down.
            MainApiRequest<UserCodeEncryptApiParameter, MobileBindedApiResponseData> apiRequest = new MainApiRequest<UserCodeEncryptApiParameter, MobileBindedApiResponseData>(
                    MainReqType.API_REQ_POST_IS_BINDED, callback);
            apiRequest.request((UserCodeEncryptApiParameter) param);
        }
        // 请求闪屏
        else if (param instanceof SystemInfoParameter) {
            // This branch calls the two-argument overload directly with false, whereas request(P)
            // passes true. It therefore skips the lastParams assignment, so getParams() on this
            // instance stays null. A stored session_key is sent.
            MainApiRequest<SystemInfoParameter, FlashAdConfigResponse> apiRequest = new MainApiRequest<SystemInfoParameter, FlashAdConfigResponse>(
                    MainReqType.API_REQUEST_POST_FLASH_DATA, callback);
            apiRequest.request((SystemInfoParameter) param, false);
        }
        // 获取班级信息
        else if (param instanceof IdSessionParameter) {
            // This type is exempt from session_key and is registered to ClazzInfoResponse.
            MainApiRequest<IdSessionParameter, ClazzInfoResponse> apiRequest = new MainApiRequest<IdSessionParameter, ClazzInfoResponse>(
                    MainReqType.API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, callback);
            apiRequest.request((IdSessionParameter) param);
        }
        // 检查重名
        else if (param instanceof ClazzStudentNameParameter) {
            // This type is exempt from session_key and is registered to UserLoginStatusResponse.
            MainApiRequest<ClazzStudentNameParameter, UserLoginStatusResponse> apiRequest = new MainApiRequest<ClazzStudentNameParameter, UserLoginStatusResponse>(
                    MainReqType.API_REQ_CHECK_DULICATENAME, callback);
            apiRequest.request((ClazzStudentNameParameter) param);
        }
        // 检查手机号是否已经注册
        else if (param instanceof MobileBindCheckParameter) {
            // This type is exempt from session_key. MobileBindCheckParameter encrypts user_code
            // and keeps its encrypt marker out of sig. MobileBindCheckResponseData parses the
            // reply into a BindInfo.
            MainApiRequest<MobileBindCheckParameter, MobileBindCheckResponseData> apiRequest = new MainApiRequest<MobileBindCheckParameter, MobileBindCheckResponseData>(
                    MainReqType.API_REQ_MOBILE_BIND_CHECK, callback);
            apiRequest.request((MobileBindCheckParameter) param);
        }
        // 获取登陆状态
        else if (param instanceof LoginCodeParameter) {
            // This type is exempt from session_key and is registered to AccountStatusResponse.
            MainApiRequest<LoginCodeParameter, AccountStatusResponse> apiRequest = new MainApiRequest<LoginCodeParameter, AccountStatusResponse>(
                    MainReqType.API_REQ_LOGIN_CODE, callback);
            apiRequest.request((LoginCodeParameter) param);
        }
        // 手机号登陆
        else if (param instanceof LoginWithPhoneParameter) {
            // This type is exempt from session_key and returns MyInfoApiResponseData, like
            // password login.
            MainApiRequest<LoginWithPhoneParameter, MyInfoApiResponseData> apiRequest = new MainApiRequest<LoginWithPhoneParameter, MyInfoApiResponseData>(
                    MainReqType.API_REQ_LOGIN_BY_MOBILE, callback);
            apiRequest.request((LoginWithPhoneParameter) param);
        }
        // 更换系统班级
        else if (param instanceof BindTeacherClazzParameter) {
            // This type is not exempt, so a stored session_key is sent.
            MainApiRequest<BindTeacherClazzParameter, MainApiResponseData> apiRequest = new MainApiRequest<BindTeacherClazzParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, callback);
            apiRequest.request((BindTeacherClazzParameter) param);
        }

        // 更换班级码
        else if (param instanceof UserCodeDeviceParameter) {
            // This type is not exempt, so a stored session_key is sent.
            MainApiRequest<UserCodeDeviceParameter, MainApiResponseData> apiRequest = new MainApiRequest<UserCodeDeviceParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_USER_CHANGE_CLASS_CODE, callback);
            apiRequest.request((UserCodeDeviceParameter) param);
        }

        // 校验加入班级
        else if (param instanceof TeacherClazzApiParameter) {
            // This type is exempt from session_key, unlike the actual join request
            // API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, which sends it.
            MainApiRequest<TeacherClazzApiParameter, MainApiResponseData> apiRequest = new MainApiRequest<TeacherClazzApiParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, callback);
            apiRequest.request((TeacherClazzApiParameter) param);
        }
        // API_REQ_POST_IS_BINDED_BY_ROLE
        else if (param instanceof UserIsBindByRoleApiParameter) {
            // This type is exempt from session_key and returns the same
            // MobileBindedApiResponseData as API_REQ_POST_IS_BINDED.
            MainApiRequest<UserIsBindByRoleApiParameter, MobileBindedApiResponseData> apiRequest = new MainApiRequest<UserIsBindByRoleApiParameter, MobileBindedApiResponseData>(
                    MainReqType.API_REQ_POST_IS_BINDED_BY_ROLE, callback);
            apiRequest.request((UserIsBindByRoleApiParameter) param);
        }
        // 更新用户资料
        else if (param instanceof RegisterProfileApiParameter) {
            // This type is not exempt, so a stored session_key is sent. The registry maps it to
            // AvatarUrlApiResponseData.
            MainApiRequest<RegisterProfileApiParameter, AvatarUrlApiResponseData> apiRequest = new MainApiRequest<RegisterProfileApiParameter, AvatarUrlApiResponseData>(
                    MainReqType.API_REQ_POST_USER_UPDATE, callback);
            apiRequest.request((RegisterProfileApiParameter) param);
        }
        // 发送申诉短信
        else if (param instanceof UserDeviceApiParameter) {
            // This type is exempt from session_key and is registered to MainApiResponseData.
            MainApiRequest<UserDeviceApiParameter, MainApiResponseData> apiRequest = new MainApiRequest<UserDeviceApiParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_ACCOUNT_FREESE_GET_CODE, callback);
            apiRequest.request((UserDeviceApiParameter) param);
        }

        // 检验申诉短信验证码
        else if (param instanceof UserVerifyCodeApiParameter) {
            // This type is exempt from session_key and is registered to MainApiResponseData.
            MainApiRequest<UserVerifyCodeApiParameter, MainApiResponseData> apiRequest = new MainApiRequest<UserVerifyCodeApiParameter, MainApiResponseData>(
                    MainReqType.API_REQ_POST_ACCOUNT_FREESE_VERIGY_CODE, callback);
            apiRequest.request((UserVerifyCodeApiParameter) param);
        }

        // 判断账号绑定情况
        else if (param instanceof UserIdApiParameter) {
            // This type is exempt from session_key. Its reply model, MobileUserCheckResponse, is
            // shared with the password-based variant below.
            MainApiRequest<UserIdApiParameter, MobileUserCheckResponse> apiRequest = new MainApiRequest<UserIdApiParameter, MobileUserCheckResponse>(
                    MainReqType.API_REQ_POST_ACCOUNT_IS_BIND, callback);
            apiRequest.request((UserIdApiParameter) param);
        }

        // 通过密码判断账号绑定情况
        else if (param instanceof UserCodeParameter) {
            // This type is exempt from session_key and uses the same MobileUserCheckResponse model
            // as API_REQ_POST_ACCOUNT_IS_BIND.
            MainApiRequest<UserCodeParameter, MobileUserCheckResponse> apiRequest = new MainApiRequest<UserCodeParameter, MobileUserCheckResponse>(
                    MainReqType.API_REQ_POST_ACCOUNT_IS_BIND_BY_PWD, callback);
            apiRequest.request((UserCodeParameter) param);
        }

        // 获取地区列表
        else if (param instanceof RegionPcodeParameter) {
            // This type is exempt from session_key and is registered to RegionListResponse.
            MainApiRequest<RegionPcodeParameter, RegionListResponse> apiRequest = new MainApiRequest<RegionPcodeParameter, RegionListResponse>(
                    MainReqType.API_REQUEST_POST_TEACHER_GET_REGION_LIST, callback);
            apiRequest.request((RegionPcodeParameter) param);
        }

        // 获取学校列表
        else if (param instanceof RegionGradeParameter) {
            // This type is exempt from session_key and is registered to SchoolListResponse.
            MainApiRequest<RegionGradeParameter, SchoolListResponse> apiRequest = new MainApiRequest<RegionGradeParameter, SchoolListResponse>(
                    MainReqType.API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST, callback);
            apiRequest.request((RegionGradeParameter) param);
        }

        // 获取年级信息
        else if (param instanceof SchoolKtwelveParameter) {
            // This type is exempt from session_key and is registered to GradeInfoResponse.
            MainApiRequest<SchoolKtwelveParameter, GradeInfoResponse> apiRequest = new MainApiRequest<SchoolKtwelveParameter, GradeInfoResponse>(
                    MainReqType.API_REQUEST_POST_GET_GRADE_LIST, callback);
            apiRequest.request((SchoolKtwelveParameter) param);
        }

        // 获取可能账号列表
        else if (param instanceof StudentNameLevelParameter) {
            // This type is exempt from session_key and is registered to PossibleAccountResponse.
            MainApiRequest<StudentNameLevelParameter, PossibleAccountResponse> apiRequest = new MainApiRequest<StudentNameLevelParameter, PossibleAccountResponse>(
                    MainReqType.API_REQUEST_POST_GET_POSSIBLE_ACCOUNT_LIST, callback);
            apiRequest.request((StudentNameLevelParameter) param);
        }

        // 检查注册信息
        else if (param instanceof StudentBindParameter) {
            // This type is exempt from session_key and is registered to MainApiResponseData.
            MainApiRequest<StudentBindParameter, MainApiResponseData> apiRequest = new MainApiRequest<StudentBindParameter, MainApiResponseData>(
                    MainReqType.API_REQUEST_CHECK_KLX_REGISTER_INFO, callback);
            apiRequest.request((StudentBindParameter) param);
        }
        // 校验验证码
        else if (param instanceof VerifyCodeLoginParameter) {
            // This type is exempt from session_key and is registered to MainApiResponseData.
            MainApiRequest<VerifyCodeLoginParameter, MainApiResponseData> apiRequest = new MainApiRequest<VerifyCodeLoginParameter, MainApiResponseData>(
                    MainReqType.API_REQUEST_CHECK_VERIFY_CODE, callback);
            apiRequest.request((VerifyCodeLoginParameter) param);
        }

        // TEACHER_API_PROTOCOL
        else if (param instanceof ClientNameApiParameter) {
            // This type is not exempt, so a stored session_key is sent. It is registered to
            // PrimaryTeacherReportHomeworkApiResponseData.
            MainApiRequest<ClientNameApiParameter, PrimaryTeacherReportHomeworkApiResponseData> apiRequest = new MainApiRequest<ClientNameApiParameter, PrimaryTeacherReportHomeworkApiResponseData>(
                    MainReqType.TEACHER_API_PROTOCOL, callback);
            apiRequest.request((ClientNameApiParameter) param);
        }

        // 切换登录用户
        else if (param instanceof SessionKeyParameter) {
            // This type is exempt from session_key, so the currently stored key is not attached
            // when switching users. The reply is MyInfoApiResponseData, as with login.
            MainApiRequest<SessionKeyParameter, MyInfoApiResponseData> apiRequest = new MainApiRequest<SessionKeyParameter, MyInfoApiResponseData>(
                    MainReqType.API_REQUEST_POST_CHANGE_USER_LOGIN, callback);
            apiRequest.request((SessionKeyParameter) param);
        }
    }

    public static MainApiResponseData parseResponse(ApiParameter param) {

        return null;
    }
}
