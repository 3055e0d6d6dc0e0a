/*
 * Handles the upload result for one read-along record. On success it saves the record with status
 * 1. On failure it saves it with status 2 and shows the failure text as a toast in the helper's
 * context.
 */
package app.book.helper;

import com.jalrorix.greendao.entity.EvaluationInfo;
import com.jalrorix.util.Utils;

import core.book.callback.UploadCallback;

final class EvaluationSaveCallback implements UploadCallback {
    final BookEvaluationHelper helper;
    final EvaluationInfo info;

    EvaluationSaveCallback(BookEvaluationHelper host, EvaluationInfo info) {
        this.helper = host;
        this.info = info;
    }

    @Override
    public final void onSuccess() {
        BookEvaluationHelper.saveEvaluation(this.info, 1);
    }

    @Override
    public final void onFailure(final String c) {
        BookEvaluationHelper.saveEvaluation(this.info, 2);
        Utils.showToast(helper.context, (CharSequence) c);
    }
}
