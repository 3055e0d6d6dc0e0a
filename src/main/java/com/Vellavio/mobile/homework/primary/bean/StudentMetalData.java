package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;

/**
 * The body of the answer to a medal like or unlike. The screens only need to know that the answer
 * came (StudentMetalResponse); they read nothing from the body.
 */
public class StudentMetalData implements Serializable {
}
