package com.sybelio.network.api;

import java.util.LinkedHashMap;

/**
 * Request parameters by name, in the order they were put.
 */
public class ApiParamMap extends LinkedHashMap<String, ApiParamMap.ParamData> {

    /**
     * One parameter value. isPostData puts it into the form body of a POST rather than into the
     * query; needSig lets request classes that sign their parameters include it.
     */
    public static class ParamData {
        public String value;
        public boolean isPostData;
        public boolean needSig;

        public ParamData(String value) {
            this(value, false);
        }

        public ParamData(String value, boolean isPostData) {
            this(value, isPostData, true);
        }

        public ParamData(String value, boolean isPostData, boolean needSig) {
            this.value = value;
            this.isPostData = isPostData;
            this.needSig = needSig;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
