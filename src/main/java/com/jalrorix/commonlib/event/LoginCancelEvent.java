package com.jalrorix.commonlib.event;

/**
 * 主页未登录去点击底部导航或查看我的课程，使登录成功后继续后续页面跳转
 */
public class LoginCancelEvent {

}
