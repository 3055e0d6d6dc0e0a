// Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generated
// for layout activity_readingbook_horizontal (this Maven build has no such plugin): each one looks
// up its view by id in the activity's content view.
package kotlinx.android.synthetic.main.activity_readingbook_horizontal

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sybelio.library.readingbook.R

/**
 * Each property calls findViewById on every read, whereas the Kotlin Android Extensions plugin
 * keeps the views it has found in a per-activity cache, so repeated reads here repeat the lookup.
 */
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)

val Activity.book_main_layout: FrameLayout get() = findViewById(R.id.book_main_layout)

val Activity.webPagerLayout: FrameLayout get() = findViewById(R.id.webPagerLayout)

val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)

val Activity.page_index: TextView get() = findViewById(R.id.page_index)

val Activity.btn_before: View get() = findViewById(R.id.btn_before)

val Activity.btn_next: View get() = findViewById(R.id.btn_next)

val Activity.action_bar: RelativeLayout get() = findViewById(R.id.action_bar)

val Activity.top_action_bar: RelativeLayout get() = findViewById(R.id.top_action_bar)

val Activity.back_btn: ImageView get() = findViewById(R.id.back_btn)

val Activity.page_book_title: TextView get() = findViewById(R.id.page_book_title)

val Activity.bottom_layout: LinearLayout get() = findViewById(R.id.bottom_layout)

val Activity.before_chapter: TextView get() = findViewById(R.id.before_chapter)

val Activity.current_title: TextView get() = findViewById(R.id.current_title)

val Activity.next_chapter: TextView get() = findViewById(R.id.next_chapter)

val Activity.catalog_btn: TextView get() = findViewById(R.id.catalog_btn)

val Activity.protect_eye: TextView get() = findViewById(R.id.protect_eye)

val Activity.start_answer: TextView get() = findViewById(R.id.start_answer)

val Activity.mLodingPage: FrameLayout get() = findViewById(R.id.mLodingPage)

val Activity.mGuideLayout: LinearLayout get() = findViewById(R.id.mGuideLayout)

val Activity.mGuideImg: ImageView get() = findViewById(R.id.mGuideImg)

val Activity.mGuideText: TextView get() = findViewById(R.id.mGuideText)

val Activity.mKnowBtn: TextView get() = findViewById(R.id.mKnowBtn)

val Activity.book_info_layout: RecyclerView get() = findViewById(R.id.book_info_layout)
