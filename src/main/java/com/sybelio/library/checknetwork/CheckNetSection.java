package com.sybelio.library.checknetwork;

import java.util.ArrayList;
import java.util.List;

/** The check of one domain (page or CDN): its result and the checks of its IP addresses. */
public class CheckNetSection {

    private String mDomain;
    private String mDetail = "";
    private boolean mSuccess;
    private List<CheckNetResult> mResults = new ArrayList<>();

    public void setDomain(String domain) {
        mDomain = domain;
    }

    /** The domain checked, shown as the name of the section. */
    public String getName() {
        return mDomain;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        mDetail = detail == null ? "" : detail;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    public boolean isOk() {
        return mSuccess;
    }

    public List<CheckNetResult> getResults() {
        return mResults;
    }

    public void setResults(List<CheckNetResult> results) {
        mResults = results == null ? new ArrayList<CheckNetResult>() : results;
    }

    public void setIpResults(List<CheckNetResult> results) {
        setResults(results);
    }
}
