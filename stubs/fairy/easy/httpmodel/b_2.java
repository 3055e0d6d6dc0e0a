/*
 * Stand-in for the HttpModel network-check library (not served; obfuscated names as the upload
 * code uses them):  the checker. a(context), a(log),
 * a(model) set it up; g() starts a new list of checks and a(type) adds one; d() ends the list;
 * a(host, listener) runs them on a worker thread: NET reads the active network, PING and
 * TRACE_ROUTE resolve the host's addresses (no packets are sent to it). Results go to the listener on the
 * main thread; a host that cannot be resolved ends the run with onFail.
 */
package fairy.easy.httpmodel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import fairy.easy.httpmodel.resource.HttpType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<HttpType> types = new ArrayList<>();
    private Context context;
    private boolean log;
    private fairy.easy.httpmodel.model.c model;

    public static b_2 a() {
        return INSTANCE;
    }

    public b_2 a(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public b_2 a(boolean log) {
        this.log = log;
        return this;
    }

    public b_2 a(fairy.easy.httpmodel.model.c model) {
        this.model = model;
        return this;
    }

    public b_2 g() {
        types.clear();
        return this;
    }

    public b_2 a(HttpType type) {
        if (!types.contains(type)) {
            types.add(type);
        }
        return this;
    }

    public b_2 d() {
        return this;
    }

    public void a(final String host, final fairy.easy.httpmodel.resource.c listener) {
        final List<HttpType> run = new ArrayList<>(types);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject all = new JSONObject();
                try {
                    for (HttpType type : run) {
                        final HttpType t = type;
                        final JSONObject result = check(type, host);
                        all.put(type.name(), result);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(t, result);
                            }
                        });
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(all);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "httpmodel-check").start();
    }

    private JSONObject check(HttpType type, String host) throws Exception {
        JSONObject result = new JSONObject();
        if (type == HttpType.NET) {
            ConnectivityManager cm = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            result.put("connected", info != null && info.isConnected());
            result.put("type", info == null ? "none" : info.getTypeName());
            return result;
        }
        InetAddress[] addresses = InetAddress.getAllByName(host);
        JSONArray ips = new JSONArray();
        for (InetAddress address : addresses) {
            ips.put(address.getHostAddress());
        }
        result.put("host", host);
        result.put("ips", ips);
        return result;
    }
}
