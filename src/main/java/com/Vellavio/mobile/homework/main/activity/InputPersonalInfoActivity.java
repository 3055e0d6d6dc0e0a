/*
 * Collects the school, the grade and the name, in that order, and turns them into an account
 * query. The school comes back from ChooseSchoolActivity and the grade from GradeSelectActivity
 * through onActivityResult, which stores them in schoolItem and gradeItem. The grade picker only
 * opens after loadGrades has fetched that school's grades. queryAccounts checks all three inputs,
 * asks the server for matching accounts and passes a non-empty list on to
 * PersonalInfoResultActivity. showLoading and hideLoading guard the one shared dialog, and every
 * server callback returns early while the screen is closing.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.GradeInfoResponse;
import com.Vellavio.mobile.homework.main.api.PossibleAccountResponse;
import com.Vellavio.mobile.homework.main.api.SchoolKtwelveParameter;
import com.Vellavio.mobile.homework.main.api.StudentNameLevelParameter;
import com.Vellavio.mobile.homework.main.bean.GradeItem;
import com.Vellavio.mobile.homework.main.bean.GradeListItem;
import com.Vellavio.mobile.homework.main.bean.PossibleAccountListItem;
import com.Vellavio.mobile.homework.main.bean.SchoolItem;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 报名信息找回: the student names the school (ChooseSchoolActivity), the grade
 * (GradeSelectActivity, with the grades of that school) and the name registered with; the server
 * lists the accounts that match, which PersonalInfoResultActivity shows.
 */
public class InputPersonalInfoActivity extends MyBaseActivity implements View.OnClickListener {

    /** Key of the SchoolItem that ChooseSchoolActivity returns. */
    public static final String SCHOOL_ITEM_KEY = "school_item";
    /** Result code of ChooseSchoolActivity when a school was chosen. */
    public static final int CHOOSE_SCHOOL_RESULT_CODE = 101;
    /** Result code of GradeSelectActivity when a grade was chosen ("sele_item"). */
    public static final int GRADE_RESULT_CODE = 102;

    /**
     * Request codes let onActivityResult tell which picker answered; each is checked together with
     * that picker's result code.
     */
    private static final int REQUEST_SCHOOL = 1;
    private static final int REQUEST_GRADE = 2;
    /**
     * Every school and grade request on this screen uses this one value, both when opening
     * ChooseSchoolActivity and in the grade query.
     */
    private static final String KTWELVE = "PRIMARY_SCHOOL";

    private TextView schoolText;
    private TextView gradeText;
    private EditText nameEdit;
    private Dialog loadingDialog;

    /**
     * Stays null until a school is picked; the grade button and queryAccounts both refuse to go on
     * while it is null.
     */
    private SchoolItem schoolItem;
    /**
     * Reset to null whenever a different school is chosen, so a grade from another school never
     * reaches the query.
     */
    private GradeItem gradeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_input_personal_info_activity);
        schoolText = (TextView) findViewById(R.id.main_input_personal_info_school);
        gradeText = (TextView) findViewById(R.id.main_input_personal_info_grade);
        nameEdit = (EditText) findViewById(R.id.main_input_personal_info_name);
        schoolText.setOnClickListener(this);
        gradeText.setOnClickListener(this);
        findViewById(R.id.main_input_personal_info_back).setOnClickListener(this);
        findViewById(R.id.main_input_personal_info_next).setOnClickListener(this);
        loadingDialog = DialogHelper.createMessageDialog(this, "正在查询,请稍等...");
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "query_to_student_information_page");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_input_personal_info_back) {
            finish();
        } else if (id == R.id.main_input_personal_info_school) {
            Intent intent = new Intent(this, ChooseSchoolActivity.class);
            intent.putExtra(ChooseSchoolActivity.KEY_KTWELVE, KTWELVE);
            startActivityForResult(intent, REQUEST_SCHOOL);
        } else if (id == R.id.main_input_personal_info_grade) {
            // Grades are fetched per school, so without a school there is nothing to ask the
            // server for.
            if (schoolItem == null) {
                YQZYToast.getCustomToast("请先选择学校").show();
            } else {
                loadGrades();
            }
        } else if (id == R.id.main_input_personal_info_next) {
            queryAccounts();
        }
    }

    /** Fetches the grades of the chosen school and lets the student pick one. */
    private void loadGrades() {
        showLoading();
        // The numeric school id is turned into a string by concatenation; for example, id 42 is
        // sent as "42".
        ApiRequestDispatcher.dispatch(new SchoolKtwelveParameter("" + schoolItem.getSchool_id(), KTWELVE), new ApiCallback() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                // A response of any other type is treated the same as a school with no grades.
                GradeListItem grades = data instanceof GradeInfoResponse ? ((GradeInfoResponse) data).getGradeItem() : null;
                if (grades == null || grades.getGrade_list() == null || grades.getGrade_list().isEmpty()) {
                    YQZYToast.getCustomToast("该学校暂无年级信息").show();
                    return;
                }
                Intent intent = new Intent(InputPersonalInfoActivity.this, GradeSelectActivity.class);
                intent.putExtra(GradeSelectActivity.EXTRA_GRADE_ITEM, grades);
                // The current grade is passed along so the picker can mark it. The whole GradeItem
                // travels under the class-id key.
                if (gradeItem != null) {
                    intent.putExtra(GradeSelectActivity.EXTRA_CLASS_ID, gradeItem);
                }
                startActivityForResult(intent, REQUEST_GRADE);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }

    private void queryAccounts() {
        String name = nameEdit.getText().toString().trim();
        if (schoolItem == null) {
            YQZYToast.getCustomToast("请选择学校").show();
            return;
        }
        if (gradeItem == null) {
            YQZYToast.getCustomToast("请选择年级").show();
            return;
        }
        if (Utils.isStringEmpty(name)) {
            YQZYToast.getCustomToast("请输入姓名").show();
            return;
        }
        showLoading();
        // The query sends the grade's level, not the description shown on screen, together with
        // the school id as a string.
        ApiRequestDispatcher.dispatch(new StudentNameLevelParameter(name, gradeItem.getLevel(), "" + schoolItem.getSchool_id()), new ApiCallback() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                // A wrong response type, a missing list and an empty list all end in the same "no
                // account found" toast.
                PossibleAccountListItem accounts = data instanceof PossibleAccountResponse
                        ? ((PossibleAccountResponse) data).getPossibleAccountItem() : null;
                if (accounts == null || accounts.getAccount_list() == null || accounts.getAccount_list().isEmpty()) {
                    YQZYToast.getCustomToast("没有找到符合的账号").show();
                    return;
                }
                Intent intent = new Intent(InputPersonalInfoActivity.this, PersonalInfoResultActivity.class);
                // Only a non-empty account list reaches the result screen.
                intent.putExtra(PersonalInfoResultActivity.accountListExtra, accounts);
                startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent nothing changes, so the earlier school and grade stay as they
        // were.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_SCHOOL && resultCode == CHOOSE_SCHOOL_RESULT_CODE) {
            SchoolItem chosen = (SchoolItem) data.getSerializableExtra(SCHOOL_ITEM_KEY);
            if (chosen != null) {
                // For example, with school 7 chosen, picking school 9 clears the grade, while
                // picking school 7 again keeps it. The first pick, when schoolItem is still null,
                // also clears the grade.
                if (schoolItem == null || schoolItem.getSchool_id() != chosen.getSchool_id()) {
                    // Grades belong to a school, so a new school clears the grade.
                    gradeItem = null;
                    gradeText.setText("");
                }
                schoolItem = chosen;
                schoolText.setText(chosen.getSchool_name());
            }
        } else if (requestCode == REQUEST_GRADE && resultCode == GRADE_RESULT_CODE) {
            // The grade is read under the literal key the picker returns, not under a constant of
            // this class.
            GradeItem chosen = (GradeItem) data.getSerializableExtra("sele_item");
            if (chosen != null) {
                gradeItem = chosen;
                // The description is only for display; queryAccounts reads the level from the
                // stored gradeItem.
                gradeText.setText(chosen.getDescription());
            }
        }
    }

    private void showLoading() {
        // Does nothing on a closing screen or when the dialog is already visible, so a second tap
        // during a request does not stack dialogs.
        if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog is already closed, so either callback can call it without
     * checking first.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
