package diyi.book.bean;

/**
 * description: 课本打印预览图片bean
 */

public class PrintPreviewModel {
    /**
     * Has no default, so it stays null until a caller sets it.
     */
    public String url;//图片路径
}
