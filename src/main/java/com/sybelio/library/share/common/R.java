package com.sybelio.library.share.common;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int common_share_activity_layout = 2131493237;
        public static final int common_share_dialog_grid_item_view = 2131493238;
        public static final int common_share_loading_layout = 2131493239;

        private layout() {
        }
    }

    public static final class id {
        public static final int share_cancel = 2131301454;
        public static final int share_desc = 2131301455;
        public static final int share_dialog = 2131301456;
        public static final int share_gridView = 2131301457;
        public static final int share_grid_item_icon = 2131301458;
        public static final int share_grid_item_name = 2131301459;
        public static final int share_opera_lp = 2131301461;
        public static final int view_link = 2131302781;

        private id() {
        }
    }

    public static final class anim {
        public static final int anim_do_nothing = 2130837529;
        public static final int anim_push_bottom_in = 2130837534;
        public static final int anim_push_bottom_out = 2130837535;

        private anim() {
        }
    }

    public static final class style {
        public static final int AboveActivityStyle = 2131886080;
        public static final int AnimBottom = 2131886096;
        public static final int LoadingStyle = 2131886419;

        private style() {
        }
    }

    public static final class xml {
        public static final int share_file_provider_paths = 2132017183;

        private xml() {
        }
    }

    public static final class drawable {
        public static final int teacher_share_item_name_text_color = 2131234365;

        private drawable() {
        }
    }
}
