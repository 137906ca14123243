package com.quavifen.circlemenu;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int firstChildPosition = 0x7f0400f9;
        public static final int isRotating = 0x7f040125;
        public static final int name = 0x7f040185;
        public static final int radius = 0x7f0401b4;
        public static final int speed = 0x7f0401ce;
    }

    public static final class id {
        private id() {}

        public static final int East = 0x7f090007;
        public static final int North = 0x7f09000d;
        public static final int South = 0x7f090014;
        public static final int West = 0x7f090016;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0f002d;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] CircleImageView = { 0x7f04007b, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f04007f, 0x7f040185 };
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_circle_background_color = 3;
        public static final int CircleImageView_civ_fill_color = 4;
        public static final int CircleImageView_name = 5;
        public static final int[] CircleLayout = { 0x7f0400f9, 0x7f040125, 0x7f0401b4, 0x7f0401ce };
        public static final int CircleLayout_firstChildPosition = 0;
        public static final int CircleLayout_isRotating = 1;
        public static final int CircleLayout_radius = 2;
        public static final int CircleLayout_speed = 3;
    }
}
