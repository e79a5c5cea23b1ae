package com.velsavex.shoothero.mi;

public final class R {
    public static final class attr {
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f020000;
    }
    public static final class string {
        public static final int app_name = 0x7f040000;
        public static final int um_appkey = 0x7f040001;
        public static final int um_channel = 0x7f040002;
    }
    public static final class xml {
        public static final int file_paths = 0x7f030000;
    }
}
