/*
 * Every factory here ends in makeIconText, which takes the application context from
 * ContextProvider and hands StudentCommonToast the image, text, duration and centre flag.
 * Resource-id overloads first turn the id into a string. Short overloads fill in
 * Toast.LENGTH_SHORT and an uncentred toast. The many other names only forward to these same
 * paths. No method here calls show(), so callers must show the returned Toast themselves.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.widget.Toast;

import com.sybelio.utils.ContextProvider;

/**
 * Text toasts of the student apps, built on the shared StudentCommonToast (an image only where
 * one is passed). The boolean argument centres the toast on the screen. ToastHelper, ToastMessage,
 * ToastView and CustomToast are the same toasts under the names other modules use.
 */
public class MessageToast {

    /**
     * Protected so the alias classes such as ToastHelper can extend it, while no caller creates an
     * instance.
     */
    protected MessageToast() {
    }

    /**
     * A null text is replaced by an empty string before it reaches StudentCommonToast; the image
     * id is passed on unchanged.
     */
    public static Toast makeIconText(int image, String text, int duration, boolean isCenter) {
        Context context = ContextProvider.getApplicationContext();
        return StudentCommonToast.getCustomToast(context, image, text == null ? "" : text, duration, isCenter);
    }

    public static Toast makeText(String text, int duration, boolean isCenter) {
        // The text-only overloads pass image 0 and keep the caller's duration and centre flag.
        return makeIconText(0, text, duration, isCenter);
    }

    public static Toast makeText(int resId, int duration, boolean isCenter) {
        // The id is resolved against the application context; an id with no string resource makes
        // getString throw Resources.NotFoundException.
        return makeText(ContextProvider.getApplicationContext().getString(resId), duration, isCenter);
    }

    public static Toast makeText(String text) {
        // For example, makeText("Saved") gives a short, uncentred toast.
        return makeText(text, Toast.LENGTH_SHORT, false);
    }

    public static Toast makeText(String text, boolean isCenter) {
        return makeText(text, Toast.LENGTH_SHORT, isCenter);
    }

    public static Toast makeText(int resId) {
        return makeText(resId, Toast.LENGTH_SHORT, false);
    }

    public static Toast makeText(int resId, boolean isCenter) {
        return makeText(resId, Toast.LENGTH_SHORT, isCenter);
    }

    public static Toast makeTextRes(int resId) {
        return makeText(resId);
    }

    public static Toast make(String text) {
        return makeText(text);
    }

    public static Toast make(String text, boolean isCenter) {
        return makeText(text, isCenter);
    }

    public static Toast make(int resId) {
        return makeText(resId);
    }

    public static Toast make(int resId, boolean isCenter) {
        return makeText(resId, isCenter);
    }

    public static Toast create(String text) {
        return makeText(text);
    }

    public static Toast makeToast(String text, boolean isCenter) {
        return makeText(text, isCenter);
    }

    /**
     * Despite its name, this only builds the toast; the caller still has to call show().
     */
    public static Toast showToast(String text) {
        return makeText(text);
    }

    public static Toast showToast(int resId) {
        return makeText(resId);
    }

    public static Toast showToast(int resId, boolean isCenter) {
        return makeText(resId, isCenter);
    }

    public static Toast fromText(String text) {
        return makeText(text);
    }

    public static Toast fromResource(int resId) {
        return makeText(resId);
    }

    public static Toast fromResourceWithFlag(int resId, boolean isCenter) {
        return makeText(resId, isCenter);
    }

    public static Toast makeTextFromRes(int resId, boolean isCenter) {
        return makeText(resId, isCenter);
    }

    public static Toast makeCustomText(String text, int duration, boolean isCenter) {
        return makeText(text, duration, isCenter);
    }
}
