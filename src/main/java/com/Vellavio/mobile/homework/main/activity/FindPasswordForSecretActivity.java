/*
 * Lets a user prove their identity by answering three security questions fetched for a student id,
 * and on success opens the password reset screen. onCreate reads the student id, builds the views,
 * binds the listeners and then requests the questions. A response with exactly three questions
 * fills the labels and the question1..3 fields, and submitAnswers later pairs those fields with
 * the typed answers. Submission sends the three question/answer pairs as JSON. A failed check
 * marks the wrong fields and shows a dialog with the remaining attempts, while a passed check
 * forwards the returned token, user id and reset source to ResetPwdActivity.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.SecretDialog;
import com.Vellavio.mobile.homework.primary.api.UserCodeOptionalParameter;
import com.Vellavio.mobile.homework.primary.api.GetSecurityResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.UserSecurityApiParameter;
import com.Vellavio.mobile.homework.primary.api.ValidateSecurityResponse;
import com.Vellavio.mobile.homework.primary.bean.AddSecurityParameter;
import com.Vellavio.mobile.homework.primary.bean.GetSecurityBean;
import com.Vellavio.mobile.homework.primary.bean.ValidateSecurityBean;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, which is wired only to the save button in bindListeners.
 */
public class FindPasswordForSecretActivity extends MyBaseActivity implements View.OnClickListener {

    private CommonHeaderView headerView;

    private TextView questionOneView;
    private TextView questionTwoView;
    private TextView questionThreeView;
    private ClearEditText answerOneEdit;
    private ClearEditText answerTwoEdit;
    private ClearEditText answerThreeEdit;

    private TextView saveAnswerView;

    private Dialog loadingDialog;
    private Dialog secretDialog;

    /**
     * Holds the last questions response; only the three question strings are copied out of it,
     * into question1..3.
     */
    private GetSecurityBean securityBean;

    /**
     * Read from the "student_id" extra and may be null, in which case neither request is ever
     * dispatched.
     */
    private String studentId;

    /**
     * These stay null until a response with exactly three questions arrives, and submitAnswers
     * refuses to send while any of them is null.
     */
    private String question1;
    private String question2;
    private String question3;

    /**
     * Used only by onTouchEvent to dismiss the soft keyboard.
     */
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_find_password_secret_activity);
        // One loading dialog is created here and reused for both the question request and the
        // answer submission; each callback dismisses it.
        loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "");
        studentId = getIntent().getStringExtra("student_id");
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
        initViews();
        bindListeners();
        loadSecurityQuestions();
    }

    private void initViews() {
        // The header id comes from the primary library's R class, not this module's R.
        headerView = (CommonHeaderView) findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_common_header_view);
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("");
        headerView.release();
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int clickLocation) {
                // Location 0 is the left (back) area; the right area is hidden above, so every
                // other location is ignored.
                if (clickLocation == 0) {
                    finish();
                }
            }
        });

        questionOneView = (TextView) findViewById(R.id.question_one);
        questionTwoView = (TextView) findViewById(R.id.question_two);
        questionThreeView = (TextView) findViewById(R.id.question_three);
        answerOneEdit = ((ClearEditText) findViewById(R.id.answer_one));
        answerTwoEdit = ((ClearEditText) findViewById(R.id.answer_two));
        answerThreeEdit = ((ClearEditText) findViewById(R.id.answer_three));

        saveAnswerView = (TextView) findViewById(R.id.save_answer);
    }

    private void bindListeners() {
        saveAnswerView.setOnClickListener(this);

        // Each field's listener re-evaluates all three fields, so typing in any one of them
        // updates the button.
        answerOneEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String text) {
                updateSaveButtonState();
            }
        });
        answerTwoEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String text) {
                updateSaveButtonState();
            }
        });
        answerThreeEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String text) {
                updateSaveButtonState();
            }
        });

        // Runs once at setup so the button starts with the grey background while the fields are
        // empty.
        updateSaveButtonState();
    }

    /**
     * Only the background changes and the button stays clickable, which is why submitAnswers
     * repeats the empty-answer check.
     */
    void updateSaveButtonState() {
        boolean isEnable = (!Utils.isStringEmpty(answerOneEdit.getText().toString())) && (!Utils.isStringEmpty(answerTwoEdit.getText().toString())) &&
                (!Utils.isStringEmpty(answerThreeEdit.getText().toString()));
        if (isEnable) {
            saveAnswerView.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
        } else {
            saveAnswerView.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hide the soft keyboard when touching outside the input fields
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus is null when no view has focus, and the token is null when that view
            // is not attached to a window.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The touch is still passed on to the base class after the keyboard is hidden.
        return super.onTouchEvent(event);
    }

    private void loadSecurityQuestions() {
        loadingDialog.show();
        // Without a student id no request is sent, so question1..3 stay null and submitAnswers
        // shows its warning toast.
        if (studentId == null) {
            return;
        }

        RequestDispatcher.dispatchRequest(new UserCodeOptionalParameter(studentId), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                loadingDialog.dismiss();
                // A successful response of any other type is dropped after the dialog is
                // dismissed.
                if (responseData instanceof GetSecurityResponse) {
                    GetSecurityResponse response = (GetSecurityResponse) responseData;
                    securityBean = response.getSecurityBean();
                    // Exactly three questions are required; with two or four, the labels and
                    // question1..3 are left unchanged.
                    if (securityBean != null && securityBean.user_security_questions != null && securityBean.user_security_questions.size() == 3) {
                        questionOneView.setText(securityBean.user_security_questions.get(0).question);
                        questionTwoView.setText(securityBean.user_security_questions.get(1).question);
                        questionThreeView.setText(securityBean.user_security_questions.get(2).question);
                        question1 = securityBean.user_security_questions.get(0).question;
                        question2 = securityBean.user_security_questions.get(1).question;
                        question3 = securityBean.user_security_questions.get(2).question;
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                loadingDialog.dismiss();
                YQZYToast.getCustomToast(errorMsg, true).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_answer) {
            submitAnswers();
        }
    }

    private void submitAnswers() {
        // This guards against submitting before the questions have loaded, or after they failed to
        // load.
        if (question1 == null || question2 == null || question3 == null) {
            YQZYToast.getCustomToast("问题不能为空", true).show();
            return;
        }
        final String answer1 = answerOneEdit.getText().toString();
        final String answer2 = answerTwoEdit.getText().toString();
        final String answer3 = answerThreeEdit.getText().toString();
        if (answer1 == null || answer2 == null || answer3 == null || Utils.isStringEmpty(answer1)
                || Utils.isStringEmpty(answer2) || Utils.isStringEmpty(answer3)) {
            YQZYToast.getCustomToast("", true).show();
            return;
        }

        // The list order 0, 1, 2 must match the answer fields, because the validation result is
        // mapped back to fields by index.
        List<AddSecurityParameter> questions = new ArrayList<AddSecurityParameter>();
        AddSecurityParameter question1 = new AddSecurityParameter();
        question1.question = this.question1;
        question1.answer = answer1;
        AddSecurityParameter question2 = new AddSecurityParameter();
        question2.question = this.question2;
        question2.answer = answer2;
        AddSecurityParameter question3 = new AddSecurityParameter();
        question3.question = this.question3;
        question3.answer = answer3;
        questions.add(question1);
        questions.add(question2);
        questions.add(question3);

        // This produces a JSON array of three objects, one for each question/answer pair, in
        // question order.
        String questionJson = GsonUtils.getGsson().toJson(questions);
        if (studentId == null) {
            YQZYToast.getCustomToast("", true).show();
            return;
        }
        loadingDialog.show();
        RequestDispatcher.dispatchRequest(new UserSecurityApiParameter(studentId, questionJson), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                loadingDialog.dismiss();
                if (responseData instanceof ValidateSecurityResponse) {
                    ValidateSecurityResponse response= (ValidateSecurityResponse) responseData;
                    // A false validate flag leads to marking the failed fields and showing the
                    // dialog; a true flag leads to the reset screen.
                    if(response!=null&&response.getValidateSecurityBean().user_security_validate==false){
                        List<ValidateSecurityBean.UserSecurityQuestionValidateBean> list_flag=response.getValidateSecurityBean().user_security_question_validate;
                        // Mark each answer field whose answer failed validation
                        if(list_flag!=null&&list_flag.size()>0)
                        for(int i=0;i<list_flag.size();i++){
                        // Index i of the validation list is mapped to answer field i; entries past
                        // index 2 match no field, and fields that passed keep their current
                        // background.
                        if(!list_flag.get(i).validate){
                              if(i==0){
                                  answerOneEdit.setBackgroundResource(R.drawable.bg_edittext_error);
                              }else if(i==1){
                                  answerTwoEdit.setBackgroundResource(R.drawable.bg_edittext_error);
                              }else if(i==2){
                                  answerThreeEdit.setBackgroundResource(R.drawable.bg_edittext_error);
                              }
                            }
                        }
                        // Remaining count 0 gives the exhausted message, 1 to 3 gives the bare
                        // number (for example 2 gives "2"), and any other value leaves the text
                        // empty.
                        String remainErrorCount="";
                        if(response.getValidateSecurityBean().user_security_remaining_count==0){
                            remainErrorCount="今日次数（10次）已用完,请明天重试或联系客服处理.";
                        }else if(response.getValidateSecurityBean().user_security_remaining_count<=3&&response.getValidateSecurityBean().user_security_remaining_count>0){

                            remainErrorCount=response.getValidateSecurityBean().user_security_remaining_count+"";
                        }
                        // A new dialog is built on every failed check. Its right button dismisses
                        // it, while the left button and cancel do nothing.
                        secretDialog = new SecretDialog(FindPasswordForSecretActivity.this,
                                R.style.primary_normal_tran_dialog_style, true, null,
                                "", remainErrorCount, new SecretDialog.OnSecretDialogListener() {

                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // This refers to the field, which is assigned before show is
                                // called, so it is set by the time the button is clicked.
                                secretDialog.dismiss();
                            }

                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
                        secretDialog.show();
                        }else if(response!=null&&response.getValidateSecurityBean().user_security_validate){
                        // Restores the normal backgrounds before leaving, clearing any error marks
                        // from earlier attempts.
                        answerThreeEdit.setBackgroundResource(R.drawable.bg_edittext);
                        answerTwoEdit.setBackgroundResource(R.drawable.bg_edittext);
                        answerOneEdit.setBackgroundResource(R.drawable.bg_edittext);
                        Intent intent=new Intent(FindPasswordForSecretActivity.this,ResetPwdActivity.class);
                        intent.putExtra("verify_code", response.getValidateSecurityBean().security_token);
                        // The user id is turned into a string by appending an empty string, and
                        // the extra key is used exactly as it stands.
                        intent.putExtra("uesr_account", response.getValidateSecurityBean().user_id+"");
                        intent.putExtra("reset_source", response.getValidateSecurityBean().reset_source);
                        intent.putExtra("intent_etc", "account");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                loadingDialog.dismiss();
                YQZYToast.getCustomToast(errorMsg, false).show();
            }
        });
    }
}
