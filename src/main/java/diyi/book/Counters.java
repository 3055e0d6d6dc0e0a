/*
 * Three mutable public static ints: count starts at 0, step 1, limit 2.
 */
package diyi.book;

public final class Counters {
	public static int count;
	public static int step = 1;
    public static int limit = 2;
}
