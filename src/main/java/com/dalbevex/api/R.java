package com.dalbevex.api;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 0x7f0701bd;

        public static final int ad_defaule = 0x7f070003;
        public static final int default_pic = 0x7f0700bb;
    }

    public static final class string {
        public static final int app_name = 0x7f0c0052;

    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0d0003;
        public static final int AppTheme = 0x7f0d0005;

    }
}
