package com.Vellavio.mobile.homework.pointreadmodel.pointread.audio;

import com.Vellavio.mobile.homework.library.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadUnitResourceInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadVoiceInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentTipInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.storage.LocalStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * The point-read state that ParentPointReadActivity and PointReadAudioPlayService share: the book,
 * unit, page, point and voice being read, the play mode and the load state. init() resets it when
 * the service starts.
 */
public class PointReadAudioConfig {

    /** Loading of a unit's data and the download of its pictures and voices. */
    public enum LoadState {
        UnKnow, LoadDataStart, LoadDataFailed, LoadDataFailedNoContains, LoadDataSuccess,
        DownloadDataStart, DownloadDataProgress, DownloadDataFailed, DownloadDataSuccess
    }

    /** What the player did, as broadcast to the reading screen. */
    public enum PlayState {
        Play, Pause, Stop, Error, Complete, CompleteUpdatePointPosition, CompleteUpdatePagePosition,
        StartRepeatRead, AllComplete, NeedPay
    }

    public static LoadState loadState = LoadState.UnKnow;

    /** 1: a book (pictures from the book zip), 2: a homework (everything downloaded from its URLs). */
    public static int readMode = 1;
    /** 1: one point, 2: all points in a row, 3: repeat between two marks; the screen's other modes stop advancing. */
    public static int repeatMode = 1;
    /** How the current unit was reached: 1 forward, 2 backward, 3 by repeat. */
    public static int shouldCheckUnfinished = 0;

    public static String bookId = "";
    public static String homeworkId = "";
    public static String studentId = "";
    public static String subject = "";
    public static String purchaseUrl = "";
    public static String purchaseText = "";
    public static String dialogText = "";
    public static long startTime = 0L;
    public static int playTempo = 50;

    public static List<String> unitIds = new ArrayList<String>();
    public static List<String> unitTitles = new ArrayList<String>();
    public static List<String> unitNameList = new ArrayList<String>();
    public static List<String> unitTags = new ArrayList<String>();
    public static LinkedHashMap<String, String> sentenceUnitMap = new LinkedHashMap<String, String>();

    public static int unitIndex = 0;
    public static String currentUnitId = "";
    public static String currentUnitTitle = "";
    public static String unitCname = "";
    public static ParentPointReadUnitResourceInfo unitResource;
    public static Object unitDetail;

    public static int pageIndex = 0;
    public static int previousPageIndex = -1;
    public static int pageCount = 0;
    public static int pointIndex = 0;
    public static List<ParentPointReadVoiceInfo> voiceInfos;
    public static int voiceIndex = 0;
    public static String voiceText = "";

    public static int repeatStartUnitIndex = -1;
    public static int repeatStartPageIndex = -1;
    public static int repeatStartPointIndex = -1;
    public static int repeatEndUnitIndex = -1;
    public static int repeatEndPageIndex = -1;
    public static int repeatEndPointIndex = -1;

    public static boolean isPlaying = false;
    public static boolean playStarted = false;
    public static AudioPlayListener playListener;

    public static List<String> taskSentenceList;
    public static boolean homeworkFinished = false;
    public static JSONArray statsArray = new JSONArray();

    public static boolean needPay = false;
    public static boolean needRelogin = false;
    public static boolean downloadDone = false;
    public static boolean allowSeriesScroll = false;
    public static boolean shouldSaveProgress = true;
    public static boolean shouldNotifyExit = true;
    public static boolean showNoSpaceOnFail = false;
    public static ParentTipInfo tipInfo;

    /** Back to a fresh reading state for the logged-in student. */
    public static void init() {
        loadState = LoadState.UnKnow;
        readMode = 1;
        repeatMode = 1;
        shouldCheckUnfinished = 0;
        bookId = "";
        homeworkId = "";
        studentId = LocalStore.getUserId();
        subject = "";
        purchaseUrl = "";
        purchaseText = "";
        dialogText = "";
        startTime = 0L;
        unitIds = new ArrayList<String>();
        unitTitles = new ArrayList<String>();
        unitNameList = new ArrayList<String>();
        unitTags = new ArrayList<String>();
        sentenceUnitMap = new LinkedHashMap<String, String>();
        unitIndex = 0;
        currentUnitId = "";
        currentUnitTitle = "";
        unitCname = "";
        unitResource = null;
        unitDetail = null;
        pageIndex = 0;
        previousPageIndex = -1;
        pageCount = 0;
        pointIndex = 0;
        voiceInfos = null;
        voiceIndex = 0;
        voiceText = "";
        repeatStartUnitIndex = -1;
        repeatStartPageIndex = -1;
        repeatStartPointIndex = -1;
        repeatEndUnitIndex = -1;
        repeatEndPageIndex = -1;
        repeatEndPointIndex = -1;
        isPlaying = false;
        playStarted = false;
        taskSentenceList = null;
        homeworkFinished = false;
        needPay = false;
        needRelogin = false;
        downloadDone = false;
        tipInfo = null;
    }
}
