package com.sybelio.basemvp;

public final class R {

    private R() {
    }


    public static final class attr {
        private attr() {
        }

        public static final int webp_src = 2130773841;
    }


    public static final class color {
        private color() {
        }

        public static final int framework_filter_dialog_spilt_line = 2131100117;

        public static final int framework_remote_log_color_black = 2131100118;
    }


    public static final class dimen {
        private dimen() {
        }

        public static final int framework_remote_log_filter_height = 2131168090;

        public static final int framework_remote_log_filter_marginleft = 2131168091;

        public static final int framework_remote_log_filter_marginright = 2131168092;

        public static final int framework_remote_log_filter_textsize = 2131168093;
    }


    public static final class drawable {
        private drawable() {
        }

        public static final int framework_button_normal_white = 2131232171;

        public static final int framework_common_button_normal = 2131232172;

        public static final int framework_common_button_pressed = 2131232173;

        public static final int framework_dialog_full_holo_light = 2131232176;

        public static final int framework_ic_btn_right_angle = 2131232177;

        public static final int framework_ratio_button_normal = 2131232178;

        public static final int framework_ratio_button_selected = 2131232179;

        public static final int framework_toast_transparent = 2131232180;

        public static final int framework_update_common_progress_styles = 2131232181;

        public static final int framework_update_notification_down_icon = 2131232182;

        public static final int framework_update_progress_bg = 2131232183;
    }


    public static final class id {
        private id() {
        }

        public static final int base_upversion_rate = 2131297027;

        public static final int framework_alert_title_text = 2131298126;

        public static final int framework_button_filter = 2131298127;

        public static final int framework_button_log = 2131298128;

        public static final int framework_button_save_beginend = 2131298129;

        public static final int framework_button_save_current = 2131298130;

        public static final int framework_custom_alert_dialog_negative_button = 2131298133;

        public static final int framework_custom_alert_dialog_positive_button = 2131298134;

        public static final int framework_custom_progress_msg_text = 2131298135;

        public static final int framework_custom_toast_message_text = 2131298136;

        public static final int framework_error_info = 2131298137;

        public static final int framework_filter_dialog_main_layout = 2131298138;

        public static final int framework_filter_dialog_spilt_line = 2131298139;

        public static final int framework_filter_dialog_title = 2131298140;

        public static final int framework_filter_dialog_title_layout = 2131298141;

        public static final int framework_history_item_rigth_layout = 2131298142;

        public static final int framework_layout_root = 2131298143;

        public static final int framework_list_item_debug = 2131298144;

        public static final int framework_list_item_debug_button = 2131298145;

        public static final int framework_list_item_debug_layout = 2131298146;

        public static final int framework_list_item_error = 2131298147;

        public static final int framework_list_item_error_button = 2131298148;

        public static final int framework_list_item_error_layout = 2131298149;

        public static final int framework_list_item_info = 2131298150;

        public static final int framework_list_item_info_button = 2131298151;

        public static final int framework_list_item_info_layout = 2131298152;

        public static final int framework_list_item_special = 2131298153;

        public static final int framework_list_item_special_button = 2131298154;

        public static final int framework_list_item_special_layout = 2131298155;

        public static final int framework_list_item_verbose = 2131298156;

        public static final int framework_list_item_verbose_button = 2131298157;

        public static final int framework_list_item_verbose_layout = 2131298158;

        public static final int framework_list_item_warn = 2131298159;

        public static final int framework_list_item_warn_button = 2131298160;

        public static final int framework_list_item_warn_layout = 2131298161;

        public static final int framework_list_layout = 2131298162;

        public static final int framework_listendown_progressBar = 2131298163;

        public static final int framework_log_horizontalscrollview = 2131298164;

        public static final int framework_log_level = 2131298165;

        public static final int framework_log_listview = 2131298166;

        public static final int framework_log_message = 2131298167;

        public static final int framework_log_tag = 2131298168;

        public static final int framework_log_time = 2131298169;

        public static final int framework_upversion_error_info = 2131298170;

        public static final int framework_upversion_iv = 2131298171;

        public static final int framework_upversion_layout = 2131298172;

        public static final int framework_upversion_prgbar = 2131298173;

        public static final int framework_upversion_tv = 2131298174;

        public static final int framework_view_line = 2131298175;

        public static final int framework_view_line2 = 2131298176;
    }


    public static final class layout {
        private layout() {
        }

        public static final int framework_filter_dialog = 2131493537;

        public static final int framework_log_item = 2131493538;

        public static final int framework_remote_log_listview = 2131493540;

        public static final int framework_update_error_dialog = 2131493541;

        public static final int framework_update_notify = 2131493542;

        public static final int framework_update_progress_dialog = 2131493543;

        public static final int franework_custom_toast = 2131493544;
    }


    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820963;

        public static final int framework_no_network = 2131821252;

        public static final int framework_server_now_update_loading = 2131821253;

        public static final int framework_src_file_create_error = 2131821254;

        public static final int framework_src_file_not_found = 2131821255;

        public static final int framework_update_connection_timeout = 2131821256;

        public static final int framework_update_donwload_ioexception = 2131821257;

        public static final int framework_update_fail = 2131821258;

        public static final int framework_update_now_update_loading = 2131821259;

        public static final int framework_update_space_notenough = 2131821260;
    }


    public static final class style {
        private style() {
        }

        public static final int framework_dialog = 2131887018;
    }


    public static final class styleable {
        private styleable() {
        }

        public static final int[] webp = {
                2130773841
        };

        public static final int webp_webp_src = 0;
    }


    public static final class xml {
        private xml() {
        }

        public static final int file_paths = 2132017166;
    }
}
