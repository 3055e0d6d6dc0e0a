/*
 * Like status as an int flag plus a like count.
 */
package jalrorix.booksdk.bean;

public class LikeBean {
    public int is_like;
    public int count;
}
