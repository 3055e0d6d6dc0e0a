/*
 * Logs OkHttp calls to an appended text file, gathering all lines of one call in a StringBuffer
 * and writing them to the file together. intercept has logRequest add the request block, runs the
 * rest of the chain, replaces a thrown exception with a locally built 404 response, and then
 * passes the result to logResponse, which adds the response block and writes the buffer. The level
 * decides how much detail goes in, and the log directory is read only when the file is first
 * opened.
 */
package com.jalrorix.util.network;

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

public class BufferedHttpLoggingInterceptor implements Interceptor {

    private static final Charset utf8Charset = Charset.forName("UTF-8");
    /**
     * Opened lazily by writeLog and kept open, so setting a new directory afterwards does not move
     * it.
     */
    FileWriter logWriter;
    /**
     * Until setLevel is called this is null, which is not NONE, so the request and response lines
     * are still logged as at BASIC.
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
     * Opens the file in append mode on first use, writes the text plus a newline and flushes at
     * once; I/O errors are printed and dropped. It is only reached from the synchronized
     * logResponse.
     */
    private void writeLog(String info) {
        new StringBuilder().append(info);
        try {
            if (logWriter == null) {
                String filepath = logDir + "/net_log.txt";
                logWriter = new FileWriter(filepath, true);
            }
            logWriter.write(info + "\n");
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
        StringBuffer info = new StringBuffer();
        logRequest(request, chain.connection(), info);

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // A failure anywhere down the chain is logged and turned into a 404 response whose
            // message and text/plain body carry the exception message, so the caller receives a
            // response instead of the exception.
            appendLine(info, "<-- HTTP FAILED: " + e);
            MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
            final ResponseBody resbody = ResponseBody.create(TEXT, "" + e.getMessage());
            response = new Response.Builder().code(404).message("" + e.getMessage()).request(request).body(resbody).protocol(Protocol.HTTP_1_1).build();
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        return logResponse(response, tookMs, info);
    }

    private static void appendLine(StringBuffer info, String line) {
        info.append(line);
        info.append("\n");
    }

    /**
     * Always adds the method, URL and protocol; HEADERS and BODY add the headers, and BODY adds
     * the text body or a placeholder. The finally step closes the frame even after an exception.
     */
    private synchronized void logRequest(Request request, Connection connection, StringBuffer info) throws IOException {
        boolean logBody = this.level == Level.BODY;
        boolean logHeaders = this.level == Level.BODY || this.level == Level.HEADERS;
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        try {
            appendLine(info, "┏━━━━━[REQUEST_BEGINE]");
            appendLine(info, "┃[" + request.method() + "]" + request.url() + " " + protocol);
            if (logHeaders) {
                // Content-Type and Content-Length come from the body, and the loop below skips
                // those header names so neither is printed twice; a length of -1 means unknown and
                // is left out.
                if (hasRequestBody) {
                    if (requestBody.contentType() != null) {
                        appendLine(info, "┃Content-Type: " + requestBody.contentType());
                    }
                    if (requestBody.contentLength() != -1) {
                        appendLine(info, "┃Content-Length: " + requestBody.contentLength());
                    }
                }
                Headers headers = request.headers();
                for (int i = 0, count = headers.size(); i < count; i++) {
                    String name = headers.name(i);
                    if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                        appendLine(info, "┃" + name + ": " + headers.value(i));
                    }
                }
                appendLine(info, "┃");
                if (logBody && hasRequestBody) {
                    if (isTextBody(requestBody.contentType())) {
                        try {
                            final Request copy = request.newBuilder().build();
                            RequestBody body = copy.body();
                            if (body != null) {
                                Buffer buffer = new Buffer();
                                body.writeTo(buffer);
                                appendLine(info, "┃body:" + buffer.readString(getCharset(body.contentType())));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        appendLine(info, "┃body: maybe [binary body], omitted!");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            appendLine(info, "┗━━━━━[REQUEST_END]");
        }
    }

    /**
     * Its finally step writes the whole buffer on every exit, including the early returns and the
     * exception path, which returns the response it was given.
     */
    private synchronized Response logResponse(Response response, long tookMs, StringBuffer info) {
        try {
            Response.Builder builder = response.newBuilder();
            Response clone = builder.build();
            ResponseBody responseBody = clone.body();
            boolean logBody = this.level == Level.BODY;
            boolean logHeaders = this.level == Level.BODY || this.level == Level.HEADERS;
            appendLine(info, "┏━━━━━[RESPONSE_BEGIN]");
            appendLine(info, "┃[" + clone.code() + "][" + clone.message() + "]" + clone.request().url() + " (" + tookMs + "ms）");
            if (logHeaders) {
                Headers headers = clone.headers();
                for (int i = 0, count = headers.size(); i < count; i++) {
                    appendLine(info, "┃" + headers.name(i) + ": " + headers.value(i));
                }
                appendLine(info, "┃");
                // Stops after the headers unless the level is BODY and HTTP rules allow this
                // response a body, which excludes for example a response to HEAD.
                if (!logBody || !HttpHeaders.hasBody(clone)) {
                    return response;
                }
                if (responseBody == null) {
                    return response;
                }
                if (isTextBody(responseBody.contentType())) {
                    // Reading the stream consumes the body, so the bytes are wrapped in a new
                    // ResponseBody and returned in a rebuilt response the caller can still read.
                    byte[] bytes = ByteStreamReader.readBytes(responseBody.byteStream());
                    Charset charset = getCharset(responseBody.contentType());
                    String body = new String(bytes, charset);
                    int bodyLength = body.length();
                    // log the body in chunks of 1000 characters
                    for (int i = 0; i <= bodyLength / 1000 && i * 1000 < bodyLength; i++) {
                        // A 2500-character body gives bodyLength / 1000 = 2 and pieces [0,1000),
                        // [1000,2000), [2000,2500); at exactly 2000 the i * 1000 < bodyLength test
                        // stops after two, and an empty body adds no body line. Only the first
                        // piece has the body: prefix.
                        appendLine(info, (i == 0 ? "┃body:" : "") + body.substring(i * 1000, Math.min(bodyLength, (i + 1) * 1000)));
                    }
                    responseBody = ResponseBody.create(responseBody.contentType(), bytes);
                    Response response2 = response.newBuilder().body(responseBody).build();
                    return response2;
                }
                appendLine(info, "┃body: maybe [binary body], omitted!");
            }
        } catch (Exception e) {
            return response;
        } finally {
            appendLine(info, "┗━━━━━[RESPONSE_END]");
            writeLog(info.toString());
        }
        return response;
    }

    private static Charset getCharset(MediaType contentType) {
        Charset charset = contentType != null ? contentType.charset(utf8Charset) : utf8Charset;
        return charset == null ? utf8Charset : charset;
    }

    /**
     * Text means main type text, or a lower-cased subtype containing form-urlencoded, json, xml or
     * html: application/vnd.api+json passes, while image/png, multipart/form-data and a missing
     * type do not.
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
     * The code compares only NONE, HEADERS and BODY, so BASIC and an unset level log the same.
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
