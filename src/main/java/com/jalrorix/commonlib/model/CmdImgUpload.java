/*
 * Image command much like CmdImgChoose, with a type that starts at 1 and an ignoreedit flag, but
 * without mode and first_frame.
 */
package com.jalrorix.commonlib.model;

import jalrorix.commonlib.model.OssToken;

public class CmdImgUpload extends BaseCmd{
    public int type = 1;
    public OssToken oss_token;
    public String obj_id;
    public String site;
    public String url;
    /**
     * 最大上传图片数量，默认为 1
     */
    public int max_upload = 1;
    public boolean ignoreedit;
    public int width;
    public int height;
    public boolean show_sample;
}
