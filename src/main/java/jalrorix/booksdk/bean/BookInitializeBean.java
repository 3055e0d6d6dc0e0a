/*
 * Holds the result of initializing a book, with engine, plan, user and init-info blocks plus
 * errorCode and message. convertTasks lazily turns the raw tasks JSON into a typed map cached in
 * taskMap, and clearRedoBtn edits current_init_info's menu list in place.
 */
package jalrorix.booksdk.bean;

import com.brirafen.tools.utils.GsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import diyi.book.bean.PlanInfoBean;
import diyi.book.bean.StudyCampTaskProgressInfo;
import diyi.book.bean.UpDataBookItem;
import diyi.book.bean.UrgeCampInfo;
import diyi.book.bean.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BookInitializeBean {
    public BookOpenEngineBean engine_info;
    public JsonElement interrupt_action;
    public int errorCode;
    public String message;
    public int plan_id;
    public PlanInfoBean plan_info;
    public BookInitInfoBean current_init_info;
    public BookInitInfoBean pro_init_info;
    public BookPublicInfoBean public_init_info;
    public UrgeCampInfo urgeInfo;
    public int camp_product_id;
    public UpDataBookItem update_bookitem;
    public int appver_limit;

    Map<String, List<StudyCampTaskProgressInfo>> taskMap = null;
    public JsonObject tasks;

    /**
     * Builds the map once and then reuses it, so later changes to tasks are not seen, and a null
     * tasks on the first call caches an empty map. Each value must be a JSON array, because
     * getAsJsonArray throws otherwise. Each array is serialized back to text and parsed into a
     * list.
     */
    public Map<String, List<StudyCampTaskProgressInfo>> convertTasks() {
        if (taskMap == null) {
            taskMap = new HashMap<>();
            if (tasks == null) {
                return taskMap;
            }

            for (Map.Entry<String, JsonElement> entry : tasks.entrySet()) {
                taskMap.put(entry.getKey(), (List<StudyCampTaskProgressInfo>) GsonUtil.toList(entry.getValue().getAsJsonArray().toString(), StudyCampTaskProgressInfo.class));
            }
        }
        return taskMap;
    }

    public UserInfo user_info;

    /**
     * Removes only the first menu item named "clear_redo", and only when showRedoBtn is false; the
     * removal happens after the loop so the list is not modified while it is being iterated.
     */
    public void clearRedoBtn(boolean showRedoBtn) {
        if (!showRedoBtn && current_init_info != null && current_init_info.menu_list != null) {
            BookMagicInfo.MenuListBean sameItem = null;
            for (BookMagicInfo.MenuListBean item : current_init_info.menu_list) {
                if (Objects.equals("clear_redo", item.name)) {
                    sameItem = item;
                    break;
                }
            }
            if (sameItem != null) {
                current_init_info.menu_list.remove(sameItem);
            }
        }
    }
}
