package com.sybelio.reading.say;

/**
 * 朗读声音评测模块资源id管理类
 *
 */
public final class R {
	private R(){}
	public static final class layout {
		public static final int reading_say_activity_layout = 2131494299;
		public static final int reading_say_alert_dialog = 2131494300;
		public static final int reading_say_loading_progress_dialog = 2131494301;
		public static final int reading_say_result_activity_layout = 2131494302;
		public static final int reading_say_result_guide = 2131494303;

		private layout(){}
	}

	public static final class id {
		public static final int completeBtn = 2131297547;
		public static final int reading_say_dialog_button_layout = 2131301036;
		public static final int reading_say_normal_layout_root = 2131301038;
		public static final int reading_say_guide_img = 2131301037;
		public static final int readingSayLeftBtn = 2131301029;
		public static final int readingSayLoadingAnim = 2131301030;
		public static final int readingSayMsg = 2131301031;
		public static final int readingSayRightBtn = 2131301032;
		public static final int readingSayTitle = 2131301033;
		public static final int reading_content_group = 2131301035;
		public static final int reading_saying_video_group = 2131301039;
		public static final int mLoadingText = 2131299217;
		public static final int resultStar = 2131301153;
		public static final int resultText = 2131301154;

		private id(){}
	}

	public static final class style {
		public static final int reading_say_dialog_style = 2131887108;
		public static final int reading_say_dialog_style_bg = 2131887109;

		private style(){}
	}
	
	public static final class drawable {
		public static final int reading_say_shape_22dp_corner_2eaaf7 = 2131233983;
		public static final int reading_say_dialog_right_button_selector = 2131233981;
		public static final int reading_say_shape_dialog_right_button_pressed = 2131233987;
		public static final int reading_read_guide = 2131233977;
		public static final int reading_say_shape_dialog_left_button_normal = 2131233984;
		public static final int reading_say_dialog_left_button_selector = 2131233980;
		public static final int reading_say_shape_dialog_right_button_normal = 2131233986;
		public static final int reading_say_shape_dialog_left_button_pressed = 2131233985;
		public static final int reading_say_shape_15dp_corner_ffffff = 2131233982;
		public static final int reading_recite_guide = 2131233978;

		private drawable(){}
	}
}
