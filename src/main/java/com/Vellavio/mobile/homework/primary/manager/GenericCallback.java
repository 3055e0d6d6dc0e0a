/*
 * Callback contract that hands one value of type T to either onSuccess or onFailure.
 */
package com.Vellavio.mobile.homework.primary.manager;

public interface GenericCallback<T> {
    void onSuccess(T t);
    void onFailure(T t);
}
