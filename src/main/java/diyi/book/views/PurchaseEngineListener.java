/*
 * Handles the result of reopening the book engine after a purchase and reloads the activity with
 * the new engine data. Both outcomes clear the controller's refreshingEngine flag first. On
 * success, the activity is closed when the init data or engine info is missing, or when the engine
 * type is ENGINE_SDK_RENJIAO. Otherwise the listener copies buy status, free flag, engine type and
 * book id into the activity, resolves the engine type, rebuilds the controls and refreshes the
 * controller. On failure it only logs the result.
 */
package diyi.book.views;

import android.text.TextUtils;

import com.brirafen.tools.utils.LOG;
import com.google.gson.Gson;

import diyi.book.bean.DYBookBuyType;

import jalrorix.booksdk.bean.BookInitializeBean;
import jalrorix.booksdk.bean.BookOpenEngineBean;
import jalrorix.booksdk.bean.BookOpenResult;
import jalrorix.booksdk.sdk.BookOpenController;

class PurchaseEngineListener extends BookOpenController.EmptyOpenBookListener {
    final DyComponentClickReadActivity activity;

    PurchaseEngineListener(DyComponentClickReadActivity $outer) {
        activity = $outer;
    }

    @Override
    public void onSuccess(BookOpenResult bookOpenResult) {
        // Cleared before any early return so the flag does not stay set on any path.
        activity.mController.refreshingEngine = false;
        if (bookOpenResult == null) {
            if (bookOpenResult == null || bookOpenResult.getThrowable() == null) {
                LOG.e("DyComponentClickReadActivity", "购买成功后获取引擎数据为空");
                return;
            } else {
                LOG.e("DyComponentClickReadActivity", "购买成功后获取引擎数据失败：" + bookOpenResult.getThrowable().toString());
                return;
            }
        }
        BookInitializeBean bookInitializeBean = bookOpenResult.getInitBean();
        if (bookInitializeBean == null
                || bookInitializeBean.engine_info == null
                || bookInitializeBean.engine_info.getEngineType() == BookOpenEngineBean.EngineType.ENGINE_SDK_RENJIAO) {
            activity.finish();
            return;
        }
        LOG.d("handlePaySuccessEvent", "refreshBookEngineData jsonurl : " + bookInitializeBean.engine_info.getDyBuyEngin());
        activity.isNewUser = false;
        if (bookInitializeBean.update_bookitem != null) {
            // The book id changes only when the result carries an updated book item.
            activity.bookId = bookInitializeBean.update_bookitem.bookid;
        }
        activity.mController.setDyBuyEngieType(bookInitializeBean.engine_info.getDyBuyEngin());
        // The activity's buy status becomes 1 when engine info reports the book as bought and 0
        // otherwise.
        activity.getActivity().updateBuyStatus(bookInitializeBean.engine_info.isBuy() ? 1 : 0);
        activity.mController.setExperiencePage(-1);

        activity.bookInitializeBean = bookOpenResult.getInitBean();
        activity.isBookFree = bookInitializeBean.engine_info.isIs_free();
        activity.engineType = bookInitializeBean.engine_info.getEngineType();
        activity.dy_Buy_energy = bookInitializeBean.engine_info.getDyBuyEngin();
        String jsonUrl = bookInitializeBean.engine_info.getJsonurl();
        // The three listed engine types keep the type reported by engine info. Any other type
        // becomes ENGINE_V2_PRO_EXP when dy_Buy_energy is empty or equals the TYPE_DY_EXP value,
        // and ENGINE_V2_PRO otherwise.
        if (activity.engineType == BookOpenEngineBean.EngineType.ENGINE_SHUMEI ||
                activity.engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN ||
                activity.engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK) {
            if (activity.engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN) {
                activity.engineType = BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN;
            } else if (activity.engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK) {
                activity.engineType = BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK;
            }
        } else if (TextUtils.isEmpty(activity.dy_Buy_energy)
                || activity.dy_Buy_energy.equals(DYBookBuyType.TYPE_DY_EXP.getValue())) {
            activity.engineType = BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP;
        } else {
            activity.engineType = BookOpenEngineBean.EngineType.ENGINE_V2_PRO;
        }
        // engineType is settled before this point. The controls and the intent are handled before
        // the controller gets the new type, its refresh and the init bean.
        activity.addControl(false);
        activity.handleIntent(jsonUrl);

        activity.mController.setEngineType(activity.engineType, activity.initengineType);
        activity.mController.refresh();
        activity.mController.setBookInitializeBean(bookInitializeBean);
    }

    @Override
    public void onFail(BookOpenResult bookOpenResult) {
        activity.mController.refreshingEngine = false;
        try {
            // Gson serialisation is wrapped in a try block, so if it fails a shorter message is
            // still logged.
            LOG.e("DyComponentClickReadActivity", "购买成功后获取引擎数据失败：" + new Gson().toJson(bookOpenResult));
        } catch (Exception e) {
            e.printStackTrace();
            LOG.e("DyComponentClickReadActivity", "购买成功后获取引擎数据失败");
        }
    }
}
