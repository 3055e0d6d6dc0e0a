/*
 * Lists the device's non-local IP addresses, split into IPv4 and IPv6, and classifies the device
 * as IPv4-only, IPv6-only or dual-stack. collectAddresses must run first: before it both lists are
 * empty, so each getter returns its placeholder and each has* check is false. detectIpv4Only does
 * both steps in one call.
 */
package com.sybelio.library.checknetwork.check;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

/**
 * 获取IP地址信息
 */
public class IpAddressInfo {
    private List<String> ipv4Addresses = new ArrayList<String>();
    private List<String> ipv6Addresses = new ArrayList<String>();

    public static boolean detectIpv4Only() {
        IpAddressInfo i = new IpAddressInfo();
        i.collectAddresses();
        return i.hasIpv4Only();
    }

    public String getLocalIp() {
        if (ipv4Addresses.isEmpty()) {
            return "0.0.0.0";
        }
        return ipv4Addresses.get(0);
    }

    public String getLocalIpv6() {
        if (ipv6Addresses.isEmpty()) {
            return "::";
        }
        return ipv6Addresses.get(0);
    }

    /**
     * join(",", [a, b, c]) gives "a,b,c", and null or empty input gives "". The separator is
     * skipped while the buffer is still empty, so a leading empty string swallows one separator:
     * ["", "b"] gives "b".
     */
    public static String join(String splitter, Collection<String> strings) {
        StringBuffer sb = new StringBuffer();
        if (strings == null || strings.isEmpty()) {
            return sb.toString();
        }
        for (String string : strings) {
            if (sb.length() > 0) {
                sb.append(splitter);
            }
            sb.append(string);
        }
        return sb.toString();
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return (collection == null || collection.size() == 0);
    }

    /**
     * These three checks are mutually exclusive, and all three are false when neither list holds
     * an address.
     */
    public boolean hasIpv4Only() {
        return !isCollectionEmpty(ipv4Addresses) && isCollectionEmpty(ipv6Addresses);
    }

    public boolean hasIpv6Only() {
        return isCollectionEmpty(ipv4Addresses) && !isCollectionEmpty(ipv6Addresses);
    }

    public boolean hasDualStack() {
        return !isCollectionEmpty(ipv4Addresses) && !isCollectionEmpty(ipv6Addresses);
    }

    public void collectAddresses() {
        // Built into locals that are assigned after the catch, so a failure partway through the
        // enumeration still replaces the fields with whatever was gathered before it.
        List<String> ipv4Addresses = new ArrayList<String>();
        List<String> ipv6Addresses = new ArrayList<String>();
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> intf_en = intf.getInetAddresses(); intf_en.hasMoreElements(); ) {
                    InetAddress inetAddress = intf_en.nextElement();
                    if (isGlobalAddress(inetAddress)) {
                        if (inetAddress instanceof Inet4Address) {
                            ipv4Addresses.add(inetAddress.getHostAddress());
                        }
                        if (inetAddress instanceof Inet6Address) {
                            ipv6Addresses.add(inetAddress.getHostAddress());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.ipv4Addresses = ipv4Addresses;
        this.ipv6Addresses = ipv6Addresses;
    }

    /**
     * Java's site-local test covers 10/8, 172.16/12 and 192.168/16 for IPv4 but only fec0::/10 for
     * IPv6, so IPv6 unique-local addresses count as global here.
     */
    public static boolean isGlobalAddress(InetAddress address) {
        if (address.isLoopbackAddress() || address.isLinkLocalAddress()
                || address.isAnyLocalAddress() || address.isSiteLocalAddress()) {
            return false;
        }
        return true;
    }
}
