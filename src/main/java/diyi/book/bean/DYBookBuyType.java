/*
 * Lists three edition types, each pairing a wire value such as "dy_base" with a display name.
 */
package diyi.book.bean;

public enum  DYBookBuyType {

    TYPE_DY_EXP("dy_exp", "星辰体验版"),
    TYPE_DY_BASE("dy_base", "星辰基础版"),
    TYPE_DY_PRO("dy_pro", "星辰高级版")

    ;
    private String value;
    private String name;

    /**
     * This is a void method, not a constructor; calling it replaces value on that shared enum
     * constant.
     */
    public final void DYBookBuyType(String value){
        this.value = value;
    }

    private DYBookBuyType(String value,String name){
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
