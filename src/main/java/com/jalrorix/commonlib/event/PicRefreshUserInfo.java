package com.jalrorix.commonlib.event;

/**
 * @desc： 圈子进群传递<p>
 */
public class PicRefreshUserInfo {
}
