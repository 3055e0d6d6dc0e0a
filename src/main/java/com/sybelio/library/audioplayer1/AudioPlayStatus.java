package com.sybelio.library.audioplayer1;

/**
 * States AudioPlayManager reports through OnAudioPlayListener.onPlayState.
 */
public enum AudioPlayStatus {
    /* 播放器空闲，没有绑定任何url */
    Null,

    /* 正在缓冲文件 */
    Buffer,

    /* 缓冲完成，可以开始播放 */
    BufferComplete,

    /* 缓冲错误，存储空间不够 */
    BufferErrorSpaceNoEnough,

    /* 缓冲错误，文件无法找到*/
    BufferErrorFileNoFind,

    /* 缓冲错误，输入流错误*/
    BufferErrorInStream,

    /* 缓冲错误，未知错误*/
    BufferError,

    /* 缓冲错误，保存错误*/
    BufferErrorSaveError,

    /**
     * Counted as a buffer error, so replaying the URL resets it to Buffer.
     */
    BufferErrorLockFile,

    /* 播放停止 */
    Stop,

    /* 开始播放 */
    Play,

    /* 开始播放错误 */
    PlayError,

    /* 文件无法播放 */
    PlayErrorNoFile,

    /* 暂停播放 */
    Pause,

    /* 播放完成 */
    Complete
}
