package app.book.recite;

import com.jalrorix.greendao.entity.ReciteEvaluationInfo;

import java.util.List;

/**
 * Receives a page's stored recite results once they are synced with the server.
 */
public interface ReciteResultListener {
    void updateEvaluationResults(List<ReciteEvaluationInfo> infos);
}
