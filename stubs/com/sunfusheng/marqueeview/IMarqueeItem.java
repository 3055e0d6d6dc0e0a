/*
 * Stand-in for the MarqueeView library's item type (library not served): the text an item shows.
 */
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
