package com.Vellavio.mobile.homework.library.takeimage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson mapping of an upload response as handed on to the pages: result ("success"), message, the
 * uploaded file URLs by type (IMAGE, AUDIO) and an error code (0 success, 3 failed upload). The
 * server lists each file as an object ("_id", "url", "thumb_url"); its "url" is kept.
 */
public class HomeworkUploadInfo {

    @SerializedName("result")
    private String result;

    @SerializedName("message")
    private String message;

    @SerializedName("files")
    @JsonAdapter(FileUrls.class)
    private Map<String, List<String>> files;

    @SerializedName("error_code")
    private int errorCode;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<String>> getFiles() {
        return files;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** Reads each file of the "files" lists as its URL, whether it comes as an object or as text; writes the URL lists. */
    static class FileUrls implements JsonDeserializer<Map<String, List<String>>>, JsonSerializer<Map<String, List<String>>> {
        @Override
        public JsonElement serialize(Map<String, List<String>> src, Type type, JsonSerializationContext context) {
            return context.serialize(src);
        }

        @Override
        public Map<String, List<String>> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            Map<String, List<String>> files = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                List<String> urls = new ArrayList<>();
                for (JsonElement file : entry.getValue().getAsJsonArray()) {
                    urls.add(file.isJsonObject() ? ((JsonObject) file).get("url").getAsString() : file.getAsString());
                }
                files.put(entry.getKey(), urls);
            }
            return files;
        }
    }
}
