package com.jalrorix.commonlib.event;

/**
 * 魔法书流程中接口返回msg时发出，造成获得新奖牌的假象
 */
public class GetNewMedalEvent {

}
