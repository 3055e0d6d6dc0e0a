package jalrorix.booksdk.view;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * Evaluates a cubic Bézier curve from the animator's start to its end point, using two fixed
 * control points.
 */
public class CubicBezierEvaluator implements TypeEvaluator<Point> {
    private Point point1;
    private Point point2;

    public CubicBezierEvaluator(Point point1, Point point2) {
        this.point1 = point1;
        this.point2 = point2;
    }

    /**
     * 三阶贝塞尔曲线公式：
     * B(t) = P0 * (1-t)^3 + 3 * P1 * t * (1-t)^2 + 3 * P2 * t^2 * (1-t) + P3 * t^3, t ∈[0,1]
     * @param fraction 比例因子
     * @param startValue 初始点坐标
     * @param endValue 结束点坐标
     */
    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        Point point = new Point();
        // t is the formula's (1 - t). Example x values: P0=0, P1=0, P2=100, P3=100 at fraction 0.5
        // give 37.5 + 12.5 = 50.
        float t = 1 - fraction;
        // The int cast truncates toward zero.
        point.x = (int) (startValue.x * t * t * t
                + 3 * point1.x * fraction * t * t
                + 3 * point2.x * fraction * fraction * t
                + endValue.x * fraction * fraction * fraction);
        point.y = (int) (startValue.y * t * t * t
                + 3 * point1.y * fraction * t * t
                + 3 * point2.y * fraction * fraction * t
                + endValue.y * fraction * fraction * fraction);
        return point;
    }
}
