/*
 * Maps a book from JSON: id, kinds, background style, role configs, sections, pages, print
 * settings, and a few image and name fields. Fields without SerializedName, such as img_url and
 * exp_end_page_id, are matched by their exact names. Primitive fields such as printMode and
 * content_id read as 0 or false when absent.
 */
package diyi.book.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EBook implements Serializable {

    @SerializedName("book_id")
    public String bookId;
    @SerializedName("book_bg_style")
    public DyBookBgStyle bookBgStyle;//书本背景相关的颜色资源
    @SerializedName("book_kind")
    public String bookKind;
    @SerializedName("book_role_config")
    public List<BookRoleConfigDTO> bookRoleConfig;
    @SerializedName("kind")
    public String kind;
    @SerializedName("mp4_url")
    public String mp4Url;
    @SerializedName("print_judge")
    public boolean printJudge;//是否带打印功能
    @SerializedName("print_mode")
    public int printMode;//打印方式
    @SerializedName("sections")
    public List<SectionsDto> sections;
    @SerializedName("pages")
    public List<PagesDTO> pages;
    public String img_url;
    public String book_top_image;
    public String book_bottom_image;
    public int content_id;
    public int exp_end_page_id;//限时免费课最后一页id
    public  String book_name;//书籍名称


}
