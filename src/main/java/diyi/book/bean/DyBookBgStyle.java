/*
 * Carries the strings for a book's background styling. These are top and bottom images in default,
 * high, ipad and printer variants, answer tag images, buy button and buy background images, and a
 * tips part color. All are public strings and null until set.
 */
package diyi.book.bean;

import java.io.Serializable;

public class DyBookBgStyle implements Serializable {
    public String vip_tips_part_color;

    public String book_top_image;
    public String book_top_image_high;
    public String book_top_image_ipad;
    public String book_top_image_printer;
    public String book_top_image_printer_high;
    public String book_top_image_printer_ipad;

    public String book_bottom_image;
    public String book_bottom_image_high;
    public String book_bottom_image_ipad;
    public String book_bottom_image_printer;
    public String book_bottom_image_printer_high;
    public String book_bottom_top_image_printer_ipad;

    public String book_top_image_answer_tag;
    public String book_top_image_answer_tag_high;

    public String book_bottom_image_buy_btn;


    public String book_bottom_image_buy_bg;
    public String book_bottom_image_buy_bg_high;
    public String book_bottom_image_buy_bg_ipad;

}
