package com.lanbelio.instant.app.kama;

public final class R {
    public static final class anim {
        public static final int bottom_in=0x7f040000;
        public static final int bottom_out=0x7f040001;
        public static final int left_in=0x7f040002;
        public static final int left_out=0x7f040003;
        public static final int right_in=0x7f040004;
        public static final int right_out=0x7f040005;
        public static final int top_in=0x7f040006;
        public static final int top_out=0x7f040007;
    }
    public static final class attr {
        /**  Size of the banner ad 
         */
        public static final int adSize=0x7f010000;
        /**  The AdMob ad unit ID 
         */
        public static final int adUnitId=0x7f010001;
        /**  The bearing of the camera 
         */
        public static final int cameraBearing=0x7f010003;
        /**  Specifies a latitude for the center of the map 
         */
        public static final int cameraTargetLat=0x7f010004;
        /**  Specifies a longitude for the center of the map 
         */
        public static final int cameraTargetLng=0x7f010005;
        /**  The tilt of the camera 
         */
        public static final int cameraTilt=0x7f010006;
        /**  The zoom level 
         */
        public static final int cameraZoom=0x7f010007;
        /**  The type of map tiles to display. 
         */
        public static final int mapType=0x7f010002;
        /**  Turns the compass on or off 
         */
        public static final int uiCompass=0x7f010008;
        /**  Turns rotate gestures on or off 
         */
        public static final int uiRotateGestures=0x7f010009;
        /**  Turns scroll gestures on or off 
         */
        public static final int uiScrollGestures=0x7f01000a;
        /**  Turns tilt gestures on or off 
         */
        public static final int uiTiltGestures=0x7f01000b;
        /**  Turns zoom buttons on or off 
         */
        public static final int uiZoomControls=0x7f01000c;
        /**  Turns zoom gestures on or off 
         */
        public static final int uiZoomGestures=0x7f01000d;
        /**  Whether the view lifecycle of the fragment should be used rather than the fragment's
         lifecycle. 
         */
        public static final int useViewLifecycle=0x7f01000e;
        /**  Whether the control should display its surface on top of its window. 
         */
        public static final int zOrderOnTop=0x7f01000f;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f090000;
        public static final int ga_debug=0x7f090002;
        public static final int ga_reportUncaughtExceptions=0x7f090001;
    }
    public static final class color {
        public static final int BLACK=0x7f05000a;
        public static final int BLUE=0x7f050012;
        public static final int BOTTOM_BAR_COLOR=0x7f05001b;
        public static final int BOTTOM_BAR_TEXT_COLOR=0x7f05001c;
        public static final int BUTTON_BACKGROUND_COLOR=0x7f050024;
        public static final int BUTTON_BORDER_COLOR=0x7f050022;
        public static final int BUTTON_CLICK_BACKGROUND_COLOR=0x7f050025;
        public static final int BUTTON_TEXT_COLOR=0x7f050023;
        public static final int DARK_GRAY=0x7f05000f;
        public static final int DEFAULT_BORDER_COLOR=0x7f05002e;
        public static final int DEFAULT_DESCRIPTION_COLOR=0x7f050031;
        public static final int DEFAULT_HEADER_COLOR=0x7f05002f;
        public static final int DEFAULT_TEXT_COLOR=0x7f050030;
        public static final int DETAIL_BAR_COLOR=0x7f050026;
        public static final int DETAIL_BAR_TEXT_COLOR=0x7f050027;
        public static final int DETAIL_DESCRIPTION_TEXT_COLOR=0x7f050029;
        public static final int DETAIL_HEADER_TEXT_COLOR=0x7f050028;
        public static final int DETAIL_PRICE_TEXT_COLOR=0x7f05002a;
        public static final int GRAY=0x7f05000d;
        public static final int GREEN=0x7f050010;
        public static final int ORANGE=0x7f050011;
        public static final int PINK=0x7f05000c;
        public static final int PINK_LIGHT=0x7f05000e;
        public static final int PRODUCT_ROW_DESCRIPTION_COLOR=0x7f05001e;
        public static final int PRODUCT_ROW_HEADER_COLOR=0x7f05001d;
        public static final int PRODUCT_ROW_PRICE_COLOR=0x7f05001f;
        public static final int PROMOTED_APP_BAR_COLOR=0x7f050017;
        public static final int PROMOTED_APP_BAR_TEXT_COLOR=0x7f050018;
        public static final int SPLASH_BACKGROUND_COLOR=0x7f050032;
        public static final int STAFF_PICKS_BAR_COLOR=0x7f050019;
        public static final int STAFF_PICKS_BAR_TEXT_COLOR=0x7f05001a;
        public static final int TEXTVIEW_BACKGROUND_COLOR=0x7f05002d;
        public static final int TEXTVIEW_BORDER_COLOR=0x7f05002b;
        public static final int TEXTVIEW_TEXT_COLOR=0x7f05002c;
        public static final int TITLE_BAR_COLOR=0x7f050020;
        public static final int TITLE_BAR_TEXT_COLOR=0x7f050021;
        public static final int TOP_BAR_COLOR=0x7f050014;
        public static final int TOP_BAR_SELECTED_TEXT_COLOR=0x7f050016;
        public static final int TOP_BAR_TEXT_COLOR=0x7f050015;
        public static final int WHITE=0x7f05000b;
        public static final int YELLOW=0x7f050013;
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f050033;
        public static final int common_signin_btn_text_light=0x7f050034;
    }
    public static final class dimen {
        public static final int padding_large=0x7f0a0002;
        public static final int padding_medium=0x7f0a0001;
        public static final int padding_small=0x7f0a0000;
    }
    public static final class drawable {
        public static final int a_z=0x7f020000;
        public static final int arrow=0x7f020001;
        public static final int back=0x7f020002;
        public static final int background=0x7f020003;
        public static final int balloon_overlay_bg_selector=0x7f020004;
        public static final int balloon_overlay_close=0x7f020005;
        public static final int balloon_overlay_focused=0x7f020006;
        public static final int balloon_overlay_unfocused=0x7f020007;
        public static final int border=0x7f020008;
        public static final int calendar=0x7f020009;
        public static final int call=0x7f02000a;
        public static final int common_signin_btn_icon_dark=0x7f02000b;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02000c;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02000d;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02000e;
        public static final int common_signin_btn_icon_disabled_light=0x7f02000f;
        public static final int common_signin_btn_icon_focus_dark=0x7f020010;
        public static final int common_signin_btn_icon_focus_light=0x7f020011;
        public static final int common_signin_btn_icon_light=0x7f020012;
        public static final int common_signin_btn_icon_normal_dark=0x7f020013;
        public static final int common_signin_btn_icon_normal_light=0x7f020014;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020015;
        public static final int common_signin_btn_icon_pressed_light=0x7f020016;
        public static final int common_signin_btn_text_dark=0x7f020017;
        public static final int common_signin_btn_text_disabled_dark=0x7f020018;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020019;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02001a;
        public static final int common_signin_btn_text_disabled_light=0x7f02001b;
        public static final int common_signin_btn_text_focus_dark=0x7f02001c;
        public static final int common_signin_btn_text_focus_light=0x7f02001d;
        public static final int common_signin_btn_text_light=0x7f02001e;
        public static final int common_signin_btn_text_normal_dark=0x7f02001f;
        public static final int common_signin_btn_text_normal_light=0x7f020020;
        public static final int common_signin_btn_text_pressed_dark=0x7f020021;
        public static final int common_signin_btn_text_pressed_light=0x7f020022;
        public static final int default_background=0x7f020023;
        public static final int drop_down=0x7f020024;
        public static final int email=0x7f020025;
        public static final int facebook=0x7f020026;
        public static final int facebook_icon=0x7f020027;
        public static final int fail=0x7f020028;
        public static final int find=0x7f020029;
        public static final int header=0x7f02002a;
        public static final int header_image=0x7f02002b;
        public static final int ic_action_search=0x7f02002c;
        public static final int ic_launcher=0x7f02002d;
        public static final int ic_plusone_medium_off_client=0x7f02002e;
        public static final int ic_plusone_small_off_client=0x7f02002f;
        public static final int ic_plusone_standard_off_client=0x7f020030;
        public static final int ic_plusone_tall_off_client=0x7f020031;
        public static final int icon=0x7f020032;
        public static final int image_border=0x7f020033;
        public static final int image_text_back=0x7f020034;
        public static final int kama=0x7f020035;
        public static final int less=0x7f020036;
        public static final int map=0x7f020037;
        public static final int map_red_map=0x7f020038;
        public static final int marker=0x7f020039;
        public static final int menu_item_background=0x7f02003a;
        public static final int more=0x7f02003b;
        public static final int nearest=0x7f02003c;
        public static final int next=0x7f02003d;
        public static final int previous=0x7f02003e;
        public static final int reminder=0x7f02003f;
        public static final int round_button=0x7f020040;
        public static final int search=0x7f020041;
        public static final int search_bar=0x7f020042;
        public static final int search_bar_click=0x7f020043;
        public static final int search_click=0x7f020044;
        public static final int selected_image_border=0x7f020045;
        public static final int separator=0x7f020046;
        public static final int shaddow_edge_top=0x7f020047;
        public static final int shadow_bottom=0x7f020048;
        public static final int shadow_edge_bottom=0x7f020049;
        public static final int shadow_edge_top=0x7f02004a;
        public static final int shadow_edges_bottom=0x7f02004b;
        public static final int shadow_edges_top=0x7f02004c;
        public static final int shadow_top=0x7f02004d;
        public static final int share=0x7f02004e;
        public static final int share2=0x7f02004f;
        public static final int splash=0x7f020050;
        public static final int splash_screen=0x7f020051;
        public static final int success=0x7f020052;
        public static final int today=0x7f020053;
        public static final int twitter=0x7f020054;
        public static final int update=0x7f020055;
        public static final int youtube=0x7f020056;
    }
    public static final class id {
        public static final int Button01=0x7f060016;
        public static final int Button03=0x7f060051;
        public static final int LinearLayout03=0x7f060023;
        public static final int LinearLayout1=0x7f060036;
        public static final int Next=0x7f060052;
        public static final int Previous=0x7f060053;
        public static final int RelativeLayout=0x7f060011;
        public static final int RelativeLayout01=0x7f060041;
        public static final int RelativeLayout1=0x7f06001c;
        public static final int RelativeLayout3=0x7f060054;
        public static final int RelativeLayoutHide2=0x7f06001f;
        public static final int RelativeLayoutImageviwer=0x7f06003b;
        public static final int backgroundLayoutDetailView=0x7f060012;
        public static final int backgroundLayoutMenuView=0x7f060050;
        public static final int balloon_inner_layout=0x7f060006;
        public static final int balloon_main_layout=0x7f060005;
        public static final int bannerLayout=0x7f060013;
        public static final int btnAddComment=0x7f06000c;
        public static final int btnAtoZ=0x7f060048;
        public static final int btnBack=0x7f060017;
        public static final int btnCalendar=0x7f060025;
        public static final int btnCall=0x7f060029;
        public static final int btnEmail=0x7f060027;
        public static final int btnFacebook=0x7f06005a;
        public static final int btnFind=0x7f060047;
        public static final int btnHide=0x7f06001e;
        public static final int btnHide2=0x7f060021;
        public static final int btnLocation=0x7f06002d;
        public static final int btnNearest=0x7f060046;
        public static final int btnNext=0x7f06001a;
        public static final int btnPrevious=0x7f06001b;
        public static final int btnSearch=0x7f060058;
        public static final int btnShare=0x7f06002b;
        public static final int btnShowMoreComments=0x7f06000b;
        public static final int btnTwitter=0x7f06005c;
        public static final int btnUpdate=0x7f060055;
        public static final int btnYoutube=0x7f06005b;
        public static final int calendarLayout=0x7f060024;
        public static final int close_img_button=0x7f060009;
        public static final int commentButtonLayout=0x7f06000a;
        public static final int contactLayout=0x7f060028;
        public static final int contentHolder=0x7f06002f;
        public static final int customItemLayout=0x7f06000d;
        public static final int detailWebView=0x7f060030;
        public static final int editText1=0x7f060057;
        public static final int emailLayout=0x7f060026;
        public static final int etxtSearch=0x7f060049;
        public static final int filter1=0x7f060044;
        public static final int filter2=0x7f060045;
        public static final int flipperLayout=0x7f060018;
        public static final int gallery_relative_layout=0x7f06003d;
        public static final int gallery_view=0x7f06003e;
        public static final int hybrid=0x7f060004;
        public static final int imageFlipper=0x7f060019;
        public static final int imageView1=0x7f06004c;
        public static final int imgBanner=0x7f060034;
        public static final int imgMenuIcon=0x7f06000e;
        public static final int imgSeperator=0x7f060031;
        public static final int imgSplasScreen=0x7f06005d;
        public static final int imgUserImage=0x7f060038;
        public static final int layoutFBComment=0x7f060032;
        public static final int linkRelativeLayout=0x7f060059;
        public static final int locationLayout=0x7f06002c;
        public static final int lstSearchResult=0x7f06004a;
        public static final int mainList=0x7f060056;
        public static final int map=0x7f06003f;
        public static final int map_header=0x7f060007;
        public static final int map_location=0x7f060008;
        public static final int matrixResultLayout=0x7f060043;
        public static final int menu_row=0x7f06004f;
        public static final int navigationBar=0x7f060014;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int photoView=0x7f06003c;
        public static final int relativeLayoutFBComment=0x7f060037;
        public static final int resultLayout=0x7f060022;
        public static final int satellite=0x7f060002;
        public static final int scrollView1=0x7f06002e;
        public static final int searchLayout=0x7f06004e;
        public static final int shareLayout=0x7f06002a;
        public static final int terrain=0x7f060003;
        public static final int txtDate=0x7f06004b;
        public static final int txtHeader=0x7f060015;
        public static final int txtHeading=0x7f060042;
        public static final int txtImageName=0x7f06001d;
        public static final int txtImageName2=0x7f060020;
        public static final int txtLocation=0x7f060040;
        public static final int txtMenuItemInfo=0x7f060010;
        public static final int txtMenuItemName=0x7f06000f;
        public static final int txtName=0x7f060039;
        public static final int txtNoInternet=0x7f060033;
        public static final int txtTime=0x7f06004d;
        public static final int txtUserComment=0x7f06003a;
        public static final int userMessage=0x7f060035;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int balloon_overlay=0x7f030000;
        public static final int comment_buttons=0x7f030001;
        public static final int custom_menu_view=0x7f030002;
        public static final int detail_view=0x7f030003;
        public static final int facebook_message_dialog=0x7f030004;
        public static final int fb_comment_view=0x7f030005;
        public static final int image_view=0x7f030006;
        public static final int map=0x7f030007;
        public static final int matrix=0x7f030008;
        public static final int matrix_row=0x7f030009;
        public static final int menu_row_layout=0x7f03000a;
        public static final int menu_view=0x7f03000b;
        public static final int search_layout=0x7f03000c;
        public static final int social_link_layout=0x7f03000d;
        public static final int splash_screen=0x7f03000e;
    }
    public static final class string {
        public static final int already_registered=0x7f07002b;
        public static final int app_name=0x7f07001c;
        public static final int auth_client_needs_enabling_title=0x7f070015;
        public static final int auth_client_needs_installation_title=0x7f070016;
        public static final int auth_client_needs_update_title=0x7f070017;
        public static final int auth_client_play_services_err_notification_msg=0x7f070018;
        public static final int auth_client_requested_by_msg=0x7f070019;
        public static final int auth_client_using_bad_version_title=0x7f070014;
        public static final int btnAddComment=0x7f070038;
        public static final int btnAtoZ=0x7f070029;
        public static final int btnBack=0x7f070021;
        public static final int btnCalendar=0x7f070022;
        public static final int btnCall=0x7f070025;
        public static final int btnContact=0x7f070024;
        public static final int btnFind=0x7f070027;
        public static final int btnLocation=0x7f070026;
        public static final int btnNearest=0x7f070028;
        public static final int btnSearch=0x7f07002a;
        public static final int btnShare=0x7f070023;
        public static final int btnShowMoreComments=0x7f07003b;
        public static final int btnVideoBack=0x7f07003c;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000b;
        public static final int common_google_play_services_network_error_text=0x7f07000a;
        public static final int common_google_play_services_network_error_title=0x7f070009;
        public static final int common_google_play_services_unknown_issue=0x7f07000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f070010;
        public static final int common_google_play_services_unsupported_text=0x7f07000f;
        public static final int common_google_play_services_unsupported_title=0x7f07000e;
        public static final int common_google_play_services_update_button=0x7f070011;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f070012;
        public static final int common_signin_button_text_long=0x7f070013;
        public static final int error_config=0x7f070037;
        public static final int ga_dispatchPeriod=0x7f07001b;
        public static final int ga_trackingId=0x7f07001a;
        public static final int gcm_deleted=0x7f070031;
        public static final int gcm_error=0x7f07002f;
        public static final int gcm_message=0x7f07002e;
        public static final int gcm_recoverable_error=0x7f070030;
        public static final int gcm_registered=0x7f07002c;
        public static final int gcm_unregistered=0x7f07002d;
        public static final int heading=0x7f07003a;
        public static final int hello_world=0x7f07001d;
        public static final int imgTextMenuIcons=0x7f070020;
        public static final int menu_settings=0x7f07001e;
        public static final int server_register_error=0x7f070035;
        public static final int server_registered=0x7f070033;
        public static final int server_registering=0x7f070032;
        public static final int server_unregister_error=0x7f070036;
        public static final int server_unregistered=0x7f070034;
        public static final int title_activity_main=0x7f07001f;
        public static final int txtNoInternetFBComment=0x7f070039;
    }
    public static final class style {
        public static final int AppTheme=0x7f0b0000;
    }
    public static final class styleable {
        /**  Attributes that can be assigned to an AdsAttrs.
      @attr name com.lanbelio.instant.app.kama:adSize
      @attr name com.lanbelio.instant.app.kama:adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001
        };
        /**  Attribute used to set the banner ad size. 
         */
        public static final int AdsAttrs_adSize = 0;
        /**  Attribute used to set the ad unit ID. 
         */
        public static final int AdsAttrs_adUnitId = 1;
        /**  Attributes for a MapFragment
      @attr name com.lanbelio.instant.app.kama:cameraBearing
      @attr name com.lanbelio.instant.app.kama:cameraTargetLat
      @attr name com.lanbelio.instant.app.kama:cameraTargetLng
      @attr name com.lanbelio.instant.app.kama:cameraTilt
      @attr name com.lanbelio.instant.app.kama:cameraZoom
      @attr name com.lanbelio.instant.app.kama:mapType
      @attr name com.lanbelio.instant.app.kama:uiCompass
      @attr name com.lanbelio.instant.app.kama:uiRotateGestures
      @attr name com.lanbelio.instant.app.kama:uiScrollGestures
      @attr name com.lanbelio.instant.app.kama:uiTiltGestures
      @attr name com.lanbelio.instant.app.kama:uiZoomControls
      @attr name com.lanbelio.instant.app.kama:uiZoomGestures
      @attr name com.lanbelio.instant.app.kama:useViewLifecycle
      @attr name com.lanbelio.instant.app.kama:zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f
        };
        /**  Used to set the bearing of the camera. 
         */
        public static final int MapAttrs_cameraBearing = 1;
        /**  Used to set the initial latitude at which the map is centered 
         */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**  Used to set the initial longitude at which the map is centered 
         */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**  Used to set the tilt of the camera. 
         */
        public static final int MapAttrs_cameraTilt = 4;
        /**  Used to set the initial zoom of the camera. 
         */
        public static final int MapAttrs_cameraZoom = 5;
        /**  Used to set the map type 
         */
        public static final int MapAttrs_mapType = 0;
        /**  Used to set whether the UI should have a compass 
         */
        public static final int MapAttrs_uiCompass = 6;
        /**  Used to set whether the UI should allow users to rotate the map using gestures 
         */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**  Used to set whether the UI should allow users to scroll the map using gestures 
         */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**  Used to set whether the UI should allow users to tilt the map using gestures 
         */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**  Used to set whether the UI should have a zoom control 
         */
        public static final int MapAttrs_uiZoomControls = 10;
        /**  Used to set whether the UI should allow users to zoom the map using gestures 
         */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**  Used to set whether the MapFragment's view lifecycle should be used. 
         */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**  Used to set whether the fragment's view is placed on top of its own window 
         */
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
