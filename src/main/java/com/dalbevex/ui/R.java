package com.dalbevex.ui;

public final class R {

    public static final class anim {
        public static final int modal_in;
        public static final int modal_out;

        static {
            modal_in = 0x7f0e0004;
            modal_out = 0x7f0e0005;
        }
    }

    public static final class attr {
        public static final int matProg_barColor = 2130903088;
        public static final int matProg_barSpinCycleTime = 2130903089;
        public static final int matProg_barWidth = 2130903090;
        public static final int matProg_circleRadius = 2130903091;
        public static final int matProg_fillRadius = 2130903092;
        public static final int matProg_linearProgress = 2130903093;
        public static final int matProg_progressIndeterminate = 2130903094;
        public static final int matProg_rimColor = 2130903095;
        public static final int matProg_rimWidth = 2130903096;
        public static final int matProg_spinSpeed = 2130903097;
    }

    public static final class color {
        public static final int sy_dlg_bg_color = 2131034317;
        public static final int sy_dlg_border_color = 2131034318;
        public static final int sy_dlg_btn_bg_color = 2131034319;
        public static final int sy_dlg_btn_bg_color_pressed = 2131034320;
        public static final int sy_dlg_btn_text_color = 2131034321;
        public static final int sy_dlg_btn_text_color_disable = 2131034322;
        public static final int sy_dlg_btn_text_color_positive = 2131034323;
        public static final int sy_dlg_btn_text_color_positive_hl = 2131034324;
        public static final int sy_dlg_msg_text_color = 2131034325;
        public static final int sy_dlg_progress_color = 2131034326;
        public static final int sy_dlg_title_text_color = 2131034327;
        public static final int sy_transparent = 2131034328;
    }

    public static final class drawable {
        public static final int ic_launcher = 2131165629;
        
        public static final int qiangdan_dialog;
        public static final int sy_dialog_background = 2131166130;
        public static final int sy_dialog_btn_positive_text_color = 2131166131;
        
        
        static {
            sy_dialog_button_left = 2131166133;
            sy_dialog_button_middle = 2131166134;
            sy_dialog_button_right = 2131166135;

            sy_dialog_button = 2131166132;

            ic_sy_confirm = 2131165640;
            ic_sy_error = 2131165641;
            ic_sy_info = 2131165642;
            ic_sy_ok = 2131165643;
            ic_sy_warn = 2131165644;

            qiangdan_dialog = 2131165841;
        }

        public static final int sy_dialog_button;
        public static final int sy_dialog_button_left;
        public static final int sy_dialog_button_middle;
        public static final int sy_dialog_button_right;
        public static final int sy_dialog_top_border_bg = 2131166136;
        public static final int ic_sy_confirm;

        public static final int ic_sy_error;

        public static final int ic_sy_info;

        public static final int ic_sy_ok;

        public static final int ic_sy_warn;
    }

    public static final class id {
        public static final int div = 2131231001;
        public static final int iv_sy_dlg_icon = 2131231328;
        public static final int loading = 2131231657;
        public static final int pw_sy_dlg_progress = 2131231720;
        public static final int sy_dlg_btn_holder = 2131231919;
        public static final int sy_dlg_btn_negative = 2131231920;
        public static final int sy_dlg_btn_neutral = 2131231921;
        public static final int sy_dlg_btn_positive = 2131231922;
        public static final int sy_dlg_custom_holderTop = 2131231924;
        public static final int sy_dlg_custom_holder = 2131231923;
        public static final int sy_dlg_msg_holder = 2131231925;
        public static final int sy_dlg_top_holder = 2131231926;
        public static final int tv_sy_dlg_msg = 2131232442;
        public static final int tv_sy_dlg_title = 2131232443;
    }

    public static final class layout {
        public static final int sy_dialog = 2131362175;
    }

    public static final class string {
        public static final int LOADING = 2131492885;
        public static final int sy_dialog_cancel = 2131493611;
        public static final int sy_dialog_default_title = 2131493612;
        public static final int sy_dialog_ok = 2131493613;
    }

    public static final class style {        
        
        public static final int AppBaseTheme = 2131558403;
        public static final int AppTheme = 2131558405;
        
        static {
            sy_dialog = 2131558510;
        }
        public static final int sy_dialog;

        public static final int sy_dialog_button = 2131558511;
    }

    public static final class styleable {
        public static final int ProgressWheel_matProg_barColor = 0;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 1;
        public static final int ProgressWheel_matProg_barWidth = 2;
        public static final int ProgressWheel_matProg_circleRadius = 3;
        public static final int ProgressWheel_matProg_fillRadius = 4;
        public static final int ProgressWheel_matProg_linearProgress = 5;
        public static final int ProgressWheel_matProg_progressIndeterminate = 6;
        public static final int ProgressWheel_matProg_rimColor = 7;
        public static final int ProgressWheel_matProg_rimWidth = 8;
        public static final int ProgressWheel_matProg_spinSpeed = 9;
        public static final int[] ProgressWheel = {R.attr.matProg_barColor, R.attr.matProg_barSpinCycleTime, R.attr.matProg_barWidth, R.attr.matProg_circleRadius, R.attr.matProg_fillRadius, R.attr.matProg_linearProgress, R.attr.matProg_progressIndeterminate, R.attr.matProg_rimColor, R.attr.matProg_rimWidth, R.attr.matProg_spinSpeed};
    }
}
