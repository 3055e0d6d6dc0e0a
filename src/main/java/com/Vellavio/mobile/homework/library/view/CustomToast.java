package com.Vellavio.mobile.homework.library.view;

/**
 * The student toasts under the name some modules use; see MessageToast.
 */
public class CustomToast extends MessageToast {

    private CustomToast() {
    }
}
