/*
 * Routes API parameter objects to server requests by their runtime class. dispatchRequest and
 * synchronousRequest walk an instanceof chain; the matching branch builds a BaseApiRequest bound
 * to a YQZYReqType constant and a response type, then sends the parameter cast to its own class.
 * The first matching branch wins, so when one parameter class extends another, the subclass must
 * be tested first. A null or unmatched parameter produces no request. uploadResource hands upload
 * parameters to the shared UploadResourceRequest with a fixed path, and the dispatcher instance it
 * creates answers that request's host, key, flag and cookie queries.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResourceRequest;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.UploadApiParameter;
import com.Vellavio.mobile.homework.primary.eyeprotect.api.EyeProtectSettingRequest;
import com.Vellavio.mobile.homework.primary.eyeprotect.api.EyeProtectSettingResponse;

/**
 * Has no fields, so every instance answers the BaseInfoRequest methods identically; the static
 * methods never need an instance, and only uploadResource creates one.
 */
public class RequestDispatcher implements UploadResourceRequest.BaseInfoRequest {

    /**
     * 分发请求
     *
     * @param apiParameter
     * @param listener
     */
    public static void dispatchRequest(ApiParameter apiParameter, ApiRequestListener listener) {
        // The parameter's class alone selects the endpoint, so classes with the same fields, or
        // with none, still reach different request types. The listener is only handed to
        // BaseApiRequest and never called here, so a null or unmatched parameter falls through
        // every branch and the listener hears nothing.
        if (apiParameter instanceof DefaultApiParameter) { // 获取学生首页信息
            // Up to the EmptyQueryParameter case, branches use the one-argument request overload;
            // the exceptions are AppVersionParameter, PageApiParameter, NewExamIdParameter and
            // ExamViewParameter, which pass extra arguments.
            BaseApiRequest<StudyHomeWorkResponse> request = new BaseApiRequest<StudyHomeWorkResponse>(
                    YQZYReqType.API_REQ_POST_STUDENT_INDEX, listener);
            request.request((DefaultApiParameter) apiParameter);
        } else if (apiParameter instanceof HomeworkIdParameter) { // 获取传统作业
            // Shares HomeWorkResponse with the PackageHomeworkApiParameter branch, which uses a
            // different request type, so one response class serves both homework fetches.
            BaseApiRequest<HomeWorkResponse> request = new BaseApiRequest<HomeWorkResponse>(
                    YQZYReqType.API_REQUEST_POST_GET_HOMEWORK, listener);
            request.request((HomeworkIdParameter) apiParameter);
        } else if (apiParameter instanceof TeacherClazzParameter) { // 加入班级
            // TeacherClazzParameter sends the join-class request; the similarly named
            // TeacherClazzApiParameter further down sends the validate-join request, so the two
            // classes are not interchangeable.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, listener);
            request.request((TeacherClazzParameter) apiParameter);
        } else if (apiParameter instanceof ModifyCodeApiParameter) { // 绑定手机请求验证码
            // ModifyCodeApiParameter and ModifyCodeParameter in the next branch reach different
            // request types, bind-mobile code versus change mobile; choose the class by the
            // endpoint wanted, not by which fields it holds.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_POST_BIND_MOBILE_CODE, listener);
            request.request((ModifyCodeApiParameter) apiParameter);
        } else if (apiParameter instanceof ModifyCodeParameter) {// 更换绑定手机
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_POST_CHANGE_MOBILE, listener);
            request.request((ModifyCodeParameter) apiParameter);
        } else if (apiParameter instanceof RegisterApiParameter) { // 完善用户信息
            // RegisterApiParameter goes to the general user-update request, while birthday changes
            // have their own BirthdayParameter class and request type in the next branch.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_POST_USER_UPDATE, listener);
            request.request((RegisterApiParameter) apiParameter);
        } else if (apiParameter instanceof BirthdayParameter) {// 更新用户生日
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_POST_USER_BRITHDAY_UPDATE, listener);
            request.request((BirthdayParameter) apiParameter);
        } else if (apiParameter instanceof FeedbackApiParameter) { // 用户反馈
            // Posting feedback and loading feedback types are separate branches: this one replies
            // with a plain BaseApiResponse, the SourceParameter branch with FeedBackTypeResponse.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_POST_USER_FEEDBACK, listener);
            request.request((FeedbackApiParameter) apiParameter);
        } else if (apiParameter instanceof HomeworkIdParameter) {
            BaseApiRequest<HomeWorkResponse> request = new BaseApiRequest<HomeWorkResponse>(
                    YQZYReqType.API_REQUEST_POST_GET_HOMEWORK, listener);
            request.request((HomeworkIdParameter) apiParameter);

        } else if (apiParameter instanceof ChangePasswordRequest) {// 修改密码
            // Despite its name, ChangePasswordRequest is an ApiParameter here, as are
            // DeleteBookRequest, VerifyCodeRequest, ClazzDynamicListRequest and
            // HabitTaskListRequest below and ArticleDetailRequest in synchronousRequest; a name
            // ending in Request does not make a class a BaseApiRequest.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_POST_PASSWARD_CHANGE, listener);
            request.request((ChangePasswordRequest) apiParameter);
        } else if (apiParameter instanceof QuizDetailParameter) { // 获取作业列表
            BaseApiRequest<QuizWorkItemResponse> request = new BaseApiRequest<QuizWorkItemResponse>(
                    YQZYReqType.API_REQUEST_POST_HOME_QUIZ, listener);
            request.request((QuizDetailParameter) apiParameter);
        } else if (apiParameter instanceof AppVersionParameter) {// 版本更新，首页广告
            BaseApiRequest<WelcomeImageResponseData> request = new BaseApiRequest<WelcomeImageResponseData>(
                    YQZYReqType.API_REQUEST_POST_FLASH_DATA, listener);
            // One of only two branches passing false as the second argument; the other is the
            // InfoParameter branch near the end of the chain.
            request.request((AppVersionParameter) apiParameter, false);
        } else if (apiParameter instanceof PackageHomeworkApiParameter) {
            BaseApiRequest<HomeWorkResponse> request = new BaseApiRequest<HomeWorkResponse>(
                    YQZYReqType.API_REQUEST_POST_GET_VOCATION_HW, listener);
            request.request((PackageHomeworkApiParameter) apiParameter);
        } else if (apiParameter instanceof OverStatusParam) {
            BaseApiRequest<OverStatusResponse> request = new BaseApiRequest<OverStatusResponse>(
                    YQZYReqType.API_REQ_OVER_STATUS, listener);
            request.request((OverStatusParam) apiParameter);
        } else if (apiParameter instanceof ErrorTestPointsParameter) {
            BaseApiRequest<ErrorTestPointsResponse> request = new BaseApiRequest<ErrorTestPointsResponse>(
                    YQZYReqType.API_REQ_ERROR_TEST_POINT, listener);
            request.request((ErrorTestPointsParameter) apiParameter);
        } else if (apiParameter instanceof EmptyApiParameterTwo) {
            // EmptyApiParameterTwo, Three and Four and EmptyParameterTwo are four distinct classes
            // routed to four different request types; Three and Four both reply with
            // StarRankResponse, while the other two each have their own rank response class.
            BaseApiRequest<SmRankResponse> request = new BaseApiRequest<SmRankResponse>(
                    YQZYReqType.API_REQUEST_POST_SMCOUNTRANK, listener);
            request.request((EmptyApiParameterTwo) apiParameter);
        } else if (apiParameter instanceof EmptyApiParameterThree) {
            BaseApiRequest<StarRankResponse> request = new BaseApiRequest<StarRankResponse>(
                    YQZYReqType.API_REQ_POST_REWARDRANK, listener);
            request.request((EmptyApiParameterThree) apiParameter);
        } else if (apiParameter instanceof EmptyApiParameterFour) {
            BaseApiRequest<StarRankResponse> request = new BaseApiRequest<StarRankResponse>(
                    YQZYReqType.API_REQUEST_POST_START_TERM, listener);
            request.request((EmptyApiParameterFour) apiParameter);
        } else if (apiParameter instanceof EmptyParameterTwo) {
            BaseApiRequest<SilverRankResponse> request = new BaseApiRequest<SilverRankResponse>(
                    YQZYReqType.API_REQUEST_POST_TUHAO_RANK, listener);
            request.request((EmptyParameterTwo) apiParameter);
        }else if(apiParameter instanceof SelfLoadUrlApiParameter){
            BaseApiRequest <SelfLoadUrlResponse> request = new BaseApiRequest <SelfLoadUrlResponse>(
                    YQZYReqType.API_REQ_SELF_LOAD_URL, listener);
            request.request((SelfLoadUrlApiParameter) apiParameter);
        } else if (apiParameter instanceof SubjectParameter) {
            // SubjectParameter also has a branch in synchronousRequest with the same request type
            // and response type, so this request can be made either with a listener or with a
            // returned result.
            BaseApiRequest<ListenBookResponse> request = new BaseApiRequest<ListenBookResponse>(
                    YQZYReqType.API_REQUEST_POST_LISTEN_BOOK, listener);
            request.request((SubjectParameter) apiParameter);
        } else if( apiParameter instanceof  RecordIdParameter){
        	 BaseApiRequest<ClazzInfoResponse> request = new BaseApiRequest<ClazzInfoResponse>(
                     YQZYReqType.API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, listener);
             request.request((RecordIdParameter) apiParameter);
        } else if (apiParameter instanceof ClassSubjectParameter) {
            // Mirrored in synchronousRequest with the same request type and BookListResponseData.
            BaseApiRequest<BookListResponseData> request = new BaseApiRequest<BookListResponseData>(
                    YQZYReqType.API_REQUEST_POST_GET_BOOK_LIST, listener);
            request.request((ClassSubjectParameter) apiParameter);
        } else if (apiParameter instanceof BookSubjectParameter) {
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQUEST_UPDATE_BOOK, listener);
            request.request((BookSubjectParameter) apiParameter);
        } else if (apiParameter instanceof NoArgApiParameter) {
            // NoArgApiParameter, NoneApiParameter and NoParamsApiParameter below reach
            // API_REQ_GET_TEACHERS, API_REQ_GET_WORKBOOK and API_REQ_POST_CHECK_JZT respectively;
            // reusing one of these classes for another endpoint would send the wrong request.
            BaseApiRequest<TeacherListItemResponse> request = new BaseApiRequest<TeacherListItemResponse>(
                    YQZYReqType.API_REQ_GET_TEACHERS, listener);
            request.request((NoArgApiParameter) apiParameter);
        } else if (apiParameter instanceof GoHomeWorkListParameter) {
            BaseApiRequest<LastListenCatalogListResponse> request = new BaseApiRequest<LastListenCatalogListResponse>(
                    YQZYReqType.API_REQUEST_POST_GO_HOMEWORK_LIST, listener);
            request.request(((GoHomeWorkListParameter) apiParameter));
        } else if (apiParameter instanceof SubmitHomeWorkParameter) {
            BaseApiRequest<WorkbookIntegralResponse> request = new BaseApiRequest<WorkbookIntegralResponse>(
                    YQZYReqType.API_REQUEST_POST_SUBMIT_HOMEWORK, listener);
            request.request(((SubmitHomeWorkParameter) apiParameter));
        } else if (apiParameter instanceof NoneApiParameter) {
            // Also handled in synchronousRequest with the same API_REQ_GET_WORKBOOK type and
            // AssistantBookListResponseData.
            BaseApiRequest<AssistantBookListResponseData> request = new BaseApiRequest<AssistantBookListResponseData>(
                    YQZYReqType.API_REQ_GET_WORKBOOK, listener);
            request.request((NoneApiParameter) apiParameter);
        } else if (apiParameter instanceof WorkbookIdApiParameter) {
            // WorkbookIdApiParameter goes to the set-workbook request; the different
            // WorkbookIdParameter class appears only in synchronousRequest, for the text listen
            // list.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQUEST_POST_SET_WORKBOOK, listener);
            request.request((WorkbookIdApiParameter) apiParameter);
        } else if (apiParameter instanceof DeleteBookRequest) {
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_DELE_WORKBOOK, listener);
            request.request((DeleteBookRequest) apiParameter);
        } else if (apiParameter instanceof SubjectiveHomeWorkParameter) {
            BaseApiRequest<SubjectiveHomeWorkResponse> request = new BaseApiRequest<SubjectiveHomeWorkResponse>(
                    YQZYReqType.API_REQ_SUBJECTIVE_GO, listener);
            request.request((SubjectiveHomeWorkParameter) apiParameter);
        } else if (apiParameter instanceof SourceParameter) {
            BaseApiRequest<FeedBackTypeResponse> request = new BaseApiRequest<FeedBackTypeResponse>(
                    YQZYReqType.API_REQ_POST_USER_FEEDBACK_TYPE_GET, listener);
            request.request((SourceParameter) apiParameter);
        } else if (apiParameter instanceof EmptyApiParameter) {// 获取app新特性
            // Any class extending EmptyApiParameter would be caught by this branch, so a subclass
            // meant for another endpoint needs its branch placed above this one;
            // EmptyApiParameterOne is tested later in the chain.
            BaseApiRequest<FeatureListResponseData> request = new BaseApiRequest<FeatureListResponseData>(
                    YQZYReqType.API_REQ_POST_FEATURE_LIST, listener);
            request.request((EmptyApiParameter) apiParameter);
        } else if(apiParameter instanceof ChangeSystemClassParam){
            // Sends the teacher_id, clazz_id and verify_code fields built by
            // ChangeSystemClassParam; the reply is typed as the plain BaseApiResponse.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, listener);
            request.request((ChangeSystemClassParam) apiParameter);
        } else if (apiParameter instanceof ImeiParameter) {
            BaseApiRequest<UserMobileResponse> request = new BaseApiRequest<UserMobileResponse>(
                    YQZYReqType.API_REQ_POST_USER_CHANGE_CLASS_CODE, listener);
            request.request((ImeiParameter) apiParameter);
        }else if(apiParameter instanceof StudentRecordHomeworkParam){
            // StudentRecordHomeworkParam builds an empty field map, so this request carries
            // nothing from the parameter; the class only selects the request type.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_POST_STUDENT_RECORD_HOMEWORK, listener);
            request.request((StudentRecordHomeworkParam) apiParameter);
        } else if (apiParameter instanceof TeacherClazzApiParameter) {
            // Validate-join counterpart of the TeacherClazzParameter join branch near the top of
            // the chain.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, listener);
            request.request((TeacherClazzApiParameter) apiParameter);
        } else if (apiParameter instanceof NoParamsApiParameter) {
            BaseApiRequest<JztCheckResponse> request = new BaseApiRequest<JztCheckResponse>(
                    YQZYReqType.API_REQ_POST_CHECK_JZT, listener);
            request.request((NoParamsApiParameter) apiParameter);
        } else if (apiParameter instanceof PageApiParameter) {
            // The only branch naming HTTP_METHOD_GET; synchronousRequest sends the same
            // PageApiParameter with false and no method, so the two paths pass different arguments
            // and a change to one does not carry over to the other.
            BaseApiRequest<UserSysNotifyResponse> request = new BaseApiRequest<UserSysNotifyResponse>(
                    YQZYReqType.API_REQ_POST_SYSTEM_MESSAGE, listener);
            request.request((PageApiParameter) apiParameter, true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
        } else if (apiParameter instanceof NewExamIdParameter) {
            // NewExamIdParameter and ExamViewParameter share ExamInfoResponse but use the exam-go
            // and exam-view request types.
            BaseApiRequest<ExamInfoResponse> request = new BaseApiRequest<ExamInfoResponse>(
                    YQZYReqType.API_REQ_POST_EXAM_GO, listener);
            request.request((NewExamIdParameter) apiParameter, true);
        } else if (apiParameter instanceof ExamViewParameter) {
            BaseApiRequest<ExamInfoResponse> request = new BaseApiRequest<ExamInfoResponse>(
                    YQZYReqType.API_REQ_POST_EXAM_VIEW, listener);
            request.request((ExamViewParameter) apiParameter, true);
        } else if (apiParameter instanceof EmptyApiParameterOne) {
            BaseApiRequest<TabFunctionsResponse> request = new BaseApiRequest<TabFunctionsResponse>(
                    YQZYReqType.API_REQ_POST_GET_TAB_LIST, listener);
            request.request((EmptyApiParameterOne) apiParameter);
        } else if (apiParameter instanceof AdPositionParameter) {
            BaseApiRequest<StudentAdvertisementResponse> request = new BaseApiRequest<StudentAdvertisementResponse>(
                    YQZYReqType.API_REQ_POST_GET_ADVERTISEMENTIFNO, listener);
            request.request((AdPositionParameter) apiParameter);
        } else if (apiParameter instanceof EmptyPostParameter) {
            // EmptyPostParameter, EmptyRequestParameter, EmptyParameter and EmptyBodyParameter
            // each map to their own request type and response class; their names carry no hint of
            // the endpoint, so this chain is where each one is tied to it.
            BaseApiRequest<TeacherAndMateListResponse> request = new BaseApiRequest<TeacherAndMateListResponse>(
                    YQZYReqType.API_REQ_POST_GET_TEACHER_AND_STUDENT, listener);
            request.request((EmptyPostParameter) apiParameter);
        } else if (apiParameter instanceof EmptyRequestParameter) {
            BaseApiRequest<ClazzMateListResponse> request = new BaseApiRequest<ClazzMateListResponse>(
                    YQZYReqType.API_REQ_POST_GET_CLAZZ_MATE, listener);
            request.request((EmptyRequestParameter) apiParameter);
        } else if (apiParameter instanceof CreateTimeParameter) {
            // CreateTimeParameter is the activity red-dot request; the similarly named
            // CreateTimeApiParameter further down is the bookshelf message request with
            // BookShelfResponse.
            BaseApiRequest<StudentActivityRedDotResponse> request = new BaseApiRequest<StudentActivityRedDotResponse>(
                    YQZYReqType.API_REQ_POST_GET_ACTIVITY_RED_DOT, listener);
            request.request((CreateTimeParameter) apiParameter);
        } else if (apiParameter instanceof EmptyParameter) {
            // EmptyParameter is unrelated by position to EmptyParameterOne, Two and Three, which
            // sit elsewhere in the chain with their own request types.
            BaseApiRequest<UnreadRemindResponse> request = new BaseApiRequest<UnreadRemindResponse>(
                    YQZYReqType.API_REQ_POST_GET_CLAZZ_RED_DOT, listener);
            request.request((EmptyParameter) apiParameter);
        } else if (apiParameter instanceof EmptyBodyParameter) {
            BaseApiRequest<GrowthUpRewardResponse> request = new BaseApiRequest<GrowthUpRewardResponse>(
                    YQZYReqType.API_REQ_POST_GET_PERSON_RED_DOT, listener);
            request.request((EmptyBodyParameter) apiParameter);
        } else if (apiParameter instanceof CheckScanNumberParam) {
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_CHECK_SCAN_NUMBER, listener);
            request.request((CheckScanNumberParam) apiParameter);
        } else if (apiParameter instanceof EmptyQueryParameter) {
            BaseApiRequest<MainTabDataResponse> request = new BaseApiRequest<MainTabDataResponse>(
                    YQZYReqType.API_REQ_GET_MAIN_TAB_LIST, listener);
            request.request((EmptyQueryParameter) apiParameter);
        } else if(apiParameter instanceof NotifyTypeParameter) {
            // From here on every branch passes true as the second argument, except InfoParameter,
            // which passes false, and HjReadReportParam, which also names HTTP_METHOD_POST.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_SEND_PARENT_NOTIFY, listener);
            request.request((NotifyTypeParameter) apiParameter, true);
        } else if(apiParameter instanceof ApplyAppKeyParameter){
            BaseApiRequest<ThirdPartSessionKeyResponse> request = new BaseApiRequest<ThirdPartSessionKeyResponse>(
                    YQZYReqType.API_REQ_POST_GET_THIRD_PART_SESSIONKEY, listener);
            request.request((ApplyAppKeyParameter) apiParameter, true);
        }else if (apiParameter instanceof EmptyGetParameter) {
            // 学习力
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(
                    YQZYReqType.API_REQ_GET_LEVEL_PROFILE, listener);
            // Typed with the plain BaseApiResponse even though API_REQ_GET_LEVEL_PROFILE is a
            // fetch, so any payload is not parsed into a dedicated class here.
            request.request((EmptyGetParameter) apiParameter, true);
        } else if (apiParameter instanceof EyeProtectSettingRequest) {
            // 眼保健操
            BaseApiRequest<EyeProtectSettingResponse> request = new BaseApiRequest<EyeProtectSettingResponse>(
                    YQZYReqType.API_EYE_PROTECT_INFO, listener);
            // The eye-protect request and response classes are the only branch types imported from
            // the eyeprotect.api package; the others live in this package.
            request.request((EyeProtectSettingRequest) apiParameter, true);
        } else if (apiParameter instanceof CreateTimeApiParameter) {
            // 课包公告数据
            BaseApiRequest<BookShelfResponse> request = new BaseApiRequest<BookShelfResponse>(
                    YQZYReqType.API_REQ_POST_BOOKSHELF_MESSAGE, listener);
            request.request((CreateTimeApiParameter) apiParameter, true);
        } else if(apiParameter instanceof AppSessionKeyLoginParam){
            //app登录
            BaseApiRequest<UserInfoApiResponseData> request = new BaseApiRequest<UserInfoApiResponseData>(YQZYReqType.API_REQ_POST_APP_SESSIONKEY_LOGIN,listener);
            // Sends the session_key, vendor and is_no_need_sig fields built by
            // AppSessionKeyLoginParam; the reply is typed as UserInfoApiResponseData.
            request.request((AppSessionKeyLoginParam) apiParameter,true);
        } 
        
      //设置和测试密保
        else if(apiParameter instanceof GetVerifyCodeParam){
            // GetVerifyCodeParam, VerifyCodeParameter and VerifyCodeRequest share
            // GetVerifyCodeResponse across the get, check and delete verify-code request types, so
            // the response class alone does not tell which of the three replied.
            BaseApiRequest<GetVerifyCodeResponse> request = new BaseApiRequest<GetVerifyCodeResponse>(YQZYReqType.API_USER_GET_VERIFYCODE,listener);
            request.request((GetVerifyCodeParam) apiParameter,true);
        }else if(apiParameter instanceof VerifyCodeParameter){
            BaseApiRequest<GetVerifyCodeResponse> request = new BaseApiRequest<GetVerifyCodeResponse>(YQZYReqType.API_USER_CHECK_VERIFYCODE,listener);
            request.request((VerifyCodeParameter) apiParameter,true);
        }else if(apiParameter instanceof VerifyCodeRequest){
            BaseApiRequest<GetVerifyCodeResponse> request = new BaseApiRequest<GetVerifyCodeResponse>(YQZYReqType.API_USER_DELETE_VERIFYCODE,listener);
            request.request((VerifyCodeRequest) apiParameter,true);
        }else if(apiParameter instanceof UserCodeParameter){
            // UserCodeParameter reaches the API_SECURITY_QUESTIONDICT request and
            // UserCodeOptionalParameter the API_SECURITY_GET request; the names differ by one word
            // but the endpoints and response classes differ.
            BaseApiRequest<SetSecretQuestionResponse> request = new BaseApiRequest<SetSecretQuestionResponse>(YQZYReqType.API_SECURITY_QUESTIONDICT,listener);
            request.request((UserCodeParameter) apiParameter,true);
        }else if(apiParameter instanceof UserCodeOptionalParameter){
            BaseApiRequest<GetSecurityResponse> request = new BaseApiRequest<GetSecurityResponse>(YQZYReqType.API_SECURITY_GET,listener);
            request.request((UserCodeOptionalParameter) apiParameter,true);
        }else if(apiParameter instanceof SecurityAddParam){
            BaseApiRequest<SecurityAddResponse> request = new BaseApiRequest<SecurityAddResponse>(YQZYReqType.API_SECURITY_ADD,listener);
            request.request((SecurityAddParam) apiParameter,true);
        }else if(apiParameter instanceof UserSecurityApiParameter){
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_SECURITY_VALIDATE,listener);
            request.request((UserSecurityApiParameter) apiParameter,true);
        }else if(apiParameter instanceof DeviceIdApiParameter){
            // DeviceIdApiParameter gets the security verify code as a StringResultResponse;
            // VerifyCodeCheckParameter in the next branch sends the matching check request with a
            // plain BaseApiResponse.
            BaseApiRequest<StringResultResponse> request = new BaseApiRequest<StringResultResponse>(YQZYReqType.API_USER_SECURITY_VERIFY_CODE_GET,listener);
            request.request((DeviceIdApiParameter) apiParameter,true);
        }else if(apiParameter instanceof VerifyCodeCheckParameter){
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_USER_SECURITY_VERIFY_CODE_CHECK,listener);
            request.request((VerifyCodeCheckParameter) apiParameter,true);
        }
        
        //二维码扫描登录
        else if(apiParameter instanceof QrLoginParameter){
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_POST_PC_QR_SCAN_LOGIN,listener);
            request.request((QrLoginParameter) apiParameter,true);
        }
        //家长公告
        else if(apiParameter instanceof PageTypeParameter){
            // PageTypeParameter shares UserSysNotifyResponse with the PageApiParameter branch but
            // uses the student notice list type and names no HTTP method.
            BaseApiRequest<UserSysNotifyResponse> request = new BaseApiRequest<UserSysNotifyResponse>(YQZYReqType.API_POST_STUDENT_NOTICE_LIST,listener);
            request.request((PageTypeParameter) apiParameter,true);
        }
        //申请勋章
        else if(apiParameter instanceof SingleMedalParam){
            BaseApiRequest<SingleMedalResponse> request = new BaseApiRequest<SingleMedalResponse>(YQZYReqType.API_POST_MEDAL_SINGLE_MEDAL,listener);
            request.request((SingleMedalParam) apiParameter,true);
        }
        // 个人荣誉墙
        else if(apiParameter instanceof OwnerSidParameter){
            // OwnerSidParameter, EmptyParameterThree and UserIdApiParameter reach the medal wall,
            // class medal wall and medal index request types, each with its own response class.
            BaseApiRequest<UserMedalResponse> request = new BaseApiRequest<UserMedalResponse>(YQZYReqType.API_POST_STUDENT_MEDAL_WALL,listener);
            request.request((OwnerSidParameter) apiParameter,true);
        }
        //班级荣誉墙
        else if(apiParameter instanceof EmptyParameterThree){
            BaseApiRequest<UserClazzMedalResponse> request = new BaseApiRequest<UserClazzMedalResponse>(YQZYReqType.API_POST_STUDENT_MEDAL_CLAZZ_WALL,listener);
            request.request((EmptyParameterThree) apiParameter,true);
        // 老师荣誉墙
        } else if(apiParameter instanceof UserIdApiParameter){
            // The label comment just above, and those before the next three else-if lines, sit
            // inside the previous branch before its closing brace; each describes the branch that
            // follows it.
            BaseApiRequest<UserMedalIndexResponse> request = new BaseApiRequest<UserMedalIndexResponse>(YQZYReqType.API_POST_STUDENT_MEDAL_INDEX,listener);
            request.request((UserIdApiParameter) apiParameter,true);
        // 获取获取同学的勋章
        } else if (apiParameter instanceof ClassmateMedalsParameter) {
            BaseApiRequest<UserStudentMedalListResponse> request = new BaseApiRequest<UserStudentMedalListResponse>(YQZYReqType.API_POST_STUDENT_MEDAL_CLASSMATE_MEDALS,listener);
            request.request((ClassmateMedalsParameter) apiParameter,true);
        // 我的访客
        } else if (apiParameter instanceof MyVisitListParam) {
            BaseApiRequest<MyVisitListResponse> request = new BaseApiRequest<MyVisitListResponse>(YQZYReqType.API_POST_MY_VISIT_LIST, listener);
            request.request((MyVisitListParam) apiParameter, true);
        // 班级动态
        } else if (apiParameter instanceof ClazzDynamicListRequest) {
            BaseApiRequest<ClazzDynamicListResponse> request = new BaseApiRequest<ClazzDynamicListResponse>(YQZYReqType.API_POST_MY_CLASS_DYNAMIC_LIST, listener);
            request.request((ClazzDynamicListRequest) apiParameter, true);
        // 授勋拒绝
        } else if (apiParameter instanceof MedalCancelApiParameter) {
            // MedalCancelApiParameter reaches API_POST_STUDENT_METAL, while the similarly named
            // MedalCancelParameter further down reaches API_POST_MEDAL_LIKE_TRAILERMEDAL.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_POST_STUDENT_METAL, listener);
            request.request((MedalCancelApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MyThumbUpListParam) {
            BaseApiRequest<MyThumbUpListResponse> request = new BaseApiRequest<MyThumbUpListResponse>(YQZYReqType.API_POST_MY_THUMB_UP_LIST, listener);
            request.request((MyThumbUpListParam) apiParameter, true);
        } else if (apiParameter instanceof LikeStudentMedalParam) {
            // LikeStudentMedalParam and LikeClassMedalParam differ only in the student or class
            // medal request type; both reply with a plain BaseApiResponse.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_POST_LIKE_STUDENT_MEDAL, listener);
            request.request((LikeStudentMedalParam) apiParameter, true);
        } else if (apiParameter instanceof LikeClassMedalParam) {
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_POST_LIKE_CLASS_MEDAL, listener);
            request.request((LikeClassMedalParam) apiParameter, true);
        } else if (apiParameter instanceof MedalCancelParameter) {
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_POST_MEDAL_LIKE_TRAILERMEDAL, listener);
            request.request((MedalCancelParameter) apiParameter, true);
        } else if (apiParameter instanceof OutsideReadingIdApiParameter) { //外文绘本原文
            // OutsideReadingIdApiParameter loads a reading book catalog into
            // ReadingBookCatalogResponse.
            BaseApiRequest<ReadingBookCatalogResponse> request = new BaseApiRequest<ReadingBookCatalogResponse>(YQZYReqType.API_POST_READING_BOOK_CATELOG, listener);
            request.request((OutsideReadingIdApiParameter) apiParameter,true);
        } else if (apiParameter instanceof EmptyParameterOne) {
            BaseApiRequest<TodoStudyTaskResponse> request = new BaseApiRequest<TodoStudyTaskResponse>(YQZYReqType.API_POST_WAIT_TASK_LIST, listener);
            request.request((EmptyParameterOne) apiParameter,true);
        } else if (apiParameter instanceof CustomQuestionCardParameter) {
            // CustomQuestionCardParameter replies with CustomQuestionCardResponse under the custom
            // card info request type.
            BaseApiRequest<CustomQuestionCardResponse> request = new BaseApiRequest<CustomQuestionCardResponse>(YQZYReqType.API_POST_CUSTOM_CARD_INFO, listener);
            request.request((CustomQuestionCardParameter) apiParameter,true);
        } else if (apiParameter instanceof TodoTaskListParameter) {
            BaseApiRequest<HabitListResponse> request = new BaseApiRequest<HabitListResponse>(YQZYReqType.API_POST_HABIT_TASK_LIST, listener);
            request.request((TodoTaskListParameter) apiParameter,true);
        } else if (apiParameter instanceof TaskIdOnlyParameter) {
            // TaskIdOnlyParameter fetches the habit detail, while TaskIdParameter two branches
            // down fetches classmates' progress; the two are separate classes with separate
            // endpoints.
            BaseApiRequest<HabitTaskDetailResponse> request = new BaseApiRequest<HabitTaskDetailResponse>(YQZYReqType.API_POST_HABIT_TASK_DETAIL, listener);
            request.request((TaskIdOnlyParameter) apiParameter,true);
        } else if (apiParameter instanceof TaskPagingParameter) {
            BaseApiRequest<RewardCommentResponse> request = new BaseApiRequest<RewardCommentResponse>(YQZYReqType.API_POST_HABIT_REWARD_COMMENT_DETAIL, listener);
            request.request((TaskPagingParameter) apiParameter,true);
        } else if (apiParameter instanceof TaskIdParameter) {
            BaseApiRequest<ClassmatesProgressResponse> request = new BaseApiRequest<ClassmatesProgressResponse>(YQZYReqType.API_POST_HABIT_CLASSMATES_PROGRESS, listener);
            request.request((TaskIdParameter) apiParameter,true);
        } else if (apiParameter instanceof HabitCommitVideoConfigParam) {
            BaseApiRequest<HabitVideoConfigResponse> request = new BaseApiRequest<HabitVideoConfigResponse>(YQZYReqType.API_POST_HABIT_COMMIT_VIDEO_CONFIG, listener);
            request.request((HabitCommitVideoConfigParam) apiParameter,true);
        } else if (apiParameter instanceof DataParameter) {
            // DataParameter, despite its general name, is the habit commit request and replies
            // with HabitCommitApiResponse.
            BaseApiRequest<HabitCommitApiResponse> request = new BaseApiRequest<HabitCommitApiResponse>(YQZYReqType.API_POST_HABIT_COMMIT, listener);
            request.request((DataParameter) apiParameter,true);
        } else if (apiParameter instanceof TaskCheckDayParameter) {
            // TaskCheckDayParameter reaches the person report detail request; the mirror-named
            // TaskDayCheckParameter near the end reaches the task learn request, so the two are
            // easy to swap by mistake.
            BaseApiRequest<PersonReportDetailResponse> request = new BaseApiRequest<PersonReportDetailResponse>(YQZYReqType.API_POST_HABIT_PERSON_REPORT_DETAIL, listener);
            request.request((TaskCheckDayParameter) apiParameter,true);
        } else if (apiParameter instanceof TaskPageSizeParameter) {
            // TaskPageSizeParameter and TaskPageParameter share HabitOutcomeListResponse but
            // select the outcome-me and outcome-all request types.
            BaseApiRequest<HabitOutcomeListResponse> request = new BaseApiRequest<HabitOutcomeListResponse>(YQZYReqType.API_POST_HABIT_OUTCOME_ME, listener);
            request.request((TaskPageSizeParameter) apiParameter,true);
        } else if (apiParameter instanceof TaskPageParameter) {
            BaseApiRequest<HabitOutcomeListResponse> request = new BaseApiRequest<HabitOutcomeListResponse>(YQZYReqType.API_POST_HABIT_OUTCOME_ALL, listener);
            request.request((TaskPageParameter) apiParameter, true);
        } else if (apiParameter instanceof ProcessTypeParameter) {
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_POST_HABIT_LIKE, listener);
            request.request((ProcessTypeParameter) apiParameter, true);
        } else if (apiParameter instanceof HabitTaskListRequest) {
            // HabitTaskListRequest is an ApiParameter that loads the habit tabs into
            // HabitTaskTabsResponse.
            BaseApiRequest<HabitTaskTabsResponse> request = new BaseApiRequest<HabitTaskTabsResponse>(YQZYReqType.API_POST_HABIT_TASK_TABS, listener);
            request.request((HabitTaskListRequest) apiParameter, true);
        } else if (apiParameter instanceof AbTestConfigParam) {
            // AbTestConfigParam replies with PrimaryConfigResponse under the AB test config
            // request type.
            BaseApiRequest<PrimaryConfigResponse> request = new BaseApiRequest<PrimaryConfigResponse>(YQZYReqType.API_POST_AB_TEST_CONFIG, listener);
            request.request((AbTestConfigParam) apiParameter,true);
        } 
        else if (apiParameter instanceof HomeworkQuestionParameter) {
            // HomeworkQuestionParameter sends the correct-answer request and only needs a plain
            // BaseApiResponse back.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_POST_CORRECT_ANSWER, listener);
            request.request((HomeworkQuestionParameter) apiParameter,true);
        } else if (apiParameter instanceof TaskDayCheckParameter) {
            BaseApiRequest<HabitTaskLearnResponse> request = new BaseApiRequest<HabitTaskLearnResponse>(YQZYReqType.API_POST_HABIT_TASK_LEARN, listener);
            request.request((TaskDayCheckParameter) apiParameter,true);
        } else if (apiParameter instanceof RecommendsSwitchParameter) {
            // RecommendsSwitchParameter and IsOpenApiParameter in the next branch use the get and
            // set recommends-switch request types; only the get side has a dedicated response
            // class.
            BaseApiRequest<SwitchStatusResponse> request = new BaseApiRequest<SwitchStatusResponse>(YQZYReqType.API_POST_STUDENT_RECOMMENDS_SWITCH, listener);
            request.request((RecommendsSwitchParameter) apiParameter,true);
        } else if (apiParameter instanceof IsOpenApiParameter) {
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_POST_STUDENT_SET_RECOMMENDS_SWITCH, listener);
            request.request((IsOpenApiParameter) apiParameter,true);
        } else if (apiParameter instanceof ContentParameter) {
            // ContentParameter sends the bad-word check request with a plain BaseApiResponse
            // reply.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_POST_BADWORD_CHECK, listener);
            request.request((ContentParameter) apiParameter, true);
        }else if (apiParameter instanceof InfoParameter) {
            // The second branch passing false, using the API_FAKE request type and a plain
            // BaseApiResponse.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_FAKE, listener);
            request.request((InfoParameter) apiParameter, false);
        } else if (apiParameter instanceof HjReadReportParam) {
            // The only branch naming HTTP_METHOD_POST explicitly; the last branch, so any class
            // not matched by now starts no request.
            BaseApiRequest<BaseApiResponse> request = new BaseApiRequest<BaseApiResponse>(YQZYReqType.API_REQ_HJ_READ_REPORT, listener);
            request.request((HjReadReportParam) apiParameter, true, HttpUtils.HttpMethod.HTTP_METHOD_POST);
        }

    }

    /**
     * Returns the response from the call itself instead of through a listener, so each
     * BaseApiRequest is built without one. Only seven parameter classes are handled; the declared
     * return type is BaseApiResponse, so callers cast to the specific response class.
     */
    public static BaseApiResponse synchronousRequest(ApiParameter apiParameter) {
        if (apiParameter instanceof PageApiParameter) {
            BaseApiRequest<UserSysNotifyResponse> request = new BaseApiRequest<UserSysNotifyResponse>(
                    YQZYReqType.API_REQ_POST_SYSTEM_MESSAGE);
            // Passes false where dispatchRequest passes true and HTTP_METHOD_GET for the same
            // class, so the two paths send this request with different arguments.
            return request.synchronizedRequest((PageApiParameter) apiParameter, false);
        } else if (apiParameter instanceof SubjectParameter) {
            BaseApiRequest<ListenBookResponse> request = new BaseApiRequest<ListenBookResponse>(
                    YQZYReqType.API_REQUEST_POST_LISTEN_BOOK);
            return request.synchronizedRequest((SubjectParameter) apiParameter);
        } else if (apiParameter instanceof ClassSubjectParameter) {
            BaseApiRequest<BookListResponseData> request = new BaseApiRequest<BookListResponseData>(
                    YQZYReqType.API_REQUEST_POST_GET_BOOK_LIST);
            return request.synchronizedRequest((ClassSubjectParameter) apiParameter);
        } else if (apiParameter instanceof WorkbookIdParameter) {
            // WorkbookIdParameter, ArticleDetailRequest and PageNumberParameter appear only here;
            // dispatchRequest names no branch for them.
            BaseApiRequest<TextListenResponse> request = new BaseApiRequest<TextListenResponse>(
                    YQZYReqType.API_REQUEST_POST_TEXT_LISTEN_LIST);
            return request.synchronizedRequest((WorkbookIdParameter) apiParameter);
        } else if (apiParameter instanceof ArticleDetailRequest) {
            BaseApiRequest<CatalogListResponse> request = new BaseApiRequest<CatalogListResponse>(
                    YQZYReqType.API_REQUEST_POST_LAST_CATALOG);
            return request.synchronizedRequest((ArticleDetailRequest) apiParameter);
        } else if (apiParameter instanceof PageNumberParameter) {
            BaseApiRequest<AssistantBookListResponse> request = new BaseApiRequest<AssistantBookListResponse>(
                    YQZYReqType.API_REQUEST_POST_GET_ALL_WORKBOOK_LIST);
            return request.synchronizedRequest((PageNumberParameter) apiParameter);
        } else if (apiParameter instanceof NoneApiParameter) {
            // Same request type and response type as the NoneApiParameter branch of
            // dispatchRequest.
            BaseApiRequest<AssistantBookListResponseData> request = new BaseApiRequest<AssistantBookListResponseData>(
                    YQZYReqType.API_REQ_GET_WORKBOOK);
            return request.synchronizedRequest((NoneApiParameter) apiParameter);
        }
        // Reached for null or any class not listed above; the caller gets null rather than an
        // error response and must check for it.
        return null;
    }

    /**
     * api上传请求
     *
     * @param apiParameter
     * @param observer
     */
    public static void uploadResource(UploadApiParameter apiParameter, GetResourcesObserver observer) {
        // Each branch creates a new RequestDispatcher for UploadResourceRequest to query for host,
        // secret key, flag and cookies, paired with a fixed path; a parameter of any other class,
        // or null, starts no upload and the observer is never passed on.
        if (apiParameter instanceof HomeWorkUploadParameter) {
            UploadResourceRequest.getInstance().getUploadResource(new RequestDispatcher(),
                    "/v1/student/subjective/homework/new/process.vpage", observer, apiParameter);
        } else if (apiParameter instanceof FileUploadParameter) {
            UploadResourceRequest.getInstance().getUploadResource(new RequestDispatcher(),
                    "/v1/student/file/upload.vpage", observer, apiParameter);
        } else if (apiParameter instanceof UploadFileApiParameter) {
            // Apart from the parameter class, the path is all that separates the three branches;
            // this one ends in .api while the other two end in .vpage.
            UploadResourceRequest.getInstance().getUploadResource(new RequestDispatcher(),"/v1/newhomework/draftpaperv2/save.api", observer, apiParameter);
        }
    }

    /**
     * Same host constant that getCookies uses for its lookup, so the host and the cookies reported
     * refer to the same server.
     */
    @Override
    public String getBaseHost() {
        return PreferenceKeys.YR_HOST;
    }

    /**
     * Same value for every upload made through this class; no key is derived per request.
     */
    @Override
    public String getSecretKey() {
        return "";
    }

    @Override
    public boolean ifNeedAnd() {
        return false;
    }

    /**
     * Looks cookies up on each call rather than storing them, so each upload gets whatever
     * YrCookieManager holds for the host at that moment.
     */
    @Override
    public String getCookies() {
        String cookies = YrCookieManager.getCookiesByUrl(PreferenceKeys.YR_HOST);
        return cookies;
    }

}
