/*
 * Holds the shared-preference keys that record the downloaded handwriting resource (its MD5,
 * source URL and extracted folder) and the event names logged when that resource fails.
 */
package com.sybelio.library.handwrite;

import com.sybelio.config.BaseConfig;

public class HandWriteConfig extends BaseConfig {

	public static final String SOURCE_MD5_KEY = "handwrite_source_md5_value";

	public static final String SOURCE_URL_KEY = "handwrite_source_url_value";

	public static final String SOURCE_PATH_KEY = "handwrite_source_path_value";

	public static final String GLOBAL_EVENT_TYPE = "global";

	public static final String UNZIP_ERROR_EVENT = "handwrite_resource_unzip_error";

	public static final String ZIP_MD5_ERROR_EVENT = "handwrite_resource_zip_md5_error";
}
