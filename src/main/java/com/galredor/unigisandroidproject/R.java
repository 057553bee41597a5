package com.galredor.unigisandroidproject;

public final class R {
	public static final class anim {
		public static final int fade_ins = 0x7f040000;
		public static final int push_bottom_in = 0x7f040001;
	}

	public static final class attr {
		public static final int progress_reached_bar_height = 0x7f01000f;
		/** 最大值 */
		public static final int progress_max = 0x7f01000c;
		/** 未到达位置的颜色 */
		public static final int progress_unreached_color = 0x7f01000d;
		/** 进度条上字体的颜色 */
		public static final int progress_text_color = 0x7f010012;
		/** 	字体的大小 */
		public static final int progress_text_size = 0x7f010011;
		/** 到达进度的颜色 */
		public static final int progress_reached_color = 0x7f01000e;
		/** 	未到达位置上条的高度 */
		public static final int progress_unreached_bar_height = 0x7f010010;
		/** 进度条进度 */
		public static final int progress_current = 0x7f01000b;
		/** 进度条上字体偏移量 */
		public static final int progress_text_offset = 0x7f010013;
		/** 	是否显示进度条上字体 */
		public static final int progress_text_visibility = 0x7f010014;
		public static final int ppvBackgroundColor = 0x7f01001b;
		public static final int ppvShowText = 0x7f01001f;
		public static final int pstsTabBackground = 0x7f010008;
		public static final int ppvTypeface = 0x7f010020;
		public static final int pstsIndicatorColor = 0x7f010000;
		public static final int ppvStartAngle = 0x7f010017;
		public static final int pstsShouldExpand = 0x7f010009;
		public static final int pstsUnderlineColor = 0x7f010001;
		public static final int pstsUnderlineHeight = 0x7f010004;
		public static final int pstsTabPaddingLeftRight = 0x7f010006;
		public static final int ppvMax = 0x7f010016;
		public static final int ppvProgress = 0x7f010015;
		public static final int ppvStrokeWidth = 0x7f01001a;
		public static final int ppvShowStroke = 0x7f01001e;
		public static final int pstsTextAllCaps = 0x7f01000a;
		public static final int pstsDividerColor = 0x7f010002;
		public static final int pstsDividerPadding = 0x7f010005;
		public static final int ppvCounterclockwise = 0x7f010019;
		public static final int pstsIndicatorHeight = 0x7f010003;
		public static final int ppvInverted = 0x7f010018;
		public static final int ppvProgressFillType = 0x7f010022;
		public static final int pstsScrollOffset = 0x7f010007;
		public static final int ppvProgressColor = 0x7f01001c;
		public static final int ppvImage = 0x7f010021;
		public static final int ppvStrokeColor = 0x7f01001d;
	}

	public static final class color {
		public static final int brown = 0x7f060050;
		public static final int green = 0x7f06008b;
		public static final int snow = 0x7f060005;
		public static final int lightgreen = 0x7f060056;
		public static final int orange = 0x7f060015;
		public static final int purple = 0x7f060061;
		public static final int darkturquoise = 0x7f060087;
		public static final int aquamarine = 0x7f060063;
		public static final int navy = 0x7f060090;
		public static final int pink = 0x7f060013;
		public static final int mistyrose = 0x7f06000d;
		public static final int beige = 0x7f060028;
		public static final int yellow = 0x7f060004;
		public static final int dimgrey = 0x7f06006e;
		public static final int white = 0x7f060003;
		public static final int lightgrey = 0x7f06003e;
		public static final int turquoise = 0x7f060078;
		public static final int darkgreen = 0x7f06008c;
		public static final int lightseagreen = 0x7f06007f;
		public static final int azure = 0x7f06002b;
		public static final int darkred = 0x7f06005a;
		public static final int paleturquoise = 0x7f06004c;
		public static final int lightsteelblue = 0x7f06004b;
		public static final int lemonchiffon = 0x7f060007;
		public static final int red = 0x7f06001f;
		public static final int blanchedalmond = 0x7f06000c;
		public static final int bt_select = 0x7f060095;
		public static final int olivedrab = 0x7f06006b;
		public static final int antiquewhite = 0x7f060023;
		public static final int transparent = 0x7f060092;
		public static final int maroon = 0x7f060062;
		public static final int magenta = 0x7f06001e;
		public static final int tomato = 0x7f06001a;
		public static final int orchid = 0x7f06003b;
		public static final int palegreen = 0x7f060053;
		public static final int khaki = 0x7f06002e;
		public static final int search_title_color = 0x7f060093;
		public static final int offline_city = 0x7f060097;
		public static final int orangered = 0x7f06001b;
		public static final int seashell = 0x7f060009;
		public static final int aliceblue = 0x7f06002d;
		public static final int goldenrod = 0x7f06003a;
		public static final int salmon = 0x7f060024;
		public static final int black = 0x7f060091;
		public static final int cornsilk = 0x7f060008;
		public static final int cornflowerblue = 0x7f060070;
		public static final int hotpink = 0x7f060019;
		public static final int more_bg_press = 0x7f06009a;
		public static final int darkorange = 0x7f060017;
		public static final int special_textcolor = 0x7f060099;
		public static final int linen = 0x7f060022;
		public static final int forestgreen = 0x7f06007e;
		public static final int aqua = 0x7f060082;
		public static final int bisque = 0x7f06000e;
		public static final int blue = 0x7f06008d;
		public static final int blueviolet = 0x7f06005b;
		public static final int bt_nselect = 0x7f060094;
		public static final int burlywood = 0x7f060035;
		public static final int cadetblue = 0x7f060071;
		public static final int chartreuse = 0x7f060064;
		public static final int chocolate = 0x7f060040;
		public static final int coral = 0x7f060018;
		public static final int crimson = 0x7f060038;
		public static final int cyan = 0x7f060083;
		public static final int darkblue = 0x7f06008f;
		public static final int darkcyan = 0x7f060089;
		public static final int darkgoldenrod = 0x7f060048;
		public static final int darkgray = 0x7f06004e;
		public static final int darkgrey = 0x7f06004f;
		public static final int darkkhaki = 0x7f060045;
		public static final int darkmagenta = 0x7f060059;
		public static final int darkolivegreen = 0x7f060072;
		public static final int darkorchid = 0x7f060052;
		public static final int darksalmon = 0x7f060032;
		public static final int darkseagreen = 0x7f060057;
		public static final int darkslateblue = 0x7f060075;
		public static final int darkslategray = 0x7f06007b;
		public static final int darkslategrey = 0x7f06007c;
		public static final int darkviolet = 0x7f060054;
		public static final int deeppink = 0x7f06001c;
		public static final int deepskyblue = 0x7f060088;
		public static final int dimgray = 0x7f06006d;
		public static final int dodgerblue = 0x7f060080;
		public static final int firebrick = 0x7f060049;
		public static final int floralwhite = 0x7f060006;
		public static final int fuchsia = 0x7f06001d;
		public static final int gainsboro = 0x7f060037;
		public static final int ghostwhite = 0x7f060025;
		public static final int gold = 0x7f060012;
		public static final int gray = 0x7f06005e;
		public static final int greenyellow = 0x7f06004d;
		public static final int grey = 0x7f06005f;
		public static final int honeydew = 0x7f06002c;
		public static final int indianred = 0x7f060042;
		public static final int indigo = 0x7f060073;
		public static final int ivory = 0x7f060000;
		public static final int lavender = 0x7f060033;
		public static final int lavenderblush = 0x7f06000a;
		public static final int lawngreen = 0x7f060065;
		public static final int lightblue = 0x7f060002;
		public static final int lightcoral = 0x7f06002f;
		public static final int lightcyan = 0x7f060034;
		public static final int lightgoldenrodyellow = 0x7f060021;
		public static final int lightgray = 0x7f06003d;
		public static final int lightpink = 0x7f060014;
		public static final int lightsalmon = 0x7f060016;
		public static final int lightskyblue = 0x7f06005c;
		public static final int lightslategray = 0x7f060067;
		public static final int lightslategrey = 0x7f060068;
		public static final int lightyellow = 0x7f060001;
		public static final int lime = 0x7f060085;
		public static final int limegreen = 0x7f06007a;
		public static final int mediumaquamarine = 0x7f06006f;
		public static final int mediumblue = 0x7f06008e;
		public static final int mediumorchid = 0x7f060047;
		public static final int mediumpurple = 0x7f060055;
		public static final int mediumseagreen = 0x7f060079;
		public static final int mediumslateblue = 0x7f060066;
		public static final int mediumspringgreen = 0x7f060086;
		public static final int mediumturquoise = 0x7f060074;
		public static final int mediumvioletred = 0x7f060043;
		public static final int midnightblue = 0x7f060081;
		public static final int mintcream = 0x7f060026;
		public static final int moccasin = 0x7f06000f;
		public static final int navajowhite = 0x7f060010;
		public static final int offline_normel = 0x7f060096;
		public static final int oldlace = 0x7f060020;
		public static final int olive = 0x7f060060;
		public static final int palegoldenrod = 0x7f060030;
		public static final int palevioletred = 0x7f060039;
		public static final int papayawhip = 0x7f06000b;
		public static final int peachpuff = 0x7f060011;
		public static final int peru = 0x7f060041;
		public static final int plum = 0x7f060036;
		public static final int powderblue = 0x7f06004a;
		public static final int rosybrown = 0x7f060046;
		public static final int royalblue = 0x7f060077;
		public static final int saddlebrown = 0x7f060058;
		public static final int sandybrown = 0x7f06002a;
		public static final int seagreen = 0x7f06007d;
		public static final int sienna = 0x7f060051;
		public static final int silver = 0x7f060044;
		public static final int skyblue = 0x7f06005d;
		public static final int slateblue = 0x7f06006c;
		public static final int slategray = 0x7f060069;
		public static final int slategrey = 0x7f06006a;
		public static final int special_color = 0x7f060098;
		public static final int springgreen = 0x7f060084;
		public static final int steelblue = 0x7f060076;
		public static final int tan = 0x7f06003f;
		public static final int teal = 0x7f06008a;
		public static final int thistle = 0x7f06003c;
		public static final int top_category_scroll_text_color_day = 0x7f06009b;
		public static final int violet = 0x7f060031;
		public static final int wheat = 0x7f060029;
		public static final int whitesmoke = 0x7f060027;
	}

	public static final class drawable {
		public static final int activity_search_bus_selector = 0x7f020025;
		public static final int activity_down_city_selector = 0x7f020000;
		public static final int bus_pressed = 0x7f02004b;
		public static final int activity_more_feedback = 0x7f02001c;
		public static final int activity_search_gasstation_selector = 0x7f020027;
		public static final int map_location = 0x7f020072;
		public static final int activity_main_zoom_out_pressed = 0x7f020013;
		public static final int activity_main_photo = 0x7f020008;
		public static final int btn_page = 0x7f020048;
		public static final int close = 0x7f020053;
		public static final int bank_pressed = 0x7f020033;
		public static final int activity_special_selector = 0x7f02002f;
		public static final int bigmap_bonuspack_bubble = 0x7f020035;
		public static final int activity_main_voice_pressed = 0x7f02000d;
		public static final int icon = 0x7f020067;
		public static final int shape_bg = 0x7f02009d;
		public static final int kuang = 0x7f020069;
		public static final int gasstation_default = 0x7f020060;
		public static final int btn_page_sel = 0x7f020049;
		public static final int subway_pressed = 0x7f02009f;
		public static final int search = 0x7f02009b;
		public static final int view_pressed = 0x7f0200a4;
		public static final int activity_search_result_selector = 0x7f02002a;
		public static final int bigmap_marker_default_focused_base = 0x7f02003d;
		public static final int activity_more_special = 0x7f020021;
		public static final int bigmap_next = 0x7f020041;
		public static final int activity_search_sure_selector = 0x7f02002c;
		public static final int bigmap_navto_small = 0x7f020040;
		public static final int activity_more_exit_selector = 0x7f02001b;
		public static final int bank_default = 0x7f020032;
		public static final int food_pressed = 0x7f02005f;
		public static final int mark_red = 0x7f020077;
		public static final int activity_more_clean_cache = 0x7f02001a;
		public static final int activity_main_voice_selector = 0x7f02000e;
		public static final int title_bar_return_pressed = 0x7f0200a2;
		public static final int marker1 = 0x7f020078;
		public static final int activity_main_locating = 0x7f020005;
		public static final int rightarrows = 0x7f020098;
		public static final int activity_search_more_selector = 0x7f020029;
		public static final int zhuanti_dianji = 0x7f0200af;
		public static final int search_dianji = 0x7f02009c;
		public static final int title_back_selector = 0x7f0200a0;
		public static final int activity_search_bank_selector = 0x7f020024;
		public static final int activity_search_subway_selector = 0x7f02002b;
		public static final int activity_search_view_selector = 0x7f02002d;
		public static final int green_dian = 0x7f020062;
		public static final int activity_more_about = 0x7f020015;
		public static final int activity_login_kuang = 0x7f020001;
		public static final int food_default = 0x7f02005e;
		public static final int hotel_pessed = 0x7f020065;
		public static final int capture = 0x7f02004c;
		public static final int bg_transparent = 0x7f020034;
		public static final int blue_dian = 0x7f020047;
		public static final int welcome_page = 0x7f0200a5;
		public static final int activity_main_locating_selector = 0x7f020007;
		public static final int ceju_kuang = 0x7f02004f;
		public static final int zhuanti = 0x7f0200ae;
		public static final int map_img2_checked = 0x7f020071;
		public static final int activity_more_scan = 0x7f020020;
		public static final int activity_main_line = 0x7f020004;
		public static final int login_kuang = 0x7f02006b;
		public static final int bigmap_ic_menu_mylocation = 0x7f02003a;
		public static final int current_kuang = 0x7f020056;
		public static final int activity_main_zoom_out_selector = 0x7f020014;
		public static final int map_img1_checked = 0x7f02006f;
		public static final int bigmap_center = 0x7f020036;
		public static final int view_default = 0x7f0200a3;
		public static final int map_view = 0x7f020075;
		public static final int bigmap_ic_menu_compass = 0x7f020038;
		public static final int activity_more_unlogin = 0x7f020022;
		public static final int download_logo = 0x7f02005a;
		public static final int activity_main_photo_selector = 0x7f02000a;
		public static final int map_qiehuan = 0x7f020073;
		public static final int map_img1 = 0x7f02006e;
		public static final int logo = 0x7f02006c;
		public static final int bigmap_moreinfo_arrow_pressed = 0x7f02003f;
		public static final int scan_line = 0x7f020099;
		public static final int activity_main_zoom_in_selector = 0x7f020011;
		public static final int activity_more_bg_selector = 0x7f020017;
		public static final int progress_bar_states = 0x7f020092;
		public static final int activity_main_zoom_out = 0x7f020012;
		public static final int activity_more_ceju = 0x7f020018;
		public static final int bigmap_ic_menu_mapmode = 0x7f020039;
		public static final int activity_main_locating_pressed = 0x7f020006;
		public static final int activity_main_voice = 0x7f02000c;
		public static final int activity_main_photo_pressed = 0x7f020009;
		public static final int bigmaplogo = 0x7f020046;
		public static final int current_bg = 0x7f020055;
		public static final int bigmap_zoom_in = 0x7f020044;
		public static final int progressbar = 0x7f020093;
		public static final int bigmap_previous = 0x7f020043;
		public static final int bus_default = 0x7f02004a;
		public static final int zoom_in = 0x7f0200b0;
		public static final int gasstation_pressed = 0x7f020061;
		public static final int bigmap_moreinfo_arrow = 0x7f02003e;
		public static final int bigmap_person = 0x7f020042;
		public static final int hotel_default = 0x7f020064;
		public static final int bigmap_zoom_out = 0x7f020045;
		public static final int subway_default = 0x7f02009e;
		public static final int mark = 0x7f020076;
		public static final int offline_stop = 0x7f02008f;
		public static final int more_default = 0x7f02008c;
		public static final int activity_search_food_selector = 0x7f020026;
		public static final int bigmap_ic_menu_offline = 0x7f02003b;
		public static final int scan_mask = 0x7f02009a;
		public static final int bigmap_direction_arrow = 0x7f020037;
		public static final int activity_search_voice_selector = 0x7f02002e;
		public static final int history_icon = 0x7f020063;
		public static final int hotel_pressed = 0x7f020066;
		public static final int rangingclear = 0x7f020095;
		public static final int activity_main_search_box = 0x7f02000b;
		public static final int bigmap_marker_default = 0x7f02003c;
		public static final int activity_more_update = 0x7f020023;
		public static final int rangingclear_gray = 0x7f020096;
		public static final int download_logo_click = 0x7f02005b;
		public static final int offline_begin = 0x7f02008e;
		public static final int allcity_currtent = 0x7f020031;
		public static final int marker2 = 0x7f02007c;
		public static final int channel_leftblock = 0x7f020051;
		public static final int rangingpre = 0x7f020097;
		public static final int activity_more_help = 0x7f02001d;
		public static final int activity_main_zoom_in_pressed = 0x7f020010;
		public static final int activity_more_next = 0x7f02001e;
		public static final int download = 0x7f020058;
		public static final int ceju_delete = 0x7f02004d;
		public static final int download_current = 0x7f020059;
		public static final int activity_more_city_chang = 0x7f020019;
		public static final int activity_search_hotel_selector = 0x7f020028;
		public static final int welcome_pager_item1_img = 0x7f0200a6;
		public static final int map_img2 = 0x7f020070;
		public static final int allcity = 0x7f020030;
		public static final int ceju_icon = 0x7f02004e;
		public static final int kuangbgg = 0x7f02006a;
		public static final int clr_pressed = 0x7f0200b3;
		public static final int ceju_return = 0x7f020050;
		public static final int welcome_pager_item2_img = 0x7f0200a8;
		public static final int activity_more_bg = 0x7f020016;
		public static final int activity_main_zoom_in = 0x7f02000f;
		public static final int clr_normal = 0x7f0200b2;
		public static final int yuyin = 0x7f0200aa;
		public static final int marker3 = 0x7f02007e;
		public static final int welcome_pager_item1_text = 0x7f0200a7;
		public static final int welcome_pager_item2_text = 0x7f0200a9;
		public static final int activity_login_kuang_pressed = 0x7f020002;
		public static final int activity_login_kuang_selector = 0x7f020003;
		public static final int activity_more_offline_map = 0x7f02001f;
		public static final int channel_rightblock = 0x7f020052;
		public static final int close_dianji = 0x7f020054;
		public static final int diantou = 0x7f020057;
		public static final int fanhui = 0x7f02005c;
		public static final int fanhui_dianji = 0x7f02005d;
		public static final int icon_routelist_road_sel = 0x7f020068;
		public static final int map_big = 0x7f02006d;
		public static final int map_qiehuan_pressed = 0x7f020074;
		public static final int marker10 = 0x7f020079;
		public static final int marker10_dianji = 0x7f02007a;
		public static final int marker1_dianji = 0x7f02007b;
		public static final int marker2_dianji = 0x7f02007d;
		public static final int marker3_dianji = 0x7f02007f;
		public static final int marker4 = 0x7f020080;
		public static final int marker4_dianji = 0x7f020081;
		public static final int marker5 = 0x7f020082;
		public static final int marker5_dianji = 0x7f020083;
		public static final int marker6 = 0x7f020084;
		public static final int marker6_dianji = 0x7f020085;
		public static final int marker7 = 0x7f020086;
		public static final int marker7_dianji = 0x7f020087;
		public static final int marker8 = 0x7f020088;
		public static final int marker8_dianji = 0x7f020089;
		public static final int marker9 = 0x7f02008a;
		public static final int marker9_dianji = 0x7f02008b;
		public static final int more_pressed = 0x7f02008d;
		public static final int page = 0x7f020090;
		public static final int page_now = 0x7f020091;
		public static final int queren = 0x7f020094;
		public static final int title_bar_return = 0x7f0200a1;
		public static final int yuyin_button = 0x7f0200ab;
		public static final int yuyin_button_dianji = 0x7f0200ac;
		public static final int yuyin_dianji = 0x7f0200ad;
		public static final int zoom_out = 0x7f0200b1;
	}

	public static final class id {
		public static final int center = 0x7f070008;
		public static final int show_txt = 0x7f07008c;
		public static final int imageView2 = 0x7f07003e;
		public static final int imageView3 = 0x7f070040;
		public static final int hide_see = 0x7f07007e;
		public static final int quit = 0x7f070005;
		public static final int down_citylv = 0x7f070017;
		public static final int icon = 0x7f07002b;
		public static final int search_right = 0x7f07005e;
		public static final int currentPos = 0x7f0700b0;
		public static final int hide_down = 0x7f07007f;
		public static final int rangingclear = 0x7f070092;
		public static final int change_map_layout = 0x7f070036;
		public static final int tv_name = 0x7f07009e;
		public static final int offline_relay = 0x7f070044;
		public static final int img_scan = 0x7f07003d;
		public static final int scan_web = 0x7f070097;
		public static final int relativeLayout2 = 0x7f070034;
		public static final int feed_editText = 0x7f070019;
		public static final int result_title = 0x7f070018;
		public static final int visible = 0x7f070007;
		public static final int down_xiazai = 0x7f070012;
		public static final int img_food = 0x7f070060;
		public static final int imageView1 = 0x7f07001a;
		public static final int capture_crop_layout = 0x7f070058;
		public static final int lv_history = 0x7f070069;
		public static final int invisible = 0x7f070006;
		public static final int auto_focus = 0x7f070000;
		public static final int dianjijingru = 0x7f0700b8;
		public static final int img_subway = 0x7f070063;
		public static final int recover_all_btn = 0x7f07001d;
		public static final int img_update = 0x7f070050;
		public static final int listview = 0x7f07001e;
		public static final int btn_exit = 0x7f070053;
		public static final int downloadSize = 0x7f070085;
		public static final int ll_more_columns = 0x7f0700ad;
		public static final int bubble_moreinfo = 0x7f070072;
		public static final int footer_page = 0x7f07009a;
		public static final int cancel_btn = 0x7f07000e;
		public static final int gid_tv = 0x7f07009f;
		public static final int address_name = 0x7f070031;
		public static final int add_btn = 0x7f07000b;
		public static final int imageView5 = 0x7f070047;
		public static final int hot_citylinear = 0x7f070014;
		public static final int special_lay = 0x7f0700aa;
		public static final int img_ranging = 0x7f070042;
		public static final int download_btn = 0x7f07008d;
		public static final int size = 0x7f07004a;
		public static final int login_cancel = 0x7f07008f;
		public static final int img_city_change = 0x7f07003f;
		public static final int hide_delete = 0x7f070080;
		public static final int rang_relay = 0x7f070041;
		public static final int address_position = 0x7f070032;
		public static final int rl_search_box = 0x7f070027;
		public static final int textView1 = 0x7f070055;
		public static final int scan_title = 0x7f070095;
		public static final int capture_scan_line = 0x7f070059;
		public static final int resume_btn = 0x7f07000d;
		public static final int edt_search_content = 0x7f070029;
		public static final int netSpeed = 0x7f070086;
		public static final int ranging_mile = 0x7f070094;
		public static final int shade_left = 0x7f0700ab;
		public static final int decode_succeeded = 0x7f070003;
		public static final int edt_phone = 0x7f070020;
		public static final int bubble_title = 0x7f070071;
		public static final int name = 0x7f070082;
		public static final int change_map_normol = 0x7f070037;
		public static final int remove = 0x7f07008a;
		public static final int poi_linlay = 0x7f070030;
		public static final int tv_progress = 0x7f070083;
		public static final int feed_lay = 0x7f07004d;
		public static final int down_listview = 0x7f070016;
		public static final int relativeLayout1 = 0x7f07002d;
		public static final int down_jindulay = 0x7f070079;
		public static final int iv_return = 0x7f070010;
		public static final int bubble_description = 0x7f070073;
		public static final int edt_pwd = 0x7f070021;
		public static final int img_voice = 0x7f07002a;
		public static final int item_lay = 0x7f070078;
		public static final int img_clean_relay = 0x7f070048;
		public static final int decode = 0x7f070001;
		public static final int dialogRoot = 0x7f070075;
		public static final int result_listview = 0x7f07006b;
		public static final int marker_tv = 0x7f070090;
		public static final int scan_data = 0x7f070098;
		public static final int img_about = 0x7f070052;
		public static final int restart_preview = 0x7f070004;
		public static final int right_mask = 0x7f07005c;
		public static final int bubble_image = 0x7f070070;
		public static final int search_map = 0x7f07006a;
		public static final int rangingpre = 0x7f070093;
		public static final int textView4 = 0x7f0700a3;
		public static final int dialogMainIcon = 0x7f070076;
		public static final int editText1 = 0x7f07001b;
		public static final int img_bank = 0x7f070065;
		public static final int img_clean_cache = 0x7f070049;
		public static final int down_city_img = 0x7f07006f;
		public static final int linearLayout1 = 0x7f070011;
		public static final int edt_img = 0x7f070023;
		public static final int ll_popup = 0x7f0700a7;
		public static final int tv_clear_history = 0x7f07009c;
		public static final int restart = 0x7f07008b;
		public static final int img_goto_login_page = 0x7f07003a;
		public static final int img_gasstation = 0x7f070064;
		public static final int imageView4 = 0x7f070043;
		public static final int btn_submit = 0x7f070024;
		public static final int img_bus = 0x7f070062;
		public static final int down_finish = 0x7f07007c;
		public static final int textView3 = 0x7f0700a2;
		public static final int pbProgress = 0x7f070088;
		public static final int bubble_subdescription = 0x7f070074;
		public static final int shade_right = 0x7f0700ac;
		public static final int pagertitle = 0x7f0700b4;
		public static final int img_zoom_in = 0x7f07002e;
		public static final int down_city = 0x7f070013;
		public static final int footer_last = 0x7f070099;
		public static final int progressBar = 0x7f07007b;
		public static final int login_title_bar = 0x7f07000f;
		public static final int search_help_text = 0x7f070068;
		public static final int pause_all_btn = 0x7f07001c;
		public static final int tv_get_code = 0x7f07005d;
		public static final int capture_preview = 0x7f070056;
		public static final int whatsnew_viewpager = 0x7f0700b3;
		public static final int capture_containter = 0x7f070054;
		public static final int change_map = 0x7f070035;
		public static final int mMapview = 0x7f070026;
		public static final int button_more_columns = 0x7f0700ae;
		public static final int decode_failed = 0x7f070002;
		public static final int change_map_weixing = 0x7f070038;
		public static final int img_photo = 0x7f070028;
		public static final int pb = 0x7f070096;
		public static final int tv_goto_login_page = 0x7f07003b;
		public static final int iv_back = 0x7f07001f;
		public static final int rangback = 0x7f07004c;
		public static final int img_hotel = 0x7f070061;
		public static final int img_view = 0x7f070066;
		public static final int top_mask = 0x7f070057;
		public static final int img_feedback = 0x7f07004e;
		public static final int bottom_mask = 0x7f07005a;
		public static final int left_mask = 0x7f07005b;
		public static final int down_citytv = 0x7f070015;
		public static final int img_more = 0x7f070067;
		public static final int img_offline_map = 0x7f070045;
		public static final int rangg_lay = 0x7f07004b;
		public static final int update_relay = 0x7f07004f;
		public static final int img_zoom_out = 0x7f07002f;
		public static final int rl_column = 0x7f0700a8;
		public static final int progressbar1 = 0x7f0700b1;
		public static final int special_liebiao = 0x7f0700a6;
		public static final int img_scan_relay = 0x7f07003c;
		public static final int footer_next = 0x7f07009b;
		public static final int show_text = 0x7f07000a;
		public static final int edt_code = 0x7f070022;
		public static final int image = 0x7f070081;
		public static final int update_tv = 0x7f070051;
		public static final int pause_btn = 0x7f07000c;
		public static final int qr_btn = 0x7f07008e;
		public static final int result_name = 0x7f0700a0;
		public static final int downcity_hide = 0x7f07007d;
		public static final int down_city_name = 0x7f07006d;
		public static final int textView6 = 0x7f0700a5;
		public static final int start = 0x7f070089;
		public static final int textView5 = 0x7f0700a4;
		public static final int radial = 0x7f070009;
		public static final int tv_goto_register_page = 0x7f070025;
		public static final int img_locating = 0x7f07002c;
		public static final int special_img = 0x7f070033;
		public static final int special_detail_img = 0x7f070039;
		public static final int textView2 = 0x7f070046;
		public static final int search_sure = 0x7f07005f;
		public static final int result_nodata = 0x7f07006c;
		public static final int down_city_size = 0x7f07006e;
		public static final int dialogText = 0x7f070077;
		public static final int down_jindu = 0x7f07007a;
		public static final int progressbar = 0x7f070084;
		public static final int tvProgress = 0x7f070087;
		public static final int ranglay = 0x7f070091;
		public static final int img_history_icon = 0x7f07009d;
		public static final int result_address = 0x7f0700a1;
		public static final int special_scroll = 0x7f0700a9;
		public static final int special_list = 0x7f0700af;
		public static final int cancel = 0x7f0700b2;
		public static final int page0 = 0x7f0700b5;
		public static final int page1 = 0x7f0700b6;
		public static final int img_img = 0x7f0700b7;
	}

	public static final class layout {
		public static final int item_download_manager = 0x7f030011;
		public static final int activity_search = 0x7f03000a;
		public static final int activity_downloadcity = 0x7f030001;
		public static final int activity_main = 0x7f030006;
		public static final int welcome_pager_item1 = 0x7f030022;
		public static final int search_history_footer = 0x7f030019;
		public static final int activity_download = 0x7f030000;
		public static final int allcity_item = 0x7f03000c;
		public static final int custom_progress_dialog = 0x7f03000e;
		public static final int activity_load = 0x7f030004;
		public static final int bigmap_bonuspack_bubble = 0x7f03000d;
		public static final int scan_webview = 0x7f030017;
		public static final int map_drawable = 0x7f030014;
		public static final int activity_feedback = 0x7f030002;
		public static final int welcome_pager_activity = 0x7f030021;
		public static final int update = 0x7f030020;
		public static final int search_history_item = 0x7f03001a;
		public static final int listview_item = 0x7f030012;
		public static final int offlinemap = 0x7f030015;
		public static final int download_notification_layout = 0x7f030010;
		public static final int activity_register = 0x7f030009;
		public static final int welcome_pager_item2 = 0x7f030023;
		public static final int activity_list = 0x7f030003;
		public static final int login_qr = 0x7f030013;
		public static final int special_item = 0x7f03001e;
		public static final int activity_qr_scan = 0x7f030008;
		public static final int activity_more = 0x7f030007;
		public static final int special_detail = 0x7f03001d;
		public static final int search_result_item = 0x7f03001b;
		public static final int activity_login = 0x7f030005;
		public static final int special = 0x7f03001c;
		public static final int ranging_activity = 0x7f030016;
		public static final int search_footer = 0x7f030018;
		public static final int special_popwindown = 0x7f03001f;
		public static final int downcity_item = 0x7f03000f;
		public static final int activity_search_result = 0x7f03000b;
	}

	public static final class raw {
		public static final int beep = 0x7f050000;
	}

	public static final class string {
		public static final int app_name = 0x7f080000;
		public static final int format_distance_nautical_miles = 0x7f080006;
		public static final int scan_tips = 0x7f080002;
		public static final int format_distance_kilometers = 0x7f080004;
		public static final int format_distance_feet = 0x7f080007;
		public static final int format_distance_meters = 0x7f080003;
		public static final int hello_world = 0x7f080001;
		public static final int format_distance_miles = 0x7f080005;
	}

	public static final class style {
		public static final int CustomProgressStyle = 0x7f090003;
		public static final int AppTheme = 0x7f090001;
		public static final int AppBaseTheme = 0x7f090000;
		public static final int load_dialog = 0x7f090002;
		public static final int top_category_scroll_view_item_text = 0x7f090004;
	}

	public static final class styleable {
		/** 属性 */
		public static final int[] NumberProgressBar = { 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
				0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014 };

		public static final int NumberProgressBar_progress_current = 0x00000000;

		/** 最大值 */
		public static final int NumberProgressBar_progress_max = 0x00000001;

		/** 未到达位置的颜色 */
		public static final int NumberProgressBar_progress_unreached_color = 0x00000002;

		/** 到达位置的颜色 */
		public static final int NumberProgressBar_progress_reached_color = 0x00000003;

		/** 到达位子上条的设置高度 */
		public static final int NumberProgressBar_progress_reached_bar_height = 0x00000004;

		/** 未到达位置的条的设置高度 */
		public static final int NumberProgressBar_progress_unreached_bar_height = 0x00000005;

		/** 字体大小 */
		public static final int NumberProgressBar_progress_text_size = 0x00000006;

		/** 字体颜色 */
		public static final int NumberProgressBar_progress_text_color = 0x00000007;

		/** 进度条上字体偏移量 */
		public static final int NumberProgressBar_progress_text_offset = 0x00000008;

		/** 是否显示进度条上字体 */
		public static final int NumberProgressBar_progress_text_visibility = 0x00000009;

		public static final int[] PagerSlidingTabStrip = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a };

		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0x00000000;

		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 0x00000001;

		public static final int PagerSlidingTabStrip_pstsDividerColor = 0x00000002;

		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 0x00000003;

		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 0x00000004;

		public static final int PagerSlidingTabStrip_pstsDividerPadding = 0x00000005;

		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 0x00000006;

		public static final int PagerSlidingTabStrip_pstsScrollOffset = 0x00000007;

		public static final int PagerSlidingTabStrip_pstsTabBackground = 0x00000008;

		public static final int PagerSlidingTabStrip_pstsShouldExpand = 0x00000009;

		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 0x0000000a;

		public static final int[] ProgressPieView = { 0x01010095, 0x01010098, 0x0101014f, 0x7f010015, 0x7f010016,
				0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
				0x7f010020, 0x7f010021, 0x7f010022 };

		public static final int ProgressPieView_ppvCounterclockwise = 0x00000007;

		public static final int ProgressPieView_ppvShowText = 0x0000000d;

		public static final int ProgressPieView_ppvProgressColor = 0x0000000a;

		public static final int ProgressPieView_ppvStartAngle = 0x00000005;

		public static final int ProgressPieView_ppvProgress = 0x00000003;

		public static final int ProgressPieView_ppvImage = 0x0000000f;

		public static final int ProgressPieView_ppvStrokeWidth = 0x00000008;

		public static final int ProgressPieView_ppvInverted = 0x00000006;

		public static final int ProgressPieView_ppvTypeface = 0x0000000e;

		public static final int ProgressPieView_ppvProgressFillType = 0x00000010;

		public static final int ProgressPieView_ppvShowStroke = 0x0000000c;

		public static final int ProgressPieView_ppvBackgroundColor = 0x00000009;

		/**
		 * <p>
		 * This symbol is the offset where the <code>android.R.attr.textColor</code> attribute's value can be found in the
		 * {@link #ProgressPieView} array.
		 */
		public static final int ProgressPieView_android_textColor = 0x00000001;

		/**
		 * <p>
		 * This symbol is the offset where the <code>android.R.attr.textSize</code> attribute's value can be found in the
		 * {@link #ProgressPieView} array.
		 */
		public static final int ProgressPieView_android_textSize = 0x00000000;

		public static final int ProgressPieView_ppvStrokeColor = 0x0000000b;

		public static final int ProgressPieView_ppvMax = 0x00000004;

		/**
		 * <p>
		 * This symbol is the offset where the <code>android.R.attr.text</code> attribute's value can be found in the
		 * {@link #ProgressPieView} array.
		 */
		public static final int ProgressPieView_android_text = 0x00000002;
	}
}
