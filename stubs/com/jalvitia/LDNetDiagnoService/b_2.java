/*
 * Runs one network diagnosis in the background and reports it through the listener.
 * doInBackground2 first fills in any carrier codes left empty and reads the connectivity state,
 * the DNS servers, the default gateway and the first IPv4 address of an up, non-loopback
 * interface. It ends early when the device is offline or the domain resolves to nothing; otherwise
 * it pings the first resolved address four times and then traces toward it. Every line goes
 * through write, which appends it to the shared log and publishes it, so the per-piece callback
 * receives each line as the log grows. A stop sets stopped, which ends the trace loop and makes
 * the task return null, and onPostExecute does not pass a null result to the listener. getExecutor
 * hands out one pool with a single thread that every instance shares.
 */
package com.jalvitia.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the diagnosis task of the LDNetDiagnoService network diagnosis library (outside code
 * that no registry serves). Written from its callers (CheckNetWorkDiagnoActivity, DomainCheckRunner,
 * CheckNetworkManager.log): it collects the device's network facts, resolves the domain, pings it
 * and traces the route with the system ping binary, writes every step to its log, hands each piece
 * to the listener as it is written and the whole log at the end. The getters give the facts that
 * CheckNetworkManager reports. c(boolean) chooses the traceroute by ping with growing TTL (there is
 * no native tracer here, so both choices trace that way).
 */
public class b_2 extends LDNetAsyncTaskEx<String, String, String> {

    private static final int MAX_HOPS = 30;

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private final Context context;
    private final String appCode;
    private final String appVersion;
    private final String deviceId;
    private final String domain;
    private String carrierName;
    private String isoCountryCode;
    private String mobileCountryCode;
    private String mobileNetCode;
    private final a_2 listener;

    private final StringBuilder log = new StringBuilder();
    private boolean useJniTrace;
    private volatile boolean stopped;
    private volatile boolean running;
    private boolean connected;
    private String netType = "";
    private String localIp = "";
    private String gateway = "";
    private String dns1 = "";
    private String dns2 = "";
    private String dnsResult = "";

    public b_2(Context context, String appCode, String appVersion, String deviceId, String domain,
               String carrierName, String isoCountryCode, String mobileCountryCode, String mobileNetCode,
               a_2 listener) {
        this.context = context;
        this.appCode = appCode;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.domain = domain;
        this.carrierName = carrierName;
        this.isoCountryCode = isoCountryCode;
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetCode = mobileNetCode;
        this.listener = listener;
    }

    /** Chooses the traceroute kind. */
    public void c(boolean useJniTrace) {
        this.useJniTrace = useJniTrace;
    }

    /** Starts the diagnosis. */
    public void c(String[] params) {
        running = true;
        execute(params);
    }

    /** True when no diagnosis of this task is going on. */
    public boolean d() {
        return !running;
    }

    /** Stops the diagnosis. */
    public void a(boolean mayInterrupt) {
        stopped = true;
        running = false;
        cancel(mayInterrupt);
    }

    public StringBuilder A() {
        return log;
    }

    public String J() {
        return dnsResult;
    }

    public String j() {
        return deviceId;
    }

    public String k() {
        return domain;
    }

    public String l() {
        return carrierName;
    }

    public String m() {
        return isoCountryCode;
    }

    public String n() {
        return mobileCountryCode;
    }

    public String o() {
        return mobileNetCode;
    }

    public boolean p() {
        return connected;
    }

    public String s() {
        return netType;
    }

    public String t() {
        return localIp;
    }

    public String u() {
        return gateway;
    }

    public String v() {
        return dns1;
    }

    public String w() {
        return dns2;
    }

    @Override
    protected ThreadPoolExecutor getExecutor() {
        return EXECUTOR;
    }

    @Override
    protected String doInBackground2(String... params) {
        if (stopped) {
            return null;
        }
        write("开始诊断...");
        write("应用code:\t" + appCode);
        write("应用版本:\t" + appVersion);
        write("机器ID:\t" + deviceId);
        write("诊断域名:\t" + domain);
        readDeviceFacts();
        write("运营商:\t" + carrierName);
        write("ISOCountryCode:\t" + isoCountryCode);
        write("MobileCountryCode:\t" + mobileCountryCode);
        write("MobileNetworkCode:\t" + mobileNetCode);
        write("当前是否联网:\t" + (connected ? "已联网" : "未联网"));
        if (!connected) {
            write("当前主机未联网,请检查网络!");
            return log.toString();
        }
        write("当前联网类型:\t" + netType);
        write("本地IP:\t" + localIp);
        write("本地网关:\t" + gateway);
        write("本地DNS:\t" + dns1 + "," + dns2);
        InetAddress[] addresses = resolve();
        if (stopped) {
            return null;
        }
        if (addresses.length == 0) {
            write("DNS解析失败,主机地址不可达");
            return log.toString();
        }
        write("\n开始ping...");
        String host = addresses[0].getHostAddress();
        String out = exec("ping -c 4 -W 2 " + host);
        StringBuilder replied = new StringBuilder();
        e.a(out, replied);
        write(out.isEmpty() ? "ping 无输出" : out);
        write(replied.length() > 0 ? "ping 成功: " + replied : "ping 失败");
        if (stopped) {
            return null;
        }
        write("\n开始traceroute...");
        trace(host);
        write("\n网络诊断结束");
        return stopped ? null : log.toString();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (listener != null && values != null && values.length > 0 && !stopped) {
            listener.a((CharSequence) values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        running = false;
        if (listener != null && result != null) {
            listener.a(result);
        }
    }

    @Override
    protected void onCancelled() {
        running = false;
    }

    private void write(String line) {
        String text = line + "\n";
        log.append(text);
        publishProgress(text);
    }

    private void readDeviceFacts() {
        if (context == null) {
            return;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (isEmpty(carrierName)) carrierName = nonNull(tm.getNetworkOperatorName());
                if (isEmpty(isoCountryCode)) isoCountryCode = nonNull(tm.getNetworkCountryIso());
                String operator = nonNull(tm.getNetworkOperator());
                if (operator.length() >= 5) {
                    if (isEmpty(mobileCountryCode)) mobileCountryCode = operator.substring(0, 3);
                    if (isEmpty(mobileNetCode)) mobileNetCode = operator.substring(3);
                }
            }
        } catch (Throwable ignored) {
            // no phone service on this device
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            connected = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            if (caps != null) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) netType = "WIFI";
                else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) netType = "MOBILE";
                else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) netType = "ETHERNET";
                else netType = "UNKNOWN";
            }
            LinkProperties link = network == null ? null : cm.getLinkProperties(network);
            if (link != null) {
                List<InetAddress> servers = link.getDnsServers();
                if (servers.size() > 0) dns1 = servers.get(0).getHostAddress();
                if (servers.size() > 1) dns2 = servers.get(1).getHostAddress();
                for (RouteInfo route : link.getRoutes()) {
                    if (route.isDefaultRoute() && route.getGateway() != null) {
                        gateway = route.getGateway().getHostAddress();
                        break;
                    }
                }
            }
        } catch (Throwable ignored) {
            // no connectivity service
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isLoopback() || !ni.isUp()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        localIp = address.getHostAddress();
                        return;
                    }
                }
            }
        } catch (Throwable ignored) {
            // interfaces cannot be read
        }
    }

    private InetAddress[] resolve() {
        write("\n开始诊断域名 " + domain + " ...");
        long start = System.currentTimeMillis();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(domain);
            long cost = System.currentTimeMillis() - start;
            List<String> ips = new ArrayList<>();
            for (InetAddress address : addresses) {
                ips.add(address.getHostAddress());
            }
            dnsResult = "domain:" + domain + ";ips:" + ips + ";time:" + cost + "ms";
            write("DNS解析结果:\t" + ips + " (" + cost + "ms)");
            return addresses;
        } catch (Exception ex) {
            dnsResult = "domain:" + domain + ";error:" + ex.getMessage();
            write("DNS解析结果:\t解析失败 " + ex.getMessage());
            return new InetAddress[0];
        }
    }

    private void trace(String host) {
        for (int ttl = 1; ttl <= MAX_HOPS && !stopped; ttl++) {
            long start = System.currentTimeMillis();
            String out = exec("ping -c 1 -W 1 -t " + ttl + " " + host);
            long cost = System.currentTimeMillis() - start;
            StringBuilder replied = new StringBuilder();
            e.a(out, replied);
            if (replied.length() > 0) {
                write(ttl + "\t" + replied + "\t" + cost + "ms");
                return;
            }
            String hop = hopOf(out);
            write(ttl + "\t" + (hop == null ? "*" : hop + "\t" + cost + "ms"));
        }
    }

    /** The router that answered "Time to live exceeded", if any. */
    private static String hopOf(String out) {
        for (String line : out.split("\n")) {
            int at = line.indexOf("From ");
            if (at >= 0 && line.toLowerCase().contains("exceeded")) {
                String rest = line.substring(at + 5).trim();
                int end = rest.indexOf(' ');
                String hop = end > 0 ? rest.substring(0, end) : rest;
                return hop.endsWith(":") ? hop.substring(0, hop.length() - 1) : hop;
            }
        }
        return null;
    }

    private static String exec(String command) {
        StringBuilder out = new StringBuilder();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            process.waitFor();
        } catch (Exception ex) {
            out.append(ex.getMessage() == null ? "" : ex.getMessage());
        } finally {
            if (process != null) process.destroy();
        }
        return out.toString().trim();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
