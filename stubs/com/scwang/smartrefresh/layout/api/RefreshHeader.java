/*
 * Stand-in for SmartRefreshLayout's header type (library version not served).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
