/*
 * Logs OkHttp calls as JSON text appended to a file, one record for the request and another for
 * the response, each followed by a separator line. intercept builds the request record through
 * logRequest, runs the rest of the chain, replaces any thrown exception with a locally built 404
 * response without logging it, then builds and writes the response record through logResponse,
 * which returns the response the caller should use. Nothing is written while logDir is null, and
 * once opened the file is kept for later writes.
 */
package com.jalrorix.util.network;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

public class JsonHttpLoggingInterceptor implements Interceptor {

    private static final Charset utf8Charset = Charset.forName("UTF-8");
    /**
     * Opened on the first write that has a non-null logDir, then reused for every record.
     */
    FileWriter logWriter;
    /**
     * Read without locking; while unset it is null, which is not NONE, so only the method, URL,
     * protocol and status fields are recorded.
     */
    private volatile Level level;
    private File logDir;

    public void setLevel(Level level) {
        this.level = level;
    }

    public synchronized void setLogDir(File logDir) {
        this.logDir = logDir;
    }

    /**
     * Returns without writing while no directory is set; otherwise appends the text and the
     * separator line and flushes. I/O errors are printed and dropped.
     */
    private synchronized void writeLog(String info) {
        new StringBuilder().append(info);
        try {
            if (logDir == null) {
                return;
            }
            if (logWriter == null) {
                String filepath = logDir + "/net_log.txt";
                logWriter = new FileWriter(filepath, true);
            }
            logWriter.write(info + "\n===================next json===========================\n");
            logWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // Receives one requestdata member in logRequest; the response goes into a separate object
        // built by logResponse.
        JsonObject log = new JsonObject();
        logRequest(request, chain.connection(), log);
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // No failure entry is written here; the exception shows only as the 404 code and its
            // message in the response record.
            MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
            final ResponseBody resbody = ResponseBody.create(TEXT, "" + e.getMessage());
            response = new Response.Builder().code(404).message("" + e.getMessage()).request(request).body(resbody).protocol(Protocol.HTTP_1_1).build();
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        return logResponse(response, tookMs);
    }

    /**
     * Fills a nested object: method, URL and protocol always, headers at HEADERS or BODY, the body
     * at BODY. Header names become keys beside method and the others, and Gson replaces an
     * existing key, so a repeated header keeps only its last value. The finally step adds the
     * object and writes the record even after an exception.
     */
    private synchronized void logRequest(Request request, Connection connection, JsonObject json) throws IOException {
        boolean logBody = this.level == Level.BODY;
        boolean logHeaders = this.level == Level.BODY || this.level == Level.HEADERS;
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        JsonObject requestData = new JsonObject();
        try {
            requestData.addProperty("method",request.method());
            requestData.addProperty("requesrUrl",""+request.url());
            request.url().toString().contains("app/regtoken");
            requestData.addProperty("protocol",String.valueOf(protocol));
            new StringBuilder("┃[").append(request.method()).append(']').append(request.url()).append(' ')
                    .append(protocol);
            if (logHeaders) {
                if (hasRequestBody) {
                    if (requestBody.contentType() != null) {
                        // The type is stored as text under Content_Type and the length as a number
                        // under Content-Length, with -1 (unknown) left out; the header loop skips
                        // both names.
                        requestData.addProperty("Content_Type",""+requestBody.contentType());
                    }
                    if (requestBody.contentLength() != -1) {
                        requestData.addProperty("Content-Length",requestBody.contentLength());
                    }
                }
                Headers headers = request.headers();
                for (int i = 0, count = headers.size(); i < count; i++) {
                    String name = headers.name(i);
                    if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                        requestData.addProperty(name,headers.value(i));
                    }
                }
                if (logBody && hasRequestBody) {
                    if (isTextBody(requestBody.contentType())) {
                        logRequestBody(request, requestData);
                    } else {
                        requestData.addProperty("body","maybe [binary body], omitted!");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            json.add("requestdata",requestData);
            writeLog(json.toString());
        }
    }

    /**
     * Builds a flat object with code, message, URL and a tookMs string such as 120ms, then headers
     * as keys. The finally step writes it on every exit, so an early return still logs what was
     * gathered; an exception returns the original response.
     */
    private synchronized Response logResponse(Response response, long tookMs) {
        JsonObject json = new JsonObject();
        try {
            Response.Builder builder = response.newBuilder();
            Response clone = builder.build();
            ResponseBody responseBody = clone.body();
            boolean logBody = this.level == Level.BODY;
            boolean logHeaders = this.level == Level.BODY || this.level == Level.HEADERS;
            json.addProperty("responseCode", clone.code());
            json.addProperty("responseMessage", clone.message());
            json.addProperty("responseUrl", "" + clone.request().url());
            json.addProperty("tookMs", tookMs + "ms");
            if (logHeaders) {
                Headers headers = clone.headers();
                for (int i = 0, count = headers.size(); i < count; i++) {
                    json.addProperty(headers.name(i),headers.value(i));
                }
                // Without BODY level, or when HTTP rules give the response no body (for example a
                // reply to HEAD), the record ends with the headers.
                if (!logBody || !HttpHeaders.hasBody(clone)) {
                    return response;
                }
                if (responseBody == null) {
                    return response;
                }
                if (isTextBody(responseBody.contentType())) {
                    // The whole body goes into one body property, with no chunking; the consumed
                    // stream is rebuilt from the same bytes so the returned response stays
                    // readable.
                    byte[] bytes = ByteStreamReader.readBytes(responseBody.byteStream());
                    Charset charset = getCharset(responseBody.contentType());
                    String body = new String(bytes, charset);
                    json.addProperty("body",body);
                    responseBody = ResponseBody.create(responseBody.contentType(), bytes);
                    Response response2 = response.newBuilder().body(responseBody).build();
                    return response2;
                }
                json.addProperty("body"," maybe [binary body], omitted!");
            }
        } catch (Exception e) {
            return response;
        } finally {
            writeLog(json.toString());
        }
        return response;
    }

    private static Charset getCharset(MediaType contentType) {
        Charset charset = contentType != null ? contentType.charset(utf8Charset) : utf8Charset;
        return charset == null ? utf8Charset : charset;
    }

    /**
     * Text bodies are those of main type text or with a lower-cased subtype containing
     * form-urlencoded, json, xml or html; a null media type counts as binary.
     */
    private static boolean isTextBody(MediaType mediaType) {
        if (mediaType == null)
            return false;
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        String subType = mediaType.subtype();
        if (subType != null) {
            subType = subType.toLowerCase();
            if (subType.contains("x-www-form-urlencoded") ||
                    subType.contains("json") ||
                    subType.contains("xml") ||
                    subType.contains("html")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the request body into an okio Buffer and stores it under body, decoded with the
     * content type's charset or UTF-8; on failure the record just lacks the body.
     */
    private synchronized void logRequestBody(Request request, JsonObject json) {
        try {
            RequestBody requestBody = request.newBuilder().build().body();
            if (requestBody == null) {
                return;
            }
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            json.addProperty("body",buffer.readString(getCharset(requestBody.contentType())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only NONE, HEADERS and BODY are tested, so BASIC records the same fields as an unset level.
     */
    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * Logs request and response lines.
         */
        BASIC,
        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,
        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }
}
