package com.jalrorix.commonlib.event;

// 跟读新手引导
public class ClickGuideEvent {

}
