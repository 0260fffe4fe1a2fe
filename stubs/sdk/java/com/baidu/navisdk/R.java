/*
 * Stand-in for the Baidu navigation SDK's resource class com.baidu.navisdk.R (the SDK can't be had here).
 * Its resources live in stubs/sdk/res and are part of the app's package (0x7f), each numbered in the
 * first free entry after the app's R (com.miletec.juhuishops.R) of the same type; the build pins them.
 */
package com.baidu.navisdk;

public final class R {
	public static final class drawable {
		public static final int nsdk_drawable_common_bg_prj_card_selector = 0x7f02018a;
		public static final int nsdk_drawable_common_bg_prj_card_night = 0x7f02018b;
		public static final int nsdk_drawable_common_ic_map_back = 0x7f02018c;
		public static final int nsdk_drawable_common_ic_map_back_night = 0x7f02018d;
		public static final int nsdk_drawable_rg_ic_speed_2_night = 0x7f02018e;
	}

	public static final class layout {
		public static final int nsdk_layout_rg_selectpt_view = 0x7f03009b;
	}

	public static final class string {
		public static final int nsdk_string_rg_pick_point = 0x7f080106;
		public static final int nsdk_string_rg_pick_via_point = 0x7f080107;
		public static final int nsdk_string_rg_pick_end_point = 0x7f080108;
	}

	public static final class id {
		public static final int pickpoint_title_layout = 0x7f0c037f;
		public static final int pickpoint_title_tv = 0x7f0c0380;
		public static final int btn_pickpoint_back = 0x7f0c0381;
		public static final int btn_confirm_pickpoint = 0x7f0c0382;
	}
}
