/*
 * Stand-in for the repackaged SmartRefreshLayout's density helper (obfuscated name):
 * a(dp) gives pixels on this screen.
 */
package dy.com.scwang.smartrefresh.layout.c;

import android.content.res.Resources;

public final class b_2 {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
