/*
 * Holds a book's id, category, grade, term and charge strings plus an order state flag.
 */
package com.jalrorix.commonlib.model;

/**
 * 学习页面需要维护的本地变量
 */
public class ReadingBookBaseProperties {
    public String book_id;
    public String book_category;
    public String book_grade;
    public String book_term;
    public String book_charge;
    public boolean order_state;     /*从详情页返回跟新的状态，针对付费访问的书籍*/
}
