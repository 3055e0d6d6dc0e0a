/*
 * Carries a study guide's link in its one field, guide_url.
 */
package diyi.book.bean;

public class StudyGuideInfo {
  public String guide_url;
}
