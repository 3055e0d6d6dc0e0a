// Stand-in for the view properties that the Kotlin Android Extensions Gradle plugin generated
// for layout take_video_layout (this Maven build has no such plugin): each one looks up its view
// by id in the activity's content view.
package kotlinx.android.synthetic.main.take_video_layout

import android.app.Activity
import android.widget.ImageView
import com.sybelio.library.takevideo.R
import com.sybelio.library.takevideo.view.TakeVideoButton
import com.sybelio.library.takevideo.view.TakeVideoChronometer

val Activity.takeVideoCameraSwitchBtn: ImageView get() = findViewById(R.id.takeVideoCameraSwitchBtn)

val Activity.takeVideoBtn: TakeVideoButton get() = findViewById(R.id.takeVideoBtn)

val Activity.takeVideoCloseBtn: ImageView get() = findViewById(R.id.takeVideoCloseBtn)

val Activity.takeVideoChronometer: TakeVideoChronometer get() = findViewById(R.id.takeVideoChronometer)
