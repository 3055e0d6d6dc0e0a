/*
 * Stand-in for the Tianmu ad SDK (ad SDK, not served): a loaded ad's info.
 */
package com.tianmu.ad.bean;

import com.tianmu.c.b.b.b_2;

public class NativeExpressAdInfo extends b_2 {
}
