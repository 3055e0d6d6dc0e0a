/*
 * Shows an HTML snippet in a WebView inside a dialog with a close button. setContent must be
 * called before the dialog is first shown, because onCreate reads mContent once and an unset
 * lateinit property throws UninitializedPropertyAccessException. setContent wraps the snippet in a
 * full page whose inline CSS is sized from the given font size.
 */
package com.sybelio.library.readingbook.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.sybelio.library.readingbook.R

class KeywordDialog(context: Context) :
    Dialog(context, R.style.ReadingDialogTheme) {
    private lateinit var mContent: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_key_word_dialog)
        findViewById<RelativeLayout>(R.id.dialog_layout).setBackgroundColor(Color.TRANSPARENT)
        val webView: WebView = findViewById(R.id.keyword_view)
        // The base URL is null and the data is passed as UTF-8 HTML, so the page is rendered from
        // the string built in setContent.
        webView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null)

        val closeIv: ImageView = findViewById(R.id.dialog_close_btn)
        closeIv.setOnClickListener { dismiss() }
    }

    /**
     * fontSize becomes the root size in px, so every rem value scales from it. For example,
     * fontSize 20 gives rt text 0.4rem = 8px and a ruby line height of 2.5rem = 50px.
     */
    fun setContent(content: String, fontSize: Int) {
        val sb = StringBuffer("<html><head><style>")
        sb.append(
        "html{" +
                        "margin: 0;" +
                        "padding: 0;" +
                        "font-family: Helvetica;" +
                        "color: #5F5A47;" +
                        "font-size: ").append(fontSize).append("px;" +
                        "}"
        )
            .append(
                ".text{" +
                        "font-size: 1rem;" +
                        "word-spacing: 20px}" +
                        "ruby{" +
                        "line-height: 2.50rem; letter-spacing:10px" +
                        "}" +
                        "rt{" +
                        "padding: 0" +
                        "0.25rem;" +
                        "text-align: right;" +
                        "font-size: 0.4rem; letter-spacing:0px; margin:0 4px;}"
            )
            .append(
                 "</style><meta name=\"viewport\" content=\"initial-scale=1,maximum-scale=1,user-scalable=no\"></head><body class=\"text\" bgcolor=\"#FFFFFF\">"
            )
            .append(content)
            .append("</body></html>")
        // This string is only read in onCreate, so calling setContent again after the dialog is
        // created does not change the shown page.
        mContent = sb.toString()
    }


}
