/*
 * Parses a JSON body whose book_list array holds BookItem objects. Each element is converted with
 * Gson, and the result is stored with error code 0. A blank input returns null, and a
 * JSONException gives error code 2002 with the books field left null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.BookItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookListResponseData extends BaseApiResponse {
	private List<BookItem> books;

	public static BookListResponseData parseRawData(String rawData) {

		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		BookListResponseData data = new BookListResponseData();

		try {
			JSONObject jsonObject = new JSONObject(rawData);
			JSONArray bookArray = (jsonObject.optJSONArray("book_list"));
			List<BookItem> books = new ArrayList<BookItem>();
			// When book_list is missing, an empty list is stored, not null, so success always
			// comes with a usable list.
			if (bookArray != null) {
				for (int i = 0; i < bookArray.length(); i++) {
					// Elements are read as strings and passed to Gson one by one, so the order of
					// the array is kept.
					books.add(GsonUtils.getGsson().fromJson(bookArray.optString(i), BookItem.class));
				}
			}
			data.setBooks(books);
			data.setErrorCode(0);

		} catch (JSONException e) {
			data.setErrorCode(2002);
			 
			e.printStackTrace();
		}

		return data;
	}

	public List<BookItem> getBooks() {
		return books;
	}

	public void setBooks(List<BookItem> books) {
		this.books = books;
	}

}
