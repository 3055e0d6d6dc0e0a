package com.sybelio.exoplayer;

/**
 * Told of what happens in a JCVideoPlayer (start, pause, resume, error, prepared, closed...), by
 * event code, with the player's url and screen mode.
 */
public interface JCUserAction {
    void onEvent(int type, String url, int screen, Object... objects);
}
