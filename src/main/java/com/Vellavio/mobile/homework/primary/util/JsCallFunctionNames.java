/*
 * Holds names of page-script functions, each paired with the object path it lives under, so Java
 * code can call them on web pages through NativeCallJsFunctionName. All seventeen fields use the
 * "vox.task" path except dispatchEvent, which targets "window.document". Nothing in the class
 * holds behaviour; callers read a field and hand it to the web layer. The fields are public static
 * and not final, so any code can reassign one, and every later caller then sees that change.
 */
package com.Vellavio.mobile.homework.primary.util;

import com.sybelio.webkit.NativeCallJsFunctionName;

/**
 * Each constructor call takes the function name first and the owning object path second. For
 * example, "playAudioState" with "vox.task" stands for vox.task.playAudioState, as the doc comment
 * above each field shows. Because these names must match the function names the page scripts
 * define, renaming a string here changes which function is invoked.
 */
public class JsCallFunctionNames {

    /**
     * vox.task.playAudioState
     */
    public static NativeCallJsFunctionName playAudioStateFunction = new NativeCallJsFunctionName("playAudioState", "vox.task");

    /**
     * vox.task.loadAudioProgress
     */
    public static NativeCallJsFunctionName loadAudioProgressFunction = new NativeCallJsFunctionName("loadAudioProgress", "vox.task");

    /**
     * vox.task.playAudioProgress
     */
    public static NativeCallJsFunctionName playAudioProgressFunction = new NativeCallJsFunctionName("playAudioProgress", "vox.task");

    /**
     * vox.task.scoreComplete
     */
    public static NativeCallJsFunctionName scoreCompleteFunction = new NativeCallJsFunctionName("scoreComplete", "vox.task");

    /**
     * vox.task.pauseHTML
     */
    public static NativeCallJsFunctionName pauseHtmlFunction = new NativeCallJsFunctionName("pauseHTML", "vox.task");

    /**
     * vox.task.uploadSubjectPhotoCallback
     */
    public static NativeCallJsFunctionName uploadSubjectPhotoCallbackFunction = new NativeCallJsFunctionName(
            "uploadSubjectPhotoCallback", "vox.task");

    /**
     * vox.task.uploadPhotoCallback
     */
    public static NativeCallJsFunctionName uploadPhotoCallbackFunction = new NativeCallJsFunctionName("uploadPhotoCallback", "vox.task");

    /**
     * vox.task.uploadVoiceCallback
     */
    public static NativeCallJsFunctionName uploadVoiceCallbackFunction = new NativeCallJsFunctionName("uploadVoiceCallback", "vox.task");

    /**
     * vox.task.refreshData
     */
    public static NativeCallJsFunctionName refreshDataFunction = new NativeCallJsFunctionName("refreshData", "vox.task");

    /**
     * vox.task.onPlaybackComplete
     */
    public static NativeCallJsFunctionName onPlaybackCompleteFunction = new NativeCallJsFunctionName("onPlaybackComplete", "vox.task");

    /**
     * vox.task.onScoreComplete
     */
    public static NativeCallJsFunctionName onScoreCompleteFunction = new NativeCallJsFunctionName("onScoreComplete", "vox.task");

    /**
     * vox.task.onRecordComplete
     */
    public static NativeCallJsFunctionName onRecordCompleteFunction = new NativeCallJsFunctionName("onRecordComplete", "vox.task");

    /**
     * vox.task.setLocation
     */
    public static NativeCallJsFunctionName setLocationFunction = new NativeCallJsFunctionName("setLocation", "vox.task");

    /**
     * vox.task.setImageToHtml
     */
    public static NativeCallJsFunctionName setImageToHtmlFunction = new NativeCallJsFunctionName("setImageToHtml", "vox.task");

    /**
     * vox.task.setConfig
     */
    public static NativeCallJsFunctionName setConfigFunction = new NativeCallJsFunctionName("setConfig", "vox.task");

    /**
     * vox.task.setTopBarInfoCallBack
     */
    public static NativeCallJsFunctionName setTopBarInfoCallBackFunction = new NativeCallJsFunctionName("setTopBarInfoCallBack", "vox.task");

    /**
     * window.document.dispatchEvent
     */
    public static NativeCallJsFunctionName dispatchEventFunction = new NativeCallJsFunctionName("dispatchEvent", "window.document");
}
