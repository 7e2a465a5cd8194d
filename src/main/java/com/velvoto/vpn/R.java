package com.velvoto.vpn;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int anim_from_down_in = 0x7f01000c;

    public static final int anim_from_up_out = 0x7f01000d;
  }

  public static final class attr {
    private attr() {}

    public static final int direction = 0x7f03017e;

    public static final int duration = 0x7f0301c2;

    public static final int gnt_template_type = 0x7f030215;

    public static final int lineCount = 0x7f0302c7;

    public static final int paintlineWidth = 0x7f0303ab;

    public static final int svStrokeColor = 0x7f03046c;

    public static final int svStrokeWidth = 0x7f03046d;
  }

  public static final class color {
    private color() {}

    public static final int adsbtncolor = 0x7f05001b;

    public static final int app_color = 0x7f05001e;

    public static final int colorAccent = 0x7f050033;

    public static final int colorEmpty = 0x7f050034;

    public static final int colorThemeDarkBlue = 0x7f050035;

    public static final int colorThemeGreen = 0x7f050036;

    public static final int colorThemeGrey = 0x7f050037;

    public static final int colorThemeRoyalBlue = 0x7f050038;

    public static final int colorThemeYellow = 0x7f050039;

    public static final int disconnect_red = 0x7f05006f;

    public static final int gnt_black = 0x7f050074;

    public static final int gnt_white = 0x7f050075;

    public static final int ic_launcher_background = 0x7f050078;

    public static final int mainback = 0x7f0501c4;

    public static final int sub_title = 0x7f05027d;

    public static final int white = 0x7f050286;

    public static final int yellow = 0x7f050287;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 0x7f0602e5;

    public static final int activity_vertical_margin = 0x7f0602e6;

    public static final int appbar_padding_top = 0x7f0602e7;

    public static final int lo_10dpGrid = 0x7f060338;

    public static final int lo_20dpGrid = 0x7f060339;

    public static final int lo_4dpGrid = 0x7f06033a;
  }

  public static final class drawable {
    private drawable() {}

    public static final int adsbtn = 0x7f07007a;

    public static final int adsbtn2 = 0x7f07007b;

    public static final int app_icon = 0x7f07007d;

    public static final int arrow_down = 0x7f07007e;

    public static final int arrow_download = 0x7f07007f;

    public static final int arrow_up = 0x7f070080;

    public static final int arrow_upload = 0x7f070081;

    public static final int backgroud_draw = 0x7f070084;

    public static final int background_map_img = 0x7f070085;

    public static final int basic_package = 0x7f070086;

    public static final int bg_bottom_nav = 0x7f070087;

    public static final int buy_btn_bg = 0x7f070090;

    public static final int buy_points_icon = 0x7f070091;

    public static final int cardbackground = 0x7f070092;

    public static final int chose_arrow = 0x7f070093;

    public static final int comment_icon = 0x7f070094;

    public static final int country_bg = 0x7f0700a9;

    public static final int country_logo = 0x7f0700aa;

    public static final int daily_sign = 0x7f0700ab;

    public static final int drawbackpoints = 0x7f0700b2;

    public static final int earn_points_icon = 0x7f0700b3;

    public static final int facebook_icon = 0x7f0700b5;

    public static final int gold_package = 0x7f0700b6;

    public static final int ic_app_logo = 0x7f0700b9;

    public static final int ic_buy_points = 0x7f0700ba;

    public static final int ic_check_in = 0x7f0700bc;

    public static final int ic_connect_icon = 0x7f0700bf;

    public static final int ic_country = 0x7f0700c0;

    public static final int ic_earn_points = 0x7f0700c1;

    public static final int ic_gift_screen = 0x7f0700c2;

    public static final int ic_group_8__1_ = 0x7f0700c3;

    public static final int ic_home = 0x7f0700c4;

    public static final int ic_menu_close_clear_cancel = 0x7f0700ca;

    public static final int ic_menu_home = 0x7f0700cb;

    public static final int ic_menu_play = 0x7f0700cc;

    public static final int ic_menu_privacypolicy = 0x7f0700cd;

    public static final int ic_menu_rateus = 0x7f0700ce;

    public static final int ic_more_icon = 0x7f0700cf;

    public static final int ic_point_packegs = 0x7f0700d5;

    public static final int ic_points_icon_vector = 0x7f0700d6;

    public static final int ic_points_package = 0x7f0700d7;

    public static final int ic_random_connection = 0x7f0700d8;

    public static final int ic_settings = 0x7f0700da;

    public static final int ic_share = 0x7f0700db;

    public static final int ic_tap_to_get_point = 0x7f0700dc;

    public static final int ic_toolbar = 0x7f0700dd;

    public static final int ic_vpn_black = 0x7f0700de;

    public static final int ic_watch_video_ad = 0x7f0700df;

    public static final int icon_call_dialog_cancel = 0x7f0700e0;

    public static final int icon_call_dialog_cancel_pressed = 0x7f0700e1;

    public static final int invite_friends_icon = 0x7f0700e3;

    public static final int layout_bg = 0x7f0700e4;

    public static final int layout_bg_dark = 0x7f0700e5;

    public static final int layout_bg_grey = 0x7f0700e6;

    public static final int layout_bg_light = 0x7f0700e7;

    public static final int layout_bg_royalblue = 0x7f0700e8;

    public static final int layout_bg_theme_green = 0x7f0700e9;

    public static final int layout_bg_yellow = 0x7f0700ea;

    public static final int map_bg = 0x7f0700f3;

    public static final int native_ad_bg = 0x7f070130;

    public static final int native_fullscreen_ad_background = 0x7f070131;

    public static final int number1 = 0x7f07013f;

    public static final int number2 = 0x7f070140;

    public static final int options_bg = 0x7f070141;

    public static final int poins_drawable = 0x7f070142;

    public static final int points_bg = 0x7f070143;

    public static final int points_pkg_icon = 0x7f070144;

    public static final int power_button_bg = 0x7f070145;

    public static final int premium_package = 0x7f070146;

    public static final int progress_connection_button = 0x7f070147;

    public static final int proxy_btn_icon = 0x7f070148;

    public static final int purchase_cards_bg = 0x7f070149;

    public static final int red_envelop_gold = 0x7f07014a;

    public static final int red_envelope_body1 = 0x7f07014b;

    public static final int red_envelope_body2 = 0x7f07014c;

    public static final int red_envelope_card = 0x7f07014d;

    public static final int red_envelope_cover = 0x7f07014e;

    public static final int setting_privacy_ic = 0x7f07014f;

    public static final int settings_card_bg = 0x7f070150;

    public static final int settings_star_ic = 0x7f070151;

    public static final int settings_suggestion_ic = 0x7f070152;

    public static final int settings_user_solution = 0x7f070153;

    public static final int splash_bg_img = 0x7f070154;

    public static final int start_btn_bg = 0x7f070155;

    public static final int tab_background = 0x7f070157;

    public static final int ui_bg_rectangle = 0x7f07015b;

    public static final int usersolution_icon = 0x7f07015c;

    public static final int vertical_line = 0x7f07015d;

    public static final int vpn_ic = 0x7f07015e;

    public static final int vpn_off_btn = 0x7f07015f;

    public static final int vpn_on_btn = 0x7f070160;
  }

  public static final class font {
    private font() {}

    public static final int manrope_medium = 0x7f080000;

    public static final int manrope_regular = 0x7f080001;

    public static final int manrope_semibold = 0x7f080002;

    public static final int mansalva = 0x7f080003;

    public static final int poppins_black = 0x7f080004;

    public static final int poppins_bold = 0x7f080005;

    public static final int poppins_light = 0x7f080006;

    public static final int poppins_medium = 0x7f080007;

    public static final int poppins_regular = 0x7f080008;

    public static final int poppins_semibold = 0x7f080009;
  }

  public static final class id {
    private id() {}

    public static final int adLabel = 0x7f090050;

    public static final int ad_advertiser = 0x7f090051;

    public static final int ad_app_icon = 0x7f090052;

    public static final int ad_body = 0x7f090053;

    public static final int ad_call_to_action = 0x7f090054;

    public static final int ad_content_layout = 0x7f090055;

    public static final int ad_headline = 0x7f090056;

    public static final int ad_media = 0x7f090057;

    public static final int ad_price = 0x7f090058;

    public static final int ad_store = 0x7f090059;

    public static final int appinstall_app_icon = 0x7f090068;

    public static final int appinstall_body = 0x7f090069;

    public static final int appinstall_call_to_action = 0x7f09006a;

    public static final int appinstall_headline = 0x7f09006b;

    public static final int appinstall_image = 0x7f09006c;

    public static final int appinstall_media = 0x7f09006d;

    public static final int appinstall_price = 0x7f09006e;

    public static final int appinstall_skip = 0x7f09006f;

    public static final int appinstall_stars = 0x7f090070;

    public static final int appinstall_store = 0x7f090071;

    public static final int arrowdown = 0x7f090073;

    public static final int arrowup = 0x7f090074;

    public static final int aviLoader = 0x7f09007c;

    public static final int bg_map_imgv = 0x7f090082;

    public static final int bottom_bar_lyt = 0x7f090085;

    public static final int btnAcceptReward = 0x7f090090;

    public static final int btnAgree = 0x7f090091;

    public static final int btnBuyPoints = 0x7f090092;

    public static final int btnClose = 0x7f090093;

    public static final int btnConnect = 0x7f090094;

    public static final int btnGrid = 0x7f090095;

    public static final int btnInviteFriends = 0x7f090096;

    public static final int btnPointsPackage = 0x7f090097;

    public static final int btnPrivacyPolicy = 0x7f090098;

    public static final int btnRandom = 0x7f090099;

    public static final int btnRateUs = 0x7f09009a;

    public static final int btnSku1 = 0x7f09009b;

    public static final int btnSku2 = 0x7f09009c;

    public static final int btnSku3 = 0x7f09009d;

    public static final int btnSuggestion = 0x7f09009e;

    public static final int btnWatchVideo = 0x7f09009f;

    public static final int btnWatchVideo_Continer = 0x7f0900a0;

    public static final int btn_GotIt = 0x7f0900a1;

    public static final int btn_RateNow = 0x7f0900a2;

    public static final int btn_credit_get = 0x7f0900a3;

    public static final int btn_daily_check_in = 0x7f0900a4;

    public static final int btn_getTimerPoints = 0x7f0900a5;

    public static final int btn_neverShowAgain = 0x7f0900a6;

    public static final int btn_wifi = 0x7f0900a7;

    public static final int buyPoints = 0x7f0900a9;

    public static final int buyPointslay = 0x7f0900aa;

    public static final int cancelImageView = 0x7f0900ad;

    public static final int center_guidline = 0x7f0900b4;

    public static final int chose_arrow = 0x7f0900bc;

    public static final int constraintLayout2 = 0x7f0900ca;

    public static final int constraintLayout3 = 0x7f0900cb;

    public static final int constraintLayout7 = 0x7f0900cc;

    public static final int constraintLayout8 = 0x7f0900cd;

    public static final int content = 0x7f0900cf;

    public static final int credit = 0x7f0900d7;

    public static final int credit_desp = 0x7f0900d8;

    public static final int credits_gold_left = 0x7f0900d9;

    public static final int credits_gold_right = 0x7f0900da;

    public static final int detail = 0x7f0900ec;

    public static final int download = 0x7f0900f5;

    public static final int earn_points_lyt = 0x7f090100;

    public static final int facebook = 0x7f090110;

    public static final int feebackButton = 0x7f090112;

    public static final int feedback = 0x7f090113;

    public static final int fire_works_Layout = 0x7f090119;

    public static final int frameLayout = 0x7f090124;

    public static final int giftScreenInner = 0x7f090129;

    public static final int guideline = 0x7f090135;

    public static final int imageView = 0x7f090145;

    public static final int imageView10 = 0x7f090146;

    public static final int imageView12 = 0x7f090147;

    public static final int imageView2 = 0x7f090148;

    public static final int imageView5 = 0x7f09014a;

    public static final int imageView6 = 0x7f09014b;

    public static final int imageView7 = 0x7f09014c;

    public static final int imageView8 = 0x7f09014d;

    public static final int imageView9 = 0x7f09014e;

    public static final int imageViewLogo = 0x7f09014f;

    public static final int imageViewprivacy = 0x7f090150;

    public static final int imageViewsersol = 0x7f090151;

    public static final int imageViewstar = 0x7f090152;

    public static final int imageViewsuggest = 0x7f090153;

    public static final int img_check_in = 0x7f090154;

    public static final int imv_share_app = 0x7f090156;

    public static final int invite_app_gridview = 0x7f09015b;

    public static final int invite_code_tv = 0x7f09015c;

    public static final int iv_admob_native_close = 0x7f090160;

    public static final int layoutHeader = 0x7f090165;

    public static final int linearLayout2 = 0x7f090170;

    public static final int linearLayout4 = 0x7f090171;

    public static final int linearLayout5 = 0x7f090172;

    public static final int linearLayout6 = 0x7f090173;

    public static final int linearLayout7 = 0x7f090174;

    public static final int linearLayout8 = 0x7f090175;

    public static final int linearLayout9 = 0x7f090176;

    public static final int listview_background_shape = 0x7f090179;

    public static final int ll_double_video = 0x7f09017a;

    public static final int ll_invite = 0x7f09017b;

    public static final int ll_native_title = 0x7f09017c;

    public static final int ll_option_btn = 0x7f09017d;

    public static final int loadingIndicatorView = 0x7f09017e;

    public static final int local_app_iv = 0x7f09017f;

    public static final int local_app_tv = 0x7f090180;

    public static final int mScrollView = 0x7f090182;

    public static final int main = 0x7f090183;

    public static final int marqueeText = 0x7f090185;

    public static final int my_template = 0x7f0901d0;

    public static final int myip = 0x7f0901d1;

    public static final int native_ad_view_wrapper = 0x7f0901d2;

    public static final int nativelargeAd = 0x7f0901d3;

    public static final int nav_home = 0x7f0901d4;

    public static final int noConnectionMessage = 0x7f0901df;

    public static final int password = 0x7f0901f4;

    public static final int password_wrap = 0x7f0901f6;

    public static final int perConTxt = 0x7f0901fa;

    public static final int points_lyt = 0x7f0901fd;

    public static final int points_package = 0x7f0901fe;

    public static final int points_pkg_txt = 0x7f0901ff;

    public static final int points_pkg_txt1 = 0x7f090200;

    public static final int points_pkg_txt11 = 0x7f090201;

    public static final int points_pkg_txt12 = 0x7f090202;

    public static final int points_pkg_txt3 = 0x7f090203;

    public static final int points_pkg_txt4 = 0x7f090204;

    public static final int policyTextView = 0x7f090205;

    public static final int privacyPolicyLink = 0x7f090209;

    public static final int privacypolicy = 0x7f09020a;

    public static final int progressBar = 0x7f09020b;

    public static final int progressBar2 = 0x7f09020c;

    public static final int proxy_btn = 0x7f09020f;

    public static final int rate_us = 0x7f090212;

    public static final int ratingBar = 0x7f090213;

    public static final int red_envelope_body1 = 0x7f090217;

    public static final int red_envelope_body2 = 0x7f090218;

    public static final int red_envelope_card = 0x7f090219;

    public static final int red_envelope_cover = 0x7f09021a;

    public static final int regionIcon = 0x7f09021b;

    public static final int regionIcon1 = 0x7f09021c;

    public static final int regionIcon2 = 0x7f09021d;

    public static final int regionIcon3 = 0x7f09021e;

    public static final int regionIcon4 = 0x7f09021f;

    public static final int regionIcon5 = 0x7f090220;

    public static final int region_image = 0x7f090221;

    public static final int region_title = 0x7f090222;

    public static final int regions_recycler_view = 0x7f090223;

    public static final int rel = 0x7f090224;

    public static final int relativeLayout = 0x7f090225;

    public static final int relativeLayout3 = 0x7f090226;

    public static final int relativeLayout4 = 0x7f090227;

    public static final int relativelayout_card_credit = 0x7f090228;

    public static final int rl_native_content = 0x7f090233;

    public static final int rl_native_intall_btn = 0x7f090234;

    public static final int rl_red_package = 0x7f090235;

    public static final int rl_root_relativeLayout = 0x7f090236;

    public static final int selectCountry = 0x7f09024d;

    public static final int selectCountrylay = 0x7f09024e;

    public static final int selectedServerTextView = 0x7f090251;

    public static final int setting = 0x7f090253;

    public static final int share_app = 0x7f090254;

    public static final int startIcon = 0x7f090273;

    public static final int tag_sign_btn_status = 0x7f090288;

    public static final int textView = 0x7f090295;

    public static final int textView1 = 0x7f090296;

    public static final int textView10 = 0x7f090297;

    public static final int textView11 = 0x7f090298;

    public static final int textView12 = 0x7f090299;

    public static final int textView13 = 0x7f09029a;

    public static final int textView14 = 0x7f09029b;

    public static final int textView15 = 0x7f09029c;

    public static final int textView16 = 0x7f09029d;

    public static final int textView17 = 0x7f09029e;

    public static final int textView18 = 0x7f09029f;

    public static final int textView19 = 0x7f0902a0;

    public static final int textView2 = 0x7f0902a1;

    public static final int textView20 = 0x7f0902a2;

    public static final int textView21 = 0x7f0902a3;

    public static final int textView22 = 0x7f0902a4;

    public static final int textView23 = 0x7f0902a5;

    public static final int textView3 = 0x7f0902a6;

    public static final int textView36 = 0x7f0902a7;

    public static final int textView7 = 0x7f0902a8;

    public static final int textView8 = 0x7f0902a9;

    public static final int textView9 = 0x7f0902aa;

    public static final int timerpoint = 0x7f0902b5;

    public static final int tv_Number = 0x7f0902c9;

    public static final int tv_check_in = 0x7f0902ca;

    public static final int tv_daily_desc = 0x7f0902cb;

    public static final int tv_daily_sign_status = 0x7f0902cc;

    public static final int tv_description = 0x7f0902cd;

    public static final int tv_go = 0x7f0902ce;

    public static final int tv_invite_title = 0x7f0902cf;

    public static final int tv_share_app = 0x7f0902d0;

    public static final int tx_invite_credit = 0x7f0902d1;

    public static final int tx_invite_num = 0x7f0902d2;

    public static final int txtConnectionTimer = 0x7f0902d3;

    public static final int txtConnectionTimerOnly = 0x7f0902d4;

    public static final int txtPoints = 0x7f0902d5;

    public static final int txtPoints1 = 0x7f0902d6;

    public static final int txtPointsText = 0x7f0902d7;

    public static final int txtPointstoUpdate = 0x7f0902d8;

    public static final int txtSku1Price = 0x7f0902d9;

    public static final int txtSku2Price = 0x7f0902da;

    public static final int txtSku3Price = 0x7f0902db;

    public static final int unifiedNativeAdView = 0x7f0902dd;

    public static final int uploadspeed = 0x7f0902e1;

    public static final int username = 0x7f0902e3;

    public static final int username_wrap = 0x7f0902e4;

    public static final int usersolutions = 0x7f0902e5;

    public static final int view3 = 0x7f0902e8;

    public static final int view_flipper = 0x7f0902e9;

    public static final int view_sign_credit = 0x7f0902eb;

    public static final int view_sign_scroll = 0x7f0902ec;

    public static final int webContainer = 0x7f0902f4;

    public static final int webView_PrivacyPolicy = 0x7f0902f5;

    public static final int webView_UserSolutions = 0x7f0902f6;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_buy_points = 0x7f0c001c;

    public static final int activity_home_layout = 0x7f0c001d;

    public static final int activity_invite_friends = 0x7f0c001e;

    public static final int activity_main_firstlaunch = 0x7f0c001f;

    public static final int activity_more = 0x7f0c0020;

    public static final int activity_point = 0x7f0c0021;

    public static final int activity_splash = 0x7f0c0022;

    public static final int activity_vpnlist = 0x7f0c0023;

    public static final int daily_dialog_layout = 0x7f0c0027;

    public static final int dialog_resume_loading = 0x7f0c0037;

    public static final int install_gift = 0x7f0c003a;

    public static final int layout_admob_native_ad = 0x7f0c003b;

    public static final int layout_admob_native_ad_home_screen = 0x7f0c003c;

    public static final int local_app_gridview_item = 0x7f0c003d;

    public static final int login_dialog = 0x7f0c003e;

    public static final int native_admob_install_full_view = 0x7f0c0082;

    public static final int nav_header = 0x7f0c0083;

    public static final int network_status_dialog = 0x7f0c0084;

    public static final int no_connection_dialog = 0x7f0c0085;

    public static final int ntvadslayout = 0x7f0c0095;

    public static final int points_gift_dialog = 0x7f0c0096;

    public static final int points_gift_dialog_video = 0x7f0c0097;

    public static final int random_free_points = 0x7f0c0098;

    public static final int rate_us_dialog = 0x7f0c0099;

    public static final int region_list_item = 0x7f0c009a;

    public static final int sign_credit_result_view = 0x7f0c009f;

    public static final int tryagain_dialog = 0x7f0c00a1;

    public static final int webview_privacy_policy = 0x7f0c00a2;

    public static final int webview_suggestions = 0x7f0c00a3;

    public static final int webview_user_solutions = 0x7f0c00a4;
  }

  public static final class menu {
    private menu() {}

    // aapt resource value: 0x7f0e0000
    public static final int activity_drawer = 0x7f0e0000;
  }

  public static final class mipmap {
    private mipmap() {}

    // aapt resource value: 0x7f0f0000
    public static final int ic_launcher = 0x7f0f0000;

    // aapt resource value: 0x7f0f0001
    public static final int ic_launcher_background = 0x7f0f0001;

    // aapt resource value: 0x7f0f0002
    public static final int ic_launcher_foreground = 0x7f0f0002;

    // aapt resource value: 0x7f0f0003
    public static final int ic_launcher_round = 0x7f0f0003;
  }

  public static final class raw {
    private raw() {}

    public static final int coins = 0x7f110000;
  }

  public static final class string {
    private string() {}

    public static final int ADMOB_APP_ID = 0x7f120000;

    public static final int INTERSTITIAL_AD_UNIT_ID = 0x7f120001;

    public static final int NATIVE_AD_UNIT_ID = 0x7f120002;

    public static final int OPEN_APP_AD_UNIT_ID = 0x7f120003;

    public static final int REWARDED_VIDEO_AD_UNIT_ID = 0x7f120004;

    public static final int after_clicking_select_your_email_app_and_then_write_your_suggestion_and_hit_send_it_will_be_received_by_our_team = 0x7f120020;

    public static final int agree_to_privacy_policy = 0x7f120021;

    public static final int app_name = 0x7f120023;

    public static final int bits_per_second = 0x7f120025;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f120030;

    public static final int common_btn_got_it = 0x7f120031;

    public static final int connect = 0x7f120044;

    public static final int connect_profile_question = 0x7f120045;

    public static final int credit_daily_check_in_btn_check_in = 0x7f120047;

    public static final int credit_daily_check_in_successfully = 0x7f120048;

    public static final int credit_daily_check_in_tips_already = 0x7f120049;

    public static final int credit_points = 0x7f12004a;

    public static final int credit_successfully_rewarded = 0x7f12004b;

    public static final int default_web_client_id = 0x7f12004c;

    public static final int disconnect = 0x7f12004d;

    public static final int disconnect_active_connection = 0x7f12004e;

    public static final int disconnect_question = 0x7f12004f;

    public static final int earn_1000_points_to_gain_unlimited_access = 0x7f120050;

    public static final int error_assessment_failed = 0x7f120052;

    public static final int error_auth_failed = 0x7f120053;

    public static final int error_generic = 0x7f120054;

    public static final int error_lookup_failed = 0x7f120056;

    public static final int error_peer_auth_failed = 0x7f120057;

    public static final int error_unreachable = 0x7f120058;

    public static final int gbits_per_second = 0x7f12005f;

    public static final int gcm_defaultSenderId = 0x7f120060;

    public static final int google_api_key = 0x7f120061;

    public static final int google_app_id = 0x7f120062;

    public static final int google_crash_reporting_api_key = 0x7f120063;

    public static final int google_storage_bucket = 0x7f120064;

    public static final int install_gift_description = 0x7f120067;

    public static final int invite = 0x7f120068;

    public static final int invite_btn_share = 0x7f120069;

    public static final int invite_code_tips = 0x7f12006a;

    public static final int invite_guide_tips_step_one = 0x7f12006b;

    public static final int invite_guide_tips_step_two2 = 0x7f12006c;

    public static final int invite_guide_title = 0x7f12006d;

    public static final int invite_num = 0x7f12006e;

    public static final int invite_record = 0x7f12006f;

    public static final int invite_reward_total = 0x7f120070;

    public static final int kbits_per_second = 0x7f120072;

    public static final int login_confirm = 0x7f120073;

    public static final int login_title = 0x7f120074;

    public static final int mbits_per_second = 0x7f120094;

    public static final int navigation_drawer_close = 0x7f1200cd;

    public static final int navigation_drawer_open = 0x7f1200ce;

    public static final int network_unavailable = 0x7f1200cf;

    public static final int no_connection_dialog = 0x7f1200d0;

    public static final int permanent_notification_description = 0x7f1200dd;

    public static final int permanent_notification_name = 0x7f1200de;

    public static final int power_whitelist_text = 0x7f1200df;

    public static final int power_whitelist_title = 0x7f1200e0;

    public static final int privacy_description = 0x7f1200e1;

    public static final int privacy_policy = 0x7f1200e2;

    public static final int profile_not_found = 0x7f1200e3;

    public static final int project_id = 0x7f1200e4;

    public static final int provide_your_suggestions_by_following_steps_mentioned_below = 0x7f1200e5;

    public static final int ratingText = 0x7f1200e6;

    public static final int reconnect = 0x7f1200e7;

    public static final int region_best_servers = 0x7f1200e8;

    public static final int replaces_active_connection = 0x7f1200e9;

    public static final int server_down = 0x7f1200f2;

    public static final int state_auth = 0x7f1200f3;

    public static final int state_connected = 0x7f1200f4;

    public static final int state_connecting = 0x7f1200f5;

    public static final int state_disabled = 0x7f1200f6;

    public static final int state_disconnecting = 0x7f1200f7;

    public static final int tab_text_1 = 0x7f1200f9;

    public static final int tab_text_2 = 0x7f1200fa;

    public static final int tab_text_3 = 0x7f1200fb;

    public static final int timer_rewarded_message = 0x7f1200fc;

    public static final int try_later = 0x7f1200fd;

    public static final int video_rewarded_message = 0x7f1200fe;

    public static final int volume_byte = 0x7f1200ff;

    public static final int volume_gbyte = 0x7f120100;

    public static final int volume_kbyte = 0x7f120101;

    public static final int volume_mbyte = 0x7f120102;

    public static final int vpn_connected = 0x7f120103;

    public static final int vpn_not_supported = 0x7f120104;

    public static final int vpn_not_supported_during_lockdown = 0x7f120105;

    public static final int vpn_not_supported_no_permission = 0x7f120106;

    public static final int vpn_not_supported_title = 0x7f120107;

    public static final int vpn_profile_connected = 0x7f120108;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 0x7f13000a;

    public static final int AppTheme_NoActionBar = 0x7f13000b;

    public static final int ButtonCommon = 0x7f130113;

    public static final int NavItemText = 0x7f130130;

    public static final int TransparentActivity = 0x7f1302ce;

    public static final int dialog_tran = 0x7f13043e;

    public static final int dialog_untran = 0x7f13043f;

    public static final int text_shadow_style = 0x7f130440;
  }

  public static final class styleable {
    private styleable() {}

    /** Attributes that can be used with a TemplateView.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #TemplateView_gnt_template_type com.velvoto.vpn:gnt_template_type}</code></td><td></td></tr>
       </table>
       @see #TemplateView_gnt_template_type
     */
    public static final int[] TemplateView = {
      0x7f030215
    };

    // aapt resource value: 0
    public static final int TemplateView_gnt_template_type = 0;
  }

  public static final class xml {
    private xml() {}

    public static final int network_security_config = 0x7f150001;
  }
}
