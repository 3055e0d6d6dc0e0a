/*
 * Holds the result of a popup request: the messages read from the "messageList" array, a transport
 * error code, and a business error code and message that PopupDataParse fills in when the server
 * does not report success. Each element of the array is turned back into a JSON string and mapped
 * onto PopupMessage with Gson. PopupMessage keeps the server fields along with three local fields
 * (viewed status, cached image path and last local show time). These local fields carry serialized
 * names, so the copies that PopupDataHelper writes to disk and reads back keep them.
 */
package com.Vellavio.mobile.homework.library.popup;

import com.google.gson.annotations.SerializedName;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupApiResponseData extends ApiResponseData {

    // 数据请求失败时错误报文
    private String mErrorMsg = "";
    // 业务错误码
    private int mBusinessErrorCode;

    private List<PopupMessage> messages = new ArrayList<>();

    /**
     * @return 根据api返回报文生成的PopupApiResponseData对象
     */
    public static PopupApiResponseData parseRawData(String rawData) {
        // A null or invalid body returns null rather than an empty object, and PopupDataParse
        // passes that null on to the request layer.
        if (!Utils.isStrValid(rawData))
            return null;
		PopupApiResponseData responseData = new PopupApiResponseData();
        JSONObject json;
        try {
            json = new JSONObject(rawData);
            JSONArray array = json.optJSONArray("messageList");
            List<PopupMessage> popupMessages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String jsonStr = array.optString(i);
                // Each array entry is read as a string and parsed on its own, so every message
                // becomes a separate PopupMessage built by Gson.
                PopupMessage message = GsonUtils.getGsson().fromJson(jsonStr, PopupMessage.class);
                popupMessages.add(message);
            }
            responseData.setMessages(popupMessages);
            // Error code 0 marks a full parse. A JSONException sets 2002, and in that case the
            // messages list stays empty because setMessages was never reached.
            responseData.setErrorCode(0);
        } catch (JSONException e) {
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return responseData;
    }

    /**
     * A single popup. getShowId and isSpecial both treat a message as special when btnContent is
     * null or empty. Shown records are matched on the id rewritten by
     * PopupDataHelper.saveShowPopupMessage.
     */
    public class PopupMessage {
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private int type;
        @SerializedName("content")
        private String content;
        @SerializedName("imgUrl")
        private String imgUrl;
        @SerializedName("linkUrl")
        private String linkUrl;
        @SerializedName("btnContent")
        private String btnContent;
        @SerializedName("start")
        private long start;
        @SerializedName("end")
        private long end;
        @SerializedName("rank")
        private String rank;
        @SerializedName("extInfo")
        private Map<String, String> extInfo = new HashMap<>();
        @SerializedName("ct")
        private String ct;
        //下面是新增的业务字段
        @SerializedName("status")
        private boolean status = false;//当前对象是否被查看过
        @SerializedName("localPath")
        private String localPath ="";//图片本地缓存地址
        @SerializedName("localShowTime")
        private long localShowTime = -1;//用于记录本地何时显示的


        public String getId() {
            return id;
        }

		/**
		 * Every special message gets the same id, so one saved record covers all of them. For
		 * example, a message with btnContent "" gets "special_popup_dialog_id", whatever its own
		 * id is.
		 */
		public String getShowId(){
			//特殊类型消息共用同一个显示id
			if (btnContent == null || btnContent.isEmpty()) {
				return "special_popup_dialog_id";
			}
			return id;
		}

		public boolean isSpecial(){
			//btnContent 为空即为特殊类型
			return btnContent == null || btnContent.isEmpty();
		}

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getBtnContent() {
            return btnContent;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public String getRank() {
            return rank;
        }

        public Map<String, String> getExtInfo() {
            return extInfo;
        }

        public String getCt() {
            return ct;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
        /**
         * 3 × 1000 × 3600 × 24 = 259,200,000 ms, which is three days and still fits in an int
         * before it is widened to long.
         */
        private final static long THREE_DAY = 3 * 1000 * 3600 * 24;
        /**
         * Compares the current time with localShowTime. While localShowTime has its initial value
         * of -1, the difference is the whole epoch time, so the result is true.
         */
        public boolean showTimeOverflow() {
            long current = System.currentTimeMillis();
            //超出3天返回true
            return current - localShowTime >= THREE_DAY;
        }

        public long getLocalShowTime() {
            return localShowTime;
        }

        public void setLocalShowTime(long localShowTime) {
            this.localShowTime = localShowTime;
        }
    }

    public List<PopupMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<PopupMessage> messages) {
        this.messages = messages;
    }

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.mErrorMsg = errorMsg;
	}

	public int getBusinessErrorCode() {
		return mBusinessErrorCode;
	}

	public void setBusinessErrorCode(int errorCode) {
		this.mBusinessErrorCode = errorCode;
	}
}
