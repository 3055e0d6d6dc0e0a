/*
 * Describes what a book needs when it opens: purchase buttons and alerts, tool, navigation and
 * menu lists, plan info, version switching and paper-book details. OrderInfoBean ties the purchase
 * buttons together: getButtonCount counts the buttons that are present and getIndexButton finds
 * one by its index field. The nested classes are plain data holders with public fields, and every
 * action field is raw Gson JSON rather than a typed bean.
 */
package jalrorix.booksdk.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrorix.commonlib.model.EnergyInfo;
import com.jalrorix.greendao.entity.BookListItem;

import diyi.book.bean.PlanInfoBean;

import java.util.List;

public class BookMagicInfo {
    public OrderInfoBean order_info;
    /**
     * Named paperBook here, while BookInitInfoBean uses paper_book for the same type.
     */
    public PaperBook paperBook;
    public BookOpenEngineBean engine_info;
    public List<ToolListBean> tool_list;
    public List<MenuListBean> study_tool_list;
    public List<NavListBean> nav_list;
    public List<MenuListBean> menu_list;
    public List<MenuListBean> quickenter_list;
    public PlanInfoBean plan_info;
    public DigitalBean shumei_info;
    public int current_version;
    public boolean allow_change_version;
    /** Text shown once when the book opens (from engine_info). */
    public String popup_content;

    public QiweiBean qiwei;
    public ProguideInfoBean proguide_info;


    public JsonObject wxcustomservice;
    public EnergyInfo energy_info;

    public static class PaperBook{
        public String author;
        public String icon;
        public String cover;
        public String price;
        public String fake_price;
        public String vip_price;
        public String name;
        public JsonObject buy_action;
    }
    public static class QiweiBean {
        public JsonObject trigger;
        public String message;
        public String sub_source;
    }

    /**
     * A null button field means that button is absent; both getButtonCount and getIndexButton skip
     * null buttons.
     */
    public static class OrderInfoBean {
        public BuyButtonBean exp_button;
        public BuyButtonBean vip_button;
        public BuyButtonBean buy_button;
        public BuyButtonBean memberopen_button;
        public JsonObject dy_buy_action;
        public JsonObject dy_member_open;
        public BuyAlertBean buy_alert;
        public BuyAlertBean tool_buy_alert;
        public UpdateProButton updatepro_button;
        public BuyButtonBean proguide_button;
        public ProguideInfoBean proguide_info;


        /**
         * Prints only the fields named below and leaves out dy_buy_action, dy_member_open,
         * tool_buy_alert, proguide_button and proguide_info.
         */
        @Override
        public String toString() {
            return "OrderInfoBean{" +
                    "exp_button=" + exp_button +
                    ", huxuexi_button=" + vip_button +
                    ", buy_button=" + buy_button +
                    ", memberopen_button=" + memberopen_button +
                    ", buy_alert=" + buy_alert +
                    ", updatepro_button=" + updatepro_button +
                    '}';
        }

        /**
         * 返回当前处于显示的按钮数量
         */
        public int getButtonCount() {
            // Counts which of the five button fields are non-null: buy, vip, exp, proguide and
            // memberopen. For example, with only buy_button and vip_button set, the result is 2.
            // updatepro_button is not counted.
            int count = 0;
            if (buy_button != null) {
                count++;
            }
            if (vip_button != null) {
                count++;
            }
            if (exp_button != null) {
                count++;
            }
            if (proguide_button != null){
                count++;
            }
            if (memberopen_button !=null){
                count++;
            }
            return count;
        }

        /**
         * Checks the same five buttons in the fixed order buy, vip, exp, proguide, memberopen and
         * returns the first whose index matches. When two buttons share an index, the earlier one
         * wins. Returns null if none match.
         */
        public BuyButtonBean getIndexButton(int index) {
            // A button whose index was never set holds 0, so it matches a request for index 0.
            if (buy_button != null && buy_button.index == index) {
                return buy_button;
            }
            if (vip_button != null && vip_button.index == index) {
                return vip_button;
            }
            if (exp_button != null && exp_button.index == index) {
                return exp_button;
            }
            if (proguide_button != null && proguide_button.index == index){
                return proguide_button;
            }
            if (memberopen_button!=null && memberopen_button.index == index){
                return memberopen_button;
            }
            return null;
        }

        /**
         * Used for every counted purchase button, including memberopen_button; index is the value
         * getIndexButton matches against.
         */
        public static class BuyButtonBean {
            public JsonObject action;
            public String subtitle;
            public String title;
            public String corner_tag;
            public JsonObject experience_tip;
            public JsonObject tips;
            public int backgroundtype;
            public int index;

            @Override
            public String toString() {
                return "BuyButtonBean{" +
                        "action=" + action +
                        ", subtitle='" + subtitle + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }
        }

        /**
         * Unlike BuyButtonBean, title and subtitle here are JSON objects rather than strings.
         */
        public static class MemberOpenButtonBean{
            public JsonObject action;
            public JsonObject title;
            public JsonObject subtitle;
            public int index;
        }

        /**
         * Can embed its own buy_button and vip_button, which are separate from those on
         * OrderInfoBean and are not counted by getButtonCount.
         */
        public static class BuyAlertBean {
            public JsonObject button_action;
            public JsonObject action;
            public String button_text;
            public String message;
            public String subtitle;
            public String price;
            public String title;
            public String style;
            public String icon;
            public JsonArray advantages;
            public BuyButtonBean buy_button;
            public BuyButtonBean vip_button;

            /**
             * Omits style, icon, advantages and the embedded buttons.
             */
            @Override
            public String toString() {
                return "BuyAlertBean{" +
                        "button_action=" + button_action +
                        ", button_text='" + button_text + '\'' +
                        ", action=" + action +
                        ", message='" + message + '\'' +
                        ", subtitle='" + subtitle + '\'' +
                        ", price='" + price + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }
        }

        public static class UpdateProButton {
            public JsonObject action;
            public JsonObject tips;
            public String image;
            public String icon;
            public String title;
            public String animation_json;
        }
    }

    public static class MenuListBean {
        public JsonObject action;
        public int normal_icon;
        public int press_icon;
        public String icon;
        public String highlighticon;
        public String title;
        public String name;
        public String type;
        public String pop_text;
        public String corner_img2;
    }

    public static class NavListBean {
        public JsonObject action;
        public String icon;
        public String highlighticon;
        public String title;
        public String type;
        /**
         * Starts at -1, so it keeps -1 rather than 0 unless a value is set.
         */
        public int appver_limit = -1;
    }

    public static class ToolListBean {
        public String icon;
        public String icon_disable;
        public String title;
        public String name;
        public String sub_title;
        public int corner;
        public String pop_text;
        public int local_icon;
        public BookListItem.ATag tag;

        /**
         * Typed as JsonElement, unlike the JsonObject actions elsewhere, so it may hold any JSON
         * value, not only an object.
         */
        public JsonElement action;
    }

    public static class ProguideInfoBean {
        public int base_page_count;
        public int pro_page_count;
        public BuybuttonBean buybutton;
        public BuybuttonBean vip_button;
        public List<ListBean> list;
        public boolean guide_is_show;
        public boolean guide_animation_is_show;
        /**
         * vip_tips and vip_tips_part start as empty strings rather than null.
         */
        public String vip_tips = "";
        public String vip_tips_part = "";
        public int show;
        public VipMore vip_more;
        public boolean show_title_exp = false;

        public static class ListBean {
            public String type;
            public String title;
            public String subtitle;
            public int base;
            public int pro;
            public String vip_content;
        }

        public static class VipMore{
            /**
             * Starts as an empty string rather than null.
             */
            public String title = "";
            public JsonObject action;
        }

        /**
         * Separate from OrderInfoBean.BuyButtonBean: it adds title_image and has no
         * backgroundtype.
         */
        public static class BuybuttonBean {
            public JsonObject action;
            public String title;
            public String title_image;
            public String subtitle;
            public String corner_tag;
            public JsonObject experience_tip;
            public JsonObject tips;
            public int index;
        }
    }

    public static class DigitalBean {
        public List<String> finish_page_list;
    }

}
