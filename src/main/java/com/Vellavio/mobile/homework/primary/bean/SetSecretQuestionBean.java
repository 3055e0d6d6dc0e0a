/*
 * Result string and security question list, plus two selection flags that both start false.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.util.List;

public class SetSecretQuestionBean {
    public String result;
    public List<String> user_security_questions;
    public boolean selectTag = false;
    public boolean itemSelect = false;
}
