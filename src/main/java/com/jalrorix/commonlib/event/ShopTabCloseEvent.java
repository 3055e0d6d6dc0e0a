package com.jalrorix.commonlib.event;

/**
 * @desc： 二代的商店Tab已关闭<p>
 */
public class ShopTabCloseEvent {
}
