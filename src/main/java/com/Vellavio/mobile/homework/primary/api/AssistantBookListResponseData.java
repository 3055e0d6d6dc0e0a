/*
 * Parses a workbook-list JSON response into teacher, student and combined lists of AssistantBook,
 * tagging each book with one of the type constants. parseRawData also has side effects outside
 * this object. It stores the "more" flag in shared preferences, and it deletes cached
 * AssistantBookDao rows of the type that this response replaces. An error code of 0 means the JSON
 * was parsed, 2002 means a JSONException occurred, and a blank or invalid input string returns
 * null without touching preferences or the cache.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.AssistantBook;
import com.Vellavio.mobile.homework.primary.database.AssistantBookDao;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistantBookListResponseData extends BaseApiResponse {

	private List<AssistantBook> studentBooks;
	/**
	 * Type tags written onto each parsed book; they are also passed as strings to deleteByType, so
	 * these values must match what the cache stores.
	 */
	public static final int TYPE_RECOMMENDED = 1;
	public static final int TYPE_STUDENT = 2;
	public static final int TYPE_TEACHER = 3;
	private List<AssistantBook> teacherBooks;
	private List<AssistantBook> allBooks;
	/**
	 * Mirrors the workbook_more_flag of the last parsed response; optBoolean gives false when the
	 * key is absent.
	 */
	private boolean hasMore;

	private static YrLogger LOGGER = new YrLogger("GetAssistantBookListApiResponseData");

	/**
	 * Reads the flags first, then the teacher list, clears one cached type, reads the student
	 * list, and finally builds allBooks. Returns the same object on JSON failure, with only the
	 * fields set before the exception filled in.
	 */
	public static AssistantBookListResponseData parseRawData(String rawData) {

		LOGGER.i("rawData=" + rawData);
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		AssistantBookListResponseData data = new AssistantBookListResponseData();

		try {
			JSONObject jsonObject = new JSONObject(rawData);
			JSONArray teacherBookData = jsonObject.optJSONArray("teacher_workbook_list");
			AssistantBook assistantBook = null;
			boolean recommend = jsonObject.optBoolean("workbook_recommend_flag");
			boolean more = jsonObject.optBoolean("workbook_more_flag");
			// The key is the stored login user id plus a suffix, e.g. id "42" gives
			// "42_show_book_more", and an empty id gives "_show_book_more". The write happens
			// before the lists are parsed, so it persists even if a later JSONException occurs.
			SharedPreferencesManager.putBoolean("shared_preferences_set", SharedPreferencesManager.getString(
					"shared_preferences_set", "login_user_id", "") + "_show_book_more", more);

			data.setHasMore(more);
			List<AssistantBook> teacherBooks = new ArrayList<AssistantBook>();
			if (teacherBookData != null) {
				for (int i = 0; i < teacherBookData.length(); i++) {
					// Each array element is parsed from its string form, and that same string is
					// kept as the book's raw data.
					assistantBook = GsonUtils.getGsson().fromJson(teacherBookData.optString(i), AssistantBook.class);
					// A single response-level flag decides the type of every teacher-list book, so
					// one response never mixes recommended and teacher types.
					if (recommend) {
						assistantBook.setType(TYPE_RECOMMENDED);
					} else {
						assistantBook.setType(TYPE_TEACHER);
					}
					assistantBook.setRawData(teacherBookData.optString(i));
					teacherBooks.add(assistantBook);

				}
			}

			data.setTeacherBooks(teacherBooks);
			
			// The delete runs even when the teacher list is empty or missing, because it depends
			// only on the recommend flag.
			if (recommend) { //清除老师的数据
				AssistantBookDao.getInstance(1).deleteByType(String.valueOf(TYPE_TEACHER));
			} else { //清除推荐的数据
				AssistantBookDao.getInstance(1).deleteByType(String.valueOf(TYPE_RECOMMENDED));
			}

			JSONArray studentBookData = jsonObject.optJSONArray("student_workbook_list");
			List<AssistantBook> studentBooks = new ArrayList<AssistantBook>();
			if (studentBookData != null) {
				for (int i = 0; i < studentBookData.length(); i++) {
					assistantBook = GsonUtils.getGsson().fromJson(studentBookData.optString(i), AssistantBook.class);
					assistantBook.setType(TYPE_STUDENT);
					assistantBook.setRawData(studentBookData.optString(i));
					studentBooks.add(assistantBook);
				}
			}

			data.setStudentBooks(studentBooks);

			// allBooks places all teacher books first, then all student books, in array order.
			List<AssistantBook> books = new ArrayList<AssistantBook>();
			books.addAll(teacherBooks);
			books.addAll(studentBooks);
			LOGGER.i("rawData size=" + books.size());
			data.setAllBooks(books);

			data.setErrorCode(0);

		} catch (JSONException e) {
			// Lists not yet assigned stay null here, so callers must check the error code before
			// reading getters.
			data.setErrorCode(2002);
			 
			e.printStackTrace();
		}

		return data;
	}

	public List<AssistantBook> getTeacherBooks() {
		return teacherBooks;
	}

	public void setTeacherBooks(List<AssistantBook> teacherBooks) {
		this.teacherBooks = teacherBooks;
	}

	public List<AssistantBook> getStudentBooks() {
		return studentBooks;
	}
	
	public List<AssistantBook> getAllBooks() {
		return allBooks;
	}

	public void setAllBooks(List<AssistantBook> allBooks) {
		this.allBooks = allBooks;
	}

	public void setStudentBooks(List<AssistantBook> studentBooks) {
		this.studentBooks = studentBooks;
	}

	public boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
