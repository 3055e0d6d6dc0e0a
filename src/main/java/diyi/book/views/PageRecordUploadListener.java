/*
 * Handles the reply to a page-record upload by saving the records locally on a single-thread
 * executor. The writes therefore run one after another and off the calling thread. On success,
 * every record in both lists is marked as uploaded: existing local records are updated and the new
 * ones are inserted. On failure, only the new records are inserted, with their upload flag left as
 * it was.
 */
package diyi.book.views;

import com.brirafen.common.nonView.NetJavaListener;
import com.google.gson.JsonObject;
import com.jalrorix.greendao.DaoManager;
import com.jalrorix.greendao.entity.BookPageRecord;

import core.book.helper.BookPageRecordHelper;

import diyi.book.greendao.gen.BookPageRecordDao;

import java.util.List;

class PageRecordUploadListener implements NetJavaListener<JsonObject> {
    final DyComponentClickReadActivity activity;
    final List localPageRecordList;
    final List needUploadListNew;

    PageRecordUploadListener(DyComponentClickReadActivity $outer, List $localPageRecordList, List $needUploadListNew) {
        activity = $outer;
        localPageRecordList = $localPageRecordList;
        needUploadListNew = $needUploadListNew;
    }

    @Override
    public void onSuccess(JsonObject data) {
        BookPageRecordHelper.INSTANCE.getSingleThreadExecutor().execute(() -> {
            /*
            记录有更新，所以update本地数据
             */
            if (localPageRecordList != null && !localPageRecordList.isEmpty()) {
                for (Object obj : localPageRecordList) {
                    ((BookPageRecord) obj).upload = true;
                }
                DaoManager.getInstance().getDao(BookPageRecordDao.class).updateInTx(localPageRecordList);
            }

            // needUploadListNew has no null check, so it must be non-null, though it may be empty.
            if (!needUploadListNew.isEmpty()) {
                for (Object obj : needUploadListNew) {
                    ((BookPageRecord) obj).upload = true;
                }
                DaoManager.getInstance().getDao(BookPageRecordDao.class).insertInTx(needUploadListNew);
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        if (!needUploadListNew.isEmpty()) {
            BookPageRecordHelper.INSTANCE.getSingleThreadExecutor().execute(() -> DaoManager.getInstance().getDao(BookPageRecordDao.class).insertInTx(needUploadListNew));
        }
    }
}
