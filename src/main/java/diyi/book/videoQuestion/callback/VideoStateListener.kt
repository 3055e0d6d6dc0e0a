/*
 * Three callbacks a listener receives around a video's pre-start, start and finish.
 */
package diyi.book.videoQuestion.callback

interface VideoStateListener {
    fun onStart()

    fun onPreStart()

    fun onFinish()
}
