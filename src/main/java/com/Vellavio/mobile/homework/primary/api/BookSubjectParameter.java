/*
 * Holds a book id and a subject type and, on each buildParameter call, returns a new map with the
 * two values under the book_id and subject keys.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class BookSubjectParameter implements ApiParameter {

	private String bookId = "";

	// 学科类型
	private String subject = "";

	public BookSubjectParameter(String bookId, String subject) {
		this.bookId = bookId;
		this.subject = subject;
	}

	@Override
	public ApiParamMap buildParameter() {
		// A fresh map is built on each call, so one instance can be reused across repeated
		// requests without entries piling up.
		ApiParamMap params = new ApiParamMap();
		params.put("book_id", new ApiParamMap.ParamData(bookId, true));
		params.put("subject", new ApiParamMap.ParamData(subject, true));

		return params;
	}

}
