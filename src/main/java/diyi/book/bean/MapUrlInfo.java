/*
 * Holds a single url string and has only a no-argument constructor.
 */
package diyi.book.bean;

public class MapUrlInfo {

    public String url;

    public MapUrlInfo() {
    }
}
