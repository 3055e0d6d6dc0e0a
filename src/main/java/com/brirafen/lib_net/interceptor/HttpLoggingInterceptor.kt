/*
 * An OkHttp interceptor that appends a text trace of each call to net_log.txt in a folder under
 * the app's external files directory. intercept reads the volatile print level first. At NONE it
 * passes the request straight on. Otherwise it writes a request block, proceeds while timing the
 * call, then writes a response block. log opens one append-mode FileWriter on first use, keeps it
 * in a field and flushes after each write. Both block writers are synchronized on the instance, so
 * request and response blocks from concurrent calls are written one at a time. At BODY level, a
 * text response body is read fully and then replaced with an in-memory copy so callers can still
 * read it.
 */
package com.brirafen.lib_net.interceptor

import android.content.Context
import com.brirafen.lib_net.hasBody
import com.brirafen.lib_net.io.StreamUtils
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * description: 在外部文件目录输出网络请求日志
 */
class HttpLoggingInterceptor(private val tag: String, context: Context) : Interceptor {
    //------------------------------配置输出等级------------------------------//
    enum class Level {
        /**
         * NONE skips logging entirely. BASIC writes only the method/URL line and the status/timing
         * line. HEADERS adds every header. BODY also adds text bodies.
         */
        NONE,
        BASIC,
        HEADERS,
        BODY;
    }

    // 默认不输出日志
    @Volatile
    private var printLevel = Level.NONE

    //------------------------------输出控制------------------------------//
    private val dir = File(context.getExternalFilesDir(null), "dy_network_log")

    /**
     * Opened lazily by log in append mode and reused for every later line.
     */
    var writer: FileWriter? = null

    /**
     * Creates the log folder up front so that log can open net_log.txt inside it.
     */
    init {
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    /**
     * The nullable parameter lets Java callers pass null, which is rejected with an explicit
     * message instead of being stored.
     */
    fun setPrintLevel(level: Level?) {
        if (level == null) {
            throw NullPointerException("level == null. Use Level.NONE instead.")
        }
        printLevel = level
    }

    /**
     * Each call writes the message followed by one line break. IOExceptions are printed and
     * swallowed, so a logging failure never reaches the network call.
     */
    private fun log(message: String) {
        "$message"
        try {
            if (writer == null) {
                writer = FileWriter("${dir}/net_log.txt", true)
            }
            writer!!.write(
                """
                    $message
                    
                    """.trimIndent()
            )
            writer!!.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // no log when the level is NONE
        if (printLevel == Level.NONE) {
            return chain.proceed(request)
        }

        // The request is logged before proceeding, so it appears even when the call throws.
        logForRequest(request, chain.connection())

        var response: Response
        val startNs = System.nanoTime()
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // Any exception is turned into a built 404 response whose message and plain-text body
            // carry the exception message, so intercept returns instead of rethrowing.
            log("<-- HTTP FAILED: $e")
            val body = ResponseBody.create(MediaType.parse("text/plain;charset=utf-8"), "${e.message}")
            response = Response.Builder().code(404).message("${e.message}").request(request).body(body)
            .protocol(Protocol.HTTP_1_1).build()
        }

        // Timing starts after request logging, so it covers only proceed and the failure handling.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        response = logForResponse(response, tookMs)
        return response
    }


    //------------------------------日志打印------------------------------//
    @Synchronized
    private fun logForRequest(request: Request, connection: Connection?) {
        val logBody = printLevel == Level.BODY
        // BODY implies headers as well. HEADERS gives headers without bodies.
        val logHeaders = printLevel == Level.BODY || printLevel == Level.HEADERS
        val requestBody = request.body()
        val hasRequestBody = requestBody != null
        // When the chain exposes no connection, HTTP/1.1 is printed as a default.
        val proto = connection?.protocol() ?: Protocol.HTTP_1_1
        try {
            log("┏━━━━━[REQUEST_BEGINE]")
            log("┃[${request.method()}]${request.url()} $proto")
            if (logHeaders) {
                // Content-Type and Content-Length are taken from the body object. The header loop
                // below skips those names case-insensitively so they are not printed twice. A
                // contentLength of -1 means the length is unknown.
                if (hasRequestBody) {
                    if (requestBody!!.contentType() != null) {
                        log("┃Content-Type: " + requestBody.contentType())
                    }
                    if (requestBody.contentLength() != -1L) {
                        log("┃Content-Length: " + requestBody.contentLength())
                    }
                }
                val headers = request.headers()
                for (i in 0 until headers.size()) {
                    val name = headers.name(i)
                    if (!"Content-Type".equals(name, ignoreCase = true) && !"Content-Length".equals(name, ignoreCase = true)) {
                        log("┃$name: ${headers.value(i)}")
                    }
                }
                log("┃")
                if (logBody && hasRequestBody) {
                    if (isTextBody(requestBody!!.contentType())) {
                        bodyToString(request)
                    } else {
                        log("┃body: maybe [binary body], omitted!")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The closing line is written in finally, so it appears even if a step above throws.
            log("┗━━━━━[REQUEST_END]")
        }
    }

    @Synchronized
    private fun logForResponse(response: Response, tookMs: Long): Response {
        var response = response
        try {
            val builder = response.newBuilder()
            val clone = builder.build()
            val body = clone.body()
            val logBody = printLevel == Level.BODY
            val logHeaders = printLevel == Level.BODY || printLevel == Level.HEADERS
            log("┏━━━━━[RESPONSE_BEGIN]")
            // Prints a line such as "[200][OK]<url> (35ms）".
            log("┃[${clone.code()}][${clone.message()}]${clone.request().url()} ($tookMs" + "ms）")
            if (logHeaders) {
                val headers = clone.headers()
                for (i in 0 until headers.size()) {
                    log("┃" + headers.name(i) + ": " + headers.value(i))
                }
                log("┃")
                if (logBody) {
                    if (clone.hasBody()) {
                        // This early return still runs the finally block, so the end line is
                        // written.
                        if (body == null) return response
                        if (isTextBody(body!!.contentType())) {
                            val bytes = StreamUtils.readAll(body.byteStream())
                            val contentType = body.contentType()
                            val charset = resolveCharset(contentType)
                            val resp = String(bytes, charset!!)
                            // The body is printed in 1000-character slices. With length 2500, sub
                            // is 2, so i runs 0..2 and prints 0–1000, 1000–2000 and 2000–2500.
                            // With length 2000, i=2 starts at 2000 ≥ all and breaks. Only the
                            // first slice gets the "┃body:" prefix.
                            val sub = resp.length / 1000
                            val all = resp.length
                            // 分段输出，每段 1000 个字符
                            for (i in 0..sub) {
                                if (i * 1000 >= all) break
                                val tag = if (i == 0) "┃body:" else ""
                                log(tag + resp.substring(i * 1000, Math.min(all, (i + 1) * 1000)))
                            }
                            // The consumed body is replaced by a new one built from the same bytes
                            // and content type.
                            response = response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build()
                        } else {
                            log("┃body: maybe [binary body], omitted!")
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } finally {
            log("┗━━━━━[RESPONSE_END]")
        }
        // Returns the rebuilt response when a text body was read; otherwise it returns the
        // original.
        return response
    }

    /**
     * Writes the request body into an okio Buffer and decodes it with the charset from its
     * Content-Type.
     */
    private fun bodyToString(request: Request) {
        try {
            val copy = request.newBuilder().build()
            val body = copy.body()
            if (body == null) return
            val buffer = Buffer()
            body!!.writeTo(buffer)
            val contentType = body.contentType()
            val charset = resolveCharset(contentType)
            log("┃body:" + buffer.readString(charset!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private val UTF8 = Charset.forName("UTF-8")

        /**
         * Uses the charset parameter of the Content-Type, falling back to UTF-8 when there is no
         * parameter or no content type. For example, "text/plain" gives UTF-8 and
         * "text/plain;charset=GBK" gives GBK.
         */
        fun resolveCharset(contentType: MediaType?): Charset? =
            contentType?.charset(UTF8) ?: UTF8

        fun isTextBody(contentType: MediaType?): Boolean {
            if (contentType == null) return false
            // 1. Text, html ,xml
            if (contentType!!.type() != null && contentType.type() == "text") return true
            val subType = contentType.subtype()
            if (subType != null) {
                val subTypeLowerCase = subType.toLowerCase(Locale.getDefault())
                if (subTypeLowerCase.contains("x-www-form-urlencoded") || subTypeLowerCase.contains("json") ||
                    subTypeLowerCase.contains("xml") || subTypeLowerCase.contains("html")
                ) {
                    return true
                }
            }
            return false
        }
    }

}
