/*
 * Pairs a local path string with a network URL string in public fields.
 */
package com.jalrorix.util.model;

public class OssUploadBaseModel{
    /**
     * 图片本地路径
     */
    public String localPath;
    /**
     * 图片在网络上的路径
     */
    public String netUrl;

}
