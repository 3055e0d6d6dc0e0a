/*
 * Connects a LinePathView to the ncnn classifiers and reports each recognized answer through
 * RecognitionCallback. applyViewConfig initializes the digit classifier and styles the view;
 * initQuestion stores the question context and, for type 5, immediately recognizes Chinese from
 * points supplied in the parameters; recognize classifies what the user drew. The question fields
 * stored by initQuestion feed the optional upload of strokes with the result, so initQuestion
 * should precede recognize when uploads are on.
 */
package com.sybelio.library.handwrite.recognizer;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.handwrite.model.TrackPoint;
import com.sybelio.library.handwrite.ncnn.NcnnImageChineseClassifier;
import com.sybelio.library.handwrite.ncnn.NcnnImageClassifier;
import com.sybelio.library.handwrite.upload.LogUploader;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandWriteRecognizer implements Recognizer {

	private RecognitionCallback callback;
	private int questionType;
	private String answers;
	private String subject;
	private String questionId;
	private String userId;
	private String points;
	private String homeworkId;
	/**
	 * Set by initQuestion and by applyViewConfig when the view is shown; whichever runs later
	 * decides whether strokes are uploaded.
	 */
	private boolean uploadEnabled;
	private static final String DRAW_VERSION = "1.1.0";

	public HandWriteRecognizer(RecognitionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void applyViewConfig(String configString, LinePathView pathView) {
		try {
			// The classifier is initialized before the JSON is parsed, so it runs even if the
			// config string is invalid.
			NcnnImageClassifier.getInstance().init(ContextProvider.getApplicationContext());
			JSONObject json = new JSONObject(configString);
			boolean isShowOrHide = json.optBoolean("showOrHide");
			// A missing showOrHide reads as false and hides the view.
			if (!isShowOrHide) {
				pathView.setVisibility(View.GONE);
			} else {
				int marginTop = json.optInt("marginTop");
				int marginBottom = json.optInt("marginBottom");
				boolean isUploadPoints = json.optBoolean("isUploadHandWritePoints");
				int upFinishTime = json.optInt("handWriteTime");
				String colorStr = json.optString("paintColor");
				if (!Utils.isStringEmpty(colorStr)) {
					// hex RGB string, forced to full opacity
					int color = Integer.valueOf(colorStr, 16) | 0xff000000;
					pathView.setPenColor(color);
				}
				pathView.setVisibility(View.VISIBLE);
				pathView.setUpFinishTime(upFinishTime);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Margins arrive in dp and are converted to pixels.
				params.topMargin = Utils.dip2px(marginTop);
				params.bottomMargin = Utils.dip2px(marginBottom);
				pathView.setLayoutParams(params);
				this.uploadEnabled = isUploadPoints;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initQuestion(String params, String token) {
		try {
			JSONObject json = new JSONObject(params);
			int type = json.optInt("type");
			String answers = json.optString("answers");
			String subject = json.optString("subject");
			String homeworkId = json.optString("homeworkId");
			String questionId = json.optString("questionId");
			String points = json.optString("points");
			boolean uploadPoints = json.optBoolean("isUploadHandWritePoints");
			this.questionType = type;
			this.answers = answers;
			this.subject = subject;
			this.homeworkId = homeworkId;
			this.questionId = questionId;
			this.points = points;
			// The token argument is stored as the user id sent in upload logs.
			this.userId = token;
			this.uploadEnabled = uploadPoints;
			// Type 5 is recognized right away from the points field instead of from drawing; an
			// empty result still reaches the callback.
			if (type == 5) {
				NcnnImageChineseClassifier.getInstance().init(ContextProvider.getApplicationContext());
				String result = recognizeChinese();
				Log.d("ChineseRusult: ", result);
				callback.onResult(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String recognize(LinePathView handWriteView) {
		List<TrackPoint> trackPoints = handWriteView.getTrackPoints();
		// Uses questionType from the last initQuestion, 0 if none was called.
		String result = NcnnImageClassifier.getInstance().recognize(trackPoints, questionType);
		callback.onResult(result);

		if (uploadEnabled) {
			uploadDrawLog(result, trackPoints);
		}
		// The view is cleared after each recognition, so every call classifies only strokes drawn
		// since the previous one.
		handWriteView.clear();
		return result;
	}

	public String recognizeChinese() {
		String result = "";
		try {
			// points must be a JSON array of objects with status, x, y and time; a missing or
			// malformed array is caught below and yields an empty result.
			JSONArray array = new JSONArray(points);
			List<TrackPoint> trackPoints = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = (JSONObject) array.get(i);
				int status = jo.optInt("status");
				int x = jo.optInt("x");
				int y = jo.optInt("y");
				int time = jo.optInt("time");
				trackPoints.add(new TrackPoint(status, x, y, time));
			}
			result = NcnnImageChineseClassifier.getInstance().recognize(trackPoints, questionType);
			if (uploadEnabled) {
				uploadDrawLog(result, trackPoints);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds one log record with all points, question context and result, then hands it to
	 * LogUploader; any failure is only printed.
	 */
	public void uploadDrawLog(String result, List<TrackPoint> trackPoints) {
		try {
			JSONArray jsonarray = new JSONArray();
			for (TrackPoint trackPoint : trackPoints) {
				jsonarray.put(trackPoint.toJson());
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("drawPoints", jsonarray);
			jsonObject.put("drawSubject", subject);
			jsonObject.put("drawText", answers);
			jsonObject.put("drawVersion", DRAW_VERSION);
			jsonObject.put("drawPlatform", "android");
			jsonObject.put("drawUserResultText", result);
			jsonObject.put("drawHomeworkID", homeworkId);
			jsonObject.put("drawQuestionID", questionId);
			jsonObject.put("drawUserID", userId);
			long currentTime = System.currentTimeMillis();
			// drawTime uses the device's local time zone and default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			jsonObject.put("drawTime", sdf.format(new Date(currentTime)));
			LogUploader.upload(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Frees both classifiers, including the Chinese one even if it was never initialized here.
	 */
	public void release() {
		NcnnImageClassifier.getInstance().release();
		NcnnImageChineseClassifier.getInstance().release();
	}
}
