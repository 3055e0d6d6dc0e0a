package com.jalrorix.commonlib.event;

/**
 * @desc： 二代标记主页面年级改变<p>
 */
public class GradeChooseRefreshEvent {

}
