/*
 * Serializable pair of public string fields, both null until assigned.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;

/**
 * 作业中录音文件 ,对应一个本地url和一个服务器url
 */
public class RecordAudioUrlListBean implements Serializable {
    public String localUrl;
    public String serverUrl;
}
