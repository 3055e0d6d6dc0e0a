/*
 * Parses a proxy policy response with Gson and accepts it only when its signature checks out.
 * ProxyPolicy holds the use_proxy flag, a sig string and the DNS settings. isSigValid rebuilds the
 * signature from the settings and compares it with sig. parseRawData keeps the policy only when
 * that check passes, and otherwise reports error code 2002.
 */
package com.Vellavio.mobile.homework.main.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.Locale;

public class ProxyPolicyApiResponseData extends MainApiResponseData {

    /**
     * Null unless both parsing and the signature check succeeded.
     */
    public ProxyPolicy proxyPolicy;

    public static class ProxyPolicy {
        @SerializedName("use_proxy")
        public boolean useProxy;
        @SerializedName("sig")
        public String sig;
        @SerializedName("settings")
        public ProxyPolicyDns settings;

        @Override
        public String toString() {
            return "ProxyPolicy{" + "use_proxy=" + useProxy + ", sig='" + sig + '\'' + ", settings=" + settings + '}';
        }

        /**
         * Builds the text dnstcp=<tcp>&dnsudp=<udp> followed by a fixed suffix, hashes it with
         * Utils.md5 and compares the result exactly with sig. For example, tcp a and udp b give
         * dnstcp=a&dnsudp=b plus the suffix. With use_proxy on, a null or empty sig or missing
         * settings makes the check fail. With use_proxy off, the check always passes, and settings
         * is replaced by an object holding two empty strings, which discards any values received.
         */
        public boolean isSigValid() {
            boolean isValid = false;
            if (useProxy) {
                if (sig != null && !"".equals(sig) && settings != null) {
                    String realSigMD5 = String.format(Locale.getDefault(), "dnstcp=%s&dnsudp=%s%s", settings.dnstcp, settings.dnsudp,
                            "YOUR_SIG_SALT");

                    String sigValue = Utils.md5(realSigMD5);
                    isValid = sig.equals(sigValue);
                }
            } else {
                // 不使用代理的情况这两个字段为空
                settings = new ProxyPolicyDns();
                settings.dnstcp = "";
                settings.dnsudp = "";
                isValid = true;
            }
            return isValid;
        }
    }

    public static class ProxyPolicyDns {
        @SerializedName("dnstcp")
        public String dnstcp;
        @SerializedName("dnsudp")
        public String dnsudp;

        @Override
        public String toString() {
            return "ProxyPolicyDns{" + "dnstcp='" + dnstcp + '\'' + ", dnsudp='" + dnsudp + '\'' + '}';
        }
    }

    public static ProxyPolicyApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        ProxyPolicyApiResponseData responseData = new ProxyPolicyApiResponseData();
        try {
            // If Gson returns null, the isSigValid call throws, and the catch handles it the same
            // way as a failed signature.
            ProxyPolicy proxyPolicy = GsonUtils.getGsson().fromJson(rawData, ProxyPolicy.class);
            if (proxyPolicy.isSigValid()) {
                responseData.proxyPolicy = proxyPolicy;
            } else {
                throw new IllegalArgumentException("Sig校验失败");
            }
            // The raw text is stored as detail only on success; on failure detail stays unset and
            // proxyPolicy stays null.
            responseData.setDetail(rawData);
            responseData.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            responseData.setErrorCode(2002);
        }
        return responseData;
    }

}
