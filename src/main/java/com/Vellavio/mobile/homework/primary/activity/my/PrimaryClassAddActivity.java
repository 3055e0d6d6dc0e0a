/*
 * Shows the teacher's classes from the "class_item" extra as a single-choice list and joins the
 * picked class in two chained requests. TeacherClazzApiParameter goes first, and only when it
 * succeeds is TeacherClazzParameter sent with the same teacher and class ids. One loading dialog
 * covers both. Success of the second call shows a toast, sends the event and closes. A failure of
 * either call goes through onFailed, which hides the dialog and shows the server message. The
 * screen closes at once when the extra is missing or lists no classes.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.TeacherClazzApiParameter;
import com.Vellavio.mobile.homework.primary.api.TeacherClazzParameter;
import com.Vellavio.mobile.homework.primary.bean.ClazzListItem;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入班级: the classes of the teacher found on the teacher search screen ("class_item"); the
 * student picks one, the server checks that the student may join it and then joins the student.
 * On success event 1032 tells the screens that show the class to reload, and the search screen
 * is told RESULT_OK.
 */
public class PrimaryClassAddActivity extends MyBaseActivity {

    /**
     * Set once in onCreate; row positions in the list index straight into its clazz list.
     */
    private ClazzListItem classItem;
    private ListView classList;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_class_add_activity);
        classItem = (ClazzListItem) getIntent().getSerializableExtra("class_item");
        // Returns before any view is set up, so nothing below runs for a missing or empty extra.
        if (classItem == null || classItem.getClazz_list() == null || classItem.getClazz_list().isEmpty()) {
            finish();
            return;
        }
        loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "正在加入班级...");
        TextView teacherText = (TextView) findViewById(R.id.primary_class_add_teacher);
        // A missing school name is shown as blank instead of the text "null".
        teacherText.setText(classItem.getTeacher_name() + " " + (classItem.getSchool_name() == null ? "" : classItem.getSchool_name()));
        List<String> names = new ArrayList<String>();
        // Names are added in clazz list order, so row n stands for clazz_list.get(n) when OK is
        // pressed.
        for (ClazzListItem.ClazzInfoItem clazz : classItem.getClazz_list()) {
            names.add(clazz.getClazz_name());
        }
        classList = (ListView) findViewById(R.id.primary_class_add_list);
        classList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        classList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        classList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row as the single choice, which getCheckedItemPosition reads
                // back on OK.
                classList.setItemChecked(position, true);
            }
        });
        findViewById(R.id.primary_class_add_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.primary_class_add_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = classList.getCheckedItemPosition();
                // With no row checked yet the list gives INVALID_POSITION, and the user is asked
                // to pick a class.
                if (position == ListView.INVALID_POSITION) {
                    YQZYToast.getCustomToast("请选择班级").show();
                    return;
                }
                joinClass(classItem.getClazz_list().get(position));
            }
        });
    }

    /** Checks that the class may be joined, then joins it. */
    private void joinClass(final ClazzListItem.ClazzInfoItem clazz) {
        if (!isFinishing()) {
            // The same dialog stays up through both requests; it is dismissed on the second one's
            // success or in onFailed.
            loadingDialog.show();
        }
        final long teacherId = classItem.getTeacher_id();
        RequestDispatcher.dispatchRequest(new TeacherClazzApiParameter(teacherId, clazz.getClazz_id()), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }
                // The join is sent only after the first call succeeds, and with the same teacher
                // and class ids.
                RequestDispatcher.dispatchRequest(new TeacherClazzParameter(teacherId, clazz.getClazz_id()), new ApiRequestListener() {
                    @Override
                    public void onSuccess(ApiResponseData data) {
                        if (isFinishing()) {
                            return;
                        }
                        loadingDialog.dismiss();
                        YQZYToast.getCustomToast("已加入" + clazz.getClazz_name()).show();
                        // Sent before the screen closes, so screens still open hear of the new
                        // class.
                        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1032));
                        // Set before finish so the search screen receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        onFailed(errorMsg);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onFailed(errorMsg);
            }
        });
    }

    /**
     * Errors from both requests land here. The dialog is closed so the user can pick a class and
     * try again.
     */
    private void onFailed(String errorMsg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        YQZYToast.getCustomToast(errorMsg).show();
    }
}
