/*
 * Holds the string names of events, grouped by flow under Chinese section comments: password
 * recovery, account recovery, joining a class, customer service, registration and login, account
 * unfreezing and SMS login, plus a few keys. There are no methods or state. Each field is a static
 * final String set from a literal, so Java treats it as a compile-time constant and copies the
 * value into every class that uses it; a changed value reaches callers only once they are
 * recompiled. Fields can be renamed freely, but changing a value starts a new event name.
 */
package com.Vellavio.mobile.homework.main.manager;

/**
 * 记录静态事件的名称
 */
public class LogEventNames {
    //找回密码
    public static final String forgetPasswordEvent = "forget_password";                                 // 加载忘记密码
    /**
     * Values here are lowercase words joined by underscores, and any edit to a value changes the
     * name that the event is recorded under.
     */
    public static final String accountPasswordErrorPopupEvent = "account_password_error_popup";        // 账号密码错误弹窗
    public static final String accountPasswordReInputEvent = "account_password_re_input";              // 点击账号密码输入框
    /**
     * retrievePasswordPageEvent in the next group carries the same string "retrieve_password", so
     * events sent through either field share one name.
     */
    public static final String retrievePasswordEvent = "retrieve_password";                             // 加载找回密码
    public static final String retrievePasswordNextEvent = "retrieve_password_next";                    // 点击找回密码下一步
    public static final String loadSetNewPasswordEvent = "load_set_new_password";                       // 加载设置新密码
    public static final String completeNewPasswordSetEvent = "complete_new_password_set";               // 点击完成新密码设置
    public static final String setNewPasswordSuccessEvent = "set_new_password_success";                 // 设置新密码成功
    public static final String failToSetNewPasswordEvent = "fail_to_set_new_password";                  // 设置新密码失败
    /**
     * Differs from phoneNumberNotBoundEvent further down only by its "_one" suffix, so the two are
     * distinct names.
     */
    public static final String phoneNumberNotBoundOneEvent = "phone_number_not_bound_one";              // 手机号未绑定弹窗
    public static final String bindPhoneNumberPageEvent = "bind_phone_number_page";                     // 加载绑定手机号页面
    public static final String bindPhoneNumberPageNextEvent = "bind_phone_number_page_next";            // 点击绑定手机号页面下一步
    public static final String frozenUserBindEvent = "frozen_user_bind";                                // 冻结用户绑定
    public static final String normalUserBindEvent = "normal_user_bind";                                // 正常用户绑定
    public static final String bindUserThawEvent = "bind_user_thaw";                                    // 绑定用户解冻

    //账号密码找回
    public static final String retrievePasswordPageEvent = "retrieve_password";                         // 加载找回密码
    /**
     * Has the same value "account_password_recovery" as accountPasswordRecoveryTwoEvent below,
     * although the two descriptions name different screens, so the events cannot be told apart by
     * name.
     */
    public static final String accountPasswordRecoveryEvent = "account_password_recovery";              // 加载密码输入框
    public static final String checkPhoneNumberEvent = "check_phone_number";                            // 查看手机号是否支持APP登录
    public static final String retrievePasswordModeEvent = "retrieve_password_mode";                    // 点击找回密码方式
    public static final String retrieveViaPhoneNumberEvent = "retrieve_via_phone_number";               // 点击手机号找回
    public static final String recoverByAccountEvent = "recover_by_account";                            // 点击账号找回
    public static final String cannotFindWayEvent = "can_not_find_the_way";                             // 无法找回方式
    public static final String forgetPhoneNumberEvent = "forget_the_phone_number";

    //账号找回
    public static final String loadAccountRetrieveEvent = "load_account_retrieve";                      // 加载账号找回
    public static final String clickForgetAccountEvent = "click_forget_account";                        // 点击忘记账号
    public static final String accountFindNextStepEvent = "account_to_find_the_next_step";              // 账号找回点击下一步

    // 添加班级
    public static final String globalEvent = "global";
    public static final String noClassButtonEvent = "no_class_button";
    public static final String joinClassClickNextEvent = "join_class_click_next";                       // 加入班级页，点击下一步
    public static final String confirmClassPopupEvent = "confirm_class_popup";                          // 加载相同班级弹窗
    public static final String popupClickNotToJoinEvent = "popup_click_not_to_join";                    // 相同班级不加入
    public static final String popupClickToJoinEvent = "popup_click_to_join";                           // 相同班级加入
    public static final String loadInputNameEvent = "load_input_name";
    public static final String inputNameNextEvent = "input_name_next";                                  // 输入姓名下一步
    public static final String loadEnterPhoneNumberEvent = "load_enter_phone_number";                   // 加载输入手机号页面
    public static final String phoneNumberClickNextEvent = "phone_number_click_next";                   // 点击下一步
    public static final String loadInputVerificationCodeEvent = "load_input_verification_code";         // 加载输入验证码页面
    /**
     * pushBackButtonEvent and successfulVerificationCodeEvent have "_d" counterparts in the
     * unfreeze group, so the same screen action gets a different name depending on the flow that
     * shows it.
     */
    public static final String pushBackButtonEvent = "push_back_button";                                // 无法收到校验码，点击返回按钮
    public static final String successfulVerificationCodeEvent = "successful_verification_code";        // 校验码填写正确
    public static final String completeRegistrationEvent = "complete_registration";                     // 加载完成注册
    public static final String registerAddClassSuccessEvent = "register_add_class_success";             // 注册并添加班级成功
    public static final String registerAddClassFailEvent = "register_add_class_fail";                   // 注册并添加班级失败
    public static final String registerSuccessEvent = "register_success";                               // 注册成功

    // 客服咨询
    public static final String loadCustomerServicePageEvent = "load_customer_service_page";            // 加载客服反馈
    public static final String loadSuccessCustomerServicePageEvent = "load_success_customer_service_page";// 加载客服反馈-反馈成功
    public static final String sendSentenceEvent = "send_a_sentence";                                   // 点击提交按钮，并发表反馈信息
    /**
     * phoneKey and accountKey end in Key rather than Event, and their values name a field
     * ("phone", "account") instead of an action.
     */
    public static final String phoneKey = "phone";                                                      // 手机号
    public static final String accountKey = "account";                                                  // 账号

    public static final String intentEtcEvent = "intent_etc";
    public static final String privacyPromptLoadEvent = "privacy_prompt_load";                          // 显示隐私政策同意界面
    public static final String privacyPromptLookAgainClickEvent = "privacy_promp t_lookagain_click";   // 隐私政策同意界面再看一遍
    public static final String privacyPromptExitClickEvent = "privacy_prompt_exit_click";               // 隐私政策同意界面退出
    public static final String addLoadedSuccessEvent = "add_loadedsuccess";                             // 加载添加班级页面成功
    public static final String accountNotRegisteredPopEvent = "account_not_registered_pop";             // 账号未注册弹窗
    public static final String accountNotBoundPhoneEvent = "account_number_is_not_bound_phone_number";  // 账号弹窗点击未绑定手机号
    /**
     * The "_one" and "_two" contact-customer-service names separate two popups: this
     * unregistered-account popup and the frozen-account login popup further down.
     */
    public static final String popContactServiceOneEvent = "pop_on_contact_customer_service_one";       // 账号未注册弹窗点击联系客服
    public static final String sendVerificationCodeEvent = "send_verification_code";                    // 发送验证码
    public static final String sendVerificationCodeNextStepEvent = "send_verification_code_to_the_next_step";// 发送验证码的下一步
    public static final String cellPhoneNumberNotUsedEvent = "cell_phone_number_is_not_use";            // 手机号未使用弹窗
    public static final String fillInUserInformationEvent = "fill_in_user_information";                 // 进入注册填写账号信息页面
    public static final String clickUserInformationQueryEvent = "click_on_the_user_information_query";  // 点击用户信息查询
    public static final String noAccountPopEvent = "no_account_with_pop";                               // 用户信息无账号时弹窗
    public static final String noAccountContactServiceEvent = "no_account_contact_customer_service";    // 无账号时联系客服
    public static final String queryResultPageEvent = "query_result_page";                              // 查询结果页
    public static final String clickGoToUserInformationEvent = "click_go_to_the_user_information";      // 点击此处前往用户信息查询
    public static final String userInformationDetailEvent = "user_information_detail";                  // 填写用户信息详情
    public static final String continueRetrievePasswordEvent = "continue_to_retrieve_the_password";     // 信息对应点击继续找回密码
    public static final String popContactServiceTwoEvent = "pop_on_contact_customer_service_two";       // 登录而冻结账号的弹窗点击联系客服
    public static final String rememberPasswordLoginButtonEvent = "remember_password_to_login_button";  // 记起密码点击登录
    public static final String havePhoneNumberEvent = "have_a_phone_number";                            // 有手机号
    public static final String phoneNumberNotBoundEvent = "phone_number_not_bound";                     // 手机号未绑定
    /**
     * Shares "account_password_recovery" with accountPasswordRecoveryEvent, so only the field name
     * differs between the two.
     */
    public static final String accountPasswordRecoveryTwoEvent = "account_password_recovery";           // 账号找回密码找回
    public static final String queryStudentInformationEvent = "query_to_student_information";          // 信息无法找回查询学生信息

    // 加入模块
    public static final String startClickRegisterEvent = "start_click_register";
    /**
     * The fields in this join group carry no descriptions, and their values with "add_" and
     * "login_" prefixes pair up, for example add_remember_click with login_remember_click.
     */
    public static final String loginPageClickRegistrationEvent = "login_page_click_registration";
    public static final String loadTeacherNumberEvent = "load_the_teacher_number";
    public static final String noTeacherButtonEvent = "no_teacher_button";
    public static final String teacherNumberClickNextEvent = "teacher_number_click_next";
    public static final String loadToJoinClassEvent = "load_to_join_the_class";
    public static final String addCloseClickEvent = "add_close_click";
    public static final String addLoginClickEvent = "add_login_click";
    public static final String addForgetPasswordClickEvent = "add_forgetpassword_click";
    public static final String addRegisteredClickEvent = "add_registered_click";
    public static final String addRememberClickEvent = "add_remember_click";
    public static final String addRememberConfirmClickEvent = "addremember_confirm_click";
    public static final String loginRememberClickEvent = "login_remember_click";
    public static final String loginRememberConfirmClickEvent = "loginremember_confirm_click";
    public static final String childInformationAutoSkipEvent = "childinformation_automaticskip";
    public static final String addLoginAutoSkipEvent = "addlogin_automaticskip";

    /**
     * The five key fields hold opaque strings, and keyTwo and keyFour hold the same one.
     */
    public static final String keyOne = "m_sAY0oI7P";
    public static final String keyTwo = "m_AiBxllsP";
    public static final String keyThree = "m_8cAdGwJ0";
    public static final String keyFour = "m_AiBxllsP";
    public static final String keyFive = "m_COtqUSa5AQ";

    /**
     * app_create, app_same and app_update form a set of three names that share the "app_" prefix.
     */
    public static final String appCreateEvent = "app_create";
    public static final String appSameEvent = "app_same";
    public static final String appUpdateEvent = "app_update";
    public static final String classEvent = "class";
    public static final String popupEvent = "popup";
    public static final String startClickSignInEvent = "start_click_sign_in";
    /**
     * Forms the login-button set together with loginPageLoginSuccessEvent and
     * loginPageLoginFailedEvent.
     */
    public static final String clickLoginButtonEvent = "click_on_the_login_button";                             // 点击登录按钮
    public static final String loginPageLoginSuccessEvent = "login_page_login_success";
    public static final String loginPageLoginFailedEvent = "login_page_login_failed";

    // 账户解冻模块
    public static final String blockedPopupEvent = "blocked_popup";//用户解冻弹窗
    public static final String frozenPopupEvent = "frozen_popup";//绑定用户弹窗
    public static final String freezeCancelPopupEvent = "freeze_cancel_popup";//取消冻结弹窗
    public static final String verifyIdentityEvent = "verify_identity";//输入校验信息界面
    public static final String pageIdentifyCodeLoginEvent = "page_identify_code_login";//短信答验码登录页面
    public static final String loadCellPhoneNumberLoginEvent = "load_cell_phone_number_login";//加载手机号登录页面
    /**
     * The same action as pushBackButtonEvent, but its "_d" suffix marks the D-class path of the
     * unfreeze flow, as its description says.
     */
    public static final String pushBackButtonDEvent = "push_back_button_d";//无法收到校验码，点击返回按钮-D类
    public static final String successfulVerificationCodeDEvent = "successful_verification_code_d";//页面校验码成功，点击获取校验码-D类

    //短信登录
    public static final String clickSmsLoginEvent = "click_sms_login";// 点击短信登录按钮
    /**
     * SMS login has its own failure name and its own frozen-popup name, separate from
     * login_page_login_failed and blocked_popup.
     */
    public static final String smsLoginFailEvent = "sms_login_fail";// 短信登陆失败
    public static final String smsBlockedPopupEvent = "sms_blocked_popup";// 短信登录冻结弹窗
}
