package org.andengine;

public final class R {
    public static final class anim {
        public static final int layout_animation_row_left_slide=0x7f040000;
        public static final int layout_animation_row_right_slide=0x7f040001;
        public static final int layout_animation_table=0x7f040002;
        public static final int layout_wave_scale=0x7f040003;
        public static final int push_up_in=0x7f040004;
        public static final int push_up_out=0x7f040005;
        public static final int slide_left=0x7f040006;
        public static final int slide_right=0x7f040007;
        public static final int slide_top_to_bottom=0x7f040008;
        public static final int wave_scale=0x7f040009;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int add_bg=0x7f020000;
        public static final int car_state_icon=0x7f020001;
        public static final int contact_us_icon=0x7f020002;
        public static final int date_row_bg=0x7f020003;
        public static final int dialog_bg=0x7f020004;
        public static final int edit_date_icon=0x7f020005;
        public static final int edit_date_row_bg=0x7f020006;
        public static final int edit_state_icon=0x7f020007;
        public static final int edit_state_row_bg=0x7f020008;
        public static final int gas_icon=0x7f020009;
        public static final int general_info_icon=0x7f02000a;
        public static final int ic_action_search=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int log_icon=0x7f02000d;
        public static final int log_row_bg=0x7f02000e;
        public static final int logo=0x7f02000f;
        public static final int logo_screen=0x7f020010;
        public static final int mad_vegans=0x7f020011;
        public static final int main_values_bg=0x7f020012;
        public static final int more_apps_icon=0x7f020013;
        public static final int more_icon=0x7f020014;
        public static final int new_gas_icon=0x7f020015;
        public static final int omar=0x7f020016;
        public static final int plus=0x7f020017;
        public static final int prev_fills_icon=0x7f020018;
        public static final int run_inbg_icon=0x7f020019;
        public static final int settings_icon=0x7f02001a;
        public static final int shape_1=0x7f02001b;
        public static final int shape_2=0x7f02001c;
        public static final int shape_3=0x7f02001d;
        public static final int shape_6=0x7f02001e;
        public static final int state_row_bg=0x7f02001f;
        public static final int statistics_icon=0x7f020020;
        public static final int title_bg=0x7f020021;
        public static final int wallet=0x7f020022;
    }
    public static final class id {
        public static final int add_log=0x7f080030;
        public static final int add_now=0x7f080038;
        public static final int add_now_button=0x7f080039;
        public static final int add_prev_button=0x7f08003e;
        public static final int add_state=0x7f080027;
        public static final int average=0x7f080017;
        public static final int average_title=0x7f080056;
        public static final int average_value=0x7f080055;
        public static final int averagetext=0x7f080018;
        public static final int button1=0x7f080016;
        public static final int button2=0x7f08001a;
        public static final int cancel=0x7f08000b;
        public static final int car=0x7f080000;
        public static final int container=0x7f08002b;
        public static final int cycle=0x7f08002c;
        public static final int daily_title=0x7f08005a;
        public static final int daily_value=0x7f080059;
        public static final int date=0x7f08002d;
        public static final int date_edit=0x7f080041;
        public static final int date_label=0x7f080042;
        public static final int date_list=0x7f08001e;
        public static final int details=0x7f080037;
        public static final int disc_edit=0x7f080047;
        public static final int disc_label=0x7f080048;
        public static final int duedate=0x7f08002a;
        public static final int edit=0x7f08000d;
        public static final int edit_Prev_fill=0x7f08003b;
        public static final int edit_Prev_km=0x7f08003c;
        public static final int edit_prev_date=0x7f08003d;
        public static final int editaverage=0x7f080019;
        public static final int editmanufacturter=0x7f080015;
        public static final int flipper=0x7f080006;
        public static final int flipper_text1=0x7f080007;
        public static final int flipper_text2=0x7f080008;
        public static final int gas=0x7f080001;
        public static final int icon=0x7f080010;
        public static final int imageView1=0x7f08002f;
        public static final int imageView2=0x7f080032;
        public static final int km_edit=0x7f080045;
        public static final int km_label=0x7f080046;
        public static final int kmvalue=0x7f080029;
        public static final int label=0x7f08000f;
        public static final int last10_title=0x7f080058;
        public static final int last10_value=0x7f080057;
        public static final int log_list=0x7f080031;
        public static final int maintenance=0x7f080002;
        public static final int manufacturer=0x7f080013;
        public static final int manufacturertext=0x7f080014;
        public static final int menu_settings=0x7f08005b;
        public static final int middle=0x7f080024;
        public static final int name=0x7f080020;
        public static final int name_edit=0x7f08003f;
        public static final int name_label=0x7f080040;
        public static final int notes_edit=0x7f08004f;
        public static final int notes_label=0x7f080050;
        public static final int ok=0x7f08000c;
        public static final int omar=0x7f080004;
        public static final int pice_label=0x7f08004c;
        public static final int piece_edit=0x7f08004b;
        public static final int place_edit=0x7f080049;
        public static final int place_label=0x7f08004a;
        public static final int prev_fills=0x7f080051;
        public static final int progressBar1=0x7f080028;
        public static final int properties=0x7f080003;
        public static final int radioGroup1=0x7f080034;
        public static final int scrollView1=0x7f08000e;
        public static final int setlastkm=0x7f08002e;
        public static final int settings_list=0x7f080052;
        public static final int start=0x7f080026;
        public static final int state_list=0x7f08001c;
        public static final int stop=0x7f080025;
        public static final int tab1=0x7f08001d;
        public static final int tab2=0x7f08001b;
        public static final int tab3=0x7f080012;
        public static final int tabhost=0x7f080011;
        public static final int textView1=0x7f080023;
        public static final int textView2=0x7f08001f;
        public static final int textView3=0x7f080021;
        public static final int thismonth=0x7f080036;
        public static final int title=0x7f08003a;
        public static final int total=0x7f080035;
        public static final int total_title=0x7f080054;
        public static final int total_value=0x7f080053;
        public static final int type_select=0x7f080033;
        public static final int username_edit=0x7f08000a;
        public static final int username_view=0x7f080009;
        public static final int value=0x7f080022;
        public static final int value_edit=0x7f080043;
        public static final int value_label=0x7f080044;
        public static final int warranty_edit=0x7f08004d;
        public static final int warranty_label=0x7f08004e;
        public static final int xmllayoutexample_rendersurfaceview=0x7f080005;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int alert_dialog_date_entry=0x7f030001;
        public static final int alert_dialog_text_entry=0x7f030002;
        public static final int appinfo=0x7f030003;
        public static final int car_state_layout=0x7f030004;
        public static final int dialo_add_date=0x7f030005;
        public static final int dialog_add_state=0x7f030006;
        public static final int dialog_delete=0x7f030007;
        public static final int dialog_service_control=0x7f030008;
        public static final int edit_state_layout=0x7f030009;
        public static final int gas_main_layout=0x7f03000a;
        public static final int list_row_dates=0x7f03000b;
        public static final int list_row_edit_date=0x7f03000c;
        public static final int list_row_edit_state=0x7f03000d;
        public static final int list_row_log=0x7f03000e;
        public static final int list_row_state=0x7f03000f;
        public static final int listrow=0x7f030010;
        public static final int main_activity=0x7f030011;
        public static final int maintenance_layout=0x7f030012;
        public static final int more_apps_layout=0x7f030013;
        public static final int new_fill_layout=0x7f030014;
        public static final int new_log=0x7f030015;
        public static final int prev_fills_layout=0x7f030016;
        public static final int prev_fills_listrow=0x7f030017;
        public static final int properties=0x7f030018;
        public static final int settings_list_row=0x7f030019;
        public static final int statistics_layout=0x7f03001a;
        public static final int view_log=0x7f03001b;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
        public static final int title_activity_main=0x7f050003;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
