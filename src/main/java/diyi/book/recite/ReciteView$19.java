/*
 * Saves one evaluation result for a track when subscribed, as either a new or an updated
 * ReciteEvaluationInfo row. It first stamps a first-result time in preferences, then looks up the
 * existing row by track id and the controller's book id. It fills every field from the
 * controller's current book, page and section, from the EvalResult and from the details list, and
 * writes the row through the DAO. The work runs inside subscribe, so it happens on whichever
 * scheduler the subscriber chooses, and it emits no items.
 */
package diyi.book.recite;

import com.brirafen.core_evaluation.bean.EvalResult;
import com.jalrorix.greendao.DaoManager;
import com.jalrorix.greendao.entity.ReciteEvaluationInfo;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.Utils;

import app.book.helper.DyReciteHelper;
import diyi.book.greendao.gen.ReciteEvaluationInfoDao;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

final class ReciteView$19 implements ObservableOnSubscribe<Void> {
    final ReciteView reciteView;
    final EvalResult result;
    final int trackId;
    final List details;

    ReciteView$19(ReciteView reciteView, int trackId, EvalResult evalResult, List list) {
        this.reciteView = reciteView;
        this.trackId = trackId;
        this.result = evalResult;
        this.details = list;
    }

    public final void subscribe(ObservableEmitter<Void> observableEmitter) throws Exception {
        // The key is written only while it reads 0, so it keeps the time of the first saved
        // result.
        if (AppPrefs.getLong2(this.reciteView.mContext, "follow_result_first_time", 0) == 0) {
            AppPrefs.putLong2(this.reciteView.mContext, "follow_result_first_time", System.currentTimeMillis());
        }
        boolean isNew = false;
        this.reciteView.mController.getReciteHelper();
        ReciteEvaluationInfo findReciteInfo = DyReciteHelper.findReciteInfo(this.trackId, this.reciteView.mController.getBookId());
        // No stored row means an insert below; a found row is overwritten field by field and then
        // updated.
        if (findReciteInfo == null) {
            findReciteInfo = new ReciteEvaluationInfo();
            isNew = true;
        }
        findReciteInfo.trackId = this.trackId;
        findReciteInfo.userId = Utils.getUserId();
        findReciteInfo.bookId = this.reciteView.mController.getBookItem().bookid;
        findReciteInfo.pageIndex = this.reciteView.mController.getCurrentPosition();
        findReciteInfo.sectionId = this.reciteView.mController.getCurrentPage().sectionId;
        findReciteInfo.score = this.result.score;
        this.reciteView.mController.getReciteHelper();
        findReciteInfo.scoreDetail = DyReciteHelper.joinScores(this.details);
        this.reciteView.mController.getReciteHelper();
        findReciteInfo.wordDetail = DyReciteHelper.joinWords(this.details);
        findReciteInfo.integrity = this.result.integrity;
        findReciteInfo.fluencyOverall = this.result.fluency;
        findReciteInfo.accuracy = this.result.pron;
        findReciteInfo.localpath = this.result.localpath;
        // Stored in whole seconds: 1234567 ms becomes 1234.
        findReciteInfo.time = System.currentTimeMillis() / 1000;
        ReciteEvaluationInfoDao reciteEvaluationInfoDao = DaoManager.getInstance().getDao(ReciteEvaluationInfoDao.class);
        if (isNew) {
            reciteEvaluationInfoDao.insert(findReciteInfo);
        } else {
            reciteEvaluationInfoDao.update(findReciteInfo);
        }
    }
}
