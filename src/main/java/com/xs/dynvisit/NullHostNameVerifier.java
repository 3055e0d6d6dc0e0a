/*
 * Delegates hostname checks to the platform's default HttpsURLConnection verifier, recording each
 * host name it is asked about in hostList, a HashSet that holds one entry per name.
 */
package com.xs.dynvisit;

import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier {
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    Set<String> hostList = new HashSet<>();
    @Override
    public boolean verify(String paramString, SSLSession paramSSLSession) {
        hostList.add(paramString);
        return DEFAULT_VERIFIER.verify(paramString, paramSSLSession);
    }
}
