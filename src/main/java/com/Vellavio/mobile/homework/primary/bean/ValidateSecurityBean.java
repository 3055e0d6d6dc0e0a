/*
 * Holds, in public fields, the outcome of checking a user's security-question answers: the
 * remaining attempt count, a pass flag, the result for each question and a security token.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.util.List;

/**
 * 验证安全问题的bean
 */
public class ValidateSecurityBean {

    public String reset_source;
    public String result;
    public long user_id;
    public int user_security_remaining_count;
    public boolean user_security_validate;

    public List<UserSecurityQuestionValidateBean> user_security_question_validate;
    public String security_token;

    public static class UserSecurityQuestionValidateBean {
        public String question;
        public String answer;
        public boolean validate;
    }
}
