/*
 * Stand-in for the repackaged SmartRefreshLayout's layout interface (obfuscated name): the same
 * type as com.scwang.smartrefresh.layout.api.RefreshLayout.
 */
package dy.com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface j extends RefreshLayout {
}
