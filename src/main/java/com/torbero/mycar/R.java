package com.torbero.mycar;

public final class R {
    public static final class anim {
        public static final int layout_animation_row_left_slide = 2130968576;
        public static final int layout_animation_row_right_slide = 2130968577;
        public static final int layout_animation_table = 2130968578;
        public static final int layout_wave_scale = 2130968579;
        public static final int push_up_in = 2130968580;
        public static final int push_up_out = 2130968581;
        public static final int slide_left = 2130968582;
        public static final int slide_right = 2130968583;
        public static final int slide_top_to_bottom = 2130968584;
        public static final int wave_scale = 2130968585;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int add_bg = 2130837504;
        public static final int car_state_icon = 2130837505;
        public static final int contact_us_icon = 2130837506;
        public static final int date_row_bg = 2130837507;
        public static final int dialog_bg = 2130837508;
        public static final int edit_date_icon = 2130837509;
        public static final int edit_date_row_bg = 2130837510;
        public static final int edit_state_icon = 2130837511;
        public static final int edit_state_row_bg = 2130837512;
        public static final int gas_icon = 2130837513;
        public static final int general_info_icon = 2130837514;
        public static final int ic_action_search = 2130837515;
        public static final int ic_launcher = 2130837516;
        public static final int log_icon = 2130837517;
        public static final int log_row_bg = 2130837518;
        public static final int logo = 2130837519;
        public static final int logo_screen = 2130837520;
        public static final int mad_vegans = 2130837521;
        public static final int main_values_bg = 2130837522;
        public static final int more_apps_icon = 2130837523;
        public static final int more_icon = 2130837524;
        public static final int new_gas_icon = 2130837525;
        public static final int omar = 2130837526;
        public static final int plus = 2130837527;
        public static final int prev_fills_icon = 2130837528;
        public static final int run_inbg_icon = 2130837529;
        public static final int settings_icon = 2130837530;
        public static final int shape_1 = 2130837531;
        public static final int shape_2 = 2130837532;
        public static final int shape_3 = 2130837533;
        public static final int shape_6 = 2130837534;
        public static final int state_row_bg = 2130837535;
        public static final int statistics_icon = 2130837536;
        public static final int title_bg = 2130837537;
        public static final int wallet = 2130837538;
    }

    public static final class id {
        public static final int add_log = 2131230768;
        public static final int add_now = 2131230776;
        public static final int add_now_button = 2131230777;
        public static final int add_prev_button = 2131230782;
        public static final int add_state = 2131230759;
        public static final int average = 2131230743;
        public static final int average_title = 2131230806;
        public static final int average_value = 2131230805;
        public static final int averagetext = 2131230744;
        public static final int button1 = 2131230742;
        public static final int button2 = 2131230746;
        public static final int cancel = 2131230731;
        public static final int car = 2131230720;
        public static final int container = 2131230763;
        public static final int cycle = 2131230764;
        public static final int daily_title = 2131230810;
        public static final int daily_value = 2131230809;
        public static final int date = 2131230765;
        public static final int date_edit = 2131230785;
        public static final int date_label = 2131230786;
        public static final int date_list = 2131230750;
        public static final int details = 2131230775;
        public static final int disc_edit = 2131230791;
        public static final int disc_label = 2131230792;
        public static final int duedate = 2131230762;
        public static final int edit = 2131230733;
        public static final int edit_Prev_fill = 2131230779;
        public static final int edit_Prev_km = 2131230780;
        public static final int edit_prev_date = 2131230781;
        public static final int editaverage = 2131230745;
        public static final int editmanufacturter = 2131230741;
        public static final int flipper = 2131230726;
        public static final int flipper_text1 = 2131230727;
        public static final int flipper_text2 = 2131230728;
        public static final int gas = 2131230721;
        public static final int icon = 2131230736;
        public static final int imageView1 = 2131230767;
        public static final int imageView2 = 2131230770;
        public static final int km_edit = 2131230789;
        public static final int km_label = 2131230790;
        public static final int kmvalue = 2131230761;
        public static final int label = 2131230735;
        public static final int last10_title = 2131230808;
        public static final int last10_value = 2131230807;
        public static final int log_list = 2131230769;
        public static final int maintenance = 2131230722;
        public static final int manufacturer = 2131230739;
        public static final int manufacturertext = 2131230740;
        public static final int menu_settings = 2131230811;
        public static final int middle = 2131230756;
        public static final int name = 2131230752;
        public static final int name_edit = 2131230783;
        public static final int name_label = 2131230784;
        public static final int notes_edit = 2131230799;
        public static final int notes_label = 2131230800;
        public static final int ok = 2131230732;
        public static final int omar = 2131230724;
        public static final int pice_label = 2131230796;
        public static final int piece_edit = 2131230795;
        public static final int place_edit = 2131230793;
        public static final int place_label = 2131230794;
        public static final int prev_fills = 2131230801;
        public static final int progressBar1 = 2131230760;
        public static final int properties = 2131230723;
        public static final int radioGroup1 = 2131230772;
        public static final int scrollView1 = 2131230734;
        public static final int setlastkm = 2131230766;
        public static final int settings_list = 2131230802;
        public static final int start = 2131230758;
        public static final int state_list = 2131230748;
        public static final int stop = 2131230757;
        public static final int tab1 = 2131230749;
        public static final int tab2 = 2131230747;
        public static final int tab3 = 2131230738;
        public static final int tabhost = 2131230737;
        public static final int textView1 = 2131230755;
        public static final int textView2 = 2131230751;
        public static final int textView3 = 2131230753;
        public static final int thismonth = 2131230774;
        public static final int title = 2131230778;
        public static final int total = 2131230773;
        public static final int total_title = 2131230804;
        public static final int total_value = 2131230803;
        public static final int type_select = 2131230771;
        public static final int username_edit = 2131230730;
        public static final int username_view = 2131230729;
        public static final int value = 2131230754;
        public static final int value_edit = 2131230787;
        public static final int value_label = 2131230788;
        public static final int warranty_edit = 2131230797;
        public static final int warranty_label = 2131230798;
        public static final int xmllayoutexample_rendersurfaceview = 2131230725;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int alert_dialog_date_entry = 2130903041;
        public static final int alert_dialog_text_entry = 2130903042;
        public static final int appinfo = 2130903043;
        public static final int car_state_layout = 2130903044;
        public static final int dialo_add_date = 2130903045;
        public static final int dialog_add_state = 2130903046;
        public static final int dialog_delete = 2130903047;
        public static final int dialog_service_control = 2130903048;
        public static final int edit_state_layout = 2130903049;
        public static final int gas_main_layout = 2130903050;
        public static final int list_row_dates = 2130903051;
        public static final int list_row_edit_date = 2130903052;
        public static final int list_row_edit_state = 2130903053;
        public static final int list_row_log = 2130903054;
        public static final int list_row_state = 2130903055;
        public static final int listrow = 2130903056;
        public static final int main_activity = 2130903057;
        public static final int maintenance_layout = 2130903058;
        public static final int more_apps_layout = 2130903059;
        public static final int new_fill_layout = 2130903060;
        public static final int new_log = 2130903061;
        public static final int prev_fills_layout = 2130903062;
        public static final int prev_fills_listrow = 2130903063;
        public static final int properties = 2130903064;
        public static final int settings_list_row = 2130903065;
        public static final int statistics_layout = 2130903066;
        public static final int view_log = 2130903067;
    }

    public static final class menu {
        public static final int activity_main = 2131165184;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int hello_world = 2131034113;
        public static final int menu_settings = 2131034114;
        public static final int title_activity_main = 2131034115;
    }

    public static final class style {
        public static final int AppTheme = 2131099648;
    }
}
