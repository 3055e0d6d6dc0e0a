/*
 * Holds only whether the user is a VIP member.
 */
package diyi.book.bean;

public class UserInfo {

  public boolean is_vip;
}
