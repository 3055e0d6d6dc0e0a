/*
 * Groups the lists and info blocks that describe one initialization state of a book, reusing
 * BookMagicInfo's nested types so both shapes share the same item classes.
 */
package jalrorix.booksdk.bean;

import java.util.List;

public class BookInitInfoBean {
    public List<BookMagicInfo.MenuListBean> study_tool_list;
    public List<BookMagicInfo.ToolListBean> tool_list;
    public List<BookMagicInfo.NavListBean> nav_list;
    public List<BookMagicInfo.MenuListBean> menu_list;
    public List<BookMagicInfo.MenuListBean> quickenter_list;
    public BookMagicInfo.DigitalBean shumei_info;
    public BookMagicInfo.OrderInfoBean order_info;
    public BookMagicInfo.PaperBook paper_book;
    public BookMagicInfo.ProguideInfoBean proguide_info;
}
