/*
 * Command holding a scene, phone number, robot message, order url and an OrderMessageEntity.
 */
package com.jalrorix.commonlib.model;

public class CmdKefu extends BaseCmd{

    public String scene;
    public String phonenum;
    public String robot_message;
    public String myorder_url;
    public OrderMessageEntity kefu_message;
}
