/*
 * parseRawData does not parse anything. It stores the raw text and always reports error code 0,
 * even for null or empty input, and it never returns null. The nested MathLesson,
 * MathPracticePoint and MathPractice classes form a lesson → point → practice tree. Each class
 * builds itself from JSON by one of two key schemes: parse reads keys such as lesson_id and
 * practice_point_list, and parseAdjust reads id, name, points and practices. Lesson totals of
 * checked questions and time are computed while parsing. The JSONObject fields are transient, so
 * they are lost when an object is serialized and arrive as null after deserialization.
 */
package com.Vellavio.mobile.homework.primary.api;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestApiRequestData extends BaseApiResponse implements Serializable {

	private static final long serialVersionUID = -7149221454920906882L;
	private String mData;
	/**
	 * Aggregate totals that parseRawData never fills; they hold 0 until a caller sets them.
	 */
	private int mCheckNumAll = 0;
	private int mTimeAll = 0;
	private static final String HW_LESSON_LIST="hw_lesson_list";
	
	public static TestApiRequestData parseRawData(String rawData) {
		// Logs the full response body at info level.
		Log.i("AAAA","TestApiRequestData="+rawData);
		
		TestApiRequestData homeApiResponseData = new TestApiRequestData();
		
		homeApiResponseData.setData(rawData);
		
		homeApiResponseData.setErrorCode(0);
		
		return homeApiResponseData;
	}
	
	
	public String getData() {
		return mData;
	}
	
	public void setData(String data) {
		mData = data;
	}
	
	public int getTimeAll() {
		return mTimeAll;
	}

	public void setTimeAll(int mTimeAll) {
		this.mTimeAll = mTimeAll;
	}


	public int getCheckNumAll() {
		return mCheckNumAll;
	}


	public void setCheckNumAll(int mCheckNumAll) {
		this.mCheckNumAll = mCheckNumAll;
	}


	/**
	 * A lesson holding its practice points together with the summed checked-question count and
	 * time computed by its parsers.
	 */
	public static class MathLesson implements Serializable{

		private static final long serialVersionUID = 9197619897354207264L;
		public String mLessonId="";
		public String mLessonName="";
		public List<MathPracticePoint> mPracticeTypes=new ArrayList<MathPracticePoint>();
		public int mCheckNum=0;
		public int mTime=0;
		public transient JSONObject mJsonObject;
		/**
		 * Set only by parse, where it is true if any point in the JSON was checked; parseAdjust
		 * leaves it false.
		 */
		public boolean mIsChecked=false;
		
		public MathLesson(String lesson_id,String lesson_name,List<MathPracticePoint> practiceTypes,int checkNum,int time)
		{
			mLessonId=lesson_id;
			mLessonName=lesson_name;
			mPracticeTypes=practiceTypes;
			mCheckNum=checkNum;
			mTime=time;
			
		}
		
		/**
		 * With checkInit true, only checked points are kept and their counts and times are summed;
		 * the flag is also passed down so each point keeps only its checked practices. With
		 * checkInit false, every point and practice is kept and both totals stay 0. For example,
		 * point A (checked, count 5, time 60) and point B (unchecked, count 3, time 40) give one
		 * point with totals 5 and 60 when true, and two points with totals 0 and 0 when false.
		 */
		public static MathLesson parse(JSONObject jsonObject,boolean checkInit) throws JSONException
		{
			if(jsonObject==null){
				return null;
			}
			
			
			String lesson_id=jsonObject.optString("lesson_id");
			
			String lesson_name=jsonObject.optString("lesson_name");
			
			List<MathPracticePoint> practiceTypes=new ArrayList<TestApiRequestData.MathPracticePoint>();
			
			int check_num=0;
			
			int time=0;
			
			// true once any practice point is checked
			boolean hasChecked=false;
			
			
			// A missing practice_point_list gives a lesson with no points and zero totals.
			JSONArray practiseJsonArray=jsonObject.optJSONArray("practice_point_list");
			
			MathPracticePoint practicePoint;
			
			if(practiseJsonArray!=null){
				for (int i = 0; i < practiseJsonArray.length(); i++) {
					practicePoint=MathPracticePoint.parse(practiseJsonArray.optJSONObject(i), checkInit);
					if(checkInit){
						if(practicePoint.mPointChecked){
							// The display label joins the lesson name and the point id with a
							// space, e.g. "Unit 1" and "p7" give "Unit 1 p7".
							practicePoint.mShowCategory=lesson_name+" "+practicePoint.mPointId;
							check_num+=practicePoint.mCheckedNum;
							// Time is added once per point, not multiplied by the point's count,
							// which differs from parseAdjust.
							time+=practicePoint.mTime;
							practiceTypes.add(practicePoint);
						}
					
					}else{
						practiceTypes.add(practicePoint);
					}
					// Evaluated in both modes, so mIsChecked reflects the JSON even when unchecked
					// points were not kept.
					if(practicePoint.mPointChecked){
						hasChecked=true;
					}
				}
			}
			
			MathLesson mathLesson=new MathLesson(lesson_id, lesson_name, practiceTypes,check_num,time);
			
			mathLesson.mIsChecked=hasChecked;
			
			return mathLesson;
		
		}
		
		
		/**
		 * Reads the alternate key scheme and keeps every point, marking each one as adjusted. The
		 * lesson count is the sum of question counts, and the lesson time is the sum of time ×
		 * count per point. For example, points (time 30, questionNum 4) and (time 20, questionNum
		 * 2) give count 6 and time 30×4+20×2 = 160. The source JSON is kept in the transient
		 * field, and mIsChecked stays false.
		 */
		public static MathLesson parseAdjust(JSONObject jsonObject)
		{
			if(jsonObject==null){
				return null;
			}
			
			
			String lesson_id=jsonObject.optString("id");
			
			String lesson_name=jsonObject.optString("name");
			
			List<MathPracticePoint> practiceTypes=new ArrayList<TestApiRequestData.MathPracticePoint>();
			
			int check_num=0;
			
			int time=0;
			
			
			JSONArray practiseJsonArray=jsonObject.optJSONArray("points");
			
			MathPracticePoint practicePoint;
			
			if(practiseJsonArray!=null){
				for (int i = 0; i < practiseJsonArray.length(); i++) {
					practicePoint=MathPracticePoint.parseAdjust(practiseJsonArray.optJSONObject(i));
					time+=(practicePoint.mTime*practicePoint.mCheckedNum);
					check_num+=practicePoint.mCheckedNum;
					practicePoint.mIsAdjust=true;
					practiceTypes.add(practicePoint);
				}
			}
			
			MathLesson mathLesson=new MathLesson(lesson_id, lesson_name, practiceTypes,check_num,time);
			
			mathLesson.mJsonObject=jsonObject;
			
			return mathLesson;
		
		}
		
		
	}
	
	/**
	 * One practice point with its practices, a checked flag, a question count, a time value and an
	 * arrange count; the two parsers fill these from different keys.
	 */
	public static class MathPracticePoint implements Serializable {
		
		private static final long serialVersionUID = -3303590739909181129L;
		public boolean mPointChecked=false;
		public String mPointName = "";
		public String mPointId="";
		public String mShowCategory = "";
		public List<MathPractice> mPractices=new ArrayList<MathPractice>();
		public int mCheckedNum;
		public int mTime;
		/**
		 * Filled from practice_point_arrange_count by parse; parseAdjust copies the question count
		 * into it instead.
		 */
		public int mArrayCnt=0;
		public transient JSONObject mJsonObject;
		/**
		 * Set to true only by MathLesson.parseAdjust, after the point itself has been built.
		 */
		public boolean mIsAdjust=false;
		
		public MathPracticePoint(String practice_point_id,String practice_point_name,boolean practice_point_checked,List<MathPractice> practices,int practice_point_count,int time,int practice_point_arrange_count) {
			mPointId=practice_point_id;
			mPointName = practice_point_name;
			mPointChecked = practice_point_checked;
			mPractices=practices;
			mCheckedNum=practice_point_count;
			mTime=time;
			mArrayCnt=practice_point_arrange_count;
		}

		/**
		 * Reads the practice_* key scheme, caps the question count at 30, and keeps either all
		 * practices or only the checked ones, depending on checkedOnly.
		 */
		public static MathPracticePoint parse(JSONObject jsonObject,boolean checkedOnly)
		{
			if(jsonObject==null){
				return null;
			}
			String practice_point_id=jsonObject.optString("practice_point_id");
			
			String practice_point_name=jsonObject.optString("practice_point_name");
			
			boolean practice_point_checked=jsonObject.optBoolean("practice_point_checked");
			
			int practice_point_count=jsonObject.optInt("practice_point_count");
			
			// The cap is applied before construction, so for example 45 becomes 30, while values
			// of 30 or less pass through unchanged.
			if(practice_point_count>30){
				practice_point_count=30;
			}
			int time=jsonObject.optInt("practice_point_playtime");
			
			List<MathPractice> practices=new ArrayList<MathPractice>();
			
			JSONArray practiceJsonArray=jsonObject.optJSONArray("practice_list");
			MathPractice mathPractice;
			if(practiceJsonArray!=null){
				for (int i = 0; i < practiceJsonArray.length(); i++) {
					mathPractice=MathPractice.parse(practiceJsonArray.optJSONObject(i));
					if(checkedOnly){
						if(mathPractice.mPracticeChecked){
							practices.add(mathPractice);
						}
					}else{
						practices.add(mathPractice);
					}
					
				}
			}
			
			
			int practice_point_arrange_count=jsonObject.optInt("practice_point_arrange_count");
			
			return new MathPracticePoint(practice_point_id, practice_point_name, practice_point_checked,practices,practice_point_count,time,practice_point_arrange_count);
		}

		
		/**
		 * Builds a point from the id, name, time, questionNum and practices keys. The point is
		 * always marked checked, and its arrange count equals its question count. Unlike parse,
		 * the count here is not capped at 30.
		 */
		public static MathPracticePoint parseAdjust(JSONObject jsonObject)
		{
			if(jsonObject==null){
				return null;
			}
			String practice_point_id=jsonObject.optString("id");
			
			String practice_point_name=jsonObject.optString("name");
			
			
			int time=jsonObject.optInt("time");
			
			int practice_point_count=jsonObject.optInt("questionNum");
			
			List<MathPractice> practices=new ArrayList<MathPractice>();
			
			JSONArray practiceJsonArray=jsonObject.optJSONArray("practices");
			MathPractice mathPractice;
			if(practiceJsonArray!=null){
				for (int i = 0; i < practiceJsonArray.length(); i++) {
					mathPractice=MathPractice.parseAdjust(practiceJsonArray.optJSONObject(i));
					practices.add(mathPractice);
				}
			}
			
			
			MathPracticePoint mathPracticePoint= new MathPracticePoint(practice_point_id, practice_point_name, true,practices,practice_point_count,time,practice_point_count);
			
			mathPracticePoint.mJsonObject=jsonObject;
			return mathPracticePoint;
		
		}

		
		
	}
	
	/**
	 * A single practice entry with an id, a name, a count and a checked flag.
	 */
	public static class MathPractice implements Serializable {
		
		private static final long serialVersionUID = 3738867485419650228L;
		public String mPracticeId="";
		public String mPracticeName = "";
		public int mPracticeCnt;
		public boolean mPracticeChecked=false;
		/**
		 * Starts as true, and neither parser shown here changes it.
		 */
		public boolean mCheckedFromServer=true;
		public transient JSONObject mJsonObject;
		public MathPractice(String practice_id,String practice_name,int practice_count,boolean practice_checked) {
			mPracticeId=practice_id;
			mPracticeName = practice_name;
			mPracticeCnt = practice_count;
			mPracticeChecked=practice_checked;
		}

		
		/**
		 * Reads the practice_* keys; a missing count gives 0 and a missing checked flag gives
		 * false.
		 */
		public static MathPractice parse(JSONObject jsonObject)
		{
			if(jsonObject==null){
				return null;
			}
			
			String practice_id=jsonObject.optString("practice_id");
			
			String practice_name=jsonObject.optString("practice_name");
			
			int practice_count=jsonObject.optInt("practice_count");
			
			boolean practice_checked=jsonObject.optBoolean("practice_checked");
			
			return new MathPractice(practice_id, practice_name, practice_count,practice_checked);
		}
		
		/**
		 * Takes only the id and name, sets the count to 0 and checked to true, and keeps the
		 * source JSON in the transient field.
		 */
		public static MathPractice parseAdjust(JSONObject jsonObject)
		{
			if(jsonObject==null){
				return null;
			}
			
			String practice_id=jsonObject.optString("id");
			
			String practice_name=jsonObject.optString("name");
			
			MathPractice mathPractice= new MathPractice(practice_id, practice_name,0,true);
			mathPractice.mJsonObject=jsonObject;
			return mathPractice;
		}
		
	}
	
	
}
