/*
 * Command pairing an array of image strings with a url.
 */
package com.jalrorix.commonlib.model;

public class CmdImgPathUpload extends BaseCmd{
    public String[] images;
    public String url;
}
