/*
 * Constant key strings for passing web page settings such as the URL, parameters, headers, POST
 * data, orientation, full screen mode and whether a close button is shown; each field holds only
 * its key.
 */
package com.sybelio.library.framgent.webview;

public class WebParamKeys {
    public static final String loadUrl  = "load_url";
    public static final String keyParams  = "key_params";
    public static final String loadParams  = "load_params";
    public static final String orientation  = "orientation";
    public static final String newWebCore  = "new_web_core";
    public static final String appendParams  = "appendParams";
    public static final String fullScreen  = "full_screen";
    public static final String loadUrlHeader  = "load_url_header";
    public static final String keyPostParams  = "key_post_params";
    public static final String isNoNetHook = "isNoNetHook";
    public static final String showCloseButton = "show_close_bt";
}
