/*
 * Holds the network-check task read from the server: execution mode, interval in minutes and the
 * domains to diagnose. parseRawData reads only the first entry of the data array, and only if its
 * type is NETWORK_CHECK. Any other task leaves every field at its default, with error code 0.
 */
package com.sybelio.library.checknetwork.http;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检测接口返回数据结构
 */
public class CheckResponseData extends ApiResponseData {

    private String          executionType = "";

    /**
     * Null until parsed; the manager ignores a null or non-positive value.
     */
    private Long interval;

    private List<String>    domains   = new ArrayList<String>();

    public Long getInterval() {
        return interval;
    }

    public void setInterval(Long interval) {
        this.interval = interval;
    }

    public String getExecutionType() {
        return executionType;
    }

    public void setExecutionType(String executionType) {
        this.executionType = executionType;
    }

    public List<String> getDomains() {
        return domains;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public void addDomain(String domain){
        domains.add(domain);
    }

    public static CheckResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        CheckResponseData data = new CheckResponseData();
        try {
            JSONObject responseJson = new JSONObject(rawData);
            JSONArray dataArray = responseJson.optJSONArray("data");
            if (dataArray.length() > 0) {
                JSONObject channelInfo = dataArray.optJSONObject(0);
                if (channelInfo.optString("type").equals("NETWORK_CHECK")){
                    JSONObject executionType = channelInfo.optJSONObject("execution");
                    // Only the START_UP key is recognised; any other mode key is skipped and
                    // leaves executionType empty, which turns checking off in the manager.
                    Iterator<String> i = executionType.keys();
                    while (i.hasNext()){
                        String key = i.next();
                        if ("START_UP".equals(key)){
                            data.setExecutionType(key);
                            // optLong gives 0 when interval is missing, so the manager keeps its
                            // own default.
                            data.setInterval(executionType.optJSONObject(key).optLong("interval"));
                        }
                    }
                    // A missing data array, execution object or content object throws inside the
                    // try. The catch then sets error code 2002 and returns whatever fields were
                    // already filled, for example the mode without any domains.
                    JSONObject content = channelInfo.optJSONObject("content");
                    JSONArray array = content.optJSONArray("domain");
                    for (int i1 = 0; i1 < array.length(); i1++) {
                        data.addDomain(array.optString(i1));
                    }
                }
            }
            data.setErrorCode(0);
        }catch (Exception e){
            e.printStackTrace();
            data.setErrorCode(2002);
        }
        return data;
    }
}
