/*
 * Sends medal requests through RequestDispatcher and reports each result to an ApiResultListener
 * tagged with a YQZYReqType. postSingleMedal also keeps the returned PersonalMedalBean, then
 * refreshSelectionIndexes marks the obtained level and the user's like position and puts the
 * user's own contribution first. getMedal then exposes that bean. The like methods only forward
 * success or error.
 */
package com.Vellavio.mobile.homework.primary.medal;

import com.Vellavio.mobile.homework.primary.api.ApiResultListener;
import com.Vellavio.mobile.homework.primary.api.LikeClassMedalParam;
import com.Vellavio.mobile.homework.primary.api.LikeStudentMedalParam;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.SingleMedalParam;
import com.Vellavio.mobile.homework.primary.api.SingleMedalResponse;
import com.Vellavio.mobile.homework.primary.api.YQZYReqType;
import com.Vellavio.mobile.homework.primary.bean.PersonalMedalBean;
import com.sybelio.network.api.ApiResponseData;

public class MedalApiHelper {
    /**
     * Null until a postSingleMedal succeeds with a callback; each such success replaces it.
     */
    private PersonalMedalBean medal;

    public PersonalMedalBean getMedal() {
        return medal;
    }

    public void postSingleMedal(String studentId, final String levelId, final String content, final ApiResultListener callback) {
        final SingleMedalParam param = new SingleMedalParam(studentId, levelId, content);
        RequestDispatcher.dispatchRequest(param, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData ard) {
                // With no callback the response is dropped, so medal keeps its earlier value.
                if (callback == null) {
                    return;
                }
                SingleMedalResponse response = (SingleMedalResponse) ard;
                // If the response is null, neither callback method runs.
                if (response != null) {
                    medal = response.getData();
                    // The indexes are set before the listener is notified, so the listener sees
                    // them already filled.
                    refreshSelectionIndexes();
                    callback.onSuccess(YQZYReqType.API_POST_MEDAL_SINGLE_MEDAL);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback == null) {
                    return;
                }
                callback.onError(YQZYReqType.API_POST_MEDAL_SINGLE_MEDAL, errorCode, errorMsg);
            }
        });
    }

    // 点赞学生荣誉
    public void likeStudentMedal(String studentId, boolean isLike, final ApiResultListener callback) {
        final LikeStudentMedalParam param = new LikeStudentMedalParam(studentId, isLike);
        RequestDispatcher.dispatchRequest(param, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData ard) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess(YQZYReqType.API_POST_LIKE_STUDENT_MEDAL);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback == null) {
                    return;
                }
                callback.onError(YQZYReqType.API_POST_LIKE_STUDENT_MEDAL, errorCode, errorMsg);
            }
        });
    }

    // 点赞班级荣誉
    public void likeClassMedal(String classId, long targetUserId, boolean isLike, final ApiResultListener callback) {
        final LikeClassMedalParam param = new LikeClassMedalParam(classId, targetUserId, isLike);
        RequestDispatcher.dispatchRequest(param, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData ard) {
                if (callback == null) {
                    return;
                }
                callback.onSuccess(YQZYReqType.API_POST_LIKE_CLASS_MEDAL);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback == null) {
                    return;
                }
                callback.onError(YQZYReqType.API_POST_LIKE_CLASS_MEDAL, errorCode, errorMsg);
            }
        });
    }

    // 在返回数据中设置选中的等级和点赞位置，并在荣誉贡献列表首位插入当前用户的记录
    public void refreshSelectionIndexes() {
        // With no levels, both index updates and the insertion of the user's own record are
        // skipped.
        if (medal == null || medal.medalLevels == null || medal.medalLevels.size() <= 0) {
            return;
        }
        // The loop does not break, so selectIndex ends at the last obtained level. For example,
        // obtain flags [true, true, false] give 1; if no level is obtained, the earlier
        // selectIndex stays.
        for (PersonalMedalBean.MedalLevelsBean levelsBean : medal.medalLevels) {
            if (levelsBean.obtain) {
                medal.selectIndex = medal.medalLevels.indexOf(levelsBean);
            }
        }
        if (medal.medalContributes == null || medal.myMedalContribute == null) {
            return;
        }
        // likeIndex is the match's position plus one. A match at position 2 gives 3, which is
        // where that entry sits after the user's own copy is inserted at position 0. If there is
        // no match, likeIndex is unchanged.
        for (PersonalMedalBean.MedalContributesBean contributesBean : medal.medalContributes) {
            if (contributesBean.userId == medal.myMedalContribute.userId) {
                medal.likeIndex = medal.medalContributes.indexOf(contributesBean) + 1;
                break;
            }
        }
        // 将自己的贡献记录插入到列表首位
        PersonalMedalBean.MedalContributesBean mBean = new PersonalMedalBean.MedalContributesBean();
        // The fields are copied into a new object, so the first entry is separate from
        // myMedalContribute.
        mBean.isLike = medal.myMedalContribute.isLike;
        mBean.userId = medal.myMedalContribute.userId;
        mBean.userName = medal.myMedalContribute.userName;
        mBean.userImgUrl = medal.myMedalContribute.userImgUrl;
        mBean.likeNum = medal.myMedalContribute.likeNum;
        mBean.contributeNum = medal.myMedalContribute.contributeNum;
        // Each call adds one more copy at the front, so this runs once for each newly received
        // medal, as postSingleMedal does.
        medal.medalContributes.add(0, mBean);
    }
}
