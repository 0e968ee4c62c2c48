package com.kakao.unity.plugin;

public final class R {
	public static final class attr {
	}
	
	public static final class color {
		public static int black = 0x7f040002;
		public static int transparent = 0x7f040000;
		public static int white = 0x7f040001;
	}
	
	public static final class drawable {
		public static int background = 0x7f020000;
		public static int game_alert = 0x7f020001;
		public static int game_bg = 0x7f020002;
		public static int game_button = 0x7f020003;
		public static int game_input = 0x7f020004;
		public static int game_input_bg = 0x7f020005;
		public static int game_input_temp = 0x7f020006;
		public static int game_lock2_all = 0x7f020007;
		public static int game_lock2_friends = 0x7f020008;
		public static int game_lock_all = 0x7f020009;
		public static int game_lock_friends = 0x7f02000a;
		public static int game_photo = 0x7f02000b;
		public static int game_top_bar_land = 0x7f02000c;
		public static int game_top_bar_port = 0x7f02000d;
		public static int game_top_button = 0x7f02000e;
		public static int ic_launcher = 0x7f02000f;
		public static int menu_balloon_none = 0x7f020010;
		public static int selector_permission = 0x7f020011;
	}
	
	public static final class id {
		public static int ID_BT_NEXT_ACTION = 0x7f070003;
		public static int ID_CB_PERMISSION = 0x7f07000d;
		public static int ID_ET_CONTENT = 0x7f07000b;
		public static int ID_IV_ICON = 0x7f07000f;
		public static int ID_IV_THUMBNAIL = 0x7f070006;
		public static int ID_IV_THUMB_MASK = 0x7f07000c;
		public static int ID_RL_CONTENT = 0x7f07000a;
		public static int ID_RL_TITLE = 0x7f070008;
		public static int ID_RL_WRITEARTICLE = 0x7f070007;
		public static int ID_SV_SCROLLVIEW = 0x7f070009;
		public static int ID_TV_NOTI = 0x7f070010;
		public static int ID_TV_TITLE = 0x7f070004;
		public static int ID_VIEW_CUSTOM_TOAST = 0x7f07000e;
		public static int LAYOUT_THUMBNAIL_DETAIL_DIALOG = 0x7f070005;
		public static int base_post_story_activity_btn_post = 0x7f070001;
		public static int base_post_story_activity_iv_thumbnail = 0x7f070002;
		public static int base_post_story_activity_tv_title = 0x7f070000;
	}
	
	public static final class layout {
		public static int base_post_story_activity = 0x7f030000;
		public static int layout_header_subpage_with_button = 0x7f030001;
		public static int layout_thumbnail_detail = 0x7f030002;
		public static int layout_write_article = 0x7f030003;
		public static int view_custom_toast = 0x7f030004;
	}
	
	public static final class string {
		public static int story_dont_have_permission = 0x7f050007;
		public static int story_failed_to_upload = 0x7f050003;
		public static int story_permission_friends = 0x7f050006;
		public static int story_permission_public = 0x7f050005;
		public static int story_tap_to_write_a_post = 0x7f050004;
		public static int story_thumbnail = 0x7f050008;
		public static int story_title = 0x7f050000;
		public static int story_upload = 0x7f050001;
		public static int story_uploading = 0x7f050002;
	}
	
	public static final class style {
		public static int edit_content = 0x7f060001;
		public static int story_dialog = 0x7f060002;
		public static int story_title = 0x7f060000;
	}
	
}
