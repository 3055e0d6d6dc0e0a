/*
 * Stand-in for the JiGuang ad aggregation SDK (jgssp; ad SDK, not served; the app holds its Tianmu
 * listener adapters): an error it reports.
 */
package cn.jiguang.jgssp.ad.error;

public class ADJgError {
    private final int code;
    private final String error;

    public ADJgError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
