/*
 * Links an analysis node id to user answers, each a target id and a chosen-ids string.
 */
package diyi.book.bean;

import java.util.List;

public class SuperNodeAnalysis {
  public long analysis_node_id;
  public List<UserAnswerInfo> user_answer_info;

  public static class UserAnswerInfo{
    public long target_answer_id;
    public String choose_answer_ids;
  }
}
