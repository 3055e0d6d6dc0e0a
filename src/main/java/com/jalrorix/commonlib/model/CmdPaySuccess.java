/*
 * Command reporting a completed payment with book, product, id, sdkid, product type and type
 * strings.
 */
package com.jalrorix.commonlib.model;

public class CmdPaySuccess extends BaseCmd{

    public String type;

    /**
     * toString is declared before the fields it prints, which Java allows, and it quotes every
     * field, type included.
     */
    @Override
    public String toString() {
        return "CmdPaySuccess{" +
                "bookid='" + bookid + '\'' +
                ", product_id='" + product_id + '\'' +
                ", id='" + id + '\'' +
                ", sdkid='" + sdkid + '\'' +
                ", product_type='" + product_type + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public String bookid;
    public String product_id;
    public String id;
    public String sdkid;
    public String product_type;
}
