/*
 * Playback states: playing, paused or stopped.
 */
package diyi.book.listenBook

enum class MusicStatus {
    PLAY, PAUSE, STOP
}
