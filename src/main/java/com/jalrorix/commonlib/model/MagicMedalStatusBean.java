package com.jalrorix.commonlib.model;

public class MagicMedalStatusBean extends MagicMedalBean {
    /**
     * medal_description : 简单的操作就能玩出好多新花样！
     * medal_image : greenhand@1.png
     * medal_type : greenhand
     * medal_name : 新手甄选官
     */
    public boolean status;

    public MagicMedalStatusBean(Object medal,String header){
        super(medal,header);
    }
}
