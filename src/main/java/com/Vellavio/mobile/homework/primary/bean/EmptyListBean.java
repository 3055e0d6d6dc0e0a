/*
 * A class with no fields or methods; its instances carry only their type.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class EmptyListBean {
}
