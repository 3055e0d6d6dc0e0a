package com.jalrorix.commonlib.event;

//有精彩课程
public class FloatButtonEvent {

}
