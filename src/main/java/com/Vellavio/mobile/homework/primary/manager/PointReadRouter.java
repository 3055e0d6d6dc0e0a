/*
 * Turns point-read requests into navigations on the "pointread" router route. Each open method
 * builds a request on that route, sets a "path" extra naming the target, attaches its arguments as
 * keyed extras and calls navigation with the caller's Context. Any exception is caught and
 * dropped, so a failed jump returns silently with no signal to the caller. routeByType sits on
 * top: it reads a tab type and an optional JSON item, picks one of the open methods from them, and
 * falls back to the shelf when the item is empty, of an unknown type or unparsable.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointReadRouter {

    /**
     * Arguments are sent under keys that differ from their parameter names: contentId goes as
     * key_book_id, contentType as key_student_id and bookId as key_unit_id, while sentencePosition
     * and isFirst go as key_sentence_postion and key_show_dirctory.
     */
    public static void openParentFollowRead(Context context, String contentId, String contentType, String bookId,
                                            int sentencePosition, Boolean isFirst) {
        // An empty contentType is sent as "0" instead.
        if (Utils.isStringEmpty(contentType)) {
            contentType = "0";
        }
        try {
            YQRouter.getIntance().build("pointread").withString("path", "ParentFollowReadActivity")
                    .withString("key_book_id", contentId).withString("key_student_id", contentType)
                    .withString("key_unit_id", bookId).withInt("key_sentence_postion", sentencePosition).
                            withBoolean("key_show_dirctory", isFirst).navigation(context);
        } catch (Exception e) {

        }
    }

    /**
     * contentType is sent as key_book_id and bookId as key_unit_id; routeByType calls this with
     * the item's book_id and unit_id in that order.
     */
    public static void openParentWordList(Context context, String contentType, String bookId) {
        try {
            YQRouter.getIntance().build("pointread").withString("path", "ParentWordListActivity").withString("key_book_id", contentType)
                    .withString("key_unit_id", bookId).navigation(context);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the book detail list screen with the full book metadata, with fromMsg sent as
     * key_book_from. sdkBookId and imageUrl are replaced with "" whenever Utils.isStringEmpty
     * reports them empty.
     */
    public static void openBookFunDetailList(Context context, String bookId, String bookName, String sdk, String sdkBookId,
                                             String imageUrl, Boolean fromMsg) {
        try {
            YQRouter.getIntance().build("pointread")
                    .withString("path", "ParentPointReadBookFunDetailListActivity")
                    .withString("key_book_id", bookId)
                    .withString("key_book_name", bookName)
                    .withString("key_book_sdk", sdk)
                    .withString("key_book_sdk_book_id", Utils.isStringEmpty(sdkBookId) ? "" : sdkBookId)
                    .withString("key_book_image_url", Utils.isStringEmpty(imageUrl) ? "" : imageUrl)
                    .withBoolean("key_book_from", fromMsg)
                    .navigation(context);
        } catch (Exception e) {

        }
    }

    /**
     * Targets the same screen as openBookFunDetailList but sends only the book id, with
     * key_book_from fixed to false and no name, sdk, sdk book id or image URL. routeByType uses it
     * for specific_book items.
     */
    public static void openBookFunDetail(Context context, String bookId) {
        try {
            YQRouter.getIntance().build("pointread")
                    .withString("path", "ParentPointReadBookFunDetailListActivity")
                    .withString("key_book_id", bookId)
                    .withBoolean("key_book_from", false)
                    .navigation(context);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the point-read screen outside homework mode: type, book, current unit and zip path go
     * as plain string extras, with no sid, homework id or id lists.
     */
    public static void openPointReadActivity(Context context, String type, String book_id, String unit_id, String zip_path) {
        try {
            YQRouter.getIntance().build("pointread")
                    .withString("path", "ParentPointReadActivity")
                    .withString("key_type", type)
                    .withString("key_book_id", book_id)
                    .withString("key_book_current_unit_id", unit_id)
                    .withString("key_book_zip_path", zip_path)
                    .navigation(context);
        } catch (Exception e) {

        }
    }


    /**
     * Opens the same screen as openPointReadActivity with homework data. The sentence and unit id
     * lists travel in a Bundle under key_sentence_id_list and key_unit_id_list. routeByType builds
     * them index-aligned, so position i in each list comes from the same task entry.
     */
    public static void openHomeworkPointRead(Context context, String type, Long sid
            , String bookId, String homeworkId, Boolean isFinished, ArrayList<String> sentenceIdList, ArrayList<String> unitIdList) {
        try {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("key_sentence_id_list", sentenceIdList);
            bundle.putStringArrayList("key_unit_id_list", unitIdList);
            YQRouter.getIntance().build("pointread")
                    .withBundle(bundle)
                    .withString("path", "ParentPointReadActivity")
                    .withString("key_type", type)
                    .withLong("key_sid", sid)
                    .withString("key_book_id", bookId)
                    .withString("key_homework_id", homeworkId)
                    .withBoolean("key_is_homework_finish", isFinished)
                    .navigation(context);
        } catch (Exception e) {

        }
    }

    public static void openPointReadShelf(Context context) {
        try {
            YQRouter.getIntance().build("pointread")
                    .withString("path", "ParentPointReadShelfActivity")
                    .navigation(context);
        } catch (Exception e) {

        }
    }


    /**
     * Same target as openPointReadShelf, plus the Fragment class itself (a Class object, which is
     * Serializable) placed in a Bundle under fragment_open_type.
     */
    public static void openPointReadShelfWithFragment(Context context, Class<Fragment> fragment) {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("fragment_open_type", fragment);
            YQRouter.getIntance().build("pointread")
                    .withBundle(bundle)
                    .withString("path", "ParentPointReadShelfActivity")
                    .navigation(context);
        } catch (Exception e) {

        }
    }

    public static void openReciteLocalVoiceList(Context context) {
        try {
            YQRouter.getIntance().build("pointread")
                    .withString("path", "ParentReciteLocalVoiceListActivity")
                    .navigation(context);
        } catch (Exception e) {

        }
    }

    /**
     * subject_id is sent under key_subject_name; routeByType passes the literal "ENGLISH" here.
     */
    public static void openListenBookList(Context context, String subject_id, String book_id) {
        try {
            YQRouter.getIntance().build("pointread")
                    .withString("path", "ParentListenBookListActivity")
                    .withString("key_subject_name", subject_id)
                    .withString("key_book_id", book_id)
                    .navigation(context);
        } catch (Exception e) {

        }
    }

    /**
     * Parameter order is book, subject, lesson, while the extras are keyed subject name, book id,
     * lesson id; routeByType passes "CHINESE" as the subject.
     */
    public static void openReciteWordList(Context context, String book_id, String subject_id, String lesson_id) {
        try {
            YQRouter.getIntance().build("pointread")
                    .withString("path", "ParentReciteWordListActivity")
                    .withString("key_subject_name", subject_id)
                    .withString("key_book_id", book_id)
                    .withString("key_lesson_id", lesson_id)
                    .navigation(context);
        } catch (Exception e) {

        }
    }

    /**
     * Uses the point-read route with path "logout" and no other extras; clearData below differs
     * only in the path value.
     */
    public static void logout(Context context) {
        try {
            YQRouter.getIntance().build("pointread")
                    .withString("path", "logout")
                    .navigation(context);
        } catch (Exception e) {

        }
    }

    public static void clearData(Context context) {
        try {
            YQRouter.getIntance().build("pointread")
                    .withString("path", "clearData")
                    .navigation(context);
        } catch (Exception e) {

        }
    }


    /**
     * tab_type2 selects the branch: "book_listen" and "text_read" open the shelf directly,
     * "point_read" inspects itemJson, and any other value does nothing. For point_read, the item's
     * "type" field picks the destination. For example, {"type":"specific_book","book_id":"42"}
     * ends in openBookFunDetail(context, "42").
     */
    public static void routeByType(Context context, String tab_type2, String itemJson) {
        try {
            if (Utils.isStringEquals(tab_type2, "book_listen")) {
                openPointReadShelf(context);
            } else if (Utils.isStringEquals(tab_type2, "point_read")) {
                // 点读功能，无参数时跳书架
                if (Utils.isStringEmpty(itemJson)) {
                    openPointReadShelf(context);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(itemJson);
                        String type = jsonObject.optString("type");
                        // Both specific_book variants are handled alike; a missing or empty
                        // book_id opens the shelf rather than a detail screen.
                        if (Utils.isStringEquals(type, "specific_book_v2") || Utils.isStringEquals(type, "specific_book")) {
                            String id = jsonObject.optString("book_id");
                            if (Utils.isStringEmpty(id)) {
                                openPointReadShelf(context);
                            } else {
                                openBookFunDetail(context, id);
                            }
                        } else if (Utils.isStringEquals(type, "red_task")) {
                            // optLong and optBoolean give 0 and false when sid or is_finished is
                            // absent, so a bare red_task item still opens homework mode with sid 0
                            // and an unfinished state.
                            Long sid = jsonObject.optLong("sid");
                            String book_id = jsonObject.optString("book_id");
                            String homework_id = jsonObject.optString("homework_id");
                            boolean is_finished = jsonObject.optBoolean("is_finished",false);
                            JSONArray red_task_detailsObject = jsonObject.optJSONArray("red_task_details");
                            ArrayList<String> sentence_ids = new ArrayList<>();
                            ArrayList<String> unit_ids = new ArrayList<>();
                            // Each detail entry adds exactly one sentence id and one unit id, even
                            // when a key is missing, so both lists keep equal length. An item
                            // without red_task_details yields two empty lists.
                            if (null != red_task_detailsObject) {
                                for (int i = 0; i < red_task_detailsObject.length(); i++) {
                                    JSONObject item = red_task_detailsObject.optJSONObject(i);
                                    String sentence_id = item.optString("sentence_id");
                                    String unit_id = item.optString("unit_id");
                                    sentence_ids.add(sentence_id);
                                    unit_ids.add(unit_id);
                                }
                            }
                            openHomeworkPointRead(context,"key_type_homework",sid,book_id,homework_id,is_finished,sentence_ids,unit_ids);
                        } else if (Utils.isStringEquals(type, "english_word_list")) {
                            String book_id = jsonObject.optString("book_id");
                            String unit_id = jsonObject.optString("unit_id");
                            openParentWordList(context,book_id,unit_id);
                        } else if (Utils.isStringEquals(type, "walk_man")) {
                            String r_SubjectEnglish = "ENGLISH";
                            String book_id = jsonObject.optString("book_id");
                            openListenBookList(context,r_SubjectEnglish,book_id);
                        } else if (Utils.isStringEquals(type, "chinese_word_list")) {
                            String book_id = jsonObject.optString("book_id");
                            String r_SubjectChinese = "CHINESE";
                            String lesson_id = jsonObject.optString("lesson_id");
                            openReciteWordList(context,book_id,r_SubjectChinese,lesson_id);
                        } else if (Utils.isStringEquals(type, "pic_listen")) {
                            // This branch reads "bookId" in camel case, unlike the "book_id" used
                            // by the other types. The sdk must equal "hujiao" exactly, case
                            // included; otherwise a toast names the unsupported sdk and nothing
                            // opens.
                            String bookId = jsonObject.optString("bookId");
                            String sdk = jsonObject.optString("sdk");
                            if (sdk.equals("hujiao")) {
                                HuJiaoPointReadHelper.openBook(context, bookId, null, null, null, null);
                            } else {
                                YQZYToast.getCustomToast("不支持的类型:" + sdk, true).show();
                            }
                        } else {
                            // 其他类型，直接跳书架
                            openPointReadShelf(context);
                        }
                    } catch (Exception e) {
                        // Malformed JSON, or an exception thrown while reading fields or from the
                        // helper, lands here, and the shelf is opened as the fallback.
                        e.printStackTrace();
                        openPointReadShelf(context);
                    }
                }
            } else if (Utils.isStringEquals(tab_type2, "text_read")) {
                openPointReadShelf(context);
            }
        } catch (Exception e) {
            // Catches exceptions raised outside the inner try; they are only logged.
            e.printStackTrace();
        }
    }
}
