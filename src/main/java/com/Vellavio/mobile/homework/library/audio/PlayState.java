package com.Vellavio.mobile.homework.library.audio;

/**
 * State of one audio of the student player, as AudioPlayManager reports it. The names are those
 * of the base player's AudioPlayStatus.
 */
public enum PlayState {
    Null,
    Buffer,
    BufferComplete,
    BufferErrorSpaceNoEnough,
    BufferErrorFileNoFind,
    BufferErrorInStream,
    BufferError,
    BufferErrorSaveError,
    BufferErrorLockFile,
    Stop,
    Play,
    PlayError,
    PlayErrorNoFile,
    Pause,
    Complete,
    AudioFocusLoss
}
