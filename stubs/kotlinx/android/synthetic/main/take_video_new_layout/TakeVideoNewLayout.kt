// Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generated
// for layout take_video_new_layout (this Maven build has no such plugin): each one looks up its
// view by id in the fragment's view.
package kotlinx.android.synthetic.main.take_video_new_layout

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sybelio.library.takevideo.R
import com.sybelio.library.takevideo.view.TakeVideoButton
import com.sybelio.library.takevideo.view.TakeVideoChronometer

val Fragment.preViewGroup: RelativeLayout get() = requireView().findViewById(R.id.preViewGroup)

val Fragment.takeVideoCameraSwitchImg: ImageView get() = requireView().findViewById(R.id.takeVideoCameraSwitchImg)

val Fragment.takeVideoBtn: TakeVideoButton get() = requireView().findViewById(R.id.takeVideoBtn)

val Fragment.takeVideoCloseBtn: ImageView get() = requireView().findViewById(R.id.takeVideoCloseBtn)

val Fragment.takeVideoChronometer: TakeVideoChronometer get() = requireView().findViewById(R.id.takeVideoChronometer)

val Fragment.maxTimeTV: TextView get() = requireView().findViewById(R.id.maxTimeTV)

val Fragment.takeVideoLeftBtn: TextView get() = requireView().findViewById(R.id.takeVideoLeftBtn)
