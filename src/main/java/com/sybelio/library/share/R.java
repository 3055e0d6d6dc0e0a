package com.sybelio.library.share;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int share_file_provider_paths = 2132017183;

        private xml() {
        }
    }
}
