package com.jalmetia.library;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int CodeEditView_borderMargin = 0x7f030000;
        public static final int CodeEditView_borderNum = 0x7f030001;
        public static final int CodeEditView_borderSize = 0x7f030002;
        public static final int CodeEditView_textColor = 0x7f030003;
        public static final int CodeEditView_textSize = 0x7f030004;
    }

    public static final class drawable {
        private drawable() {}

        public static final int select_popupwindow_bg = 0x7f070092;
        public static final int shape_border_normal = 0x7f070093;
        public static final int shape_border_pressed = 0x7f070094;
        public static final int shape_popupwindow_normal_bg = 0x7f07009f;
        public static final int shape_popupwindow_pressed_bg = 0x7f0700a0;
    }

    public static final class id {
        private id() {}

        public static final int paste = 0x7f0800b9;
    }

    public static final class layout {
        private layout() {}

        public static final int popupwindow_view = 0x7f0a003c;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0c002b;
    }
}
