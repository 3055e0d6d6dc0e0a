/*
 * Command for choosing images with an OssToken, object id, site, url, mode and size; max_upload
 * starts at 1 unless the payload sets it.
 */
package com.jalrorix.commonlib.model;

import jalrorix.commonlib.model.OssToken;

public class CmdImgChoose extends BaseCmd {

    public OssToken oss_token;
    public String obj_id;
    public String site;
    public String url;
    public String mode;
    public int max_upload = 1;
    public int width;
    public int height;
    public boolean show_sample;
    public boolean first_frame;
}
