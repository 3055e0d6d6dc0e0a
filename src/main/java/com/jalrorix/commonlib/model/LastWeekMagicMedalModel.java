/*
 * Holds last week's medal entries: a return code, error and message strings, and a list of
 * entries. Each entry carries a command, content, post and content types, a share list and a
 * nested message with the medal's poster, QR code and lottie fields.
 */
package com.jalrorix.commonlib.model;

import java.util.List;

public class LastWeekMagicMedalModel {

    public String retcode;
    public String error;
    public String message;
    public List<DataDTO> data;

    public static class DataDTO{

        public String command;
        public String content;

        public MessageDTO message;

        public String post_type;
        public List<String> sharelist;
        public String content_type;

        /**
         * Every field here is a String, including medal_getTime, so any time value is kept as
         * unparsed text.
         */
        public static class MessageDTO{
            //生成的海报地址
            public String medal_url;
            //微信小程序 二维码
            public String download_2code_img;
            //抖音 二维码
            public String dy_download_2code_img;
            public String medal_description;
            //给微信小程序用的 lottie
            public String medal_url_lottie;

            public String medal_getTime;
            public String medal_content;
            public String medal_name;

        }

    }
}
