/*
 * Groups the standard and pro order info with pro-guide details for a sale.
 */
package jalrorix.booksdk.bean;

public class BookSaleBean {
    public BookMagicInfo.OrderInfoBean order_info;
    public BookMagicInfo.OrderInfoBean pro_order_info;
    public BookMagicInfo.ProguideInfoBean proguide_info;
}
