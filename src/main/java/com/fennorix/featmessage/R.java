package com.fennorix.featmessage;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131101058;
        public static final int activity_vertical_margin = 2131101059;
    }

    public static final class drawable {
        public static final int aa = 2130837505;
        public static final int eight = 2130837698;
        public static final int eleven = 2130837699;
        public static final int five = 2130837707;
        public static final int four = 2130837708;
        public static final int nine = 2130837844;
        public static final int one = 2130837849;
        public static final int seven = 2130837870;
        public static final int six = 2130837873;
        public static final int ten = 2130837889;
        public static final int three = 2130837895;
        public static final int twelve = 2130837901;
        public static final int two = 2130837902;
        public static final int weelview_bg = 2130837922;
        public static final int weelview_top = 2130837923;
        public static final int wheel_bg = 2130837924;
        public static final int wheel_val = 2130837925;
    }

    public static final class id {
        public static final int close_button = 2131231331;
        public static final int dialog_generic_btn_button1 = 2131231336;
        public static final int dialog_generic_btn_button2 = 2131231337;
        public static final int dialog_generic_btn_button3 = 2131231338;
        public static final int dialog_generic_htv_message = 2131231334;
        public static final int dialog_generic_htv_title = 2131231330;
        public static final int dialog_generic_layout_bottom = 2131231335;
        public static final int dialog_generic_layout_content = 2131231333;
        public static final int dialog_generic_layout_root = 2131231326;
        public static final int dialog_generic_layout_title = 2131231328;
        public static final int dialog_generic_layout_top = 2131231327;
        public static final int dialog_generic_view_titleline = 2131231332;
        public static final int imgae = 2131231347;
        public static final int return_button = 2131231329;
        public static final int rl_empty_msg = 2131231339;
    }

    public static final class layout {
        public static final int activity_main = 2130968612;
        public static final int common_dialog_generic = 2130968664;
        public static final int common_empty_msg = 2130968665;
        public static final int dialog_progress = 2130968670;
    }

    public static final class string {
        public static final int action_settings = 2131296256;
        public static final int app_name = 2131296260;
        public static final int hello_world = 2131296278;
    }

    public static final class style {
        public static final int BaseDialog = 2131361794;
        public static final int Theme_AppStartLoadTranslucent = 2131361805;
        public static final int Theme_Light_FullScreenDialogAct = 2131361806;
    }
}
