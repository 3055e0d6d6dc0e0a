/*
 * A dialog shown when a book is completed. It displays a cover image, a book title and a mission
 * title, with cancel and confirm buttons. Each button logs an event and then forwards to a
 * DialogListener. refreshUI must run before the first show, because onCreate copies the fields
 * into the views only once. The dialog does not dismiss itself on either button, so closing it is
 * left to the listener.
 */
package com.sybelio.library.readingbook.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sybelio.library.readingbook.R
import com.sybelio.library.readingbook.utils.AILessonEventManager
import com.sybelio.library.readingbook.utils.RoundedCornersTransform
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.Utils

class ReadingCompleteDialog(mContext: Context) :
    Dialog(mContext, R.style.TransDialogStyle), View.OnClickListener {

    var mCoverUrl: String? = null

    var mBookTitle: String? = null
    var mMissionTitle: String? = null

    var mDialogListener: DialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_book_complete_dialog)
        setCancelable(true)

        findViewById<TextView>(R.id.book_dialog_cancel_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.book_dialog_ok_btn).setOnClickListener(this)

        // When Utils.isStringEmpty reports no cover URL, the bundled default cover is shown with
        // 4dp corners. Otherwise the URL is loaded with an error placeholder and 12dp corners.
        if(Utils.isStringEmpty(mCoverUrl)){
            Glide.with(ContextProvider.getApplicationContext())
                .load(R.drawable.reading_cover_default)
                .transform(RoundedCornersTransform(Utils.dip2px(4f)*1f, true, true, true, true))
                .into(findViewById<ImageView>(R.id.book_img))
        }else{
            Glide.with(ContextProvider.getApplicationContext())
                .load(mCoverUrl)
                .placeholder(R.drawable.reading_cover_error)
                .transform(RoundedCornersTransform(Utils.dip2px(12f)*1f, true, true, true, true))
                .into(findViewById<ImageView>(R.id.book_img))
        }
        findViewById<TextView>(R.id.book_mission_title).text = mMissionTitle
        findViewById<TextView>(R.id.reading_book_title).text = mBookTitle
        findViewById<TextView?>(R.id.book_dialog_cancel_btn)!!.setOnClickListener(this)
        findViewById<TextView?>(R.id.book_dialog_ok_btn)!!.setOnClickListener(this)
    }


    /**
     * Only the two button ids are handled, and any other view id is ignored.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.book_dialog_cancel_btn -> {
                AILessonEventManager.onEventInfo("m_iYnKzVWf4l","o_UfcecyfSPD")
                // Without a listener, a click only logs the event.
                if (mDialogListener != null) mDialogListener!!.noListener()
            }
            R.id.book_dialog_ok_btn -> {
                AILessonEventManager.onEventInfo("m_iYnKzVWf4l","o_Fqr9h5DTNG")
                if (mDialogListener != null) mDialogListener!!.yesListener()
            }
        }
    }

    /**
     * Only stores the values; views are filled in onCreate, so later calls do not update an
     * already created dialog.
     */
    fun refreshUI(bookCover:String?,title:String?,missionTitle:String?,listener: DialogListener?){
        mCoverUrl = bookCover
        mBookTitle = title
        mMissionTitle = missionTitle
        mDialogListener = listener
    }


    interface DialogListener {
        fun noListener()
        fun yesListener()
    }


}
