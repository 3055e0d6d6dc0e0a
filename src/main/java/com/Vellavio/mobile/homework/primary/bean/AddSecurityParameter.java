/*
 * Public question and answer strings, both null until assigned.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class AddSecurityParameter {
    //安全问题id
    public String question;
    //安全问题答案
    public String answer;
}
