/*
 * Holds 234 named int constants, each with its own value from 2131099648 to 2131099882, so other
 * code can use a readable name instead of a raw number. The class has no methods and no instance
 * state, so callers only read its fields. Every field is public static final and set from a
 * literal, which makes each one a compile-time constant. The Java compiler copies the number into
 * every class that reads it, so those classes must be recompiled after any value here changes.
 * Being constants, the fields can also serve as case labels in a switch statement.
 */
package com.zenlavik;

/**
 * Declared final, so no subclass can add constants or hide these ones. Every member is static, so
 * callers reach the values through the class name and never need an instance.
 */
public final class StringResourceIds
{
  /**
   * Values rise by one in declaration order through this group. For example,
   * abc_action_bar_home_description is 2131099648, abc_action_bar_home_description_format is
   * 2131099649, and abc_toolbar_collapse_description ends the group at 2131099666. Names are
   * declared in alphabetical order within each prefix, which is not always the same as numeric
   * order.
   */
  public static final int abc_action_bar_home_description = 2131099648;
  public static final int abc_action_bar_home_description_format = 2131099649;
  public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
  public static final int abc_action_bar_up_description = 2131099651;
  public static final int abc_action_menu_overflow_description = 2131099652;
  public static final int abc_action_mode_done = 2131099653;
  public static final int abc_activity_chooser_view_see_all = 2131099654;
  public static final int abc_activitychooserview_choose_application = 2131099655;
  public static final int abc_capital_off = 2131099656;
  public static final int abc_capital_on = 2131099657;
  public static final int abc_search_hint = 2131099658;
  public static final int abc_searchview_description_clear = 2131099659;
  public static final int abc_searchview_description_query = 2131099660;
  public static final int abc_searchview_description_search = 2131099661;
  public static final int abc_searchview_description_submit = 2131099662;
  public static final int abc_searchview_description_voice = 2131099663;
  public static final int abc_shareactionprovider_share_with = 2131099664;
  public static final int abc_shareactionprovider_share_with_application = 2131099665;
  public static final int abc_toolbar_collapse_description = 2131099666;
  /**
   * app_name takes 2131099668 rather than 2131099667, because 2131099667 is held by
   * status_bar_notification_info_overflow, which is declared further down under its alphabetical
   * place.
   */
  public static final int app_name = 2131099668;
  /**
   * The btn_ constants fill 2131099669 through 2131099680 with no gaps. That gives twelve names
   * for twelve consecutive values: 2131099680 − 2131099669 + 1 = 12.
   */
  public static final int btn_cancel = 2131099669;
  public static final int btn_clear = 2131099670;
  public static final int btn_delete = 2131099671;
  public static final int btn_download = 2131099672;
  public static final int btn_hide = 2131099673;
  public static final int btn_no = 2131099674;
  public static final int btn_ok = 2131099675;
  public static final int btn_reconnect = 2131099676;
  public static final int btn_set = 2131099677;
  public static final int btn_stop_all = 2131099678;
  public static final int btn_switch = 2131099679;
  public static final int btn_yes = 2131099680;
  /**
   * The item_ group from item_1t1b2s to item_used fills 2131099681 through 2131099731, which is 51
   * constants for 51 consecutive values. Names such as item_1t1b2s stand as written, and the
   * number is all that a caller receives.
   */
  public static final int item_1t1b2s = 2131099681;
  public static final int item_1t1f = 2131099682;
  public static final int item_1t1s2b = 2131099683;
  public static final int item_2t1b2s = 2131099684;
  public static final int item_2t1s2b = 2131099685;
  public static final int item_2t2f = 2131099686;
  public static final int item_ap = 2131099687;
  public static final int item_auto = 2131099688;
  public static final int item_cloudy = 2131099689;
  public static final int item_connected = 2131099690;
  public static final int item_continue_shot = 2131099691;
  public static final int item_date = 2131099692;
  public static final int item_date_time = 2131099693;
  public static final int item_daylight = 2131099694;
  public static final int item_economy = 2131099695;
  public static final int item_file_download_stop = 2131099696;
  public static final int item_file_downloaded = 2131099697;
  public static final int item_file_downloading = 2131099698;
  public static final int item_file_not_exist = 2131099699;
  public static final int item_file_unknown = 2131099700;
  public static final int item_file_wait_download = 2131099701;
  public static final int item_fine = 2131099702;
  public static final int item_fluorescent = 2131099703;
  public static final int item_high = 2131099704;
  public static final int item_low = 2131099705;
  public static final int item_mid = 2131099706;
  public static final int item_min = 2131099707;
  public static final int item_monochrome = 2131099708;
  public static final int item_new_old = 2131099709;
  public static final int item_normal = 2131099710;
  public static final int item_not_found = 2131099711;
  public static final int item_off = 2131099712;
  public static final int item_old_new = 2131099713;
  public static final int item_on = 2131099714;
  public static final int item_responsive = 2131099715;
  public static final int item_sec = 2131099716;
  public static final int item_selftimer = 2131099717;
  public static final int item_sepia = 2131099718;
  public static final int item_sharp = 2131099719;
  public static final int item_single_shot = 2131099720;
  public static final int item_smooth = 2131099721;
  public static final int item_soft = 2131099722;
  public static final int item_standard = 2131099723;
  public static final int item_station = 2131099724;
  public static final int item_superfine = 2131099725;
  public static final int item_switchable = 2131099726;
  public static final int item_sync_auto = 2131099727;
  public static final int item_sync_manual = 2131099728;
  public static final int item_time = 2131099729;
  public static final int item_tungsten = 2131099730;
  public static final int item_used = 2131099731;
  /**
   * The live_ constants run from 2131099732 to 2131099740. live_step1 (2131099736) and
   * live_step1_msg (2131099737) are separate values, as are live_step2 (2131099738) and
   * live_step2_msg (2131099739). Swapping one name for its _msg partner makes the caller pass a
   * different number.
   */
  public static final int live_capture = 2131099732;
  public static final int live_folder = 2131099733;
  public static final int live_record = 2131099734;
  public static final int live_settings = 2131099735;
  public static final int live_step1 = 2131099736;
  public static final int live_step1_msg = 2131099737;
  public static final int live_step2 = 2131099738;
  public static final int live_step2_msg = 2131099739;
  public static final int live_switch = 2131099740;
  /**
   * The msg_ group covers 2131099741 through 2131099789, which is 49 constants in alphabetical and
   * numeric order alike. Closely named pairs, such as msg_camera_no_connect (2131099750) and
   * msg_camera_no_connection (2131099751), differ by one, so each name picks out exactly one
   * value.
   */
  public static final int msg_back_again = 2131099741;
  public static final int msg_camera_busy = 2131099742;
  public static final int msg_camera_configuring = 2131099743;
  public static final int msg_camera_connect_fail = 2131099744;
  public static final int msg_camera_connected = 2131099745;
  public static final int msg_camera_connecting = 2131099746;
  public static final int msg_camera_connecting_hint = 2131099747;
  public static final int msg_camera_disconnect = 2131099748;
  public static final int msg_camera_format_sd = 2131099749;
  public static final int msg_camera_no_connect = 2131099750;
  public static final int msg_camera_no_connection = 2131099751;
  public static final int msg_camera_no_connection_hint = 2131099752;
  public static final int msg_camera_not_support = 2131099753;
  public static final int msg_camera_not_support_1080 = 2131099754;
  public static final int msg_camera_reset = 2131099755;
  public static final int msg_camera_switch = 2131099756;
  public static final int msg_camera_wifi_hint = 2131099757;
  public static final int msg_capture_failed = 2131099758;
  public static final int msg_capture_success = 2131099759;
  public static final int msg_clear_cache = 2131099760;
  public static final int msg_file_delete = 2131099761;
  public static final int msg_file_delete_fail = 2131099762;
  public static final int msg_file_delete_single = 2131099763;
  public static final int msg_file_download = 2131099764;
  public static final int msg_file_download_single = 2131099765;
  public static final int msg_file_downloading = 2131099766;
  public static final int msg_file_in_download_list = 2131099767;
  public static final int msg_file_incomplete = 2131099768;
  public static final int msg_known_error = 2131099769;
  public static final int msg_no_files = 2131099770;
  public static final int msg_no_more_space = 2131099771;
  public static final int msg_no_more_space_stop = 2131099772;
  public static final int msg_no_sdcard = 2131099773;
  public static final int msg_no_small_file = 2131099774;
  public static final int msg_no_streaming = 2131099775;
  public static final int msg_operated_by_user = 2131099776;
  public static final int msg_preview_error = 2131099777;
  public static final int msg_processing = 2131099778;
  public static final int msg_reconnect_step1 = 2131099779;
  public static final int msg_reconnect_step2 = 2131099780;
  public static final int msg_setting_fail = 2131099781;
  public static final int msg_setting_success = 2131099782;
  public static final int msg_share_to = 2131099783;
  public static final int msg_show_password = 2131099784;
  public static final int msg_stop_photo_timelapsing = 2131099785;
  public static final int msg_stop_recording = 2131099786;
  public static final int msg_stop_video_timelapsing = 2131099787;
  public static final int msg_wait_file_delete = 2131099788;
  public static final int msg_wifi_switching = 2131099789;
  /**
   * Declared here because of its name, but its value 2131099667 lies between
   * abc_toolbar_collapse_description (2131099666) and app_name (2131099668). Any code that treats
   * declaration order as numeric order will misplace this one entry.
   */
  public static final int status_bar_notification_info_overflow = 2131099667;
  /**
   * The title_ group fills 2131099790 through 2131099859, which is 70 constants. It starts one
   * past msg_wifi_switching (2131099789), so the numbering from the first constant up to here has
   * no gaps apart from the single out-of-place status_bar value.
   */
  public static final int title_about = 2131099790;
  public static final int title_app_settings = 2131099791;
  public static final int title_app_version = 2131099792;
  public static final int title_camera_auto_poweroff = 2131099793;
  public static final int title_camera_auto_record = 2131099794;
  public static final int title_camera_backlight = 2131099795;
  public static final int title_camera_capture_mode = 2131099796;
  public static final int title_camera_color = 2131099797;
  public static final int title_camera_continue_shot = 2131099798;
  public static final int title_camera_disconnect_connection = 2131099799;
  public static final int title_camera_ex = 2131099800;
  public static final int title_camera_fcws = 2131099801;
  public static final int title_camera_firmware = 2131099802;
  public static final int title_camera_folder = 2131099803;
  public static final int title_camera_format_sd = 2131099804;
  public static final int title_camera_free = 2131099805;
  public static final int title_camera_gps = 2131099806;
  public static final int title_camera_gps_voice = 2131099807;
  public static final int title_camera_info = 2131099808;
  public static final int title_camera_iso = 2131099809;
  public static final int title_camera_language = 2131099810;
  public static final int title_camera_ldws = 2131099811;
  public static final int title_camera_others = 2131099812;
  public static final int title_camera_parking_monitor = 2131099813;
  public static final int title_camera_photo = 2131099814;
  public static final int title_camera_photo_quality = 2131099815;
  public static final int title_camera_photo_resolution = 2131099816;
  public static final int title_camera_photo_selftimer = 2131099817;
  public static final int title_camera_photo_stamp = 2131099818;
  public static final int title_camera_photo_timelapse = 2131099819;
  public static final int title_camera_pip_style = 2131099820;
  public static final int title_camera_reset = 2131099821;
  public static final int title_camera_sensor_rotate = 2131099822;
  public static final int title_camera_sensor_sensitivity = 2131099823;
  public static final int title_camera_settings = 2131099824;
  public static final int title_camera_sharpness = 2131099825;
  public static final int title_camera_streaming = 2131099826;
  public static final int title_camera_streaming_caching = 2131099827;
  public static final int title_camera_streaming_resolution = 2131099828;
  public static final int title_camera_switch = 2131099829;
  public static final int title_camera_switch_list = 2131099830;
  public static final int title_camera_system = 2131099831;
  public static final int title_camera_tv_mode = 2131099832;
  public static final int title_camera_video = 2131099833;
  public static final int title_camera_video_audio = 2131099834;
  public static final int title_camera_video_cyclic = 2131099835;
  public static final int title_camera_video_date_print = 2131099836;
  public static final int title_camera_video_ev = 2131099837;
  public static final int title_camera_video_hdr = 2131099838;
  public static final int title_camera_video_motion_det = 2131099839;
  public static final int title_camera_video_quality = 2131099840;
  public static final int title_camera_video_resolution = 2131099841;
  public static final int title_camera_video_slowmotion = 2131099842;
  public static final int title_camera_video_stamp = 2131099843;
  public static final int title_camera_video_timelapse = 2131099844;
  /**
   * title_camera_video_timplapse (2131099845) and title_camera_video_timelapse (2131099844) are
   * separate constants one apart. Replacing a use of one with the other changes the number the
   * caller passes.
   */
  public static final int title_camera_video_timplapse = 2131099845;
  public static final int title_camera_wb = 2131099846;
  public static final int title_camera_wifi_mode = 2131099847;
  public static final int title_camera_wifi_password = 2131099848;
  public static final int title_camera_wifi_settings = 2131099849;
  public static final int title_camera_wifi_ssid = 2131099850;
  public static final int title_clear_cache = 2131099851;
  public static final int title_download_list = 2131099852;
  public static final int title_file_sort = 2131099853;
  public static final int title_menu = 2131099854;
  public static final int title_paused = 2131099855;
  public static final int title_phone_folder = 2131099856;
  public static final int title_product_name = 2131099857;
  public static final int title_time_settings = 2131099858;
  public static final int title_wifi_settings = 2131099859;
  /**
   * A second alphabetical run begins here. folder_name is 2131099860, one past title_wifi_settings
   * (2131099859), so the two runs together still give every constant its own value.
   */
  public static final int folder_name = 2131099860;
  public static final int format_video_resolution = 2131099861;
  public static final int item_burst_mode = 2131099862;
  public static final int item_burst_quality_cont = 2131099863;
  /**
   * The short item_ suffixes from item_cz to item_th stand as written. These constants, together
   * with item_precise_quality and item_precise_quality_cont placed among them, take consecutive
   * values from 2131099864 to 2131099879. That is 16 constants in declaration order.
   */
  public static final int item_cz = 2131099864;
  public static final int item_de = 2131099865;
  public static final int item_en = 2131099866;
  public static final int item_es = 2131099867;
  public static final int item_fr = 2131099868;
  public static final int item_it = 2131099869;
  public static final int item_jp = 2131099870;
  public static final int item_kr = 2131099871;
  public static final int item_pl = 2131099872;
  public static final int item_po = 2131099873;
  public static final int item_precise_quality = 2131099874;
  public static final int item_precise_quality_cont = 2131099875;
  public static final int item_ru = 2131099876;
  public static final int item_sc = 2131099877;
  public static final int item_tc = 2131099878;
  public static final int item_th = 2131099879;
  /**
   * navigation_drawer_close is 2131099881, two above item_th (2131099879). No constant in this
   * class holds 2131099880, so that is the only value between the smallest and largest here left
   * without a name.
   */
  public static final int navigation_drawer_close = 2131099881;
  /**
   * navigation_drawer_open is 2131099882, the largest value in the class. The full span is
   * 2131099882 − 2131099648 = 234. Since 234 consecutive constants would span only 233, this
   * matches the one unused value, 2131099880.
   */
  public static final int navigation_drawer_open = 2131099882;
}
