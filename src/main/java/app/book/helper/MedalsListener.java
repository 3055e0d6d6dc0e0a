/*
 * Network callback that appends the medals earned in a click-study result to the controller's
 * medalsByDate list stored under the holder's key.
 */
package app.book.helper;

import com.brirafen.common.nonView.AbstractNetJavaListener;
import com.brirafen.tools.utils.Logger;
import com.jalrorix.commonlib.model.ClickStudy;

final class MedalsListener extends AbstractNetJavaListener {

    final ReadControllerHolder holder;

    MedalsListener(ReadControllerHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onSuccess(Object result) {
        ClickStudy clickStudy = (ClickStudy) result;
        // A null result, a retcode of FAIL, or missing data or medal list ends the callback
        // without changes.
        if (clickStudy == null || clickStudy.retcode.equals("FAIL") || clickStudy.data == null || clickStudy.data.medals_earned == null) {
            return;
        }
        Logger.d("NewClickReadStudyHelper", "获取勋章提交个数:" + clickStudy.data.medals_earned.size());
        if (clickStudy.data.medals_earned.size() > 0) {
            // Medals are added only when a list already exists for this key; no list is created
            // here.
            if (holder.controller.medalsByDate.get(holder.key) != null) {
                holder.controller.medalsByDate.get(holder.key).addAll(clickStudy.data.medals_earned);
            }
            clickStudy.data.medals_earned.size();
        }
    }
}
