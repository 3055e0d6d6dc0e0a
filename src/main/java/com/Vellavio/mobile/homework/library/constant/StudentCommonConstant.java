/*
 * String keys shared across student screens. They name extra and JSON fields for requests, image
 * picking, audio limits, uploads, identity dialogs, third-party jumps and reading-book parameters.
 * The file also holds operation and module names and one activity class name.
 */
package com.Vellavio.mobile.homework.library.constant;

public class StudentCommonConstant {
	public static final String RRCORD_ID = "record_id";
	public static final String PHOTO_ID = "photo_id";
	public static final String SHOW_ERROR_INFO = "show_error_info";
	/**
	 * Maps to "requesturl", while KEY_REQ_URL below maps to "url", so the two keys are not
	 * interchangeable.
	 */
	public static final String KEY_URI = "requesturl";
	public static final String KEY_NAME = "key_name";
	public static final String KEY_IMG_DOMAIN = "imgDomain";

	public static final String OP_RESOURCE_DOWN = "resource_down";
	public static final String OP_RESOURCE_UNZIP = "resource_unzip";
	public static final String OP_RESOURCE_UNZIP_ERROR = "resource_unzip_error";
	public static final String MODULE_GLOBAL = "global";

	/**
	 * Field names for an error payload: "code" for the number and "msg" for its text.
	 */
	public static final String KEY_ERROR_CODE = "code";
	public static final String KEY_ERROR_MESSAGE = "msg";

	/**
	 * Keys that say whether picking should offer the album and the camera.
	 */
	public static final String KEY_NEED_ALBUM = "need_album";
	public static final String KEY_NEED_CAMERA = "need_camera";

	// 通用http请求至接口
	public static final String KEY_REQ_URL = "url";
	public static final String KEY_REQ_RESULT = "result";

	public static final String KEY_LOAD_TITLE = "load_title";

	public static final String HELP_LOAD_URL = "help_load_url";
	public static final String HELP_INTENT_URI = "help_intent_uri";
	/**
	 * Same value as IntentKey.KEY_LOAD_URL, so both constants address one extra.
	 */
	public static final String KEY_LOAD_URL = "load_url";
	public static final String CHECK_NETWORK_ERROR_URL = "check_network_error_url";
	/**
	 * Unlike the keys around it, this is a fully qualified class name; moving or renaming that
	 * activity leaves this string stale.
	 */
	public static final String CHECK_NETWORK_TOOL_ACTIVITY_NAME = "com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkActivity";

	// 作业跳转数据
	public static final String SKIP_FROM = "skip_from";
	
	/**
	 * Keys for a list of image URLs, the most images allowed, and an image size.
	 */
	public static final String IMAGE_URL_LIST = "image_url_list";
	public static final String IMAGE_MAX_COUNT = "image_max_count";
	public static final String IMAGE_SIZE = "image_size";
	//main跳转参数
	public static final String TAKE_PHOTO_IS_ACTIVE = "tack_photo_is_active";
	
	//采集规则
	public static final String KEY_COLLECT_RULE = "collect_rule";
	
	
	//音频的最大最小值
	public static final String AUDIO_SIZE_MAX = "audio_size_max";
	/**
	 * These two hold key names, not the audio limits themselves.
	 */
	public static final String AUDIO_SIZE_MIN = "audio_size_min";
	
	
	//上传相关信息
	public static final String UPLOAD_REQUEST_BUCKET = "upload_request_bucket";
	/**
	 * Four keys describing an upload: bucket, path inside it, request parameters and target URL.
	 */
	public static final String UPLOAD_REQUEST_BUCKET_PATH = "upload_request_bucket_path";
	public static final String UPLOAD_REQUEST_PARAMETER = "upload_request_parameter";
	public static final String UPLOAD_REQUEST_URL = "upload_request_url";
	
	//企业账号身份缺失参数
	public static final String IDENTITY_ABNORMALITY_MSG = "message";
	/**
	 * With the message key above, these describe a two-button dialog; the key for the OK button's
	 * action is "ok_button_action".
	 */
	public static final String IDENTITY_ABNORMALITY_OK = "ok_button";
	public static final String IDENTITY_ABNORMALITY_DOWNLOAD_URL = "ok_button_action";
	public static final String IDENTITY_ABNORMALITY_CANCEL = "cancel_button";
	
	//三方跳转下载地址
	public static final String STUDENT_THIRD_DOWNLOAD_URL = "student_third_download_url";
	//三方跳转包名
	public static final String STUDENT_THIRD_PACKAGE_NAME = "student_third_package_name";
	
	//业务开放API，绘本专用
	public static final String READING_BOOK_BOOKID = "bookId";
	/**
	 * These keys are camelCase, unlike the snake_case keys above; "params" has the same value as
	 * ActivityJumpManager.PARAMS.
	 */
	public static final String READING_BOOK_MISSION_ID = "missionId";
	public static final String READING_BOOK_BOOK_TYPE = "bookType";
	public static final String READING_BOOK_PARAMS = "params";
	public static final String READING_BOOK_QUESTION_URL = "questionUrl";
	public static final String READING_BOOK_OUTSIDE_READING_ID = "outsideReadingId";
	
	//作业信息路由key
	public static final String HOME_WORK_INFO_ROUTER_KEY = "homeworkInfo";
	
}
