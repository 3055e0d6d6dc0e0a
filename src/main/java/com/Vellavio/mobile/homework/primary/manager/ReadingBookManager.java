/*
 * Loads a book's catalog from the server, flattens its audio missions into one ordered play list,
 * picks a start item from saved progress, and opens the fitting screen. After the catalog arrives,
 * buildPlayList fills playList and unlockedList and sets currentMission. It then routes to the
 * e-book reader, the audio player or the preparation screen, depending on the book type and
 * whether "next" was already clicked for the mission. Per-user reading state is kept in shared
 * preferences as JSON objects whose keys end with the user id. Each setter reads, updates and
 * rewrites its whole object.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;
import android.content.Intent;

import com.Vellavio.mobile.homework.primary.activity.audio.AudioPlayerActivity;
import com.Vellavio.mobile.homework.primary.activity.audio.PreParationForReadingActivity;
import com.Vellavio.mobile.homework.primary.api.OutsideReadingIdApiParameter;
import com.Vellavio.mobile.homework.primary.api.ReadingBookCatalogResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.ReadingBookCataLogData;
import com.Vellavio.mobile.homework.primary.bean.ReadingBookItemInfo;
import com.Vellavio.mobile.homework.primary.bean.ReadingChapterInfo;
import com.Vellavio.mobile.homework.primary.bean.ReadingMissionInfo;
import com.Vellavio.mobile.homework.primary.bean.ReadingSectionInfo;
import com.sybelio.library.router.YQRouter;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadingBookManager {
    private static ReadingBookManager instance;
    /**
     * Static and refreshed on every getInstance call, so all preference keys below use the login
     * id stored at the latest getInstance call.
     */
    private static String userId;

    /**
     * Assigned from each catalog response before it is checked, so after a failed load it may be
     * null or hold a catalog without missions.
     */
    private ReadingBookCataLogData catalogData;

    private ReadingMissionInfo currentMission;


    /**
     * Source of the one-item list handed to the preparation screen, built from the current
     * mission's leadin audio.
     */
    private ReadingBookItemInfo leadinItem;

    /**
     * Every built item in catalog order. Because the list is cleared and items are appended with
     * inPlayListIndex counting from 0, an item's position equals its inPlayListIndex.
     */
    private ArrayList<ReadingBookItemInfo> playList = new ArrayList<ReadingBookItemInfo>();
    /**
     * The items of playList whose mission status is "UNLOCK", in the same order. The start index
     * handed to the player screens refers to this list.
     */
    private ArrayList<ReadingBookItemInfo> unlockedList = new ArrayList<ReadingBookItemInfo>();

    public static final String CURRENT_AUDIO_LIST = "current_audio_list";

    /**
     * Creates the instance lazily and rereads the stored login id on every call.
     */
    public static ReadingBookManager getInstance() {
        if (instance == null) {
            instance = new ReadingBookManager();
        }
        userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        return instance;
    }

    /**
     * Asynchronous; callback may be null. On success the callback fires only after buildPlayList
     * has already started the next activity. On an error a toast is shown first. A response that
     * is not a catalog response fails without a toast.
     */
    public void loadCatalog(final Activity activity, String bookId, final String missionId, final String params, final ReadingBookCallback callback) {
        RequestDispatcher.dispatchRequest(new OutsideReadingIdApiParameter(bookId), new ApiRequestListener() {
            @Override
            public void onError(int statusCode, String message) {
                YQZYToast.getCustomToast(message, true).show();
                if (null != callback) {
                    callback.onLoadFailure();
                }
            }

            @Override
            public void onSuccess(ApiResponseData responseData) {
                if (responseData instanceof ReadingBookCatalogResponse) {
                    ReadingBookCatalogResponse response = (ReadingBookCatalogResponse) responseData;
                    catalogData = response.getBookCatalog();
                    // A catalog without missions is rejected here because buildPlayList reads
                    // missions.get(0).
                    if (catalogData == null || catalogData.getMissions() == null || catalogData.getMissions().size() == 0) {
                        YQZYToast.getCustomToast("数据异常，请联系客服", true).show();
                        if (null != callback) {
                            callback.onLoadFailure();
                        }
                        return;
                    }
                    buildPlayList(activity, missionId, params);
                    if (null != callback) {
                        callback.onLoadSuccess();
                    }
                } else {
                    if (null != callback) {
                        callback.onLoadFailure();
                    }
                }
            }
        });
    }

    public ReadingBookCataLogData getCatalogData() {
        return catalogData;
    }

    /**
     * Both lists are cleared first, so a repeated load never appends to an old book. Example:
     * mission A (locked, one chapter with 2 sections) and mission B (unlocked, one chapter without
     * sections). playList holds A's sections at 0 and 1 and B's chapter at 2, while unlockedList
     * holds only B's item.
     */
    private void buildPlayList(Activity activity, String missionId, String params) {
        playList.clear();
        unlockedList.clear();
        int firstPlayIndex = 0;
        List<ReadingMissionInfo> missions = catalogData.getMissions();
        // Stays the first mission when missionId matches none.
        ReadingMissionInfo index1 = missions.get(0);
        String[] progress = getBookProgress(catalogData.getBookId());
        int inPlayListIndex = 0;
        // Both counters run across the whole book and are never reset per mission or chapter.
        // chapterIndex counts chapters from 1 and sectionId counts sections from 1.
        int chapterIndex = 1;
        int sectionId = 1;
        for (ReadingMissionInfo mission : catalogData.getMissions()) {
            if (Utils.isStringEquals(missionId, mission.getMissionId())) {
                // Points at the first item this mission will add, so a requested mission with no
                // matching saved position starts at its beginning.
                firstPlayIndex = inPlayListIndex;
                index1 = mission;
            }
            // 音频模式
            if (Utils.isStringEquals(catalogData.getBookType(), "audio_book")) {
                // Items are only built for audio books. For other book types the lists stay empty,
                // but currentMission is still chosen below.
                for (int i = 0; i < mission.getChapters().size(); i++) {
                    ReadingChapterInfo chapter = (ReadingChapterInfo) mission.getChapters().get(i);
                    // 小节模式
                    if (chapter.sections != null && chapter.sections.size() > 0) {
                        for (int j = 0; j < chapter.sections.size(); j++) {
                            ReadingSectionInfo section = chapter.sections.get(j);
                            // Saved progress only moves the start when it names this mission and
                            // this mission is the requested one. The third part must equal the
                            // book-wide section counter: "m2#c5#7" matches the book's seventh
                            // section if it lies in chapter c5 of m2.
                            if (progress != null && progress.length > 0) {
                                // 定位到读者点的位置
                                if (Utils.isStringEquals(progress[0], mission.getMissionId())) {
                                    if (Utils.isStringEquals(mission.getMissionId(), missionId)) {
                                        if (Utils.isStringEquals(chapter.chapterId, progress[1])) {
                                            if (progress.length > 2 && Utils.isStringEquals(String.valueOf(sectionId), progress[2])) {
                                                firstPlayIndex = inPlayListIndex;
                                            }
                                        }
                                    }
                                }

                            }
                            // 对每一个小节
                            ReadingBookItemInfo infoItem = new ReadingBookItemInfo(section.sectionName, Utils.isStringEmpty(section.audioUrl) ? "" : section.audioUrl, section.audioSeconds.longValue(), catalogData.getCoverPic(), "", null, null, false, chapter.chapterId + sectionId, "");
                            infoItem.sectionId = String.valueOf(sectionId);
                            infoItem.chapterId = chapter.chapterId;
                            infoItem.chapterTitle = chapter.chapterName;
                            infoItem.sectionTitle = section.sectionName;
                            infoItem.isChapter = false;
                            infoItem.status = mission.getStatus();
                            infoItem.missionId = mission.getMissionId();
                            infoItem.missionTitle = mission.getMissionName();
                            infoItem.coverUrl = chapter.coverUrl;
                            infoItem.inPlayListIndex = inPlayListIndex++;
                            infoItem.chapterIndex = chapterIndex;
                            // Marks the first section of the mission's first chapter and the last
                            // section of its last chapter.
                            if (i == (mission.getChapters().size() - 1) && j == (chapter.sections.size() - 1)) {
                                infoItem.isMissionLast = true;
                            } else {
                                infoItem.isMissionLast = false;
                            }
                            if (i == 0 && j == 0) {
                                infoItem.isMissionFirst = true;
                            } else {
                                infoItem.isMissionFirst = false;
                            }
                            // Compared exactly against "UNLOCK". Any other status keeps the item
                            // out of unlockedList, but it stays in playList.
                            if (Utils.isStringEquals("UNLOCK", mission.getStatus())) {
                                unlockedList.add(infoItem);
                            }
                            playList.add(infoItem);
                            sectionId++;
                        }
                    } else {
                        // A chapter without sections becomes one item, and saved progress only
                        // needs the mission and chapter id to match.
                        if (progress != null && progress.length > 0) {
                            // 定位到读者一半或者看完的位置
                            if (Utils.isStringEquals(progress[0], mission.getMissionId())) {
                                if (Utils.isStringEquals(mission.getMissionId(), missionId)) {
                                    if (progress.length > 1 && Utils.isStringEquals(chapter.chapterId, progress[1])) {
                                        firstPlayIndex = inPlayListIndex;
                                    }
                                }
                            }
                        }
                        // Chapter items use the bare chapter id and get no sectionId.
                        ReadingBookItemInfo infoItem = new ReadingBookItemInfo(chapter.chapterName, Utils.isStringEmpty(chapter.audioUrl) ? "" : chapter.audioUrl, chapter.audioSeconds.longValue(), catalogData.getCoverPic(), "", null, null, false, chapter.chapterId, "");
                        infoItem.chapterId = chapter.chapterId;
                        infoItem.chapterTitle = chapter.chapterName;
                        infoItem.isChapter = true;
                        infoItem.status = mission.getStatus();
                        infoItem.missionId = mission.getMissionId();
                        infoItem.missionTitle = mission.getMissionName();
                        infoItem.coverUrl = chapter.coverUrl;
                        infoItem.inPlayListIndex = inPlayListIndex++;
                        infoItem.chapterIndex = chapterIndex;
                        if (i == (mission.getChapters().size() - 1)) {
                            infoItem.isMissionLast = true;
                        } else {
                            infoItem.isMissionLast = false;
                        }
                        if (i == 0) {
                            infoItem.isMissionFirst = true;
                        } else {
                            infoItem.isMissionFirst = false;
                        }
                        if (Utils.isStringEquals("UNLOCK", mission.getStatus())) {
                            unlockedList.add(infoItem);
                        }
                        playList.add(infoItem);
                    }
                    // Counts every chapter, with or without sections.
                    chapterIndex++;
                }
            }
        }
        currentMission = index1;
        // Turns the play-list position into a position in unlockedList. If the start item is
        // locked, playback starts at 0.
        firstPlayIndex = toUnlockedIndex(firstPlayIndex);
        leadinItem = new ReadingBookItemInfo("关卡导读", currentMission.getLeadinAudioUrl(), currentMission.getLeadinAudioSeconds().longValue(), catalogData.getCoverPic(), "", null, null, false, "", "");
        // The missionId argument is checked here, not currentMission's id. A book type other than
        // "e_book" or "audio_book" opens nothing in this branch.
        if (hasClickedNext(catalogData.getBookId(), missionId)) {
            if (Utils.isStringEquals(catalogData.getBookType(), "e_book")) {
                openReadingBook(activity, params);
            } else if (Utils.isStringEquals(catalogData.getBookType(), "audio_book")) {
                startAudioPlayer(activity, unlockedList, firstPlayIndex, params);
            }
        } else {
            // Otherwise the preparation screen gets the leadin item as its list, plus the unlocked
            // list and start index for later playback.
            ArrayList<ReadingBookItemInfo> leadinList = new ArrayList<ReadingBookItemInfo>();
            leadinList.add(leadinItem);
            startPreparation(activity, leadinList, firstPlayIndex, unlockedList, params);
        }
    }

    /**
     * Linear search. If unlockedList holds items with inPlayListIndex 3, 4 and 5, play index 4
     * becomes 1, and play index 1, being absent, falls back to 0.
     */
    private int toUnlockedIndex(int playIndex) {
        for (int k = 0; k < unlockedList.size(); k++) {
            if (unlockedList.get(k).inPlayListIndex == playIndex) {
                return k;
            }
        }
        return 0;
    }

    /**
     * Returns the parts of this book's "missionId#chapterId[#sectionId]" string as written by
     * saveProgress. Returns null when none is stored or the stored JSON cannot be parsed.
     */
    public String[] getBookProgress(String bookId) {
        String progress = "";
        String progressKey = "shared_preference_reading_book_progress_" + userId;
        String jsonString = SharedPreferencesManager.getString("shared_preferences_set", progressKey, "");
        if (!Utils.isStringEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (!Utils.isStringEmpty(jsonObject.optString(bookId))) {
                    progress = jsonObject.optString(bookId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!Utils.isStringEmpty(progress)) {
            String[] proArray = progress.split("#");
            if (proArray == null || proArray.length == 0) {
                return null;
            }
            return proArray;
        }
        return null;
    }

    /**
     * True when the bookId+missionId entry holds a non-empty string; a parse error reads as false.
     */
    public boolean hasReadLeading(String bookId, String missionId) {
        String hasReadKey = "shared_preference_reading_book_has_read_leading_" + userId;
        String jsonString = SharedPreferencesManager.getString("shared_preferences_set", hasReadKey, "");
        if (!Utils.isStringEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (!Utils.isStringEmpty(jsonObject.optString(bookId + missionId))) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Empty ids are ignored. If the stored string is not valid JSON, the exception is caught and
     * nothing is saved; the other setters behave the same way.
     */
    public void setReadLeading(String bookId, String missionId) {
        if (Utils.isStringEmpty(bookId) || Utils.isStringEmpty(missionId)) {
            return;
        }
        String hasReadKey = "shared_preference_reading_book_has_read_leading_" + userId;
        String jsonString = SharedPreferencesManager.getString("shared_preferences_set", hasReadKey, "");
        try {
            JSONObject jsonObject;
            if (!Utils.isStringEmpty(jsonString)) {
                jsonObject = new JSONObject(jsonString);
            } else {
                jsonObject = new JSONObject();
            }
            jsonObject.put(bookId + missionId, "hasRead");
            SharedPreferencesManager.putString("shared_preferences_set", hasReadKey, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the mission so buildPlayList skips preparation next time, stored as boolean true. This
     * key has no underscore before the user id, and hasClickedNext builds it identically.
     */
    public void setClickedNext(String bookId, String missionId) {
        if (Utils.isStringEmpty(bookId) || Utils.isStringEmpty(missionId)) {
            return;
        }
        String hasClickNextKey = "shared_preference_reading_book_had_click_next" + userId;
        String jsonString = SharedPreferencesManager.getString("shared_preferences_set", hasClickNextKey, "");
        try {
            JSONObject jsonObject;
            if (!Utils.isStringEmpty(jsonString)) {
                jsonObject = new JSONObject(jsonString);
            } else {
                jsonObject = new JSONObject();
            }
            jsonObject.put(bookId + missionId, true);
            SharedPreferencesManager.putString("shared_preferences_set", hasClickNextKey, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the boolean written by setClickedNext. A missing entry or a parse error gives false.
     */
    public boolean hasClickedNext(String bookId, String missionId) {
        String hasClickNextKey = "shared_preference_reading_book_had_click_next" + userId;
        String jsonString = SharedPreferencesManager.getString("shared_preferences_set", hasClickNextKey, "");
        if (!Utils.isStringEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return jsonObject.optBoolean(bookId + missionId, false);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Same pattern as hasReadLeading under its own per-user key; any non-empty stored value means
     * complete.
     */
    public boolean isComplete(String bookId, String missionId) {
        String isCompleteKey = "shared_preference_reading_book_complete_" + userId;
        String jsonString = SharedPreferencesManager.getString("shared_preferences_set", isCompleteKey, "");
        if (!Utils.isStringEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (!Utils.isStringEmpty(jsonObject.optString(bookId + missionId))) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setComplete(String bookId, String missionId) {
        if (Utils.isStringEmpty(bookId) || Utils.isStringEmpty(missionId)) {
            return;
        }
        String isCompleteKey = "shared_preference_reading_book_complete_" + userId;
        String jsonString = SharedPreferencesManager.getString("shared_preferences_set", isCompleteKey, "");
        try {
            JSONObject jsonObject;
            if (!Utils.isStringEmpty(jsonString)) {
                jsonObject = new JSONObject(jsonString);
            } else {
                jsonObject = new JSONObject();
            }
            jsonObject.put(bookId + missionId, "complete");
            SharedPreferencesManager.putString("shared_preferences_set", isCompleteKey, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one position per book, replacing the previous one. missionId "m2", chapterId "c5" and
     * sectionId "7" save "m2#c5#7"; with no section it is "m2#c5". An empty book, mission or
     * chapter id saves nothing.
     */
    public void saveProgress(String bookId, String missionId, String chapterId, String sectionId) {
        StringBuffer sb = new StringBuffer();
        if (Utils.isStringEmpty(bookId) || Utils.isStringEmpty(missionId) || Utils.isStringEmpty(chapterId)) {
            return;
        }
        sb.append(missionId);
        sb.append("#");
        sb.append(chapterId);

        if (!Utils.isStringEmpty(sectionId)) {
            sb.append("#");
            sb.append(sectionId);
        }
        String progress = sb.toString();
        String progressKey = "shared_preference_reading_book_progress_" + userId;
        String jsonString = SharedPreferencesManager.getString("shared_preferences_set", progressKey, "");

        try {
            JSONObject jsonObject;
            if (!Utils.isStringEmpty(jsonString)) {
                jsonObject = new JSONObject(jsonString);
            } else {
                jsonObject = new JSONObject();
            }
            jsonObject.put(bookId, progress);
            SharedPreferencesManager.putString("shared_preferences_set", progressKey, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads book type and id from catalogData, so it needs a loaded catalog. firstPlay indexes
     * currentAudioList (the unlocked list), not the one-item audioList.
     */
    public void startPreparation(Activity activity, ArrayList<ReadingBookItemInfo> audioList, int firstPlay, ArrayList<ReadingBookItemInfo> currentAudioList, String params) {
        Intent intent = new Intent(activity, PreParationForReadingActivity.class);
        intent.putExtra("AUDIO_LIST", audioList);
        intent.putExtra("AUDIO_FIRST_PLAY_POI", firstPlay);
        intent.putExtra(CURRENT_AUDIO_LIST, currentAudioList);
        intent.putExtra("params", params);
        intent.putExtra("bookType", catalogData.getBookType());
        intent.putExtra("bookId", catalogData.getBookId());
        activity.startActivity(intent);
    }

    /**
     * AUDIO_FIRST_PLAY_POI is an index into audioList, which buildPlayList passes as unlockedList.
     */
    public void startAudioPlayer(Activity activity, ArrayList<ReadingBookItemInfo> audioList, int firstPlay, String params) {
        Intent intent = new Intent(activity, AudioPlayerActivity.class);
        intent.putExtra("AUDIO_LIST", audioList);
        intent.putExtra("AUDIO_FIRST_PLAY_POI", firstPlay);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }


    /**
     * Adds the current userId to the caller's params JSON, overwriting any existing userId, and
     * routes to "readingbook". If params is non-empty but not valid JSON, the exception is caught
     * and no screen opens.
     */
    public void openReadingBook(Activity activity, String params) {
        try {
            JSONObject paramsObject;
            if (!Utils.isStringEmpty(params)) {
                paramsObject = new JSONObject(params);
            } else {
                paramsObject = new JSONObject();
            }
            paramsObject.put("userId", userId);
            YQRouter.getIntance().build("readingbook").withString("params", paramsObject.toString()).navigation(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface ReadingBookCallback {
        void onLoadSuccess();
        void onLoadFailure();
    }

    public ReadingMissionInfo getCurrentMission() {
        return currentMission;
    }

    /**
     * Returns the live list, which the next buildPlayList clears and refills.
     */
    public ArrayList<ReadingBookItemInfo> getPlayList() {
        return playList;
    }
}
