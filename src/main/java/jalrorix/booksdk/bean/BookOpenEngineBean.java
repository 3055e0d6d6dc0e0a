/*
 * Holds the server's description of how a book should be opened, filled by Gson from the JSON keys
 * named in the annotations: which reading engine applies, the purchase, trial, login and
 * free-access flags, the download, catalogue, detail and cube URLs, and display switches. Callers
 * read the engine type and pass it to the static helpers, which sort EngineType values into groups
 * such as V2 base, V2 pro and the cube material kinds. Fields without an annotation are matched by
 * their own names. Fields with initializers keep those defaults when their key is absent, because
 * Gson builds the object through the implicit no-argument constructor.
 */
package jalrorix.booksdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookOpenEngineBean {

    /**
     * Two int codes, 0 for fail and 1 for success, kept beside the open-camp fields; nothing in
     * this class compares a value against them.
     */
    public static final int OPEN_CAMP_FAIL = 0;
    public static final int OPEN_CAMP_SUCCESS = 1;

    @SerializedName("is_buy")
    private boolean isBuy;
    @SerializedName("downloadurl")
    private String downloadurl;
    @SerializedName("publish_bookid")
    private String publishBookid;
    @SerializedName("bookid")
    private String dybookId;
    @SerializedName("catalogueurl")
    private String catalogueurl;
    /**
     * Under Gson's default enum handling, the JSON string is matched against the constant names,
     * not the value strings, and an unmatched string leaves this null.
     */
    @SerializedName("engine_type")
    private EngineType engineType;
    @SerializedName("detailurl")
    private String detailUrl;
    @SerializedName("is_openbook")
    private boolean isOpenBook;
    @SerializedName("category_lesson")
    private String category_lesson;//主课/复兴课
    @SerializedName("item_title")
    private String item_title;// 课本名称
    @SerializedName("hide_milesson_video")
    private int hide_milesson_video;
    @SerializedName("dy_buy_engine")
    private String dyBuyEngin;

    //V2 高级版相关参数
    @SerializedName("cube_info_url")
    private String cube_info_url;
    /**
     * Either the "jsonurl" key or the "cube_json_url" key fills this one field, so both payload
     * shapes end up read through getJsonurl.
     */
    @SerializedName(value = "jsonurl", alternate = "cube_json_url")
    private String jsonurl;
    /**
     * Starts at -1, and Gson keeps that when the response has no order_state key, so a missing
     * state reads as -1 rather than the 0 an int would otherwise hold.
     */
    @SerializedName("order_state")
    private int order_state=-1;
    @SerializedName("is_exp")
    private boolean is_exp;
    @SerializedName("is_free")
    private boolean is_free;
    @SerializedName("is_login")
    private boolean is_login;
    @SerializedName("hide_control_page")
    private boolean hide_control_page;
    @SerializedName("is_show_play_button")
    private boolean is_show_play_button;
    @SerializedName("practice_feedback_url")
    private String practice_feedback_url;
    @SerializedName("force_ocr_net")
    private boolean force_ocr_net;
    @SerializedName("ban_page_id")
    private int openCampBanPageId;
    /**
     * Mapped from ban_open_camp as an int, not a boolean, alongside the page id and tip text from
     * ban_page_id and ban_tips.
     */
    @SerializedName("ban_open_camp")
    private int banOpenCamp;
    @SerializedName("ban_tips")
    private String openCampBanTips;


    /**
     * The accessor sits above its field, which Java allows; the field further down is filled from
     * allow_clickread_query.
     */
    public boolean isAllowClickReadQuery() {
        return allowClickReadQuery;
    }

    public void setAllowClickReadQuery(boolean allowClickReadQuery) {
        this.allowClickReadQuery = allowClickReadQuery;
    }

    @SerializedName("validtime")
    private String validtime;
    /**
     * Read only through getApplimit, which has a different name; there is no setter, so only
     * deserialization sets it.
     */
    @SerializedName("appver_limit")
    private int appver_limit;
    @SerializedName("allow_clickread_query")
    private boolean allowClickReadQuery;

    public boolean isIs_show_play_button() {
        return is_show_play_button;
    }

    public void setIs_show_play_button(boolean is_show_play_button) {
        this.is_show_play_button = is_show_play_button;
    }

    public int getOpenCampBanPageId() {
        return openCampBanPageId;
    }

    public void setOpenCampBanPageId(int openCampBanPageId) {
        this.openCampBanPageId = openCampBanPageId;
    }

    public int getBanOpenCamp() {
        return banOpenCamp;
    }

    public void setBanOpenCamp(int banOpenCamp) {
        this.banOpenCamp = banOpenCamp;
    }

    public String getOpenCampBanTips() {
        return openCampBanTips;
    }

    public void setOpenCampBanTips(String openCampBanTips) {
        this.openCampBanTips = openCampBanTips;
    }

    public String getCube_info_url() {
        return cube_info_url;
    }

    public void setCube_info_url(String cube_info_url) {
        this.cube_info_url = cube_info_url;
    }

    /**
     * Public fields with no annotation, so Gson maps them from keys spelled exactly
     * is_show_quickenter and popup_content.
     */
    @Deprecated
    public boolean is_show_quickenter;
    public String popup_content;

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public boolean isIs_exp() {
        return is_exp;
    }

    public void setIs_exp(boolean is_exp) {
        this.is_exp = is_exp;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public boolean isIs_login() {
        return is_login;
    }

    public void setIs_login(boolean is_login) {
        this.is_login = is_login;
    }

    /**
     * 点读 强制联网
     */
    public boolean getForce_ocr_net() {
        return force_ocr_net;
    }

    /**
     * Public and not annotated, so a max_print_count key in the response replaces the initial 9.
     */
    public int max_print_count = 9; // 默认设置绘本打印单次上限是9

    /* 引擎类型 */
    public enum EngineType{
        // 点读卡片
        ENGINE_V0_ECARD("engine_v0_ecard", "点读卡片"),
        // 爱德思
        ENGINE_V0_AIDESI("engine_v0_aidesi", "爱德思"),
        // v0的非魔法课本
        ENGINE_V0_CLICKREAD("engine_v0_clickread", "V0非魔法课本"),
        // v1魔法课本
        ENGINE_V1("engine_v1", "V1魔法课本"),
        /**
         * v2基础版
         */
        ENGINE_V2_BASE("engine_v2_base", "V2标准版"),
        ENGINE_V2_BASE_EXP("engine_v2_base_exp", "V2标准体验版"),
        /**
         * v2高级版
         */
        ENGINE_V2_PRO("engine_v2_pro", "V2高级版"),
        ENGINE_V2_PRO_EXP("engine_v2_pro_exp", "V2高级体验版"),
        // 人教sdk
        ENGINE_SDK_RENJIAO("engine_sdk_renjiao", "人教SDK"),
        // 外研sdk
        ENGINE_SDK_WAIYAN("engine_sdk_waiyan", "外研SDK"),
        // 人教避险
        ENGINE_JALRORIX("engine_jalrorix ", "人教避险"),
        /**
         * 数媒
         */
        ENGINE_SHUMEI("engine_shumei", "V3数媒"),

        /**
         * 新学习资料
         */
        ENGINE_CUBE_LISTEN("engine_cube_listen", "有声书"),
        ENGINE_CUBE_EBOOK("engine_cube_ebook", "电子书"),
        ENGINE_CUBE_LESSON("engine_cube_lesson", "智能练习"),
        ENGINE_CUBE_READING("engine_cube_reading", "智慧阅读"),
        ENGINE_CUBE_CAMP("engine_cube_camp", "学习营"),
        ENGINE_CUBE_MATERIALS("engine_cube_materials", "学习资料"),
        ENGINE_CUBE_MAGIC("engine_cube_magic", "魔法课本"),
        ;

        /**
         * value holds the lowercase key string for each constant and name its display label; both
         * are read only through the final getters.
         */
        private String value;
        private String name;



        /**
         * This constructor leaves name null, but every constant listed above uses the two-argument
         * form, so getName returns a label for each of them.
         */
        EngineType(String value) {
            this.value = value;
        }

        EngineType(String value, String name) {
            this.value = value;
            this.name = name;
        }

        public final String getValue() {
            return value;
        }

        public final String getName() {
            return name;
        }

    }

    /**
     * Like each helper below, compares by identity with ==, so a null engine type returns false
     * instead of throwing.
     */
    public static boolean isDigitalVersion(EngineType engineType) {
        return engineType == EngineType.ENGINE_SHUMEI;
    }

    public static boolean isBaseVersion(EngineType engineType) {
        // Covers the standard V2 engine and its trial variant; isProVersion covers the pro pair,
        // and the two groups never overlap.
        return engineType == EngineType.ENGINE_V2_BASE_EXP  || engineType == EngineType.ENGINE_V2_BASE;
    }

    public static boolean isProVersion(EngineType engineType) {
        return engineType == EngineType.ENGINE_V2_PRO_EXP  || engineType == EngineType.ENGINE_V2_PRO;
    }

    /**
     * 听说课配套书
     */
    public static boolean isCubeLessonVersion(EngineType engineType) {
        return engineType == EngineType.ENGINE_CUBE_LESSON;
    }

    /**
     * 有声书(智慧阅读)配套书
     */
    public static boolean isCubeReadVersion(EngineType engineType) {
        return engineType == EngineType.ENGINE_CUBE_READING;
    }


    /**
     * 学习营配套书
     */
    public static boolean isCubeCampVersion(EngineType engineType) {
        return engineType == EngineType.ENGINE_CUBE_CAMP;
    }

    /**
     * 学习资料配套书
     */
    public static boolean isCubeMaterialsVersion(EngineType engineType) {
        return engineType == EngineType.ENGINE_CUBE_MATERIALS;
    }



    /**
     * 配套电子书
     */
    public static boolean isCubeEbookVersion(EngineType engineType) {
        return engineType == EngineType.ENGINE_CUBE_EBOOK;
    }

    /**
     * 配套有声书
     */
    public static boolean isCubeListenVersion(EngineType engineType) {
        return engineType == EngineType.ENGINE_CUBE_LISTEN;
    }

    /**
     * 魔法课本
     */
    public static boolean isCubeMagicVersion(EngineType engineType) {
        return engineType == EngineType.ENGINE_CUBE_MAGIC;
    }

    public static boolean isSupportListen(EngineType engineType) {
        // True for four cube kinds: lesson, reading, camp and magic. ENGINE_CUBE_LISTEN and
        // ENGINE_CUBE_EBOOK return false here, as does every non-cube engine; for example
        // ENGINE_V1 gives false and ENGINE_CUBE_CAMP gives true.
        return isCubeLessonVersion(engineType) || isCubeReadVersion(engineType) || isCubeCampVersion(engineType) || isCubeMagicVersion(engineType);
    }




    /**
     * Unannotated public fields mapped from keys of the same names; hide_controls stays null, not
     * empty, when the response omits it.
     */
    public List<String> hide_controls;
    public boolean allow_change_version;
    public int current_version;

    /**
     * Defaults to true, so a response without is_show_energy_ball shows the energy bubble; the
     * three flags below default to false and map from their own field names.
     */
    @SerializedName("is_show_energy_ball")
    public boolean isShowEnergyBall = true;  // 表示是否显示气泡能量收集
    public boolean is_show_book_info = false;  // 点读界面是否显示课本内容
    public boolean is_show_more = false;  // 点读初始界面是否显示查看更多
    public boolean is_pure_audio_book = false;//是纯音频链接

    public String getValidtime() {
        return validtime;
    }

    public int getHide_milesson_video() {
        return hide_milesson_video;
    }

    public void setHide_milesson_video(int hide_milesson_video) {
        this.hide_milesson_video = hide_milesson_video;
    }

    public String getDybookId() {
        return dybookId;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }
    public String getCategory_lesson() {
        return category_lesson;
    }

    public void setCategory_lesson(String category_lesson) {
        this.category_lesson = category_lesson;
    }

    public String getPractice_feedback_url() {
        return practice_feedback_url;
    }

    public void setPractice_feedback_url(String practice_feedback_url) {
        this.practice_feedback_url = practice_feedback_url;
    }

    /**
     * Returns appver_limit, which stays 0 when the response omits that key.
     */
    public int getApplimit() {
        return appver_limit;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public boolean isOpenBook() {
        return isOpenBook;
    }

    public void setOpenBook(boolean openBook) {
        isOpenBook = openBook;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    public String getJsonurl() {
        return jsonurl;
    }

    public void setJsonurl(String jsonurl) {
        this.jsonurl = jsonurl;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isHide_control_page() {
        return hide_control_page;
    }

    public void setHide_control_page(boolean hide_control_page) {
        this.hide_control_page = hide_control_page;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getPublishBookid() {
        return publishBookid;
    }

    public void setPublishBookid(String publishBookid) {
        this.publishBookid = publishBookid;
    }

    /**
     * Reads the same dybookId field as getDybookId.
     */
    public String getBookId() {
        return dybookId;
    }

    public void setBookId(String dybookId) {
        this.dybookId = dybookId;
    }

    public String getCatalogueurl() {
        return catalogueurl;
    }

    public void setCatalogueurl(String catalogueurl) {
        this.catalogueurl = catalogueurl;
    }

    public boolean isClickread() {
        return isClickread;
    }

    public void setClickread(boolean clickread) {
        isClickread = clickread;
    }

    public EngineType getEngineType() {
        return engineType;
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    public String getDyBuyEngin() {
        return dyBuyEngin;
    }

    public void setDyBuyEngin(String dyBuyEngin) {
        this.dyBuyEngin = dyBuyEngin;
    }

    /**
     * Declared after its accessors; isClickread and setClickread use it, and
     * BookOpenResult.isClickRead reads it through the engine bean.
     */
    @SerializedName("is_clickread")
    private boolean isClickread; // 是否点读

    @Override
    public String toString() {
        // Prints only a subset of the fields: cube_info_url, order_state, the trial, free and
        // login flags and the ban fields are left out, and appver_limit appears under the label
        // applimit.
        return "BookOpenEngineBean{" +
                "validtime='" + validtime + '\'' +
                ", jsonurl='" + jsonurl + '\'' +
                ", isBuy=" + isBuy +
                ", hide_control_page=" + hide_control_page +
                ", downloadurl='" + downloadurl + '\'' +
                ", publishBookid='" + publishBookid + '\'' +
                ", catalogueurl='" + catalogueurl + '\'' +
                ", isClickread=" + isClickread +
                ", engineType=" + engineType +
                ", detailUrl='" + detailUrl + '\'' +
                ", isOpenBook=" + isOpenBook +
                ", category_lesson='" + category_lesson + '\'' +
                ", item_title='" + item_title + '\'' +
                ", hide_milesson_video=" + hide_milesson_video +
                ", dyBuyEngin='" + dyBuyEngin + '\'' +
                ", applimit=" + appver_limit +
                '}';
    }
}
