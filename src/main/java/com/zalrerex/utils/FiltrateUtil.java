/*
 * Fetches live-room events or votes over HTTP and, when asked, removes entries whose ids were
 * already seen before passing the JSON to a callback. Both request methods share one static id set
 * in OrderPayManager, so an id seen by either call counts as seen for the other. The first
 * filtered response only records its ids. Later responses have known entries removed from their
 * array in place, and their new ids are recorded.
 */
package com.zalrerex.utils;

import android.annotation.SuppressLint;

import com.zalrerex.sdk.consts.OrderPayManager;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FiltrateUtil {
    /**
     * Created when the class loads, so getInstance returns this instance.
     */
    private static FiltrateUtil mFiltrateUtil = new FiltrateUtil();

    public static FiltrateUtil getInstance() {
        if (mFiltrateUtil == null) {
            mFiltrateUtil = new FiltrateUtil();
        }
        return mFiltrateUtil;
    }

    /**
     * These are values for the time argument, which is sent as the st query parameter.
     */
    public static final String ALLDATATIME = "-1";
    public static final String NEWDATATIME = "0";

    /**
     * token and time go into the query string as given, without URL encoding.
     */
    public void getBroadcasts(final boolean filter, String token, String time, final Callback callback) {
        String url = String.format("https://api.liveclass.example/live/liveEvent.php?type=%s&access_token=%s&st=%s", "roomevent", token, time);
        HttpUtil.request(url, new HttpUtil.RequestListener() {
            // JSONArray.remove needs API level 19, which is why this lint check is suppressed.
            @SuppressLint("NewApi")
            @Override
            public void onRequestComplete(String result) {
                JSONObject resultObj = null;
                try {
                    // A body that is not valid JSON reports the parser's message through failed
                    // and returns, so success is not called.
                    resultObj = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.failed(e.getMessage());
                    }
                    return;
                }
                // Filtering runs only when filter is true and the code is 0, and optInt also reads
                // a missing code as 0. In any other case the response is passed on unchanged.
                if (resultObj.optInt("code") == 0 && filter) {
                    JSONArray dataList = resultObj.optJSONObject("data").optJSONArray("events");
                    String uniqueID = "";
                    // When the id set is empty, every id is recorded and nothing is removed, so
                    // duplicates within this first batch stay in the list.
                    if (OrderPayManager.filterIds.size() == 0) {
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject obj = dataList.optJSONObject(i);
                            uniqueID = obj.optJSONObject("args").optString("uniqid");
                            OrderPayManager.filterIds.add(uniqueID);
                        }
                    } else {
                        // 去掉已经出现过的数据，新的数据记录下来
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject obj = dataList.optJSONObject(i);
                            uniqueID = obj.optJSONObject("args").optString("uniqid");
                            if (OrderPayManager.filterIds.contains(uniqueID)) {
                                // remove shifts later entries left, so i-- makes the loop re-check
                                // the element now at i. For example, with known ids {A} and a list
                                // [A,B,A], the first A is removed, B is kept and recorded, and the
                                // second A is removed, leaving [B].
                                dataList.remove(i);
                                i--;
                            } else {
                                OrderPayManager.filterIds.add(uniqueID);
                            }
                        }
                    }
                }
                if (callback != null) {
                    // Sends the whole response object, including any entries removed from its
                    // array.
                    callback.success(resultObj.toString());
                }
            }

            @Override
            public void onRequestFail(String error) {
                if (callback != null) {
                    // A transport failure passes the listener's error string straight through.
                    callback.failed(error);
                }
            }
        });
    }

    /**
     * Follows the same flow as getBroadcasts, but for votes it reads each entry's vid directly
     * instead of args.uniqid. These ids go into the same shared set.
     */
    public void getVotes(final boolean filter, String token, String time, final Callback callback) {
        String url = String.format("https://api.liveclass.example/live/liveEvent.php?type=%s&access_token=%s&st=%s", "vote", token, time);
        HttpUtil.request(url, new HttpUtil.RequestListener() {
            @SuppressLint("NewApi")
            @Override
            public void onRequestComplete(String result) {
                JSONObject resultObj = null;
                try {
                    resultObj = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.failed(e.getMessage());
                    }
                    return;
                }
                if (resultObj.optInt("code") == 0 && filter) {
                    JSONArray dataList = resultObj.optJSONObject("data").optJSONArray("votes");
                    if (OrderPayManager.filterIds.size() == 0) {
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject obj = (JSONObject) dataList.optJSONObject(i);
                            String uniqueID = obj.optString("vid");
                            OrderPayManager.filterIds.add(uniqueID);
                        }
                    } else {
                        // 去掉已经出现过的数据，新的数据记录下来
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject obj = (JSONObject) dataList.optJSONObject(i);
                            String uniqueID = obj.optString("vid");
                            if (OrderPayManager.filterIds.contains(uniqueID)) {
                                // The same in-place removal as in getBroadcasts; the shared set
                                // grows with each new vid and nothing here clears it.
                                dataList.remove(i);
                                i--;
                            } else {
                                OrderPayManager.filterIds.add(uniqueID);
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.success(resultObj.toString());
                }
            }

            @Override
            public void onRequestFail(String error) {
                if (callback != null) {
                    callback.failed(error);
                }
            }
        });
    }

}
