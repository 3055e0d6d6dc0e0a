/*
 * Stand-in for the Tianmu ad SDK (ad SDK, not served): the base of loaded ad infos, under its obfuscated name (none is ever loaded here).
 */
package com.tianmu.c.b.b;

public abstract class b_2 {
    public int getBidPrice() {
        return 0;
    }
}
