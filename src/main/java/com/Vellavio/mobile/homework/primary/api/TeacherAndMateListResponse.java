/*
 * Parses one reply carrying two lists and a count: each "teacher_list" element becomes a
 * TeacherListItem.TeacherInfo, each "users" element a PrimaryClazzMate, and "total_count" an int.
 * Both lists are built locally and stored only after both loops finish, so a failure midway leaves
 * every field at its default. Input rejected by Utils.isStrValid returns null; an exception sets
 * error code 2002, success sets 0.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PrimaryClazzMate;
import com.Vellavio.mobile.homework.primary.bean.TeacherListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherAndMateListResponse extends BaseApiResponse {

    /**
     * Start empty, so the getters return empty lists, not null, when parsing fails or the response
     * was never filled.
     */
    private List<TeacherListItem.TeacherInfo> teacherList = new ArrayList<TeacherListItem.TeacherInfo>();
    private List<PrimaryClazzMate> clazzMates = new ArrayList<PrimaryClazzMate>();
    /**
     * Stays 0 on failure; optInt also gives 0 when "total_count" is missing or not a number.
     */
    private int totalCount = 0;

    public static TeacherAndMateListResponse parseRawData(String result) {
        if (!Utils.isStrValid(result)) {
            return null;
        }
        TeacherAndMateListResponse teacherListResponse = new TeacherAndMateListResponse();
        try {
            JSONObject jsonObject = new JSONObject(result);
            List<TeacherListItem.TeacherInfo> teacherInfos = new ArrayList<TeacherListItem.TeacherInfo>();
            JSONArray teacherListJson = jsonObject.optJSONArray("teacher_list");
            if (null != teacherListJson) {
                for (int i = 0; i < teacherListJson.length(); i++) {
                    // optString re-serializes each array element so Gson maps it independently; a
                    // missing array just skips the loop.
                    TeacherListItem.TeacherInfo item = GsonUtils.getGsson().fromJson(teacherListJson.optString(i), TeacherListItem.TeacherInfo.class);
                    teacherInfos.add(item);
                }
            }
            JSONArray clazzMateJsons = jsonObject.optJSONArray("users");
            List<PrimaryClazzMate> clazzMates = new ArrayList<PrimaryClazzMate>();
            if (clazzMateJsons != null) {
                for (int i = 0; i < clazzMateJsons.length(); i++) {
                    PrimaryClazzMate clazzMate = GsonUtils.getGsson().fromJson(clazzMateJsons.optString(i), PrimaryClazzMate.class);
                    clazzMates.add(clazzMate);
                }
            }

            // The count is taken as sent and not compared with the list sizes, so total_count 40
            // may arrive alongside 10 users.
            teacherListResponse.setTotalCount(jsonObject.optInt("total_count"));
            teacherListResponse.setClazzMates(clazzMates);
            teacherListResponse.setTeacherList(teacherInfos);
            teacherListResponse.setErrorCode(0);
        } catch (Exception e) {
            teacherListResponse.setErrorCode(2002);
        }
        return teacherListResponse;
    }

    public List<TeacherListItem.TeacherInfo> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListItem.TeacherInfo> teacherList) {
        this.teacherList = teacherList;
    }

    public List<PrimaryClazzMate> getClazzMates() {
        return clazzMates;
    }

    public void setClazzMates(List<PrimaryClazzMate> clazzMates) {
        this.clazzMates = clazzMates;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
