/*
 * Shows a loading state while ReadingBookManager loads a book catalog, then closes itself once the
 * load reports back through the callback methods. The intent's params JSON supplies the reading id
 * and mission id. The whole params string is passed to loadCatalog too, with this activity as the
 * callback.
 */
package com.Vellavio.mobile.homework.primary.activity.audio;

import android.os.Bundle;

import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.manager.ReadingBookManager;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDataLoadActivity extends MyBaseFragmentActivity implements ReadingBookManager.ReadingBookCallback {
    private CustomErrorInfoView errorView;
    private String params;
    private String outsideReadingId = "";
    private String bookType = "";
    private String questionUrl = "";
    private String extraParam = "";
    private String missionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_book_data_load_activity);
        initViews();
        // The loading state is set before parsing so the view shows progress for the whole load.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        params = getIntent().getStringExtra("params");
        try {
            JSONObject jsonObject = new JSONObject(params);
            questionUrl = jsonObject.optString("questionUrl");
            bookType = jsonObject.optString("bookType");
            questionUrl = jsonObject.optString("questionUrl");
            // getString throws when a key is absent; the exception is caught and the remaining
            // fields keep their empty defaults. bookType and questionUrl fall back to empty
            // through optString.
            outsideReadingId = jsonObject.getString("outsideReadingId");
            missionId = jsonObject.getString("missionId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReadingBookManager.getInstance().loadCatalog(this, outsideReadingId, missionId, params, this);
    }

    private void initViews() {
        errorView = (CustomErrorInfoView) findViewById(R.id.error_layout);
    }

    @Override
    public void onLoadSuccess() {
        // Both outcomes end the activity right after setting the view state, so this screen lasts
        // only as long as the load.
        errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        finish();
    }

    @Override
    public void onLoadFailure() {
        errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
        finish();
    }
}
