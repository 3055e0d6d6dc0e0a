/*
 * Shows the opening cover page of a reading book, using the ReadingBookModel that Koin shares at
 * activity scope. Once the view exists, it copies the chapter index and name into text views and
 * loads the cover image with rounded corners. It also makes the whole page layout send a fixed
 * event through EventCenterManager when clicked. The model's values are read once, so later
 * changes to them do not show until the view is recreated.
 */
package com.sybelio.library.readingbook.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.sybelio.library.readingbook.R
import com.sybelio.library.readingbook.model.ReadingBookModel
import com.sybelio.library.readingbook.utils.RoundedCornersTransform
import com.sybelio.manager.EventCenterManager
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.Utils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReadingBookCoverFragment :Fragment(){

    private val mViewModel: ReadingBookModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_book_cover_layout,null,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.first_page_chapter_index).text=mViewModel.mIndexTitle
        requireView().findViewById<TextView>(R.id.first_page_chapter_name).text=mViewModel.mCurrentIndexName
        // An empty URL skips the remote load and shows the bundled default cover; otherwise the
        // error drawable stands in while the remote image loads.
        if(Utils.isStringEmpty(mViewModel.mCurrentPageImgUrl)){
            Glide.with(ContextProvider.getApplicationContext()).load(R.drawable.reading_cover_default)
                .transform(RoundedCornersTransform(1f*Utils.dip2px(12f),true,true,true,true))
                .into(requireView().findViewById<ImageView>(R.id.center_book_img))
        }else{
            Glide.with(ContextProvider.getApplicationContext()).load(mViewModel.mCurrentPageImgUrl)
                .placeholder(R.drawable.reading_cover_error)
                .transform(RoundedCornersTransform(1f*Utils.dip2px(12f),true,true,true,true))
                .into(requireView().findViewById<ImageView>(R.id.center_book_img))
        }
        requireView().findViewById<RelativeLayout>(R.id.first_page_layout).setOnClickListener {
            // Sends the same event number that the page fragment sends on taps.
            EventCenterManager.synSendEvent(EventCenterManager.EventMessage(20200714))
        }
    }
}
