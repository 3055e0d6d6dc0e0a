package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.RewardCommentBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class RewardCommentResponse extends BaseApiResponse {

    private RewardCommentBean rewardComment;

    /**
     * Returns null if Utils.isStrValid rejects rawData. The whole body maps onto
     * RewardCommentBean, and only error code 0 is ever set here.
     */
    public static RewardCommentResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        RewardCommentResponse rewardCommentResponse = new RewardCommentResponse();
        rewardCommentResponse.setRewardComment(GsonUtils.getGsson().fromJson(
                rawData, RewardCommentBean.class));
        rewardCommentResponse.setErrorCode(0);

        return rewardCommentResponse;
    }

    public RewardCommentBean getRewardComment() {
        return rewardComment;
    }

    public void setRewardComment(RewardCommentBean rewardComment) {
        this.rewardComment = rewardComment;
    }

}
