/*
 * Stand-in for the repackaged SmartRefreshLayout's spinner styles (obfuscated name of
 * SpinnerStyle): a = translate, b = scale, c = fixed behind, d = fixed in front.
 */
package dy.com.scwang.smartrefresh.layout.constant;

public final class b_2 {
    public static final b_2 a = new b_2();
    public static final b_2 b = new b_2();
    public static final b_2 c = new b_2();
    public static final b_2 d = new b_2();

    private b_2() {
    }
}
