/*
 * Lets the user pick three security questions from a server-supplied list and type an answer for
 * each, then submits all three together. On creation it chains two requests: the first fills the
 * three rows with any questions and answers already saved, and the second builds the list of
 * selectable question labels and the adapter behind the popup. Tapping a row opens a bottom popup
 * whose list hides labels already used by the other rows, and picking an item writes it into that
 * row's question TextView. Saving reads the rows straight from the views and sends them as one
 * JSON array.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.SecretAdapter;
import com.Vellavio.mobile.homework.primary.api.ApiRequestOptions;
import com.Vellavio.mobile.homework.primary.api.GetSecurityResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.SecurityAddParam;
import com.Vellavio.mobile.homework.primary.api.SetSecretQuestionResponse;
import com.Vellavio.mobile.homework.primary.api.UserCodeOptionalParameter;
import com.Vellavio.mobile.homework.primary.api.UserCodeParameter;
import com.Vellavio.mobile.homework.primary.bean.AddSecurityParameter;
import com.Vellavio.mobile.homework.primary.bean.GetSecurityBean;
import com.Vellavio.mobile.homework.primary.bean.SetSecretQuestionBean;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.main.view.SecretDialog;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the three question rows and the save button, and
 * onClick routes by view id.
 */
public class PrimarySetSecretQuestionActivity extends MyBaseActivity implements View.OnClickListener{

    private CommonHeaderView headerView;

    private ViewGroup questionLayout1;
    private TextView questionText1;
    private EditText answerEdit1;
    private ViewGroup questionLayout2;
    private TextView questionText2;
    private EditText answerEdit2;
    private ViewGroup questionLayout3;
    private TextView questionText3;
    private EditText answerEdit3;

    private TextView saveButton;

    private PopupWindow popupWindow;
    private InputMethodManager inputMethodManager;

    /**
     * Both stay null until the second load request succeeds; setupPopupList checks for null before
     * using them.
     */
    private SecretAdapter questionAdapter;
    private List<ApiRequestOptions> questionItems;
    /**
     * Written while the popup list is prepared in setupPopupList.
     */
    private int currentQuestionIndex = -1;
    private Dialog loadingDialog;
    private GetSecurityBean securityBean;
    private SetSecretQuestionBean savedQuestionBean;

    /**
     * Server-side values from the first request, null until a prefill with exactly three
     * questions. The answer watchers compare typed text against answer1..answer3 to decide when to
     * enable saving.
     */
    private String question1,question2,question3;
    private String answer1,answer2,answer3;
    private SecretDialog secretDialog;

    /**
     * Set only when the server returned exactly three saved questions. It decides whether picking
     * a new question from the popup enables the save button.
     */
    private boolean questionsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_activity_set_secret);
        // One loading dialog is reused for the whole load chain. Every success and error path of
        // the two requests dismisses it.
        loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "");

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // Views must be looked up before listeners are attached and before the request callbacks
        // write into them, so this order matters.
        initViews();
        setListeners();

        loadSecurityQuestions();
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.primary_user_info_activity_header_title);
        headerView.setLeftRightVisibility(View.VISIBLE,View.INVISIBLE);
        headerView.setCenterText("");
        headerView.release();
        headerView.setLeftImageResource(R.drawable.primary_my_return_icon_text_selector);
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int viewId) {
                // Only header id 0 opens the exit confirmation. Its left button dismisses and
                // finishes the activity, its right button only dismisses, and cancelling does
                // nothing.
                if (viewId == 0) {
                    secretDialog = new SecretDialog(PrimarySetSecretQuestionActivity.this,
                            R.style.primary_normal_tran_dialog_style, false,
                            "",
                            "", "退出无法保存当前设置", new SecretDialog.OnSecretDialogListener() {
                        @Override
                        public void onLeftClick() {
                            secretDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onRightClick() {
                            secretDialog.dismiss();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });

                    secretDialog.show();
                }
            }
        });

        questionLayout1 = (ViewGroup)findViewById(R.id.question_ly1);
        questionText1 = (TextView)findViewById(R.id.question_text1);
        answerEdit1 = (EditText)findViewById(R.id.answer_edit1);
        questionLayout2 = (ViewGroup)findViewById(R.id.question_ly2);
        questionText2 = (TextView)findViewById(R.id.question_text2);
        answerEdit2 = (EditText)findViewById(R.id.answer_edit2);
        questionLayout3 = (ViewGroup)findViewById(R.id.question_ly3);
        questionText3 = (TextView)findViewById(R.id.question_text3);
        answerEdit3 = (EditText)findViewById(R.id.answer_edit3);
        saveButton = (TextView)findViewById(R.id.save_answer);
    }

    private void setListeners() {
        questionLayout1.setOnClickListener(this);
        questionLayout2.setOnClickListener(this);
        questionLayout3.setOnClickListener(this);

        saveButton.setOnClickListener(this);

        // Any edit that makes the text differ from the stored answer enables the save button. No
        // watcher ever disables it again, even if the text is typed back to the stored value.
        answerEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!Utils.isStringEquals(s.toString(),answer1)){
                    saveButton.setBackgroundResource(R.drawable.main_agreement_dialog_btn2);
                    saveButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable edit) {

            }
        });

        answerEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!Utils.isStringEquals(s.toString(),answer2)){
                    saveButton.setBackgroundResource(R.drawable.main_agreement_dialog_btn2);
                    saveButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        answerEdit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!Utils.isStringEquals(s.toString(),answer3)){
                    saveButton.setBackgroundResource(R.drawable.main_agreement_dialog_btn2);
                    saveButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The request for saved questions runs first, and the request for available question labels is
     * sent only from its success callback. The loading dialog therefore stays up across both
     * requests.
     */
    public void loadSecurityQuestions(){
        loadingDialog.show();
        RequestDispatcher.dispatchRequest(new UserCodeOptionalParameter(null), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                if (responseData instanceof GetSecurityResponse) {

                    GetSecurityResponse res = (GetSecurityResponse) responseData;

                    securityBean = res.getSecurityBean();
                    if(securityBean != null){
                        // A prefill happens only when exactly three saved questions come back. Any
                        // other count leaves the rows as laid out and questionsLoaded false.
                        if(securityBean.user_security_questions != null && securityBean.user_security_questions.size() == 3) {
                            question1 = securityBean.user_security_questions.get(0).question;
                            question2 = securityBean.user_security_questions.get(1).question;
                            question3 = securityBean.user_security_questions.get(2).question;


                            // The stored answers are assigned before the edits are filled in, so
                            // the watchers compare each new text against the value being loaded.
                            // The button is reset to disabled right after in any case.
                            answer1 = securityBean.user_security_questions.get(0).answer;
                            answer2 = securityBean.user_security_questions.get(1).answer;
                            answer3 = securityBean.user_security_questions.get(2).answer;

                            questionsLoaded = true;

                            questionText1.setText(securityBean.user_security_questions.get(0).question);
                            questionText2.setText(securityBean.user_security_questions.get(1).question);
                            questionText3.setText(securityBean.user_security_questions.get(2).question);

                            answerEdit1.setText(securityBean.user_security_questions.get(0).answer);
                            answerEdit2.setText(securityBean.user_security_questions.get(1).answer);
                            answerEdit3.setText(securityBean.user_security_questions.get(2).answer);

                            saveButton.setBackgroundResource(R.drawable.primary_authentication_btn1);
                            saveButton.setClickable(false);
                        }
                    }
                }

                // This is sent after any success of the first request, whether or not a prefill
                // happened. If the first request fails, it is never sent, and questionItems stays
                // null for the rest of the screen's life.
                RequestDispatcher.dispatchRequest(new UserCodeParameter(), new ApiRequestListener() {
                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        loadingDialog.dismiss();

                        if (responseData instanceof SetSecretQuestionResponse) {

                            SetSecretQuestionResponse res = (SetSecretQuestionResponse) responseData;

                            questionItems = new ArrayList<ApiRequestOptions>();
                            savedQuestionBean = res.getSetSecretQuestionBean();
                            // Each label string is wrapped in its own option item, so a list of 8
                            // labels gives 8 popup rows in the same order.
                            for(String questionStr:savedQuestionBean.user_security_questions){
                                ApiRequestOptions question = new ApiRequestOptions();
                                question.label = questionStr;
                                questionItems.add(question);
                            }

                            // The adapter holds the same list object that setupPopupList later
                            // modifies. Flag changes there therefore show up after
                            // notifyDataSetChanged without building a new adapter.
                            questionAdapter = new SecretAdapter(PrimarySetSecretQuestionActivity.this, questionItems);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        loadingDialog.dismiss();
                        YQZYToast.getCustomToast(message,true).show();
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message) {
                YQZYToast.getCustomToast(message,true).show();
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any row or save action, so it does not sit over the popup.
        hideKeyboard();

        int id = v.getId();
        if (id == R.id.question_ly1) {
            bottomWindow(v);
        } else if (id == R.id.question_ly2) {
            bottomWindow(v);
        } else if (id == R.id.question_ly3) {
            bottomWindow(v);
        } else if (id == R.id.save_answer) {
            saveSecretQuestions();
        }
    }

    /**
     * Asks the input method to hide the keyboard for each of the three answer fields' window
     * tokens in turn.
     */
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(answerEdit1.getWindowToken(), 0);
        InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(answerEdit2.getWindowToken(), 0);
        InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(answerEdit3.getWindowToken(), 0);
    }

    /**
     * Returns early while a popup is already showing, so repeated taps do not stack windows.
     * Otherwise a fresh popup is inflated and wired to the tapped row on every open.
     */
    public void bottomWindow(View v){
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            LayoutInflater inflater = (LayoutInflater) getLayoutInflater();
            LinearLayout viewGroup = (LinearLayout) inflater.inflate(R.layout.primary_view_popwin, null);

            popupWindow = new PopupWindow(viewGroup, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            setupPopupList(viewGroup,v);
            // Making the popup focusable and giving it a background drawable lets outside touches
            // and the back key dismiss it. The dismiss listener then restores the dimmed window.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.Popupwindow);

            int[] location = new int[2];
            v.getLocationOnScreen(location);

            setBackgroundAlpha(0.5f);
            // The y offset is the negative of the row's screen y. For example, a row at y 600
            // gives an offset of -600 from the bottom edge.
            popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * These locals shadow the fields, so validation and submission use what the views show now,
     * not the values loaded from the server.
     */
    public void saveSecretQuestions(){
        String question1 = questionText1.getText().toString();
        String question2 = questionText2.getText().toString();
        String question3 = questionText3.getText().toString();
        String answer1 = answerEdit1.getText().toString();
        String answer2 = answerEdit2.getText().toString();
        String answer3 = answerEdit3.getText().toString();

        // All three question texts must be non-empty and all three answers non-empty. If any one
        // is missing, nothing is sent and only the prompt toast appears.
        if(!Utils.isStringEquals(question1,"") && !TextUtils.isEmpty(answer1) &&
                !Utils.isStringEquals(question2,"") && !TextUtils.isEmpty(answer2) &&
                !Utils.isStringEquals(question3,"") && !TextUtils.isEmpty(answer3)) {

            List<AddSecurityParameter> list = new ArrayList<AddSecurityParameter>();
            AddSecurityParameter firstSecurity = new AddSecurityParameter();
            firstSecurity.question = question1;
            firstSecurity.answer = answer1;

            AddSecurityParameter secondSecurity = new AddSecurityParameter();
            secondSecurity.question = question2;
            secondSecurity.answer = answer2;

            AddSecurityParameter thirdSecurity = new AddSecurityParameter();
            thirdSecurity.question = question3;
            thirdSecurity.answer = answer3;

            list.add(firstSecurity);
            list.add(secondSecurity);
            list.add(thirdSecurity);

            // Gson serializes the list as a JSON array of three objects, each with its question
            // and answer, in row order 1, 2, 3.
            String jsonArray = GsonUtils.getGsson().toJson(list);

            SecurityAddParam param = new SecurityAddParam(jsonArray);
            RequestDispatcher.dispatchRequest(param, new ApiRequestListener() {
                @Override
                public void onSuccess(ApiResponseData responseData) {
                    // The screen closes only on success. On error the toast shows the server
                    // message and the entered values stay, so the user can retry.
                    YQZYToast.getCustomToast("", false).show();
                    PrimarySetSecretQuestionActivity.this.finish();
                }

                @Override
                public void onError(int errorCode, String message) {
                    YQZYToast.getCustomToast(message, false).show();
                }
            });

        }else{
            YQZYToast.getCustomToast("请完成问题及答案的设置",true).show();
        }
    }

    /**
     * Fills the popup list for one tapped row. The anchor is the row layout, and its first child
     * must be that row's question TextView.
     */
    public void setupPopupList(ViewGroup popWindow,View anchor){
        ListView listView = (ListView) popWindow.findViewById(R.id.list_view);

        // The adapter is missing if the second request has not finished or failed. In that case
        // the popup opens with an empty list.
        if(questionAdapter != null) {
            listView.setAdapter(questionAdapter);
        }

        // Without items there is nothing to select or flag, so the click handler and flag setup
        // are skipped.
        if(questionItems == null){ return;}

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                ViewGroup anchorGroup = (ViewGroup)anchor;
                TextView tempText = (TextView)anchorGroup.getChildAt(0);

                // Taken together with the own-row check below, these return whenever the chosen
                // label equals the text shown in any of the three rows. The row stays unchanged
                // and the popup stays open.
                if(tempText.getId() == questionText1.getId() && questionText2.getText().equals(questionItems.get(position).label) ||
                        questionText3.getText().equals(questionItems.get(position).label))
                    return;

                if(tempText.getId() == questionText2.getId() && questionText1.getText().equals(questionItems.get(position).label) ||
                        questionText3.getText().equals(questionItems.get(position).label))
                    return;

                if(tempText.getId() == questionText3.getId() && questionText1.getText().equals(questionItems.get(position).label) ||
                        questionText2.getText().equals(questionItems.get(position).label))
                    return;

                if(tempText.getText().equals(questionItems.get(position).label)){
                    return;
                }

                tempText.setText(questionItems.get(position).label);
                // After a prefill, changing a question counts as an edit and enables saving. With
                // no prefill, a selection leaves the button's state alone.
                if(questionsLoaded) {
                    saveButton.setBackgroundResource(R.drawable.main_agreement_dialog_btn2);
                    saveButton.setClickable(true);
                }

                popupWindow.dismiss();
            }
        });

        ViewGroup anchorGroup = (ViewGroup)anchor;
        TextView tempText = (TextView)anchorGroup.getChildAt(0);

        // The same item objects are reused on every open, so visibility is reset before this row's
        // exclusions are applied.
        for(ApiRequestOptions item : questionItems){
            item.visible = true;
        }

        // Mark the anchor row's current question as selected and disable questions used by the other rows
        for(int i=0; i<questionItems.size(); i++){
            if(tempText.getId() == questionText1.getId() && questionText1.getText().equals(questionItems.get(i).label)){
                questionItems.get(i).cancelable = true;
                currentQuestionIndex = i;
            }else if(tempText.getId() == questionText2.getId() && questionText2.getText().equals(questionItems.get(i).label)){
                questionItems.get(i).cancelable = true;
                currentQuestionIndex = i;
            }else if(tempText.getId() == questionText3.getId() && questionText3.getText().equals(questionItems.get(i).label)){
                questionItems.get(i).cancelable = true;
                currentQuestionIndex = i;
            }else{
                questionItems.get(i).cancelable = false;
                currentQuestionIndex = -1;
            }

            if(questionText1.getText()!=null && questionText1.getText().equals(questionItems.get(i).label) && tempText.getId() != questionText1.getId()){
                questionItems.get(i).visible = false;
            }

            if(questionText2.getText()!=null && questionText2.getText().equals(questionItems.get(i).label) && tempText.getId() != questionText2.getId()){
                questionItems.get(i).visible = false;
            }

            if(questionText3.getText()!=null && questionText3.getText().equals(questionItems.get(i).label) && tempText.getId() != questionText3.getId()){
                questionItems.get(i).visible = false;
            }

        }
        // When questionItems is non-null, the adapter was created in the same callback right after
        // it. The call therefore has an adapter to refresh, and the list redraws with the new
        // flags.
        questionAdapter.notifyDataSetChanged();
    }

    /**
     * Changes the whole activity window's alpha: 0.5 dims it behind the popup, and 1 restores it.
     */
    public void setBackgroundAlpha(float f){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * On a touch-down outside the focused answer field, the keyboard is hidden before normal
     * dispatch continues. Other touch actions go to the window first and fall back to
     * onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the event's coordinates with the view's box in window coordinates, using strict
     * bounds. For example, a 600x100 field at (40, 300) counts as inside only when 40 < x < 640
     * and 300 < y < 400. Any non-EditText focus returns false, so the keyboard is left alone.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !isInEt;
        }
        return false;
    }
}
