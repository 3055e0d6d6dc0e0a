/*
 * Hosts a homework or quiz web page that steps through a list of work items and then shows a
 * result page. Arguments parsed in onCreate give the item list, the result entry, a load timeout
 * and flags; selectHomeWork copies the current item into the inherited loadUrl and loadParams
 * fields, and loadUrl starts each page load together with a timeout task. handleQuit, called from
 * the page, moves to the next item, loads the result page or finishes the activity. A settings
 * panel offers brightness, volume, feedback, refresh and sound options. Static brightness fields
 * are shared across instances, so child pages opened through openNewPage reuse the chosen
 * brightness.
 */
package com.Vellavio.mobile.homework.primary.fragment.homework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.audio.AudioPlayManager;
import com.Vellavio.mobile.homework.library.helper.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.library.log.LoadTimeoutLogger;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.manager.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.UserOpinionActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserOpinionForHomeworkActivity;
import com.Vellavio.mobile.homework.primary.bean.PrimaryHomeWorkBean;
import com.Vellavio.mobile.homework.primary.bean.PrimaryHomeWorkResultBean;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryCommonWebViewFragment;
import com.Vellavio.mobile.homework.primary.helper.SoundSwitchHelper;
import com.Vellavio.mobile.homework.primary.permission.PermissionCodes;
import com.Vellavio.mobile.homework.primary.permission.RecordPermissionHelper;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.HomeWorkPictureView;
import com.Vellavio.mobile.homework.primary.view.BrightnessDialog;
import com.Vellavio.mobile.homework.primary.view.DialogFactory;
import com.Vellavio.mobile.homework.primary.view.ConfirmDialog;
import com.Vellavio.mobile.homework.primary.view.VolumeDialog;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialogs.callback.DialogButtonListener;
import com.sybelio.network.NetworkUtil;
import com.sybelio.ui.dialog.DialogLevel;
import com.sybelio.utils.GsonHelper;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryHomeWorkWebViewFragment extends PrimaryCommonWebViewFragment implements
        View.OnClickListener {

    private static final int DEFAULT_LOAD_TIMEOUT_MS = 60000;
    /**
     * Raw JSON of the work item list, read from the "key_work_list" argument; empty when the
     * argument is absent.
     */
    private String workListJson = "";
    /**
     * Raw JSON of the result entry; if it is empty or parses to null, the result page step
     * finishes the activity instead of loading.
     */
    private String bigResultJson = "";
    /**
     * Starts empty so size checks in selectHomeWork and handleQuit work before parsing replaces
     * the list.
     */
    private List<PrimaryHomeWorkBean> workList = new ArrayList<PrimaryHomeWorkBean>();
    private PrimaryHomeWorkResultBean resultBean = null;
    protected String homeworkId = "";
    /**
     * Position of the item being shown; it survives recreation through onSaveInstanceState and is
     * advanced by handleQuit.
     */
    private int currentIndex = 0;
    private ConfirmDialog exitDialog;
    private BrightnessDialog eyeProtectDialog;
    private VolumeDialog voiceDialog;
    private VolumeChangeReceiver volumeReceiver;
    private LinearLayout settingsLayout;
    private View spacerView;
    private RelativeLayout containerLayout;
    private LinearLayout eyeProtectLayout;
    private LinearLayout voiceLayout;
    private LinearLayout opinionLayout;
    private LinearLayout refreshLayout;
    private LinearLayout tipLayout;
    private LinearLayout soundLayout;
    private HomeWorkPictureView photoLayout;
    private TextView tipText;
    private TextView soundEnableText;
    private ImageView soundEnableImg;
    private ImageView refreshLine;
    protected AudioManager audioManager;
    /**
     * True while the recording notice audio should play, so onResume can restart it after the
     * fragment returns to the foreground.
     */
    private boolean noticePlaying = false;
    /**
     * Brightness picked on the seek bar as a fraction from 0 to 1; -1 means none has been picked
     * yet, so onViewCreated leaves the screen untouched.
     */
    private static float customBrightness = -1;
    /**
     * Screen brightness saved as the baseline, as a fraction from 0 to 1; it is read only once per
     * process because the field is static, and it is replaced when the user confirms a new value.
     */
    private static float originalBrightness = -1;
    private static int lightState = 0;
    private static boolean brightnessAdjusted = false;
    /**
     * Set once low volume is detected; it makes the tip banner and its click target refer to
     * volume rather than eye protection.
     */
    private boolean voiceMode = false;
    private static final float MAX_BRIGHTNESS = 255.0F;
    private static final int MENU_ITEM_REFRESH = 0;
    private static final int MENU_ITEM_SETTINGS = 1;
    private static final int MENU_ITEM_SOUND = 2;
    private static final int TIP_DISPLAY_MS = 3000;
    private static final String SAVE_INDEX_KEY = "save_index";
    private static final String NOTICE_AUDIO_URL = "file:///android_asset/play_audio_work_notice.mp3";
    /**
     * Result page URL, remembered when the result page is loaded.
     */
    private String quitLoadUrl = "";
    /**
     * Makes checkLowVolume report at most once per fragment instance.
     */
    protected boolean lowVolumeDetected = false;
    /**
     * 作业 还是模考。
     */
    protected String apiType = "";

    /**
     * Page load timeout in milliseconds; scheduleLoadTimeout raises anything below 15000 to 15000,
     * and the value is passed on to child pages.
     */
    protected long loadTimeout = 15000;
    /**
     * Set when the timeout task fires before the page loads, so a late success callback cannot
     * mark the page as loaded or clear the error view.
     */
    private boolean timedOut = false;

    /**
     * 是否需要录音权限。
     */
    private boolean recordRequired = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects an arguments bundle; openNewPage builds one with these same keys for child
        // pages.
        workListJson = getArguments().getString("key_work_list", "");
        bigResultJson = getArguments().getString("key_big_result_bean", "");
        homeworkId = getArguments().getString("homework_id", "");
        apiType = getArguments().getString("which_go_api", "");
        loadTimeout = getArguments().getLong("key_load_timeout", 15000);

        // 传递是否关闭帮助按钮参数。
        closeHelp = getArguments().getBoolean("closeHelp", false);

        // The saved index has to be restored before parseHomeWorkData, because that call selects
        // the item at currentIndex.
        if(null != savedInstanceState){
            currentIndex = savedInstanceState.getInt(SAVE_INDEX_KEY);
        }else{
            currentIndex = 0 ;
        }

        parseHomeWorkData(workListJson, bigResultJson);

        homeworkPage = true;
        generalWebPage = false;

        LogWriter.logEvent("global", "op_load_webview", new String[]{"system"});

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        // Marks a load as pending before the parent builds the view.
        hasPendingLoad = true;
        return super.onCreateView(inflater, parent, state);
    }

    // 是否关闭帮助按钮。
    private boolean closeHelp = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView.setButtonVisibility(0, 0);
        headerView.setLeftDrawable(R.drawable.primary_my_return_icon_text_selector);
        headerView.setRightDrawable(R.drawable.primary_homework_header_right_btn_bg);

        // Finds the settings panel, its entries and the tip, photo and sound views; the ids must
        // exist in the inherited layout or later calls on these fields fail.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        settingsLayout = (LinearLayout) view.findViewById(R.id.primary_set_layout);
        eyeProtectLayout = (LinearLayout) view.findViewById(R.id.primary_eye_protect_layout);
        voiceLayout = (LinearLayout) view.findViewById(R.id.primary_voice_layout);
        opinionLayout = (LinearLayout) view.findViewById(R.id.primary_opinion_layout);
        modalView = (ImageView) view.findViewById(R.id.primary_modal_view);
        refreshLayout = (LinearLayout) view.findViewById(R.id.primary_refresh_layout);

        tipLayout = (LinearLayout) view.findViewById(R.id.primary_tip_layout);
        tipText = (TextView) view.findViewById(R.id.primary_tip_text);

        photoLayout = (HomeWorkPictureView) view.findViewById(R.id.primary_photo_layout);
        soundLayout = (LinearLayout) view.findViewById(R.id.primary_sound_layout);
        soundEnableImg = (ImageView) view.findViewById(R.id.primary_sound_enable_img);
        soundEnableText = (TextView) view.findViewById(R.id.primary_sound_enable_text);

        refreshLine = (ImageView) view.findViewById(R.id.primary_setting_refresh_line);
        
        photoLayout.bindFragment(this);
        eyeProtectLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
        opinionLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        // The header bar is shown only when no close button is requested; the inherited close
        // button stays hidden in both cases.
        if (!showCloseButton) {
            headerView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }

        // Converts the 0–255 system brightness to a fraction, for example 128 / 255 ≈ 0.50, and
        // keeps it as the baseline the eye-protection dialog can restore.
        if (originalBrightness == -1) {
            originalBrightness = ThirdPartyLauncher.getBrightness(getActivity())
                    / MAX_BRIGHTNESS;
        }
        // Reapplies a brightness already chosen earlier in the process, so pages opened later keep
        // the same level.
        if (customBrightness != -1) {
            ThirdPartyLauncher.setBrightness(getActivity(), customBrightness);
        }

        pageLoaded = false;

        // Both receivers are registered here and unregistered in onDestroy, so every onViewCreated
        // needs a matching onDestroy.
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(networkReceiver, networkFilter);
        registerVolumeReceiver();
        SoundSwitchHelper.refreshView(getActivity(), soundEnableText, soundEnableImg);

        if (closeHelp) {
            // 不需要帮助按钮时隐藏。
            headerView.setButtonVisibility(0, View.GONE);
        }
    }

    @Override
    public void onMenuItemSelected(int index) {
        switch (index) {
            case MENU_ITEM_REFRESH:
                onHeaderLeftClick();
                break;
            case MENU_ITEM_SETTINGS:// 更多
                if (settingsLayout.isShown()) {
                    settingsLayout.setVisibility(View.GONE);
                } else {
                    settingsLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.primary_eye_protect_layout) {// 护眼设置
            showEyeProtectDialog();
            LogWriter.logEvent("eyeshield", "eyeshield_dialog_show");
            settingsLayout.setVisibility(View.GONE);
        } else if (id == R.id.primary_voice_layout) {// 语音设置
            showVoiceDialog();
            settingsLayout.setVisibility(View.GONE);
        } else if (id == R.id.primary_opinion_layout) {// 用户反馈
            Intent intent = new Intent(getActivity(), UserOpinionForHomeworkActivity.class);
            intent.putExtra("opinion_entrance", UserOpinionActivity.OPINION_ENTRANCE_HOMEWORK);
            // Passes the page's saved homework state to the feedback screen along with the
            // homework entrance code.
            intent.putExtra("opinion_info", homeworkSaveInfo);
            startActivity(intent);
            settingsLayout.setVisibility(View.GONE);
            LogWriter.logEvent("homework", "job_feedback");
        } else if (id == R.id.primary_refresh_layout) {// 刷新
            loadUrl(loadUrl);
            settingsLayout.setVisibility(View.GONE);
            LogWriter.logEvent("homework", "refresh_button");
        } else if (id == R.id.primary_tip_layout) {// 提示
            // The tip banner leads to whichever dialog it described: the volume dialog after low
            // volume was detected, otherwise the brightness dialog.
            if (voiceMode) {
                showVoiceDialog();
                tipLayout.setVisibility(View.GONE);
                settingsLayout.setVisibility(View.GONE);
            } else {
                showEyeProtectDialog();
                LogWriter.logEvent("eyeshield", "eyeshield_dialog_show");
                tipLayout.setVisibility(View.GONE);
                settingsLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.primary_sound_layout) {// 声音开关
            // Flips the sound setting, refreshes the label and icon, then asks for the permission
            // named by SoundSwitchHelper.
            SoundSwitchHelper.toggle();
            SoundSwitchHelper.refreshView(getActivity(), soundEnableText, soundEnableImg);

            requestRecordPermission();
            tipLayout.setVisibility(View.GONE);
            settingsLayout.setVisibility(View.GONE);
        }

    }

    private static final int MAX_RETRY_COUNT = 10 ;
    
    @Override
    protected void loadCurrentUrl() {
        // Posted to the handler so the load runs on the handler's thread; an empty loadUrl means
        // no current item URL was selected, so the result page is loaded or the activity is
        // finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(loadUrl)) {
                    // Items that need recording go through the one-time recording tip before
                    // loading.
                    if (recordRequired) {
                        checkRecordPermission();
                    } else {
                        loadUrl(loadUrl);
                    }

                }else{
                    loadResultUrl();
                }
            }

        });
    }

    @Override
    public void hideRefreshViews() {
        super.hideRefreshViews();
        refreshLayout.setVisibility(View.GONE);
        refreshLine.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the notice audio if the recording tip was still open when the fragment was
        // paused or stopped, because onStop stops all playback.
        if (noticePlaying) {
            AudioPlayManager.getInstance().play(
                    NOTICE_AUDIO_URL);
        }
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        AudioPlayManager.getInstance().stop();
    }

    @Override
    public void onDestroyView() {
        // Stops audio and cancels the pending timeout so it cannot touch views after they are
        // destroyed.
        AudioPlayManager.getInstance().stop();
        handler.removeCallbacks(loadTimeoutTask);

        // 上报页面加载过程的访问时长
        if(loadStartTime != 0 ){
            try{
                JSONObject jsonObject = new JSONObject() ;
                jsonObject.put("duration" , ""+(System.currentTimeMillis() - loadStartTime)) ;
                LogWriter.logEvent("homework_time" , "page_load_return", jsonObject.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(homeworkSaveInfo)) {
            LogWriter.logEvent("homework", "homework_exit_save_info", ""+homeworkSaveInfo);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Matches the two registrations in onViewCreated.
        getActivity().unregisterReceiver(networkReceiver);
        getActivity().unregisterReceiver(volumeReceiver);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SAVE_INDEX_KEY,currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isLoadEnabled() {
        // Returns false whenever loadCheckEnabled is false, otherwise defers to the parent's
        // check.
        return loadCheckEnabled ? super.isLoadEnabled() : loadCheckEnabled;
    }

    @Override
    public void startLoadTimeout(String loadUrl, final int timeoutMS) {
        // Called with a timeout in milliseconds; it restarts the same timeout task on the UI
        // thread and does not use the URL argument.
        if(isAdded()){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(loadTimeoutTask);
                    handler.postDelayed(loadTimeoutTask, timeoutMS);
                }
            });
        }

    }

    @Override
    public void showLoadError(String loadUrl, final String errorTip) {
        // Cancels the timeout first so the timeout message cannot replace this error tip.
        if(isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(loadTimeoutTask);
                    errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR,
                            errorTip);
                }
            });
        }
    }

    private Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs only if no success callback arrived in time; it blanks the web view, shows a
            // reload prompt and logs the URL.
            if (!pageLoaded) {
                timedOut = true;
                //清掉当前页面
                if (commonWebView != null) {
                    commonWebView.loadUrl("about:blank");
                }
                errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR,
                        "页面加载超时，请点击重新加载");
                // The reload reads loadUrl when tapped, so it retries whatever page was current
                // then.
                errorInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUrl(loadUrl);
                    }
                });
                LoadTimeoutLogger.logTimeout(loadUrl);
            }
        }
    };

    @Override
    public void openNewPage(final String dataJson) {
        if(isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Set before parsing, so it stays true even if the rest of this block
                        // throws.
                        subPageOpened = true;
                        JSONObject obj = new JSONObject(dataJson);
                        String subLoadUrl = obj.optString("url");
                        String flag = obj.optString("name");
                        String initParams = obj.optString("initParams");
                        String orientation = obj.optString("orientation");
                        boolean full_Screen = obj.optBoolean("fullScreen", false);
                        String extraParams = buildExtraParams(initParams);
                        boolean isVoiceow = obj.optBoolean("isRead", false);
                        String useNewCore = obj.optString("useNewCore", "crossWalk");
                        boolean closeHelp = obj.optBoolean("closeHelp");
                        String quitMsg = obj.optString("quitMsg");
                        // 关闭按钮
                        String closeBtn = obj.optString("closeBtn");
                        Fragment fragment = createFragment(useNewCore);
                        Bundle bundle = new Bundle();

                        // Names starting with "fairyland_app" ask the child page for a close
                        // button.
                        if (flag.startsWith("fairyland_app")) {
                            bundle.putBoolean("show_close_bt", true);
                        }
                        // Landscape orientation or fullScreen both request a full-screen child.
                        if (StringUtils.equals(orientation, "landscape") || full_Screen) {
                            bundle.putBoolean("full_screen", true);
                        }
                        bundle.putBoolean("closeHelp", closeHelp);

                        // The child gets a one-item work list built from the sub URL, the merged
                        // parameters and the isRead flag, plus this page's id, API type, timeout
                        // and voice settings.
                        List<PrimaryHomeWorkBean> newWorkList = new ArrayList<PrimaryHomeWorkBean>();
                        newWorkList.add(new PrimaryHomeWorkBean(subLoadUrl, extraParams, isVoiceow));
                        String newWorkListJson = PrimaryHomeWorkBean.buildHomeWorkBeanList(newWorkList);
                        bundle.putString("homework_id", homeworkId);
                        bundle.putString("key_work_list", newWorkListJson);
                        bundle.putString("which_go_api", apiType);
                        bundle.putLong("key_load_timeout", loadTimeout);
                        bundle.putBoolean("key_need_self", needSelf);
                        bundle.putFloat("key_voice_rate", voiceRate);
                        bundle.putString("orientation",orientation);
                        bundle.putString("quitMsg",quitMsg) ;
                        bundle.putString("key_close_btn" , closeBtn);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getFragmentManager()
                                .beginTransaction();
                        // Adds the child under its name, hides this fragment and pushes the change
                        // onto the back stack under the same name, so going back reveals this page
                        // again; commitAllowingStateLoss lets it commit even after state was
                        // saved.
                        transaction.add(R.id.primary_fragment_group, fragment, flag)
                                .show(fragment);
                        transaction.hide(PrimaryHomeWorkWebViewFragment.this);
                        transaction.addToBackStack(flag);
                        transaction.commitAllowingStateLoss();
                        applyOrientation(orientation);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    protected Fragment createFragment(String useNewCore) {
        boolean isUserGt4 = AppLifecycleHelper.isCrossWalkEnabled(getActivity(), "homework");
        if (isUserGt4 && StringUtils.equals(useNewCore, "crossWalk")) {
            return new PrimaryHomeWorkCrossWalkFragment();
        } else {
            return new PrimaryHomeWorkWebViewFragment();
        }
    }

    @Override
    protected void checkLowVolume() {
        // The float cast avoids integer division: with a maximum of 15, a volume of 4 gives 0.27
        // and triggers the tip, while 5 gives 0.33 and does not.
        if (audioManager != null && !lowVolumeDetected) {
            int streamMaxVolume = audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            double volumeRate = (float) streamVolume / streamMaxVolume;
            if (volumeRate < 0.3) {
                lowVolumeDetected = true;
                voiceMode = true;
                if (tipLayout != null && tipLayout.isShown()) {
                    tipLayout.setVisibility(View.GONE);
                }
                showVolumeTip();
            }
        }
    }

    @Override
    public void handleQuit(final boolean isQuit, final boolean isSkip) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This local shadows the field, which is why the next item is loaded through
                    // the qualified field below; the local only feeds the log entry.
                    String loadUrl = "";
                    if (isQuit) {
                        needExitConfirm = false;
                        getActivity().finish();
                    } else {
                        if (StringUtils.equals(apiType, "quiz")) {
                            loadUrl = quitLoadUrl;
                            loadResultUrl();
                        } else {
                            // With three items, finishing index 2 makes currentIndex 3, which is
                            // not below 3, so the end-of-list branch runs.
                            currentIndex++;
                            if (currentIndex < workList.size()) {
                                selectHomeWork(currentIndex);
                                loadUrl(PrimaryHomeWorkWebViewFragment.this.loadUrl);
                            } else {
                                // Clearing needExitConfirm before finishing or loading the result
                                // keeps the exit dialog from asking again.
                                needExitConfirm = false;
                                if (isSkip) {
                                    getActivity().finish();
                                } else {
                                    loadUrl = quitLoadUrl;
                                    loadResultUrl();
                                }
                            }
                        }
                    }
                    try{
                        JSONObject jsonObject = new JSONObject() ;
                        jsonObject.put("loadUrl", loadUrl);
                        jsonObject.put("currentIndex", currentIndex);
                        jsonObject.put("isQuit", isQuit);
                        jsonObject.put("isSkip", isSkip);
                        LogWriter.logEvent("homework" , "homework_quithomework_info", jsonObject.toString());
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void onUrlChanged(String newUrl) {}

    @Override
    public void onLoadSuccess() {
        // pageLoaded is set before the UI-thread hop so a timeout task that runs in between sees
        // the page as loaded; timedOut blocks this once the timeout has already fired.
        if(isAdded())
        {
            if (!timedOut) {
                pageLoaded = true;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!timedOut) {
                        handler.removeCallbacks(loadTimeoutTask);
                        errorInfoView
                                .setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                        checkAttached();
                    }
                    try{
                        // Reports the load duration once and clears loadStartTime, which stops
                        // onDestroyView from reporting the same load as unfinished.
                        if(loadStartTime != 0){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("duration", ""+(System.currentTimeMillis() - loadStartTime));
                            LogWriter.logEvent("homework_time" , "page_loading_success", jsonObject.toString());
                            loadStartTime = 0 ;
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void showExitDialog() {
        // The dialog is built once, but its text is chosen on every call: quitMessage if set,
        // otherwise the exam text for "quiz" and the homework text for other types.
        if (exitDialog == null) {
            exitDialog = DialogFactory.createExitDialog(getActivity(), getActivity().getString(
                            R.string.primary_exit_title),
                    getActivity().getString(
                            R.string.primary_exit_homework_content),
                    new DialogButtonListener() {
                        @Override
                        public void onClick() {
                            // Confirm logs the button and exits the homework; cancel only logs the
                            // button.
                            reportNewExamStart("确定");
                            exitHomework();
                        }
                    }, new DialogButtonListener() {
                        @Override
                        public void onClick() {
                            reportNewExamStart("取消");
                        }
                    },
                    false);
        }
        if (StringUtils.isEmpty(quitMessage)) {
            if (StringUtils.equals(
                    apiType, "quiz")) {
                exitDialog.setContent(getString(R.string.primary_exit_exam_content));
            } else {
                exitDialog.setContent(getString(R.string.primary_exit_homework_content));
            }
        } else {
            exitDialog.setContent(quitMessage);
        }
        exitDialog.setDismissable(true);
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
        reportNewExamExit();
    }

    /**
     * 上报模考页面在退出的时候弹出框的事件
     */
    protected void reportNewExamExit() {
        // Logs the dialog showing, with the homework id, only when apiType is "newexam".
        if (StringUtils.equals(apiType, "newexam")) {
            LogWriter.logEvent("m_kICWZ8Ta", "o_i41XHi7H", new String[]{homeworkId});
        }
    }

    /**
     * 上报模考页面在退出时，点击按钮的事件
     */
    protected void reportNewExamStart(String whichBtn) {
        // Same "newexam" filter as above, adding which button was tapped.
        if (StringUtils.equals(apiType, "newexam")) {
            LogWriter.logEvent("m_kICWZ8Ta", "o_PUg0f6NT", new String[]{homeworkId, whichBtn});
        }
    }

    private String buildExtraParams(String initParams) {
        // Merges the current item's loadParams with the page's initParams, keys from initParams
        // winning; for example {"id":"7","mode":"a"} plus {"mode":"b"} gives
        // {"id":"7","mode":"b"}. An empty initParams parses to null, leaving loadParams as is, and
        // any exception returns "".
        String result = "";
        Map<String, Object> otherParams;
        try {
            otherParams = GsonHelper.getGson()
                    .fromJson(initParams, Map.class);
            JSONObject params = new JSONObject();
            if (!StringUtils.isEmpty(loadParams)) {
                params = new JSONObject(loadParams);
            }
            if (otherParams != null) {
                Set<String> keys = otherParams.keySet();
                for (String key : keys) {
                    // Each value passes through StringUtils.valueOf before being stored.
                    params.put(key, StringUtils.valueOf(otherParams.get(key)));
                }
            }
            result = params.toString();
        } catch (Exception e) {
        }
        return result;
    }

    private void checkRecordPermission() {
        // The tip is shown until the user confirms once; after that the stored flag is false and
        // items load directly.
        boolean needTip = PreferenceHelper.getBoolean(
                "shared_preferences_set", "record_permission_tip", true);
        if (needTip) {
            RecordPermissionHelper.showRecordTip(getActivity(),
                    new RecordPermissionHelper.PermissionCallback() {
                        @Override
                        public void onDismiss() {
                            AudioPlayManager.getInstance().stop();
                            noticePlaying = false;
                        }

                        @Override
                        public void onConfirm() {
                            // Only confirming stores the flag and loads the page; dismissing just
                            // stops the notice audio.
                            PreferenceHelper.putBoolean(
                                    "shared_preferences_set", "record_permission_tip",
                                    false);
                            loadUrl(loadUrl);
                        }
                    });
            AudioPlayManager.getInstance().play(
                    NOTICE_AUDIO_URL);
            // Marked as playing so onResume can restart the audio if the app leaves and comes back
            // while the tip is open.
            noticePlaying = true;
        } else {
            loadUrl(loadUrl);
        }
    }

    private void loadResultUrl() {
        // With no result entry or an empty result URL, the activity simply finishes.
        if (resultBean == null || StringUtils.isEmpty(resultBean.getLoadUrl())) {
            getActivity().finish();
        } else {
            quitLoadUrl = resultBean.getLoadUrl();
            // loadParams is replaced before loading so the result page gets its own parameters
            // rather than the last item's.
            loadParams = resultBean.getLoadParams();
            loadUrl(quitLoadUrl);
        }
    }

    @Override
    protected void loadUrl(String url) {
        // url change before webview load
        if (isAdded() && commonWebView != null) {
            loadUrl = url;
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
            errorInfoView.setMessage("正在获取你的作业...");
            loadStartTime = System.currentTimeMillis() ;
            // Each load resets both flags and restarts the timeout, so state left over from a
            // previous page cannot end this one.
            pageLoaded = false;
            timedOut = false;
            scheduleLoadTimeout(loadUrl);
            // Clears history so back navigation cannot return to a previous item's page.
            commonWebView.clearHistory();
            commonWebView.loadUrl(ThirdPartyLauncher.wrapUrl(loadUrl));
        }
    }

    private void showEyeProtectDialog() {
        // Sets mode 1 while reading the system brightness, then mode 0; the reading is scaled from
        // 0–255 to a fraction.
        ThirdPartyLauncher.setBrightnessMode((Context) getActivity(), 1);
        float systemBrightness = ThirdPartyLauncher.getBrightness(getActivity())
                / MAX_BRIGHTNESS;
        ThirdPartyLauncher.setBrightnessMode((Context) getActivity(), 0);
        if (eyeProtectDialog == null) {
            // Created once, so the custom and system brightness passed here reflect only the first
            // time it is shown.
            eyeProtectDialog = DialogFactory.createBrightnessDialog(getActivity(),
                    customBrightness,
                    systemBrightness,
                    new DialogButtonListener() {
                        @Override
                        public void onClick() {
                            brightnessAdjusted = true;
                            // Confirming makes the chosen level the new baseline that later
                            // cancels return to.
                            originalBrightness = customBrightness;
                            LogWriter.logEvent("eyeshield", "eyeshield_dialog_light_change");
                        }
                    }, new DialogButtonListener() {
                        @Override
                        public void onClick() {
                            brightnessAdjusted = false;
                            // Cancel restores the baseline on screen and in customBrightness,
                            // undoing any seek bar changes.
                            customBrightness = originalBrightness;
                            ThirdPartyLauncher.setBrightness(getActivity(),
                                    originalBrightness);
                        }
                    }, new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {}

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {}

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            // Seek bar progress 0–100 maps straight to a brightness fraction, for
                            // example 35 gives 0.35, applied live while dragging.
                            customBrightness = progress / 100.0f;
                            ThirdPartyLauncher.setBrightness(getActivity(),
                                    customBrightness);
                        }
                    }, DialogLevel.MEDIUM);
        }
        if (!eyeProtectDialog.isShowing()) {
            eyeProtectDialog.show();
            eyeProtectDialog.setCanceledOnTouchOutside(false);
            // The bar starts at the baseline, for example 0.5 becomes 50; setting it may fire
            // onProgressChanged, which reapplies that level.
            eyeProtectDialog.getSeekBar().setProgress(
                    (int) (originalBrightness * 100));
        }
    }

    private void showVoiceDialog() {
        if (voiceDialog == null) {
            voiceDialog = DialogFactory.createVolumeDialog(getActivity(), new DialogButtonListener() {
                @Override
                public void onClick() {}
            });
        }
        // The volume dialog is also created once, and it is updated by VolumeChangeReceiver while
        // it exists.
        if (!voiceDialog.isShowing()) {
            voiceDialog.show();
            voiceDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void showVolumeTip() {
        if (isAdded() && tipLayout != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the tip for TIP_DISPLAY_MS (3 seconds) and picks its text from
                    // voiceMode.
                    tipLayout.setVisibility(View.VISIBLE);
                    tipLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipLayout.setVisibility(View.GONE);
                        }
                    }, TIP_DISPLAY_MS);
                    if (voiceMode) {
                        tipText.setText(getString(R.string.primary_voice_tips_text));
                    } else {
                        tipText.setText(getString(R.string.primary_eye_protect_tips_text));
                    }
                }
            });

        }

    }

    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // On each volume change it pushes the current and maximum music volume into the
            // dialog, if one has been created.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (voiceDialog != null) {
                    voiceDialog.updateVolume(streamVolume, streamMaxVolume);
                }
            }
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                boolean isNetworkConnected = NetworkUtil.isNetworkAvailable(getActivity());
                // Warns with a toast only when connectivity is lost while the fragment is attached
                // and the activity is not finishing.
                if (!isNetworkConnected && isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        MessageToast.makeText(getActivity().getString(R.string.primary_error_no_network)).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    private void parseHomeWorkData(String workListJson, String bigResultJson) {
        // Gson returns null for an empty result string, leaving resultBean null; the item at
        // currentIndex is then selected.
        workList = PrimaryHomeWorkBean.parseHomeWorkBeanList(workListJson);
        resultBean = GsonHelper.getGson()
                .fromJson(bigResultJson, PrimaryHomeWorkResultBean.class);
        selectHomeWork(currentIndex);
    }

    private void selectHomeWork(int index) {
        // An empty list or an index past the end leaves loadUrl, loadParams and recordRequired
        // unchanged.
        if (workList.size() > 0 && index < workList.size()) {
            loadUrl = workList.get(index).getLoadUrl();
            loadParams = workList.get(index).getLoadParams();
            recordRequired = workList.get(index).isRecord();
        }
    }

    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getActivity().registerReceiver(volumeReceiver, filter);
    }

    private void scheduleLoadTimeout(String loadUrl) {
        // Raises short timeouts to 15000 ms, for example 8000 becomes 15000, and stores the result
        // so later loads and child pages use it too.
        if (loadTimeout < 15000) {
            loadTimeout = 15000;
        }
        handler.removeCallbacks(loadTimeoutTask);
        handler.postDelayed(loadTimeoutTask, loadTimeout);
    }

    private void checkAttached() {
        if(!isAdded())
        {

        }
    }

    private void requestRecordPermission() {
        // Requests the single permission named by SoundSwitchHelper under the sound request code.
        String[] permissions = new String[]{SoundSwitchHelper.getPermission()};

        requestAppPermissions(PermissionCodes.REQUEST_CODE_SOUND, permissions);
    }
}
