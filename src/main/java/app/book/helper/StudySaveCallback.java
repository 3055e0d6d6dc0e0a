/*
 * Handles the upload result for one study evaluation record. Both success and failure store the
 * record through saveStudyEvaluation without setting a status, and each outcome is logged. On
 * failure it also shows the message as a toast in the helper's context.
 */
package app.book.helper;

import com.brirafen.tools.utils.Logger;
import com.jalrorix.greendao.entity.EvaluationStudyInfo;
import com.jalrorix.util.Utils;

import core.book.callback.UploadCallback;

//学习评价
public final class StudySaveCallback implements UploadCallback {
    final BookEvaluationHelper helper;
    final EvaluationStudyInfo info;

    public StudySaveCallback(BookEvaluationHelper host, EvaluationStudyInfo info) {
        this.helper = host;
        this.info = info;
    }

    @Override
    public final void onSuccess() {
        BookEvaluationHelper.saveStudyEvaluation(this.info);
        Logger.e("获取练习评价=uploadStudyData2Server= saveSuccess");
    }

    @Override
    public final void onFailure(final String c) {
        BookEvaluationHelper.saveStudyEvaluation(this.info);
        Utils.showToast(helper.context, (CharSequence) c);
        Logger.e("获取练习评价=uploadStudyData2Server= saveFailure");
    }
}
