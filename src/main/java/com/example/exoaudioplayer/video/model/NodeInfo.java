package com.example.exoaudioplayer.video.model;

import java.io.Serializable;

/**
 * A marked point of a video: its time in seconds and the text shown for it.
 */
public class NodeInfo implements Serializable {
    public float node_time;
    public String node_content;
}
