/*
 * Records a move of one check-in image from one list position to another, both set by the
 * constructor.
 */
package diyi.book.bean;

public class ClockInChangeImgPositionModel {

    public int fromPosition;

    public int toPosition;

    public ClockInChangeImgPositionModel(int fromPosition, int toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }
}
