package com.jalvobex.app;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f020002;
        public static int purple_200 = 0x7f020007;
        public static int purple_500 = 0x7f020008;
        public static int purple_700 = 0x7f020009;
        public static int teal_200 = 0x7f02000a;
        public static int teal_700 = 0x7f02000b;
        public static int white = 0x7f02000e;

        private color() {}
    }

    public static final class drawable {
        public static int ic_app_icon = 0x7f040001;
        public static int ic_key = 0x7f040008;
        public static int ic_launcher_background = 0x7f040009;
        public static int ic_launcher_foreground = 0x7f04000a;
        public static int ic_notification_important = 0x7f04000b;
        public static int ic_pie_chart = 0x7f04000c;
        public static int ic_plug = 0x7f04000d;
        public static int ic_robot = 0x7f04000e;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_round = 0x7f080001;

        private mipmap() {}
    }

    public static final class string {
        public static int alice = 0x7f090000;
        public static int alice_connect = 0x7f090001;
        public static int api_key = 0x7f090005;
        public static int app_name = 0x7f090006;
        public static int back_text = 0x7f090007;
        public static int button_open_gate = 0x7f090008;
        public static int call_admin = 0x7f090009;
        public static int call_button_text = 0x7f09000a;
        public static int gate_not_connected = 0x7f090017;
        public static int login_button_send = 0x7f09001a;
        public static int login_enter_phone = 0x7f09001b;
        public static int open = 0x7f090060;
        public static int open_gate = 0x7f090061;
        public static int stat = 0x7f090066;

        private string() {}
    }

    public static final class style {
        public static int Theme_JalvoBex = 0x7f0a0009;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f0c0000;
        public static int data_extraction_rules = 0x7f0c0001;

        private xml() {}
    }
}
