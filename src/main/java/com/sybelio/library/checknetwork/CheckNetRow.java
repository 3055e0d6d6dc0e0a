/*
 * Holds one step of the network check for the list to draw: a name, a plain detail, a styled
 * detail and one of four status codes.
 */
package com.sybelio.library.checknetwork;

/** One step of the network check as the list shows it: its name, result text and status. */
public class CheckNetRow {

    /**
     * Status values mean not started, running, passed and failed; a new row starts at STATUS_NONE.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_OK = 2;
    public static final int STATUS_ERROR = 3;

    private String mName;
    private String mDetail;
    /**
     * Never null, since null is stored as the empty string, so the list can show it directly.
     */
    private CharSequence mSpannedDetail = "";
    private int mStatus = STATUS_NONE;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }

    public CharSequence getSpannedDetail() {
        return mSpannedDetail;
    }

    public void setSpannedDetail(CharSequence spannedDetail) {
        mSpannedDetail = spannedDetail == null ? "" : spannedDetail;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
