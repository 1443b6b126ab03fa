package com.simple.customactivity;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040002;
        public static final int transparent=0x7f040000;
        public static final int white=0x7f040001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int game_alert=0x7f020002;
        public static final int game_bg=0x7f020003;
        public static final int game_button=0x7f020004;
        public static final int game_input=0x7f020005;
        public static final int game_input_bg=0x7f020006;
        public static final int game_input_temp=0x7f020007;
        public static final int game_lock2_all=0x7f020008;
        public static final int game_lock2_friends=0x7f020009;
        public static final int game_lock_all=0x7f02000a;
        public static final int game_lock_friends=0x7f02000b;
        public static final int game_photo=0x7f02000c;
        public static final int game_top_bar_land=0x7f02000d;
        public static final int game_top_bar_port=0x7f02000e;
        public static final int game_top_button=0x7f02000f;
        public static final int ic_action_search=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int menu_balloon_none=0x7f020012;
        public static final int selector_permission=0x7f020013;
    }
    public static final class id {
        public static final int ID_BT_NEXT_ACTION=0x7f080003;
        public static final int ID_CB_PERMISSION=0x7f08000d;
        public static final int ID_ET_CONTENT=0x7f08000b;
        public static final int ID_IV_ICON=0x7f08000f;
        public static final int ID_IV_THUMBNAIL=0x7f080006;
        public static final int ID_IV_THUMB_MASK=0x7f08000c;
        public static final int ID_RL_CONTENT=0x7f08000a;
        public static final int ID_RL_TITLE=0x7f080008;
        public static final int ID_RL_WRITEARTICLE=0x7f080007;
        public static final int ID_SV_SCROLLVIEW=0x7f080009;
        public static final int ID_TV_NOTI=0x7f080010;
        public static final int ID_TV_TITLE=0x7f080004;
        public static final int ID_VIEW_CUSTOM_TOAST=0x7f08000e;
        public static final int LAYOUT_THUMBNAIL_DETAIL_DIALOG=0x7f080005;
        public static final int base_post_story_activity_btn_post=0x7f080001;
        public static final int base_post_story_activity_iv_thumbnail=0x7f080002;
        public static final int base_post_story_activity_tv_title=0x7f080000;
        public static final int menu_settings=0x7f080011;
    }
    public static final class layout {
        public static final int activity_custom=0x7f030000;
        public static final int base_post_story_activity=0x7f030001;
        public static final int layout_header_subpage_with_button=0x7f030002;
        public static final int layout_thumbnail_detail=0x7f030003;
        public static final int layout_write_article=0x7f030004;
        public static final int view_custom_toast=0x7f030005;
    }
    public static final class menu {
        public static final int activity_custom=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int friend_invite=0x7f050004;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
        public static final int story_dont_have_permission=0x7f05000c;
        public static final int story_failed_to_upload=0x7f050008;
        public static final int story_permission_friends=0x7f05000b;
        public static final int story_permission_public=0x7f05000a;
        public static final int story_tap_to_write_a_post=0x7f050009;
        public static final int story_thumbnail=0x7f05000d;
        public static final int story_title=0x7f050005;
        public static final int story_upload=0x7f050006;
        public static final int story_uploading=0x7f050007;
        public static final int title_activity_custom=0x7f050003;
    }
    public static final class style {
        public static final int AppTheme=0x7f060003;
        public static final int edit_content=0x7f060001;
        public static final int story_dialog=0x7f060002;
        public static final int story_title=0x7f060000;
    }
}
