/*
 * Declares no fields or methods, so instances hold no data.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class UserStudentMedalBean {
}
