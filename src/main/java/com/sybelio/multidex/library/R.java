package com.sybelio.multidex.library;

	public final class R {
		private R() {}
		
		public static final class layout{
			public static final int mulit_dex_preloading_activity = 2131493999;

			private layout() {}
		}
		public static final class anim{
			public static final int multi_dex_activity_no_animation = 2130837619;

			private anim() {}
		}
	}
