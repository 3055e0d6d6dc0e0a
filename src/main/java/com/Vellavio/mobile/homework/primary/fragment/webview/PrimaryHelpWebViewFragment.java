/*
 * Help page web view that reads feedback and customer-service settings from its fragment arguments
 * and swaps the header's right button for a customer-service icon. Tapping that icon logs an event
 * carrying the error type. It then sends the user either to online customer service, with the
 * question type wrapped in a one-field JSON string, or to the feedback screen with the feedback
 * type and opinion text. When the page reports the question as solved, the hosting activity is
 * finished with RESULT_OK. choiceFragment returns a new help fragment, so any child fragment it is
 * asked for gets the same behaviour.
 */
package com.Vellavio.mobile.homework.primary.fragment.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.UserOpinionActivity;
import com.Vellavio.mobile.homework.primary.util.CustomerServiceLauncher;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;

public class PrimaryHelpWebViewFragment extends PrimaryWebViewFragment {
    /**
     * 反馈类型
     */
    private String feedbackType;
    private String opinionInfo;
    private boolean serviceOpen;
    private String questionType;
    private String destId;
    private String errorType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate. Each string falls back to an empty string when
        // absent, except destId, which stays null.
        feedbackType = getArguments().getString("homework_feedback_type", "");
        opinionInfo = getArguments().getString("opinion_info", "");
        serviceOpen = getArguments().getBoolean("service_open", false);
        questionType = getArguments().getString("key_question_type", "");
        destId = getArguments().getString("key_dest_id");
        errorType = getArguments().getString("error_type", "");
    }

    @Override
    public void onViewCreated(View fragmentLayout, Bundle savedInstanceState) {
        super.onViewCreated(fragmentLayout, savedInstanceState);
        // Both header sides are shown here whatever closeHelp says, and the right image replaces
        // the one the base class may have just set.
        headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);
        headerView.setRightImageResource(R.drawable.primary_custom_service);
    }

    @Override
    public void updateTitle(final String title, int rawx, int rawy) {
        super.updateTitle(title, rawx, rawy);
        // Re-applies the custom-service icon on the UI thread after every title update, so the
        // right button keeps the image set in onViewCreated.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                headerView.setRightImageResource(R.drawable.primary_custom_service);
            }
        });
    }

    @Override
    protected AbstractJsBridgeWebViewFragment choiceFragment(String url) {
        return new PrimaryHelpWebViewFragment();
    }

    @Override
    public void onHeaderClick(int viewId) {
        switch (viewId) {
            case 0:
                onBackPressed();
                break;
            case 1: {
                // The error type goes into the event before help opens, so the tap is recorded on
                // both help routes.
                StudentStatisticsManager.onEventInfo("m_cm7nIMez", "homework_help_page_helpicon_click", errorType);
                questionNotSolveForHelp();
            }
            break;
        }
    }

    @Override
    public void questionNotSolveForHelp() {
        // Skipped once the fragment is detached, because getActivity() would then be null.
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (serviceOpen) {
                    // For example, a question type of "math" gives {"question_type":"math"}.
                    String customParam = "{\"question_type\":\"" + questionType + "\"}";
                    CustomerServiceLauncher.startOnlineService(getActivity(), customParam);
                } else {
                    // 普通反馈
                    Intent intent = new Intent(getActivity(), UserOpinionActivity.class);
                    intent.putExtra("question_type", feedbackType);
                    intent.putExtra("opinion_info", opinionInfo);
                    startActivityForResult(intent, 212);
                }
            }
        });
    }


    @Override
    public void questionSolveForHelp() {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // RESULT_OK is set before finish so the caller receives it when this activity
                // closes.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }
}
