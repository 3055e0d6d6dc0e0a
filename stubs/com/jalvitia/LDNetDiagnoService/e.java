package com.jalvitia.LDNetDiagnoService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ping-output parser of the LDNetDiagnoService network diagnosis library (outside
 * code that no registry serves). Written from its one caller, CheckNetUtils.pingHost: it reads the
 * text printed by the ping binary and appends to the builder the address that answered, so an
 * empty builder means no echo reply came back.
 */
public class e {

    // "64 bytes from 1.2.3.4: icmp_seq=1 ttl=55 time=3.1 ms" or "... from host (1.2.3.4): icmp_seq=1 ..."
    private static final Pattern REPLY = Pattern.compile(
            "bytes from\\s+(?:[^\\s(]+\\s+\\()?([0-9a-fA-F.:]+?)\\)?:?\\s+icmp_seq");

    public static void a(String pingOutput, StringBuilder result) {
        if (pingOutput == null || result == null) {
            return;
        }
        Matcher matcher = REPLY.matcher(pingOutput);
        if (matcher.find()) {
            result.append(matcher.group(1));
        }
    }
}
