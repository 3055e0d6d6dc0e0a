/*
 * Stores the server's certificate pins on a background thread, and only while pinning is on. Each
 * pin is the SHA-256 hash of one certificate's encoded public key, Base64 encoded and prefixed
 * with "sha256/".
 */
package com.sybelio.network.https;

import android.util.Base64;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.SharedPreferencesManager;

import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;

/**
 * Keeps the certificate pins of the app's server up to date: when switched on, requestUpdate
 * connects to the server over HTTPS and stores the SHA-256 pins of the certificates it presents
 * ("shared_preferences_set" / "https_cert_pins", comma separated). The test setup switches it
 * off.
 */
public final class UpdateCertManager {

    public static final UpdateCertManager INSTANCE = new UpdateCertManager();

    private static final String PREFS = "shared_preferences_set";
    private static final String KEY_PINS = "https_cert_pins";

    /**
     * Volatile so a switch made on one thread is seen by requestUpdate on another.
     */
    private volatile boolean mHttpsCert = true;

    private UpdateCertManager() {
    }

    public void setHttpsCert(boolean enabled) {
        mHttpsCert = enabled;
    }

    public boolean isHttpsCert() {
        return mHttpsCert;
    }

    public String getPins() {
        // Gives "" until a first update has stored pins.
        return SharedPreferencesManager.getString(PREFS, KEY_PINS, "");
    }

    public void requestUpdate() {
        if (!mHttpsCert) {
            return;
        }
        final String host = BaseAppInfoConfig.getHost();
        // A host that is not HTTPS gets no update, since the connection below is cast to
        // HttpsURLConnection.
        if (!host.startsWith("https://")) {
            return;
        }
        com.sybelio.executor.DaemonThreads.start("cert-update", new Runnable() {
            @Override
            public void run() {
                HttpsURLConnection connection = null;
                try {
                    connection = (HttpsURLConnection) new URL(host + "/").openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.connect();
                    StringBuilder pins = new StringBuilder();
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    // One pin per certificate, in the order the server presents its chain; with
                    // two certificates the stored value is "sha256/<a>,sha256/<b>".
                    for (Certificate certificate : connection.getServerCertificates()) {
                        // The public key is hashed rather than the whole certificate, so the pin
                        // stays the same when a certificate is reissued with the same key.
                        byte[] pin = digest.digest(certificate.getPublicKey().getEncoded());
                        if (pins.length() > 0) {
                            pins.append(',');
                        }
                        pins.append("sha256/").append(Base64.encodeToString(pin, Base64.NO_WRAP));
                    }
                    SharedPreferencesManager.putString(PREFS, KEY_PINS, pins.toString());
                } catch (Exception e) {
                    YrLogger.w("UpdateCertManager", "certificate update failed: " + e);
                } finally {
                    // The connection is closed whether or not the update succeeded.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
