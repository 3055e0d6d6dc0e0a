/*
 * Feeds a FragmentPagerAdapter from a list of page descriptions. setPosYList rebuilds the whole
 * fragment list: BOOK_PAGE entries get a page fragment carrying scroll offset, height and index
 * arguments, and every other entry gets a cover fragment. The pager is then notified.
 * getItemPosition always returns POSITION_NONE, so existing pages are discarded on refresh.
 * getItemId is taken from each fragment's hash code, so freshly built instances get new ids
 * instead of matching the pager's cached ones.
 */
package com.sybelio.library.readingbook.adapter

import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.sybelio.library.readingbook.CommonData
import com.sybelio.library.readingbook.bean.BookPageInfoBean
import com.sybelio.library.readingbook.fragment.ReadingBookCoverFragment
import com.sybelio.library.readingbook.fragment.ReadingBookPageFragment

class BookContentFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var mPageList = ArrayList<Fragment>()
    override fun getItem(position: Int): Fragment {
        return mPageList[position]
    }

    override fun getCount(): Int {
        Log.d("Stemon", "Fragment Id===" + mPageList.size)
        return mPageList.size
    }

    fun setPosYList(posYlist: ArrayList<BookPageInfoBean>) {
        mPageList.clear()
        var index = 0
        for (mInfoBean in posYlist) {
            if (mInfoBean.type == CommonData.BOOK_PAGE) {
                var bundle = Bundle()
                bundle.putInt(CommonData.WEBVIEW_SCROLL_POSY, mInfoBean.posY)
                bundle.putInt(CommonData.WEBVIEW_PARAMS_HEIGHT, mInfoBean.height)
                // index counts every entry, covers included, so it equals the fragment's position
                // in the pager; in the list [page, cover, page], the second page gets index 2.
                bundle.putInt(CommonData.WEBVIEW_FRAGMENT_INDEX, index)
                var mFragment = ReadingBookPageFragment()
                mFragment.arguments = bundle
                mPageList.add(mFragment)
            } else {
                mPageList.add(ReadingBookCoverFragment())
            }
            index++
        }
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        var itemId = mPageList[position].hashCode().toLong()
        Log.d("Stemon", "Fragment Id===" + itemId)
        return itemId
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
