package com.jalrorix.commonlib.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MagicBookData {

    public String retcode;
    public String description;
    public BeanData data;

    public static class MagicMedalBeanNew {
        /**
         * tab_type : earned
         * tab_medals : [{"tab_label": "4月","medals": [{"status":false, "medal_name": "小程序普通勋章", "medal_description": "哇，你刚刚获得了小程序注册会员勋章！", "medal_image": "11wx_type_runtest01", "medal_icon": "", "medal_type": "wx_type_runtest02", "medal_url": ""}]}]
         */

        public String tab_type;
        public ArrayList<MagicMedalTab> tab_medals;

    }

    public static class MagicMedalTab {
        /**
         * tab_label : 4月
         * medals : [{"status":false, "medal_name": "小程序普通勋章", "medal_description": "哇，你刚刚获得了小程序注册会员勋章！", "medal_image": "11wx_type_runtest01", "medal_icon": "", "medal_type": "wx_type_runtest02", "medal_url": ""}]
         */

        public String tab_label;
        public ArrayList<MagicMedalBean> medals;

    }

    public static class BeanData {
        public String qrcode;
        public String medal_wall_share_card_img;
        public List<MagicMedalBean> medals_all;
        public HashMap<String, List<MagicMedalBean>> medals_earned;
        public HashMap<String, List<MagicMedalBean>> medals_earned_new;
        public List<MagicMedalBeanNew> medals_all_new;
        // 存放返回的今日新增相关数据
        public HashMap<String, EnergyRankBean> energy;
    }

    public static class EnergyRankBean {
        // 今日新增
        public long today;
        // 名次变化
        public long rank_diff;
    }
}
