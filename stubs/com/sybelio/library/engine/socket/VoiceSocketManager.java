/*
 * Stand-in for the scoring engine's socket manager (the engine SDK and its scoring server are not
 * here): no scoring address is ever taken from a server.
 */
package com.sybelio.library.engine.socket;

public class VoiceSocketManager {

    public static final VoiceSocketManager INSTANCE = new VoiceSocketManager();

    private VoiceSocketManager() {
    }

    /**
     * Whether the scoring address in use was handed out by the server.
     */
    public boolean isFromServer() {
        return false;
    }
}
