/*
 * Response holding a result string and the user's security question-and-answer pairs; each field
 * is matched to JSON by its own name.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.util.List;

public class GetSecurityBean {

    /**
     * result : success
     * user_security_questions : [{"question":"...","answer":"..."}]
     */

    public String result;
    public List<UserSecurityQuestionsBean> user_security_questions;

    public static class UserSecurityQuestionsBean {

        public String question;
        public String answer;
    }
}
