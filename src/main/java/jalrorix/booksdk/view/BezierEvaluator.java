/*
 * Computes a point on a quadratic Bezier curve whose start and end come from the animator and
 * whose single control point is fixed at construction, so each animation frame gets the curve
 * position for its time fraction.
 */
package jalrorix.booksdk.view;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * TypeEvaluator<T> 的作用顾名思义，就是设置一个估值程序，也就是当按照一定的逻辑变化动画的时候，告诉系统，每一时刻应该呈现什么样的帧
 */

public class BezierEvaluator implements TypeEvaluator<Point> {

    private final Point controllPoint;

    public BezierEvaluator(Point controllPoint) {
        this.controllPoint = controllPoint;
    }

    /**
     * 实现TypeEvaluator接口的evaluate方法
     *
     * @param time       表示动画时间
     * @param startValue 开始坐标值
     * @param endValue   结束坐标值
     * @return currentPoint 动画时间time点的当座标值
     */
    @Override
    public Point evaluate(float time, Point startValue,
                          Point endValue) {

        // The quadratic Bezier formula is (1-t)²·start + 2(1-t)t·control + t²·end. For example, at
        // t = 0.5 with start x 0, control x 100 and end x 0, x = 0.25·0 + 0.5·100 + 0.25·0 = 50.
        // The int cast truncates toward zero.
        float timeLeft = 1.0f - time;
        int x = (int) (timeLeft * timeLeft * startValue.x
                + 2 * timeLeft * time * controllPoint.x
                + time * time * endValue.x);

        int y = (int) (timeLeft * timeLeft * startValue.y
                + 2 * timeLeft * time * controllPoint.y
                + time * time * endValue.y);

        return new Point(x, y);
    }

}
