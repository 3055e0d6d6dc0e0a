/*
 * Stand-in for the JiGuang ad aggregation SDK (jgssp; ad SDK, not served; the app holds its Tianmu
 * listener adapters): a network's native ad as the aggregator holds it: its price and the events it reports.
 */
package cn.jiguang.jgssp.ad.adapter.bean;

public abstract class ADNativeInfo<T> {
    protected final T adapterAdInfo;
    private double ecpm;
    private boolean exposed;
    private boolean closed;
    private int clicks;
    private String renderError;

    protected ADNativeInfo(T adapterAdInfo) {
        this.adapterAdInfo = adapterAdInfo;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void callExpose() {
        exposed = true;
    }

    public void callClick() {
        clicks++;
    }

    public void callClose() {
        closed = true;
    }

    public void callRenderFailed(int code, String error) {
        renderError = code + ": " + error;
    }
}
