package diyi.book.bean;

/**
 * Plain int states 0 to 8. Each value is distinct, so states are compared with ==.
 */
public class CollectionState {
    public static final int COLLECTION_SMALL_STATE = 0;//第一次缩小到最小的状态
    public static final int COLLECTION_SCALE_STATE = 1;//第一次放大到超过1.5倍
    public static final int COLLECTION_NOMAL_STATE = 2;//第一次放大到最大的状态
    public static final int COLLECTION_SCALE_STATE_RESET = 3;//第一次放大最大的时候  初始化小写还要在放大大于1.5倍的时候
    public static final int COLLECTION_SMALL_STATE_RESET = 4;//第一次放大最大的时候  初始化小写还要在放大小于1.5倍的时候

    /**
     * States 5 to 8 are the hover-kept versions of the sequence above.
     */
    public static final int COLLECTION_Ed_STATE = 5;//悬停一直状态 缩小到最小
    public static final int COLLECTION_Ed_PUSH_STATE = 6;//悬停一直状态  按下时候
    public static final int COLLECTION_Ed_SCALE_STATE = 7;//悬停一直状态 放大大于1.5倍
    public static final int COLLECTION_Ed_SCALE_RESET_STATE = 8;//悬停一直状态  初始化放大状态




//    悬浮框的各个状态   放大：悬停-->最小-->放大-->最大
//           最小-->放大-->最大
//                放大松手状态-->五角星转动状态-->点启按钮  默认显示1.5倍位置(最大的1.5处)
}
