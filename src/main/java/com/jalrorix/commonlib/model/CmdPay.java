/*
 * Command carrying three loosely typed string maps for the pay request, pay data and oauth
 * request.
 */
package com.jalrorix.commonlib.model;

import java.util.HashMap;

public class CmdPay extends BaseCmd {
    public HashMap<String, String> payreq;
    public HashMap<String, String> paydata;
    public HashMap<String, String> oauthreq;
}
