/*
 * Command wrapping one ShareInfo with title, subtitle, cover, point type, report url and a nested
 * WxShare holding the text, link and image fields.
 */
package com.jalrorix.commonlib.model;

public class CmdShare extends BaseCmd {

    public ShareInfo share_info;

    public static class ShareInfo {
        public String title;
        public String subtitle;
        public String cover;
        /**
         * This default stays in place unless the incoming data sets point_type.
         */
        public String point_type="share_clickread";
        public WxShare wxshare;
        public String report_url;
    }

    public static class WxShare {
        public String share_content;//分享内容
        public String url_image;//分享时主要图片链接
        public String url_link;//分享H5时链接地址
        public String share_title;//分享title
        public String share_friend;//分享朋友圈的 文案
        public String imgurl;//分享微信，朋友圈小图
    }
}
