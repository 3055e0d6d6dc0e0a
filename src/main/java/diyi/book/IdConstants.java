/*
 * Three int constants, 0 to 2, with a public no-argument constructor.
 */
package diyi.book;

public class IdConstants {
    public IdConstants() {
    }

    public static final int ID_ONE = 0;
    public static final int ID_TWO = 1;
    public static final int ID_THREE = 2;
}
