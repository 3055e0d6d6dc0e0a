/*
 * Reserved query and Bundle keys that Postcard and YQRouter handle specially instead of copying as
 * plain extras.
 */
package com.sybelio.library.router;

public interface RouterKeyWord {

    String REPLUGIN_SOURCE_FRAGMENT_KEY = "replugin_source_fragment";

    String IS_PLUGIN = "is_plugin";

    //是否关闭当前页面
    String CLOSE_PAGE = "page_close";
    //是否有动画
    String ANIMATE = "animate";

    String TARGET_ACTIVITY_NAME = "target_activity_name";
}
