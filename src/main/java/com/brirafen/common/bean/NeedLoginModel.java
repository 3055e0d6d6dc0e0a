/*
 * Wraps one int type, with constants 0 for book and 1 for plan.
 */
package com.brirafen.common.bean;

public class NeedLoginModel {
    public final static int TYPE_BOOK = 0;
    public final static int TYPE_PLAN = 1;
    public int type;
}
