/*
 * Runs a homework session in a web page fragment: it parses a list of work items plus a result
 * page from its arguments, loads each item's URL in turn, and then loads the result page or closes
 * the activity. Each load arms a timeout task that shows a retry error unless onPageLoadFinished
 * arrives first, and the pageLoaded and timedOut flags decide which of the two wins. Callbacks
 * from the page (quit or skip, open a sub page, errors, timeouts) hop onto the UI thread and move
 * currentIndex, push a child fragment, or update errorInfoView. A settings panel offers
 * brightness, volume, feedback, reload and sound toggles, and brightness values are kept in static
 * fields so they carry over to later instances.
 */
package com.Vellavio.mobile.homework.primary.fragment.homework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.audio.AudioPlayManager;
import com.Vellavio.mobile.homework.library.config.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.statistics.LogWriter;
import com.Vellavio.mobile.homework.library.statistics.PageLoadReporter;
import com.Vellavio.mobile.homework.library.tools.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.UserOpinionActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserOpinionForHomeworkActivity;
import com.Vellavio.mobile.homework.primary.bean.PrimaryHomeWorkBean;
import com.Vellavio.mobile.homework.primary.bean.PrimaryHomeWorkResultBean;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryCrossWalkViewFragment;
import com.Vellavio.mobile.homework.primary.helper.SoundSwitchHelper;
import com.Vellavio.mobile.homework.primary.permission.PermissionCodes;
import com.Vellavio.mobile.homework.primary.permission.RecordPermissionHelper;
import com.Vellavio.mobile.homework.primary.view.BrightnessDialog;
import com.Vellavio.mobile.homework.primary.view.ConfirmDialog;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.Vellavio.mobile.homework.primary.view.DialogFactory;
import com.Vellavio.mobile.homework.primary.view.HomeWorkPictureView;
import com.Vellavio.mobile.homework.primary.view.VolumeDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialog.listener.DialogButtonListener;
import com.sybelio.network.NetworkUtil;
import com.sybelio.ui.dialog.DialogLevel;
import com.sybelio.utils.GsonUtil;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryHomeWorkCrossWalkFragment extends PrimaryCrossWalkViewFragment implements OnClickListener {
    /**
     * Keeps an open volume dialog in step with the system music volume while this fragment is
     * registered for volume broadcasts; with no dialog created yet, the broadcast is ignored.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // The maximum is read on every broadcast, so the dialog gets the current value and
                // its range together.
                int originValue = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volumeDialog != null) {
                    volumeDialog.updateVolume(currentValue, originValue);
                }
            }
        }
    }

    /**
     * Shows the low volume banner at most once per instance, when the music stream is below 30% of
     * its maximum; for example max 15 and current 4 gives 0.267 and shows it, while current 5
     * gives 0.333 and does not.
     */
    @Override
    protected void checkVolumeTip() {
        if (audioManager == null) {
            return;
        }
        if (!volumeTipShown) {
            int originValue = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The float cast keeps the ratio from being truncated by integer division to 0.
            if ((float) currentValue / originValue < 0.3) {
                volumeTipShown = true;
                // voiceMode makes the shared tip banner show the volume text, and makes a tap on
                // it open the volume dialog instead of the brightness dialog.
                voiceMode = true;
                // Any banner already on screen is hidden first so the volume banner replaces it.
                if (tipLayout != null && tipLayout.isShown()) {
                    tipLayout.setVisibility(View.GONE);
                }
                showTipBanner();
            }
        }
    }

    private static final int BRIGHTNESS_MODE_AUTO = 0;

    private static final int BRIGHTNESS_MODE_MANUAL = 1;

    private static final String AUDIO_NOTICE_URL = "file:///android_asset/play_audio_work_notice.mp3";

    /**
     * Brightness as a 0 to 1 fraction, with -1 meaning it has not been captured yet; it is static,
     * so the first instance captures it and later instances reuse it.
     */
    private static float originalBrightness = -1.0F;

    /**
     * Brightness picked on the seek bar but not yet confirmed, also 0 to 1 with -1 for none; it is
     * reapplied whenever a new view is created.
     */
    private static float pendingBrightness = -1.0F;

    private static boolean sBrightnessChanged = false;

    private static final String SAVE_INDEX_KEY = "save_index";
    private static final int TIP_HIDE_DELAY_MILLIS = 3000;
    private static final int RETRY_LIMIT = 10;
    private static final int TIP_KIND_SECOND = 2;
    private static final int SEEK_STEP_COUNT = 20;
    private static final int ONE_MINUTE_MILLIS = 60 * 1000;
    /**
     * Raw JSON from the arguments, parsed into workList and resultBean in onCreate.
     */
    private String workListJson = "";
    private String bigResultJson = "";
    private List<PrimaryHomeWorkBean> workList = new ArrayList<PrimaryHomeWorkBean>();
    private PrimaryHomeWorkResultBean resultBean = null;
    protected String homeworkId = "";
    /**
     * Position in workList of the item being shown; it is saved and restored across recreation and
     * advanced by onQuitOrSkip.
     */
    private int currentIndex = 0;
    private BrightnessDialog brightnessDialog;
    private VolumeDialog volumeDialog;
    private RelativeLayout rootLayout;
    private LinearLayout settingsLayout;
    private LinearLayout eyeProtectLayout;
    private LinearLayout voiceLayout;
    private LinearLayout opinionLayout;
    private LinearLayout refreshLayout;
    private LinearLayout tipLayout;
    private LinearLayout soundLayout;
    private VolumeChangeReceiver volumeReceiver;
    private ConfirmDialog exitDialog2;
    private TextView soundEnableText;
    private ImageView soundEnableImage;
    private TextView tipText;
    /**
     * True while the record permission notice audio should be playing, so onResume restarts it
     * after the fragment comes back.
     */
    private boolean audioNoticePending = false;
    private boolean voiceMode = false;
    private View placeholderView;
    /**
     * Set from resultBean only when the result page is loaded, so it stays empty until then.
     */
    private String resultUrl = "";
    protected String goApi = "";
    /**
     * Page load timeout in milliseconds; scheduleLoadTimeout raises any value below 15000 to 15000
     * before using it.
     */
    protected long loadTimeout = 15 * 1000;
    /**
     * Set when the timeout task fires before the page reports completion, so a late finish
     * callback does not mark the page as successful.
     */
    private boolean timedOut = false;
    private boolean hideHelpButton = false;
    private HomeWorkPictureView photoLayout;
    private ImageView settingRefreshLine;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Every argument has a default, so a missing key gives an empty string, 15 seconds or
        // false rather than null.
        workListJson = getArguments().getString("key_work_list", "");
        bigResultJson = getArguments().getString("key_big_result_bean", "");
        homeworkId = getArguments().getString("homework_id", "");
        goApi = getArguments().getString("which_go_api", "");
        loadTimeout = getArguments().getLong("key_load_timeout", 15 * 1000);
        hideHelpButton = getArguments().getBoolean("closeHelp",false);
        // 恢复slide页面的位置记录信息
        if (savedState != null) {
            currentIndex = savedState.getInt(SAVE_INDEX_KEY);
        } else {
            currentIndex = 0;
        }
        // After this call url, pageLoadParams and recordRequired describe the current item,
        // provided the list holds that index.
        parseWorkData(workListJson, bigResultJson);
        homeworkMode = true;
        updateTitle = false;
    }

    /*
     * 是否需要检查录音权限
     */
    private boolean recordRequired = false;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header buttons are configured before the visibility choices below, which can change
        // them again.
        headerView.setButtonVisibility(0, 0);
        headerView.setLeftButtonImage(R.drawable.primary_my_return_icon_text_selector);
        headerView.setRightButtonBackground(R.drawable.primary_homework_header_right_btn_bg);
        settingsLayout = (LinearLayout) view.findViewById(R.id.primary_set_layout);
        eyeProtectLayout = (LinearLayout) view.findViewById(R.id.primary_eye_protect_layout);
        voiceLayout = (LinearLayout) view.findViewById(R.id.primary_voice_layout);
        opinionLayout = (LinearLayout) view.findViewById(R.id.primary_opinion_layout);
        soundLayout = (LinearLayout) view.findViewById(R.id.primary_sound_layout);
        modalView = (ImageView) view.findViewById(R.id.primary_modal_view);
        refreshLayout = (LinearLayout) view.findViewById(R.id.primary_refresh_layout);
        tipLayout = (LinearLayout) view.findViewById(R.id.primary_tip_layout);
        tipText = (TextView) view.findViewById(R.id.primary_tip_text);
        soundEnableImage = (ImageView) view.findViewById(R.id.primary_sound_enable_img);
        soundEnableText = (TextView) view.findViewById(R.id.primary_sound_enable_text);
        photoLayout = (HomeWorkPictureView) view.findViewById(R.id.primary_photo_layout);
        settingRefreshLine = (ImageView) view.findViewById(R.id.primary_setting_refresh_line);
        photoLayout.attachFragment(this);

        eyeProtectLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
        opinionLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        // The close button is hidden in both branches; only the header visibility depends on
        // showCloseButton.
        if (!showCloseButton) {
            headerView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }

        // The system brightness is read once on the 0 to 255 scale and stored as a fraction, for
        // example 128 becomes about 0.502.
        if (originalBrightness == -1.0F) {
            originalBrightness = ThirdPartyLauncher.getScreenBrightness(getActivity()) / 255.0F;
        }
        // A brightness picked in an earlier instance is put back on the screen when this view
        // appears.
        if (pendingBrightness != -1.0F) {
            ThirdPartyLauncher.setScreenBrightness(getActivity(), pendingBrightness);
        }

        // Network and volume receivers are registered here and released in onDestroy.
        pageLoaded = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(primaryNetBroadcastReceiver, filter);
        registerVolumeReceiver();
        SoundSwitchHelper.updateSoundView(getActivity(), soundEnableText, soundEnableImage);
        if(hideHelpButton){
            headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        }
    }

    /**
     * Type 0 hides the action views and type 1 toggles the settings panel; any other value does
     * nothing.
     */
    @Override
    public void onSettingsAction(int type) {
        switch (type) {
        // 隐藏
            case 0:
                hideActionViews();
                break;
            // 切换显示
            case 1:
                if (settingsLayout.isShown()) {
                    settingsLayout.setVisibility(View.GONE);
                } else {
                    settingsLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.primary_eye_protect_layout) {
            showEyeProtectDialog();
            LogWriter.logEvent("eyeshield", "eyeshield_dialog_show");
            settingsLayout.setVisibility(View.GONE);
        } else if (id == R.id.primary_voice_layout) {
            showVolumeDialog();
            settingsLayout.setVisibility(View.GONE);
        } else if (id == R.id.primary_opinion_layout) {
            Intent intent = new Intent(getActivity(), UserOpinionForHomeworkActivity.class);
            intent.putExtra("opinion_entrance", UserOpinionActivity.ENTRANCE_HOMEWORK);
            intent.putExtra("opinion_info", homeworkInfo);
            startActivity(intent);
            settingsLayout.setVisibility(View.GONE);
            LogWriter.logEvent("homework", "job_feedback");
        } else if (id == R.id.primary_refresh_layout) {
            loadHomeWorkPage(url);
            settingsLayout.setVisibility(View.GONE);
            LogWriter.logEvent("homework", "refresh_button");
        } else if (id == R.id.primary_tip_layout) {
            if (voiceMode) {
                showVolumeDialog();
                tipLayout.setVisibility(View.GONE);
                settingsLayout.setVisibility(View.GONE);
            } else {
                showEyeProtectDialog();
                LogWriter.logEvent("eyeshield", "eyeshield_dialog_show");
                tipLayout.setVisibility(View.GONE);
                settingsLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.primary_sound_layout) {
            // After toggling, the switch view is redrawn and the page is told the new state
            // through playVoiceNotice.
            SoundSwitchHelper.toggleSound();
            SoundSwitchHelper.updateSoundView(getActivity(), soundEnableText, soundEnableImage);
            playVoiceNotice();
            tipLayout.setVisibility(View.GONE);
            settingsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onWebViewReady() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(url)) {
                    if (recordRequired) {
                        checkRecordPermission();
                    } else {
                        loadHomeWorkPage(url);
                    }
                } else {
                    loadResultPage();
                }
            }
        });

    }

    /**
     * The tip is shown until the user confirms it once; confirming stores false under the
     * preference key, so later loads skip the tip and go straight to the page.
     */
    private void checkRecordPermission() {
        if (PreferenceHelper.getBoolean("shared_preferences_set", "record_permission_tip", true)) {
            RecordPermissionHelper.showPermissionTip(
                    getActivity(), new RecordPermissionHelper.PermissionCallback() {
                @Override
                public void onDismiss() {
                    // Dismissing the tip stops the notice audio and clears the pending flag, so
                    // onResume stops replaying it; the homework page is loaded only from
                    // onConfirm.
                    AudioPlayManager.getInstance().stop();
                    audioNoticePending = false;
                }

                @Override
                public void onConfirm() {
                    PreferenceHelper.putBoolean("shared_preferences_set", "record_permission_tip", false);
                    loadHomeWorkPage(url);
                }
            });
            AudioPlayManager.getInstance().play(AUDIO_NOTICE_URL);
            // The flag is set after play starts so that a pause and resume while the tip is open
            // restarts the same notice.
            audioNoticePending = true;
        } else {
            loadHomeWorkPage(url);
        }
    }

    /**
     * The result bean's URL and load parameters replace the current ones before loading; with no
     * bean or an empty URL, the activity simply finishes.
     */
    private void loadResultPage() {
        if (resultBean != null && !StringUtils.isEmpty(resultBean.getLoadUrl())) {
            resultUrl = resultBean.getLoadUrl();
            pageLoadParams = resultBean.getLoadParams();
            loadHomeWorkPage(resultUrl);
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected void loadHomeWorkPage(String url) {
        // Does nothing if the fragment is detached or the web view is gone, so no timeout is armed
        // in that case either.
        if (isAdded() && webView != null) {
            this.url = url;

            errorInfoView.setState(ErrorViewState.LOADING);
            errorInfoView.setMessage("正在获取你的作业...");
            // Each load resets the start time and both flags, so the timing log and the timeout
            // race begin afresh for this URL.
            loadStartTime = System.currentTimeMillis();
            pageLoaded = false;
            timedOut = false;
            // The timeout is armed before loadUrl, so even a load that fails synchronously still
            // ends in the timeout error view.
            scheduleLoadTimeout(url);
            webView.loadUrl(ThirdPartyLauncher.buildUrl(this.url));
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the notice only while the permission tip is still waiting, since onStop stopped
        // any audio.
        if (audioNoticePending) {
            AudioPlayManager.getInstance().play(AUDIO_NOTICE_URL);
        }
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onStop() {
        AudioPlayManager.getInstance().stop();
        super.onStop();
    }

    /**
     * A nonzero loadStartTime here means the last load never reported success, so the time spent
     * until leaving is logged as a separate event.
     */
    @Override
    public void onDestroyView() {
        AudioPlayManager.getInstance().stop();
        // The timeout task is cancelled so it cannot touch errorInfoView after the view is gone.
        handler.removeCallbacks(loadTimeoutTask);
        if (loadStartTime != 0) {
            try {
                JSONObject userParams = new JSONObject();
                userParams.put("duration", "" + (System.currentTimeMillis() - loadStartTime));
                LogWriter.logEventInfo("homework_time", "page_load_return", userParams.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(homeworkInfo)) {
            LogWriter.logEventInfo("homework", "homework_exit_save_info",
                    homeworkInfo + "");
        }
        super.onDestroyView();
    }

    @Override
    public void onJsMessage(String args) {

    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(primaryNetBroadcastReceiver);
        getActivity().unregisterReceiver(volumeReceiver);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SAVE_INDEX_KEY, currentIndex); // 记录slide页面的位置信息
        super.onSaveInstanceState(outState);
    }

    /**
     * Called from the page to replace the pending timeout with one of its own length in
     * milliseconds; the 15 second floor in scheduleLoadTimeout does not apply here.
     */
    @Override
    public void scheduleTimeout(final String url, final int millis) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 先remove掉当前的task
                    handler.removeCallbacks(loadTimeoutTask);
                    // 然后重新添加
                    handler.postDelayed(loadTimeoutTask, millis);
                }
            });
        }
    }

    @Override
    public void showLoadError(final String url, final String errorMessage) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 如果有错误
                    handler.removeCallbacks(loadTimeoutTask);
                    errorInfoView.setStateAndMessage(ErrorViewState.ERROR, errorMessage);
                }
            });
        }
    }

    @Override
    public void openSubPage(final String param) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Marked before parsing, so the flag is set even if the JSON turns out to
                        // be invalid.
                        subPageOpened = true;
                        JSONObject object = new JSONObject(param);
                        String targetUrl = object.optString("url");
                        String name = object.optString("name");
                        String initParams = object.optString("initParams");
                        String orientation = object.optString("orientation");
                        boolean fullScreen = object.optBoolean("fullScreen", false);
                        String loadParams = mergeLoadParams(initParams);
                        boolean isRead = object.optBoolean("isRead", false);
                        // Defaults to "crossWalk", so the core only changes when the page names a
                        // different one.
                        String useNewCore = object.optString("useNewCore", "crossWalk");
                        boolean closeHelp = object.optBoolean("closeHelp");
                        String quitMsg = object.optString("quitMsg");
                        String closeBtn = object.optString("closeBtn");
                        Fragment fragment = createPageFragment(useNewCore);
                        Bundle bundle = new Bundle();
                        // Names starting with "fairyland_app" get a close button in the child
                        // page.
                        if (name.startsWith("fairyland_app")) {
                            bundle.putBoolean("show_close_bt", true);
                        }
                        if (StringUtils.isEqual(orientation, "landscape") || fullScreen) {
                            bundle.putBoolean("full_screen", true);
                        }
                        bundle.putBoolean("closeHelp",closeHelp);
                        // These are local variables that shadow the fields of the same name; this
                        // fragment's own list and JSON stay untouched.
                        List<PrimaryHomeWorkBean> workList = new ArrayList<PrimaryHomeWorkBean>();
                        PrimaryHomeWorkBean workBean = new PrimaryHomeWorkBean(targetUrl, loadParams,isRead);
                        workList.add(workBean);
                        String workListJson = PrimaryHomeWorkBean.buildHomeWorkBeanList(workList);
                        bundle.putString("homework_id", homeworkId);
                        bundle.putString("key_work_list", workListJson);
                        bundle.putString("which_go_api", goApi);
                        bundle.putLong("key_load_timeout", loadTimeout);
                        bundle.putBoolean("key_need_self", needSelf);
                            bundle.putFloat("key_voice_rate", voiceRate);
                        bundle.putString("orientation", orientation);
                        bundle.putString("quitMsg", quitMsg);
                        bundle.putString("key_close_btn", closeBtn);

                        fragment.setArguments(bundle);

                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        // Showing the child while hiding this fragment and adding both to the back
                        // stack under the page name lets back navigation pop the child and bring
                        // this page back.
                        transaction.add(R.id.primary_fragment_group, fragment, name).show(fragment);
                        transaction.hide(PrimaryHomeWorkCrossWalkFragment.this);
                        transaction.addToBackStack(name);
                        // commitAllowingStateLoss lets the transaction go through even after the
                        // state has been saved, at the cost of the transaction being lost if the
                        // activity is then restored.
                        transaction.commitAllowingStateLoss();

                            applyOrientation(orientation);

                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    protected Fragment createPageFragment(String useNewCore) {
        if(!AppLifecycleHelper.isCrossWalkEnabled(getActivity(), "homework")  || !StringUtils.isEqual(useNewCore, "crossWalk")) {
            return new PrimaryHomeWorkWebViewFragment();
        } else {
            return new PrimaryHomeWorkCrossWalkFragment();
        }

    }

    /**
     * Builds the child page's load parameters by starting from the current item's pageLoadParams
     * and overlaying the keys in initParams, with initParams winning on duplicates. For example
     * {"a":"1","b":"2"} with {"b":"3"} gives {"a":"1","b":"3"}. If initParams yields no map the
     * current parameters pass through unchanged, and any parse failure returns an empty string.
     */
    private String mergeLoadParams(String initParams) {
        // merge load params
        String param = "";
        try {
            Gson gson = GsonUtil.getGson();
            Map<String, String> params = gson.fromJson(initParams, Map.class);
            JSONObject reallyParams = new JSONObject();
            if (!StringUtils.isEmpty(pageLoadParams)) {
                reallyParams = new JSONObject(pageLoadParams);
            }
            if (params != null) {
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    // Each value is turned into a string first, so numbers from initParams arrive
                    // in the child as strings.
                    reallyParams.put(key, StringUtils.toStringValue(params.get(key)));
                }
            }
            param = reallyParams.toString();

        } catch (Exception e) {
        }
        return param;
    }

    @Override
    public void onQuitOrSkip(final boolean quit, final boolean skip) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String loadUrl = "";
                    if (quit) {
                        needExitConfirm = false;
                        getActivity().finish();
                    } else {
                        if (StringUtils.isEqual(goApi, "quiz")) {
                            // loadUrl takes resultUrl before loadResultPage assigns it, so the
                            // logged value is what resultUrl held beforehand, which is empty the
                            // first time.
                            loadUrl = resultUrl;
                            loadResultPage();
                        } else {
                            currentIndex++;
                            // selectWorkItem rewrites url, so the load below uses the new item's
                            // address.
                            if (currentIndex < workList.size()) {
                                selectWorkItem(currentIndex);
                                loadHomeWorkPage(url);
                            } else {
                                needExitConfirm = false;
                                if (skip) {
                                    getActivity().finish();
                                } else {
                                    loadUrl = resultUrl;
                                    loadResultPage();
                                }
                            }
                        }
                    }

                    // The log runs on every path, including after finish, and records the index
                    // after any increment.
                    try {
                        JSONObject userParams = new JSONObject();
                        userParams.put("loadUrl", loadUrl);
                        userParams.put("currentIndex", currentIndex);
                        userParams.put("isQuit", quit);
                        userParams.put("isSkip", skip);
                        LogWriter.logEventInfo("homework", "homework_quithomework_info",
                                userParams.toString() + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onPageLoadFinished() {
        // pageLoaded is set here, off the UI thread, so that a timeout task already queued sees
        // the page as loaded and stays quiet.
        if (isAdded()) {
            if (!timedOut) {
                pageLoaded = true;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a timeout the error view stays up; a late finish is only logged, not
                    // shown as success.
                    if (!timedOut) {
                        handler.removeCallbacks(loadTimeoutTask);
                        errorInfoView.setState(ErrorViewState.SUCCESS);
                        afterPageLoaded();
                    }

                    // 埋点记录页面加载耗时
                    try {
                        // Zeroing loadStartTime makes this duration log happen once per load and
                        // stops onDestroyView from logging the same load again.
                        if (loadStartTime != 0) {
                            JSONObject userParams = new JSONObject();
                            userParams.put("duration",
                                    "" + (System.currentTimeMillis() - loadStartTime));
                            LogWriter.logEventInfo("homework_time", "page_loading_success", userParams.toString());
                            // 上报一次就变为0
                            loadStartTime = 0;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void hideRefreshEntry() {
        super.hideRefreshEntry();
        refreshLayout.setVisibility(View.GONE);
        settingRefreshLine.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldInterceptBack() {
        // 判断是否拦截返回事件
        return interceptBack ? super.shouldInterceptBack() : interceptBack;
    }

    @Override
    protected void showExitDialog() {
        if (exitDialog2 == null) {
            exitDialog2 = DialogFactory.createExitDialog(getActivity(), getActivity().getString(R.string.primary_exit_title),
                    getActivity().getString(R.string.primary_exit_homework_content),
                    new DialogButtonListener() {
                        @Override
                        public void onClick() {
                            quitHomework();
                            logExitDialogClick("确定");
                        }
                    }, new DialogButtonListener() {
                        @Override
                        public void onClick() {
                            logExitDialogClick("取消");
                        }
                    }, false);

        }
        if (StringUtils.isEmpty(quitMessage)) {
            if (StringUtils.isEqual(goApi, "quiz")) {
                exitDialog2.setContent(getString(R.string.primary_exit_exam_content));
            } else {
                exitDialog2.setContent(getString(R.string.primary_exit_homework_content));
            }
        } else {
            exitDialog2.setContent(quitMessage);
        }

        // Show is skipped if the dialog is already up, but the show event is logged on every call.
        exitDialog2.setCanCancel(true);
        if (!exitDialog2.isShowing()) {
            exitDialog2.show();
        }

        logExitDialogShow();
    }

    /**
     * Logs only when goApi is "newexam", carrying homeworkId.
     */
    protected void logExitDialogShow() {
        if (StringUtils.isEqual(goApi, "newexam")) {
            LogWriter.logEventParams("m_kICWZ8Ta", "o_i41XHi7H", new String[]{homeworkId});
        }
    }

    /**
     * Logs only when goApi is "newexam", carrying homeworkId and the label of the button pressed.
     */
    protected void logExitDialogClick(String s) {
        if (StringUtils.isEqual(goApi, "newexam")) {
            LogWriter.logEventParams("m_kICWZ8Ta", "o_PUg0f6NT", new String[]{homeworkId, s});
        }
    }

    /**
     * Shows a no network toast when connectivity drops; a regained connection shows nothing.
     */
    private BroadcastReceiver primaryNetBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) { // 无网络
                    // The checks keep the toast from being created through a detached fragment or
                    // a closing activity.
                    if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {// 需要先判断Fragment是否已经destroy,不然容易报错
                        try {
                            MessageToast.makeText(getActivity().getString(R.string.primary_error_no_network)).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * Runs on the handler when the load timeout expires. If the page has not reported finishing,
     * it marks the load as timed out, blanks the web view, shows a retry error whose click reloads
     * the same url, and reports the timeout.
     */
    private Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!pageLoaded) {
                timedOut = true;
                if (webView != null) {
                    webView.loadUrl("about:blank");
                }
                errorInfoView.setStateAndMessage(ErrorViewState.ERROR, "页面加载超时，请点击重新加载");
                errorInfoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadHomeWorkPage(PrimaryHomeWorkCrossWalkFragment.this.url);
                    }
                });
                PageLoadReporter.reportTimeout(PrimaryHomeWorkCrossWalkFragment.this.url);
            }
        }
    };

    /**
     * Sends the current sound switch status to the page as the single argument of the SOUND_STATUS
     * call.
     */
    private void playVoiceNotice() {
        String[] record = new String[1];
        String enableStatus = SoundSwitchHelper.getSoundStatus();
        record[0] = enableStatus;
        callJsFunction(PermissionCodes.SOUND_STATUS, record);
    }

    private void showEyeProtectDialog() {
        // The brightness is read with the mode switched to manual and then set back to auto, so
        // the value handed to the dialog is the manual level.
        ThirdPartyLauncher.setBrightnessMode(getActivity(), BRIGHTNESS_MODE_MANUAL);
        float progress = ThirdPartyLauncher.getScreenBrightness(getActivity()) / 255.0F;
        ThirdPartyLauncher.setBrightnessMode(getActivity(), BRIGHTNESS_MODE_AUTO);
        if (brightnessDialog == null) {
            // The dialog and its listeners are created once. Confirm keeps the picked level as the
            // new original, and cancel puts the original back on the screen.
            brightnessDialog = DialogFactory.createBrightnessDialog(getActivity(), pendingBrightness, progress, new DialogButtonListener() {
                        @Override
                        public void onClick() {
                            sBrightnessChanged = true;
                            // 确定当前亮度
                            originalBrightness = pendingBrightness;
                            LogWriter.logEvent("eyeshield", "eyeshield_dialog_light_change");
                        }
                    }, new DialogButtonListener() {
                        @Override
                        public void onClick() {
                            sBrightnessChanged = false;
                            // 恢复到原来的亮度
                            pendingBrightness = originalBrightness;
                            ThirdPartyLauncher.setScreenBrightness(getActivity(), originalBrightness);
                        }
                    }, new OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Seek bar progress 0 to 100 maps to a 0 to 1 brightness, for example
                            // 40 becomes 0.4, and is applied to the screen as the user drags.
                            pendingBrightness = progress / 100.0F;
                            ThirdPartyLauncher.setScreenBrightness(getActivity(), pendingBrightness);
                        }
                    }, DialogLevel.MEDIUM
            );
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
            brightnessDialog.setCanceledOnTouchOutside(false); // 点击外部区域不能关闭
            // The bar is reset to the last confirmed level, for example 0.5 becomes 50. When that
            // value differs from the bar's position, onProgressChanged runs and sets
            // pendingBrightness back to the original as well.
            brightnessDialog.getSeekBar().setProgress((int) (originalBrightness * 100));
        }
    }

    private void showVolumeDialog() {
        // Created once with an empty confirm action; while it is open, VolumeChangeReceiver keeps
        // its level up to date.
        if (volumeDialog == null) {
            volumeDialog = DialogFactory.createVolumeDialog(getActivity(), new DialogButtonListener() {
                        @Override
                        public void onClick() {

                        }
                    }
            );
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
            volumeDialog.setCanceledOnTouchOutside(false); // 点击外部区域不能关闭
        }
    }

    private void registerVolumeReceiver() {
        // A new receiver object is made on each call and stored in volumeReceiver, which is the
        // object onDestroy unregisters.
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter filterVolume = new IntentFilter();
        filterVolume.addAction("android.media.VOLUME_CHANGED_ACTION");
        getActivity().registerReceiver(volumeReceiver, filterVolume);
    }

    private void parseWorkData(String workListJson, String bigResultJson) {
        // resultBean comes out null when bigResultJson is empty, which loadResultPage treats as
        // "no result page".
        workList = PrimaryHomeWorkBean.parseHomeWorkBeanList(workListJson);
        resultBean = GsonUtil.getGson().fromJson(bigResultJson, PrimaryHomeWorkResultBean.class);
        this.selectWorkItem(currentIndex);
    }

    private void selectWorkItem(int index) {
        // An index at or past the end of the list, or an empty list, leaves url, pageLoadParams
        // and recordRequired as they were.
        if (workList.size() > 0 && index < workList.size()) {
            url = workList.get(index).getLoadUrl();
            pageLoadParams = workList.get(index).getLoadParams();
            recordRequired = workList.get(index).isRecord();
        }
    }

    /**
     * Enforces a 15 second minimum, for example 5000 becomes 15000, and replaces any timeout
     * already pending so only one is ever queued.
     */
    private void scheduleLoadTimeout(String url) {
        if (loadTimeout < 15 * 1000) {
            loadTimeout = 15 * 1000;
        }
        handler.removeCallbacks(loadTimeoutTask);
        handler.postDelayed(loadTimeoutTask, loadTimeout);
    }

    private void showTipBanner() {
        if (isAdded() && tipLayout != null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipLayout.setVisibility(View.VISIBLE);
                        // The banner hides itself after TIP_HIDE_DELAY_MILLIS, 3000 ms, whichever
                        // text it shows.
                        tipLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tipLayout.setVisibility(View.GONE);
                            }
                        }, TIP_HIDE_DELAY_MILLIS);
                        if (voiceMode) { // 此时为保护音量状态
                            tipText.setText(getString(R.string.primary_voice_tips_text));
                        } else {
                            tipText.setText(getString(R.string.primary_eye_protect_tips_text));
                        }
                    }
                });
            }
        }
    }

    private void afterPageLoaded() {
        if (!isAdded()) {
        }
    }

}
