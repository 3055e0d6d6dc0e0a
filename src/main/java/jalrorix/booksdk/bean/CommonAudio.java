/*
 * Describes one audio item by file name, unit, title and page number.
 */
package jalrorix.booksdk.bean;

public class CommonAudio {
    public String mp3name;
    public String unit;
    public String title;
    public int page;
}
