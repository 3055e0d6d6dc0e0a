/*
 * Stand-in for the live class SDK's chat message (live engine, not part of this project): a
 * live-room message with its text; onExplainChatMessage reads one from the room's JSON (the
 * same fields the app reads from a flower message: xid, nickname, avatar, role, sendtime, msg).
 */
package com.zalrerex.sdk.module;

import org.json.JSONObject;

public class ChatEntity extends HtBaseMessageEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static ChatEntity onExplainChatMessage(JSONObject data) {
        ChatEntity entity = new ChatEntity();
        entity.setXid(data.optInt("xid"));
        entity.setNickname(data.optString("nickname"));
        entity.setAvatar(data.optString("avatar"));
        entity.setRole(data.optString("role"));
        entity.setTime(data.optString("sendtime"));
        entity.setMsg(data.optString("msg"));
        return entity;
    }
}
