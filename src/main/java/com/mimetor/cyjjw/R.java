package com.mimetor.cyjjw;

public final class R {

    public static final class anim {
        public static final int loading = 2130968576;
        public static final int push_top_in2 = 2130968577;
        public static final int push_top_out2 = 2130968578;
        public static final int speak = 2130968579;
    }

    public static final class attr {
        public static final int lineSpacingExtra = 2130771972;
        public static final int textColor = 2130771971;
        public static final int textSize = 2130771970;
        public static final int textwidth = 2130771968;
        public static final int typeface = 2130771969;
    }

    public static final class color {
        public static final int listcolor = 2131034113;
        public static final int listcolor2 = 2131034114;
        public static final int listcolor3 = 2131034115;
        public static final int view_style = 2131034112;
    }

    public static final class dimen {
        public static final int padding_large = 2131099650;
        public static final int padding_medium = 2131099649;
        public static final int padding_small = 2131099648;
    }

    public static final class drawable {
        public static final int abcd = 2130837504;
        public static final int annex_camera = 2130837505;
        public static final int annex_map = 2130837506;
        public static final int annex_photo = 2130837507;
        public static final int annex_record = 2130837508;
        public static final int b_back = 2130837509;
        public static final int b_save = 2130837510;
        public static final int b_send = 2130837511;
        public static final int bg = 2130837512;
        public static final int bg_96160 = 2130837513;
        public static final int bg_info = 2130837514;
        public static final int bg_voice = 2130837515;
        public static final int bg_welcome = 2130837516;
        public static final int bottom_bar = 2130837517;
        public static final int bottom_bg = 2130837518;
        public static final int bottom_email = 2130837519;
        public static final int bottom_hoverbg1 = 2130837520;
        public static final int bottom_info = 2130837521;
        public static final int bottom_mask = 2130837522;
        public static final int bottom_telephone = 2130837523;
        public static final int bottom_user = 2130837524;
        public static final int bottombg1 = 2130837525;
        public static final int btn_bottom_pishi = 2130837526;
        public static final int btn_play = 2130837527;
        public static final int btn_play_n = 2130837528;
        public static final int btn_play_p = 2130837529;
        public static final int btnbg = 2130837530;
        public static final int butn_mylocation = 2130837531;
        public static final int chat_recorder = 2130837532;
        public static final int chaxun = 2130837533;
        public static final int cion_1_1 = 2130837534;
        public static final int cion_3 = 2130837535;
        public static final int down = 2130837536;
        public static final int down_ok = 2130837537;
        public static final int home_btn_bg = 2130837538;
        public static final int ic_action_search = 2130837539;
        public static final int ic_launcher = 2130837540;
        public static final int icon108 = 2130837541;
        public static final int in = 2130837542;
        public static final int info_box = 2130837543;
        public static final int liebiao = 2130837544;
        public static final int list_box = 2130837545;
        public static final int mapbus48 = 2130837546;
        public static final int mappublic48 = 2130837547;
        public static final int mm250 = 2130837548;
        public static final int out = 2130837549;
        public static final int phone = 2130837550;
        public static final int phone_android_r21 = 2130837551;
        public static final int pop_cancle = 2130837552;
        public static final int pop_gallery = 2130837553;
        public static final int pop_take = 2130837554;
        public static final int required = 2130837555;
        public static final int searchbg = 2130837556;
        public static final int select = 2130837557;
        public static final int select_radiobutton = 2130837558;
        public static final int selector_pop_calcle = 2130837559;
        public static final int selector_pop_gallery = 2130837560;
        public static final int selector_pop_take = 2130837561;
        public static final int shouye = 2130837562;
        public static final int single_choice_checked = 2130837563;
        public static final int single_choice_unchecked = 2130837564;
        public static final int speak0 = 2130837565;
        public static final int speak1 = 2130837566;
        public static final int speak2 = 2130837567;
        public static final int speak3 = 2130837568;
        public static final int speak4 = 2130837569;
        public static final int top_bg = 2130837570;
        public static final int topbg = 2130837571;
        public static final int voice_rcd_btn_nor = 2130837572;
        public static final int voice_rcd_btn_pressed = 2130837573;
        public static final int xiangxilieb = 2130837574;
        public static final int xlistview_arrow = 2130837575;
        public static final int zoom_in_magnifier = 2130837576;
    }

    public static final class id {
        public static final int RadioButton_isB = 2131230736;
        public static final int RadioButton_isH = 2131230733;
        public static final int RadioButton_noB = 2131230737;
        public static final int RadioButton_noH = 2131230734;
        public static final int RadioGroup_baomi = 2131230735;
        public static final int RadioGroup_huifu = 2131230732;
        public static final int bmapView = 2131230754;
        public static final int bt_ly = 2131230796;
        public static final int bt_mylocation = 2131230859;
        public static final int bt_pic1 = 2131230758;
        public static final int bt_pic2 = 2131230759;
        public static final int bt_pic3 = 2131230760;
        public static final int bt_qd = 2131230799;
        public static final int bt_qx = 2131230798;
        public static final int btn_call = 2131230776;
        public static final int btn_pop_camera = 2131230847;
        public static final int btn_pop_cancle = 2131230849;
        public static final int btn_pop_gallery = 2131230848;
        public static final int btn_speack = 2131230836;
        public static final int btn_title_back = 2131230864;
        public static final int btn_title_delete = 2131230865;
        public static final int btn_voice_lu = 2131230834;
        public static final int btn_voice_play = 2131230835;
        public static final int btn_voiceshow_play = 2131230845;
        public static final int bus_bt = 2131230860;
        public static final int button1 = 2131230769;
        public static final int buttonLayout = 2131230827;
        public static final int button_line = 2131230856;
        public static final int complain_chongzhi_button = 2131230811;
        public static final int complain_danwei = 2131230729;
        public static final int complain_fankui = 2131230757;
        public static final int complain_gps = 2131230742;
        public static final int complain_iv1 = 2131230788;
        public static final int complain_iv2 = 2131230789;
        public static final int complain_iv3 = 2131230790;
        public static final int complain_iv4 = 2131230791;
        public static final int complain_iv5 = 2131230792;
        public static final int complain_name = 2131230728;
        public static final int complain_neirong = 2131230738;
        public static final int complain_phone = 2131230809;
        public static final int complain_photo = 2131230739;
        public static final int complain_savaDB_button = 2131230753;
        public static final int complain_sava_button = 2131230726;
        public static final int complain_title = 2131230804;
        public static final int complain_vedio = 2131230740;
        public static final int complain_vedioname = 2131230748;
        public static final int complain_voice = 2131230741;
        public static final int complain_voicename1 = 2131230749;
        public static final int complain_voicename2 = 2131230750;
        public static final int editText1 = 2131230768;
        public static final int fileName = 2131230832;
        public static final int imageView = 2131230830;
        public static final int ivPic = 2131230797;
        public static final int iv_help = 2131230762;
        public static final int iv_ly = 2131230862;
        public static final int iv_pre = 2131230863;
        public static final int iv_vedio = 2131230761;
        public static final int iv_yulan1 = 2131230743;
        public static final int iv_yulan2 = 2131230744;
        public static final int iv_yulan3 = 2131230745;
        public static final int iv_yulan4 = 2131230746;
        public static final int iv_yulan5 = 2131230747;
        public static final int justified_scroller = 2131230802;
        public static final int justified_text = 2131230803;
        public static final int layout_bottom = 2131230763;
        public static final int linearLayout_detail = 2131230725;
        public static final int list_biaoti = 2131230828;
        public static final int list_item_textview = 2131230846;
        public static final int list_time = 2131230829;
        public static final int ll_image = 2131230810;
        public static final int ll_leixing = 2131230770;
        public static final int ll_name = 2131230806;
        public static final int ll_phone = 2131230808;
        public static final int ll_title = 2131230773;
        public static final int luxian_back_button = 2131230858;
        public static final int ly_qx = 2131230752;
        public static final int message = 2131230826;
        public static final int monospace = 2131230723;
        public static final int myinfo_iv_loading = 2131230767;
        public static final int myinfo_tv = 2131230724;
        public static final int niming = 2131230814;
        public static final int normal = 2131230720;
        public static final int progress = 2131230833;
        public static final int progressBar_four = 2131230861;
        public static final int radioGroup1 = 2131230812;
        public static final int radio_button0 = 2131230765;
        public static final int radio_button1 = 2131230766;
        public static final int radiogroup = 2131230764;
        public static final int rate = 2131230831;
        public static final int sans = 2131230721;
        public static final int scroller = 2131230800;
        public static final int search_list = 2131230779;
        public static final int searchdtail_back_button = 2131230755;
        public static final int searchdtail_baomi = 2131230786;
        public static final int searchdtail_complaindanwei = 2131230783;
        public static final int searchdtail_complainname = 2131230782;
        public static final int searchdtail_complainneirong = 2131230787;
        public static final int searchdtail_complainquxian = 2131230781;
        public static final int searchdtail_complainzhiwu = 2131230784;
        public static final int searchdtail_huifu = 2131230785;
        public static final int searchdtail_sava_button = 2131230780;
        public static final int searchdtail_vedio = 2131230793;
        public static final int searchdtail_voice1 = 2131230794;
        public static final int searchdtail_voice2 = 2131230795;
        public static final int serif = 2131230722;
        public static final int shuming = 2131230813;
        public static final int spinner_danwei = 2131230730;
        public static final int spinner_quxian = 2131230727;
        public static final int spinner_zhiwu = 2131230731;
        public static final int start = 2131230816;
        public static final int surfaceView = 2131230777;
        public static final int sv_neirong = 2131230775;
        public static final int takepicture = 2131230778;
        public static final int text = 2131230801;
        public static final int textView1 = 2131230819;
        public static final int textView2 = 2131230821;
        public static final int textView3 = 2131230823;
        public static final int textViewDeSecond = 2131230824;
        public static final int textViewHour = 2131230818;
        public static final int textViewMinute = 2131230820;
        public static final int textViewSecond = 2131230822;
        public static final int timerLinear = 2131230817;
        public static final int title = 2131230825;
        public static final int tv_leixing = 2131230756;
        public static final int tv_quxian = 2131230771;
        public static final int tv_qx = 2131230751;
        public static final int v_leixing = 2131230772;
        public static final int v_title = 2131230774;
        public static final int vc_textView1 = 2131230839;
        public static final int vc_textView2 = 2131230841;
        public static final int vc_textView3 = 2131230843;
        public static final int vc_textViewDeSecond = 2131230844;
        public static final int vc_textViewHour = 2131230838;
        public static final int vc_textViewMinute = 2131230840;
        public static final int vc_textViewSecond = 2131230842;
        public static final int vc_timerLinear = 2131230837;
        public static final int vedio_btn_pop_camera = 2131230850;
        public static final int vedio_btn_pop_cancle = 2131230852;
        public static final int vedio_btn_pop_gallery = 2131230851;
        public static final int videoView = 2131230815;
        public static final int voice_btn_pop_camera = 2131230853;
        public static final int voice_btn_pop_cancle = 2131230855;
        public static final int voice_btn_pop_gallery = 2131230854;
        public static final int vv_name = 2131230805;
        public static final int vv_phone = 2131230807;
        public static final int walk_line = 2131230857;
        public static final int xlistview_footer_content = 2131230866;
        public static final int xlistview_footer_hint_textview = 2131230868;
        public static final int xlistview_footer_progressbar = 2131230867;
        public static final int xlistview_header_arrow = 2131230873;
        public static final int xlistview_header_content = 2131230869;
        public static final int xlistview_header_hint_textview = 2131230871;
        public static final int xlistview_header_progressbar = 2131230874;
        public static final int xlistview_header_text = 2131230870;
        public static final int xlistview_header_time = 2131230872;
    }

    public static final class layout {
        public static final int activity_about = 2130903040;
        public static final int activity_complaint = 2130903041;
        public static final int activity_listdtail = 2130903042;
        public static final int activity_main = 2130903043;
        public static final int activity_myinfo = 2130903044;
        public static final int activity_phone = 2130903045;
        public static final int activity_pictrue = 2130903046;
        public static final int activity_search = 2130903047;
        public static final int activity_searchdtail = 2130903048;
        public static final int activity_showpictrue = 2130903049;
        public static final int activity_text = 2130903050;
        public static final int activity_tousu = 2130903051;
        public static final int activity_vedio = 2130903052;
        public static final int alertdialog = 2130903053;
        public static final int complain_list_item = 2130903054;
        public static final int download_notification_layout = 2130903055;
        public static final int layout_voice = 2130903056;
        public static final int layout_voiceshow = 2130903057;
        public static final int list_item = 2130903058;
        public static final int main_loading = 2130903059;
        public static final int popup_windown = 2130903060;
        public static final int popup_windown_vedio = 2130903061;
        public static final int popup_windown_voice = 2130903062;
        public static final int pos_basicinfo_popwindow = 2130903063;
        public static final int pos_search_four = 2130903064;
        public static final int preview_pictures = 2130903065;
        public static final int title = 2130903066;
        public static final int xlistview_footer = 2130903067;
        public static final int xlistview_header = 2130903068;
    }

    public static final class string {
        public static final int about = 2131165189;
        public static final int apk_name = 2131165190;
        public static final int app_name = 2131165184;
        public static final int app_name_en = 2131165191;
        public static final int complain = 2131165185;
        public static final int info = 2131165187;
        public static final int phone = 2131165188;
        public static final int search = 2131165186;
        public static final int title_name = 2131165198;
        public static final int xlistview_footer_hint_normal = 2131165196;
        public static final int xlistview_footer_hint_ready = 2131165197;
        public static final int xlistview_header_hint_loading = 2131165194;
        public static final int xlistview_header_hint_normal = 2131165192;
        public static final int xlistview_header_hint_ready = 2131165193;
        public static final int xlistview_header_last_time = 2131165195;
    }

    public static final class style {
        public static final int AnimTop2 = 2131296263;
        public static final int AnimationPreview = 2131296260;
        public static final int FullscreenTheme = 2131296264;
        public static final int MyDialogStyleTop = 2131296262;
        public static final int list_item_cell_seperator_layout = 2131296259;
        public static final int main_tab_bottom = 2131296256;
        public static final int view_style = 2131296257;
        public static final int view_style1 = 2131296258;
        public static final int test = 2131296261;
    }

    public static final class styleable {
        public static final int CYTextView_lineSpacingExtra = 4;
        public static final int CYTextView_textColor = 3;
        public static final int CYTextView_textSize = 2;
        public static final int CYTextView_textwidth = 0;
        public static final int CYTextView_typeface = 1;
        public static final int[] CYTextView = {R.attr.textwidth, R.attr.typeface, R.attr.textSize, R.attr.textColor, R.attr.lineSpacingExtra};
    }
}
