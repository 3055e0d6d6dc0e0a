/*
 * Singleton that tracks whether the current network has public IPv4 addresses, public IPv6
 * addresses, or both. init registers a connectivity receiver, callback-based from API 21 and
 * broadcast-based below, whose change callback clears the cached result and runs checker again.
 * checker gathers addresses, and on API 23 and above the gateways of default routes, from the
 * active network's LinkProperties; below API 23 it scans up, non-tunnel interfaces. It keeps only
 * addresses that pass checkInetAddress and swaps all four lists in at once. The query methods run
 * a check lazily when none is cached and answer from the lists; before init they return fixed
 * defaults: only-v4 true, all true, only-v6 false.
 */
package com.sybelio.network.connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;
import android.os.Build;
import android.util.Log;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ConnectivityNetworkChecker {

    private static final String TAG = "NetworkChecker";
    private static ConnectivityNetworkChecker instance;

    private ConnectivityReceiver connectivityReceiver;
    private boolean _isInit;

    /**
     * The four lists are replaced wholesale by checker rather than mutated, so readers see either
     * the old set or the new one.
     */
    private List<String> addressV4 = new ArrayList<>();
    private List<String> addressV6 = new ArrayList<>();
    private List<String> gatewayV4 = new ArrayList<>();
    private List<String> gatewayV6 = new ArrayList<>();

    private boolean controlProxy = false;

    /**
     * Reset by init; timeValidate uses it for the 10 s window after init in which checks are
     * always allowed.
     */
    private long initTime = System.currentTimeMillis();

    /**
     * Starts at construction time, so once the 10 s after init have passed, checks stay blocked
     * until a minute after construction.
     */
    private long checkTime = System.currentTimeMillis();

    /**
     * Cleared by the network-change callback and set by checker only after a completed scan.
     */
    private boolean _isChecked;

    private boolean _isDebug = true;

    public static synchronized ConnectivityNetworkChecker getInstance() {
        if (null == instance) {
            instance = new ConnectivityNetworkChecker();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        _isDebug = debug;
    }

    public boolean isControlProxy() {
        return controlProxy;
    }

    /**
     * Comma-joined addresses from the last completed check; the list stays unchanged while checks
     * are throttled.
     */
    public String getAddressV4() {
        return StringUtil.join(",", addressV4);
    }

    public String getAddressV6() {
        return StringUtil.join(",", addressV6);
    }

    public boolean addressOnlyV6() {
        if (_isDebug) Log.d(TAG, "ack addressOnlyV6");
        boolean ack = ackAddressOnlyV6();
        if (_isDebug) Log.d(TAG, "res addressOnlyV6:" + ack);
        return ack;
    }

    /**
     * On API 23 and above, if any gateway is known, the answer uses gateways: true only when there
     * is no v4 gateway and at least one v6 gateway. For example, gatewayV4 empty and gatewayV6
     * with one entry gives true. Otherwise, including below API 23, it uses the address lists the
     * same way.
     */
    private boolean ackAddressOnlyV6() {
        if (!_isInit) return false;
        if (!_isChecked) {
            checker();
        }
        boolean ack = false;
        if (Build.VERSION.SDK_INT >= 23 && (!Utils.isCollectionEmpty(gatewayV4) || !Utils.isCollectionEmpty(gatewayV6))) {
            if (Utils.isCollectionEmpty(gatewayV4) && !Utils.isCollectionEmpty(gatewayV6)) ack = true;
        } else {
            if (Utils.isCollectionEmpty(addressV4) && !Utils.isCollectionEmpty(addressV6)) ack = true;
        }
        return ack;
    }

    public boolean addressOnlyV4() {
        if (_isDebug) Log.d(TAG, "ack addressOnlyV4");
        boolean ack = ackAddressOnlyV4();
        if (_isDebug) Log.d(TAG, "res addressOnlyV4:" + ack);
        return ack;
    }

    /**
     * True only when v4 is present and v6 is absent, judged by gateways or addresses as in
     * ackAddressOnlyV6; for example, one v4 gateway and one v6 gateway gives false.
     */
    private boolean ackAddressOnlyV4() {
        if (!_isInit) return true;
        if (!_isChecked) {
            checker();
        }
        boolean ack = true;
        if (Build.VERSION.SDK_INT >= 23 && (!Utils.isCollectionEmpty(gatewayV4) || !Utils.isCollectionEmpty(gatewayV6))) {
            if (Utils.isCollectionEmpty(gatewayV4) || !Utils.isCollectionEmpty(gatewayV6)) ack = false;
        } else {
            if (Utils.isCollectionEmpty(addressV4) || !Utils.isCollectionEmpty(addressV6)) ack = false;
        }
        return ack;
    }

    /**
     * Uses only the address lists on every API level, never the gateways; both families must be
     * non-empty.
     */
    public boolean addressAll() {
        if (!_isInit) return true;
        if (!_isChecked) {
            checker();
        }
        boolean ack = false;
        if (!Utils.isCollectionEmpty(addressV4) && !Utils.isCollectionEmpty(addressV6)) ack = true;
        return ack;
    }

    public void init(Context context) {
        init(context, false);
    }

    /**
     * Returns without effect when the licence check fails or init already ran. Any throwable,
     * including one from registerReceiver, is printed and leaves _isInit false, so a later init
     * can try again. Below API 21 the broadcast receiver is registered on the given context.
     */
    public void init(Context context, boolean controlProxy) {

        if (_isDebug) Log.d(TAG, "init:" + controlProxy);

        try {

            if(!BaseAppInfoConfig.isAuthLicence())
                return;

            if (_isInit) return;

            if (Build.VERSION.SDK_INT >= 21) {
                connectivityReceiver = new ConnectivityHightReceiver();
            } else {
                ConnectivityLowReceiver lowReceiver = new ConnectivityLowReceiver();
                context.registerReceiver(lowReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                connectivityReceiver = lowReceiver;
            }
            connectivityReceiver.registerNetworkChangeListener(new ConnectivityCallback() {
                @Override
                public void onChange(boolean connected) {
                    if (_isDebug) Log.d(TAG, "network change");
                    // The flag is cleared first so checker does not return early on the cached
                    // result; checker can still be throttled by timeValidate.
                    _isChecked = false;
                    checker();
                }
            });
            initTime = System.currentTimeMillis();
            this.controlProxy = controlProxy;
            _isInit = true;

            if (_isDebug) Log.d(TAG, "inited===");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True when more than 60 s have passed since the last check, or less than 10 s since init.
     * Within the first 10 s after init it is always true; afterwards it throttles checks to one
     * per minute.
     */
    private boolean timeValidate() {
        if ((System.currentTimeMillis() - checkTime) > 1 * 60 * 1000) {
            return true;
        }
        if ((System.currentTimeMillis() - initTime) < 10 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Skipped when unlicensed, when isMarkMain() is false, before init, when a result is already
     * cached, or within a minute of the last check once 10 s have passed since init.
     */
    public void checker() {

        if(!BaseAppInfoConfig.isAuthLicence())
            return;

        if(!BaseAppInfoConfig.isMarkMain())
            return;

        if (!_isInit) return;

        if (_isChecked) return;

        // When a check is throttled, the old lists stay and _isChecked stays false, so the next
        // query tries again.
        if (!timeValidate()) return;

        // Scans into fresh lists so a partial or failed scan never mixes with the previous result.
        List<String> curAddressV4 = new ArrayList<String>();
        List<String> curAddressV6 = new ArrayList<String>();
        List<String> curGatewayV4 = new ArrayList<String>();
        List<String> curGatewayV6 = new ArrayList<String>();

        if (Build.VERSION.SDK_INT >= 23) {
            checkNetworkOnHighApi(curAddressV4, curAddressV6, curGatewayV4, curGatewayV6);
        } else {
            checkNetworkOnLowApi(curAddressV4, curAddressV6);
        }

        checkTime = System.currentTimeMillis();

        addressV4 = curAddressV4;
        addressV6 = curAddressV6;
        gatewayV4 = curGatewayV4;
        gatewayV6 = curGatewayV6;
        _isChecked = true;
    }

    /**
     * Appends to the lists passed in, not to the fields. Interface names are lowercased before the
     * tun, ppp, dummy and vpn filters, and an exception stops the scan but keeps what was already
     * collected.
     */
    public void checkNetworkOnLowApi(List<String> addressV4, List<String> addressV6) {
        if (_isDebug) Log.d(TAG, "====== checkNetworkOnLowApi ");
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                String name = networkInterface.getName().toLowerCase();
                if (networkInterface.isUp() && !networkInterface.isLoopback() && !networkInterface.isVirtual()
                        && !name.startsWith("tun")
                        && !name.startsWith("ppp")
                        && !name.startsWith("dummy")
                        && !name.contains("vpn")
                        ) {
                    Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                    while (addresses.hasMoreElements()) {
                        InetAddress address = addresses.nextElement();
                        if (_isDebug) Log.d(TAG, "====== checker " + address.getHostAddress());
                        if (checkInetAddress(address)) {
                            if (address instanceof Inet4Address) {
                                if (_isDebug) Log.d(TAG, "====== online v4 " + address.getHostAddress());
                                addressV4.add(address.getHostAddress());
                            }
                            if (address instanceof Inet6Address) {
                                if (_isDebug) Log.e(TAG, "====== online v6 " + address.getHostAddress());
                                addressV6.add(address.getHostAddress());
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only at the active network; if there is none, or it has no link properties, all lists
     * stay empty. A default route without an IPv4 or IPv6 gateway adds nothing.
     */
    public void checkNetworkOnHighApi(List<String> addressV4, List<String> addressV6, List<String> gatewayV4, List<String> gatewayV6) {
        if (_isDebug) Log.d(TAG, "====== checkNetworkOnHighApi ");
        try {
            ConnectivityManager manager = (ConnectivityManager) ContextProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = manager.getActiveNetwork();
            if (activeNetwork != null) {
                LinkProperties properties = manager.getLinkProperties(activeNetwork);
                if (properties != null) {
                    List<LinkAddress> linkAddresses = properties.getLinkAddresses();
                    for (LinkAddress linkAddress : linkAddresses) {
                        InetAddress address = linkAddress.getAddress();
                        if (_isDebug) Log.d(TAG, "====== checker " + address.getHostAddress());
                        if (checkInetAddress(address)) {
                            if (address instanceof Inet4Address) {
                                if (_isDebug) Log.e(TAG, "====== online v4 " + address.getHostAddress());
                                addressV4.add(address.getHostAddress());
                            }
                            if (address instanceof Inet6Address) {
                                if (_isDebug) Log.e(TAG, "====== online v6 " + address.getHostAddress());
                                addressV6.add(address.getHostAddress());
                            }
                        }
                    }

                    List<RouteInfo> routeInfos = properties.getRoutes();
                    for (RouteInfo info : routeInfos) {
                        if (info.isDefaultRoute()) {
                            InetAddress gateway = info.getGateway();
                            if (gateway instanceof Inet4Address) {
                                if (_isDebug) Log.d(TAG, "====== gateway v4 " + gateway.getHostAddress());
                                gatewayV4.add(gateway.getHostAddress());
                            }
                            if (gateway instanceof Inet6Address) {
                                if (_isDebug) Log.d(TAG, "====== gateway v6 " + gateway.getHostAddress());
                                gatewayV6.add(gateway.getHostAddress());
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean checkInetAddress(InetAddress address) {
        if (!address.isLoopbackAddress()
                && !address.isLinkLocalAddress()
                && !address.isAnyLocalAddress()
                && !address.isSiteLocalAddress()
                ) {
            return true;
        }
        return false;
    }

}
