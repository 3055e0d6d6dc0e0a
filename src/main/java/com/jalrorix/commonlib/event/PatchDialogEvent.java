package com.jalrorix.commonlib.event;

/**
 * @desc： 补丁信息<p>
 */
public class PatchDialogEvent {
}
