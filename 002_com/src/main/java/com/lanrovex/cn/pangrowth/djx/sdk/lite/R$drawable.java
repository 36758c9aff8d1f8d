/*
 * Maps drawable resource names to the integer IDs that Android resource lookups take, so code can
 * refer to a drawable through a field checked at compile time instead of a name string. Every
 * field is a public static int with a value of the form 0x7f08xxxx. The fields are listed in
 * ascending name order, and their IDs also ascend in that order. Nothing here loads a drawable;
 * the class only stores the numbers. Because the fields are not final, callers read them at run
 * time rather than having them folded in when the callers compile.
 */
package com.lanrovex.cn.pangrowth.djx.sdk.lite;

/**
 * Holds only static state and cannot be instantiated, so it works as a namespace of IDs. Every
 * field is mutable, so a value assigned here can be replaced at run time without recompiling the
 * classes that read it.
 */
public final class R$drawable {
  /**
   * The top byte 0x7f and the next byte 0x08 are the same in every field of this class. Under
   * Android's package/type/entry layout for resource IDs, only the low 16 bits tell these
   * drawables apart, and they start here at entry 0x002a.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f08002a;
  
  public static int abc_action_bar_item_background_material = 0x7f08002b;
  
  public static int abc_btn_borderless_material = 0x7f08002c;
  
  public static int abc_btn_check_material = 0x7f08002d;
  
  public static int abc_btn_check_material_anim = 0x7f08002e;
  
  /**
   * This field and its neighbour with the _015 suffix are separate entries, 0x7f08002f and
   * 0x7f080030. Nothing in the class groups them, so a caller that needs both must reference both
   * fields.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002f;
  
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f080030;
  
  public static int abc_btn_colored_material = 0x7f080031;
  
  public static int abc_btn_default_mtrl_shape = 0x7f080032;
  
  public static int abc_btn_radio_material = 0x7f080033;
  
  public static int abc_btn_radio_material_anim = 0x7f080034;
  
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080035;
  
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080036;
  
  /**
   * The two switch entries differ by one, 0x7f080037 to 0x7f080038, because their names sort next
   * to each other. That closeness comes from ordering alone and is not a link that code may
   * compute from.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080037;
  
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080038;
  
  public static int abc_cab_background_internal_bg = 0x7f080039;
  
  public static int abc_cab_background_top_material = 0x7f08003a;
  
  public static int abc_cab_background_top_mtrl_alpha = 0x7f08003b;
  
  public static int abc_control_background_material = 0x7f08003c;
  
  /**
   * Each field is one plain int with no type tag. The compiler cannot stop this ID from being
   * passed where a different kind of resource ID is expected, so the caller must pick the right
   * field.
   */
  public static int abc_dialog_material_background = 0x7f08003d;
  
  public static int abc_edit_text_material = 0x7f08003e;
  
  public static int abc_ic_ab_back_material = 0x7f08003f;
  
  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080040;
  
  public static int abc_ic_clear_material = 0x7f080041;
  
  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080042;
  
  public static int abc_ic_go_search_api_material = 0x7f080043;
  
  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080044;
  
  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080045;
  
  public static int abc_ic_menu_overflow_material = 0x7f080046;
  
  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080047;
  
  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080048;
  
  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080049;
  
  public static int abc_ic_search_api_material = 0x7f08004a;
  
  public static int abc_ic_voice_search_api_material = 0x7f08004b;
  
  public static int abc_item_background_holo_dark = 0x7f08004c;
  
  public static int abc_item_background_holo_light = 0x7f08004d;
  
  public static int abc_list_divider_material = 0x7f08004e;
  
  public static int abc_list_divider_mtrl_alpha = 0x7f08004f;
  
  public static int abc_list_focused_holo = 0x7f080050;
  
  public static int abc_list_longpressed_holo = 0x7f080051;
  
  public static int abc_list_pressed_holo_dark = 0x7f080052;
  
  public static int abc_list_pressed_holo_light = 0x7f080053;
  
  /**
   * The dark and light variants of each list selector take consecutive IDs, dark first, because
   * their names differ only in that suffix and sort that way. Here the dark one is 0x7f080054 and
   * the light one is 0x7f080055.
   */
  public static int abc_list_selector_background_transition_holo_dark = 0x7f080054;
  
  public static int abc_list_selector_background_transition_holo_light = 0x7f080055;
  
  public static int abc_list_selector_disabled_holo_dark = 0x7f080056;
  
  public static int abc_list_selector_disabled_holo_light = 0x7f080057;
  
  public static int abc_list_selector_holo_dark = 0x7f080058;
  
  public static int abc_list_selector_holo_light = 0x7f080059;
  
  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005a;
  
  public static int abc_popup_background_mtrl_mult = 0x7f08005b;
  
  public static int abc_ratingbar_indicator_material = 0x7f08005c;
  
  public static int abc_ratingbar_material = 0x7f08005d;
  
  public static int abc_ratingbar_small_material = 0x7f08005e;
  
  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005f;
  
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080060;
  
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080061;
  
  public static int abc_scrubber_primary_mtrl_alpha = 0x7f080062;
  
  public static int abc_scrubber_track_mtrl_alpha = 0x7f080063;
  
  public static int abc_seekbar_thumb_material = 0x7f080064;
  
  public static int abc_seekbar_tick_mark_material = 0x7f080065;
  
  public static int abc_seekbar_track_material = 0x7f080066;
  
  public static int abc_spinner_mtrl_am_alpha = 0x7f080067;
  
  public static int abc_spinner_textfield_background_material = 0x7f080068;
  
  /**
   * The ID jumps from 0x7f080068 to 0x7f08006b here and skips two values. The numbering is not
   * dense, so code must not get one field from another by adding an offset.
   */
  public static int abc_switch_thumb_material = 0x7f08006b;
  
  public static int abc_switch_track_mtrl_alpha = 0x7f08006c;
  
  public static int abc_tab_indicator_material = 0x7f08006d;
  
  public static int abc_tab_indicator_mtrl_alpha = 0x7f08006e;
  
  public static int abc_text_cursor_material = 0x7f08006f;
  
  /**
   * Another gap: 0x7f08006f is followed by 0x7f080073, and no field in this class holds 0x70, 0x71
   * or 0x72.
   */
  public static int abc_textfield_activated_mtrl_alpha = 0x7f080073;
  
  public static int abc_textfield_default_mtrl_alpha = 0x7f080074;
  
  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080075;
  
  public static int abc_textfield_search_default_mtrl_alpha = 0x7f080076;
  
  public static int abc_textfield_search_material = 0x7f080077;
  
  /**
   * This field closes the abc_ block at 0x7f080078. The next field jumps to 0x7f080097, which
   * leaves 30 IDs between them without a field here.
   */
  public static int abc_vector_test = 0x7f080078;
  
  public static int avd_hide_password = 0x7f080097;
  
  public static int avd_show_password = 0x7f080098;
  
  /**
   * From here the IDs move into the 0x7f0802c5 range, more than 0x220 past the previous entry. The
   * IDs therefore cannot serve as array indexes sized to the number of fields.
   */
  public static int btn_checkbox_checked_mtrl = 0x7f0802c5;
  
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802c6;
  
  public static int btn_checkbox_unchecked_mtrl = 0x7f0802c7;
  
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802c8;
  
  public static int btn_radio_off_mtrl = 0x7f0802c9;
  
  public static int btn_radio_off_to_on_mtrl_animation = 0x7f0802ca;
  
  public static int btn_radio_on_mtrl = 0x7f0802cb;
  
  public static int btn_radio_on_to_off_mtrl_animation = 0x7f0802cc;
  
  public static int design_fab_background = 0x7f0802e1;
  
  public static int design_ic_visibility = 0x7f0802e2;
  
  public static int design_ic_visibility_off = 0x7f0802e3;
  
  public static int design_password_eye = 0x7f0802e4;
  
  public static int design_snackbar_background = 0x7f0802e5;
  
  /**
   * This field sits between the design_ and djx_ groups because of name order. It takes the next
   * consecutive ID after design_snackbar_background, going from 0x7f0802e5 to 0x7f0802e6.
   */
  public static int dj_note = 0x7f0802e6;
  
  public static int djx_ad_close = 0x7f0802e7;
  
  public static int djx_ad_logo = 0x7f0802e8;
  
  public static int djx_ad_play = 0x7f0802e9;
  
  public static int djx_arrow_circle_icon = 0x7f0802ea;
  
  public static int djx_avatar_live_pendant = 0x7f0802eb;
  
  public static int djx_back = 0x7f0802ec;
  
  public static int djx_back1 = 0x7f0802ed;
  
  /**
   * Names such as this one are used exactly as written. Renaming only the field breaks the
   * one-to-one match between the field and the resource name it stands for.
   */
  public static int djx_backgraoud_drama_home = 0x7f0802ee;
  
  public static int djx_background_author_draw_mix_item = 0x7f0802ef;
  
  public static int djx_background_banner_title = 0x7f0802f0;
  
  public static int djx_background_bubble = 0x7f0802f1;
  
  public static int djx_background_comment_count = 0x7f0802f2;
  
  public static int djx_background_comment_view = 0x7f0802f3;
  
  public static int djx_background_cps_grid_card = 0x7f0802f4;
  
  public static int djx_background_dialog_scrollbar = 0x7f0802f5;
  
  public static int djx_background_drama_btn = 0x7f0802f6;
  
  public static int djx_background_drama_card = 0x7f0802f7;
  
  public static int djx_background_drama_leave_reward_btn = 0x7f0802f8;
  
  public static int djx_background_drama_reward_dialog = 0x7f0802f9;
  
  public static int djx_background_drama_show_reward_btn = 0x7f0802fa;
  
  public static int djx_background_drama_title = 0x7f0802fb;
  
  public static int djx_background_empty_card = 0x7f0802fc;
  
  public static int djx_background_enter_live_btn = 0x7f0802fd;
  
  public static int djx_background_enter_live_btn_inner = 0x7f0802fe;
  
  public static int djx_background_expand_text = 0x7f0802ff;
  
  public static int djx_background_grid_card = 0x7f080300;
  
  public static int djx_background_linear_gradient_white = 0x7f080301;
  
  public static int djx_background_privacy_dialog = 0x7f080302;
  
  public static int djx_background_search = 0x7f080303;
  
  public static int djx_background_search_word = 0x7f080304;
  
  public static int djx_background_shake_btn = 0x7f080305;
  
  public static int djx_background_survey_option = 0x7f080306;
  
  public static int djx_background_survey_option_checked = 0x7f080307;
  
  public static int djx_background_tab = 0x7f080308;
  
  public static int djx_banner_default_indicator = 0x7f080309;
  
  public static int djx_banner_select_indicator = 0x7f08030a;
  
  public static int djx_browser_progress_style = 0x7f08030b;
  
  public static int djx_button_arrow_right = 0x7f08030c;
  
  public static int djx_close = 0x7f08030d;
  
  public static int djx_close1 = 0x7f08030e;
  
  public static int djx_close_black = 0x7f08030f;
  
  public static int djx_comment = 0x7f080310;
  
  public static int djx_comment_icon = 0x7f080311;
  
  public static int djx_comment_input_icon = 0x7f080312;
  
  public static int djx_dialog_close = 0x7f080313;
  
  public static int djx_drama_close = 0x7f080314;
  
  public static int djx_drama_default_cover = 0x7f080315;
  
  public static int djx_drama_grid_title = 0x7f080316;
  
  public static int djx_drama_grip_icon = 0x7f080317;
  
  public static int djx_drama_hot_icon = 0x7f080318;
  
  public static int djx_drama_hot_title = 0x7f080319;
  
  public static int djx_drama_lock = 0x7f08031a;
  
  /**
   * The ten playing frames run from 0x7f08031b to 0x7f080324 with no gaps; for example, _05 is
   * 0x7f08031b + 4 = 0x7f08031f. Callers should still read each field, because the values are
   * mutable and are consecutive only because of ordering.
   */
  public static int djx_drama_playing_01 = 0x7f08031b;
  
  public static int djx_drama_playing_02 = 0x7f08031c;
  
  public static int djx_drama_playing_03 = 0x7f08031d;
  
  public static int djx_drama_playing_04 = 0x7f08031e;
  
  public static int djx_drama_playing_05 = 0x7f08031f;
  
  public static int djx_drama_playing_06 = 0x7f080320;
  
  public static int djx_drama_playing_07 = 0x7f080321;
  
  public static int djx_drama_playing_08 = 0x7f080322;
  
  public static int djx_drama_playing_09 = 0x7f080323;
  
  public static int djx_drama_playing_10 = 0x7f080324;
  
  /**
   * This entry follows the frames at 0x7f080325. It is a separate resource ID, and nothing in this
   * class ties it to the numbered frames before it.
   */
  public static int djx_drama_playing_anim = 0x7f080325;
  
  public static int djx_draw_ad_coupon_bg = 0x7f080326;
  
  public static int djx_draw_ad_coupon_divider = 0x7f080327;
  
  public static int djx_draw_ad_coupon_rmb = 0x7f080328;
  
  public static int djx_draw_ad_permission_dialog_bg = 0x7f080329;
  
  public static int djx_draw_item_video_ad_big_card_bg = 0x7f08032a;
  
  public static int djx_draw_item_video_ad_btn_bg = 0x7f08032b;
  
  public static int djx_draw_item_video_ad_btn_bg_blue = 0x7f08032c;
  
  public static int djx_draw_item_video_ad_btn_bg_dark = 0x7f08032d;
  
  public static int djx_draw_item_video_ad_small_card_bg = 0x7f08032e;
  
  public static int djx_draw_mix_icon = 0x7f08032f;
  
  public static int djx_draw_progress = 0x7f080330;
  
  public static int djx_draw_progress_blue = 0x7f080331;
  
  public static int djx_draw_progress_drag = 0x7f080332;
  
  public static int djx_draw_progress_drag_blue = 0x7f080333;
  
  public static int djx_draw_share_layout_bg = 0x7f080334;
  
  public static int djx_draw_thumb_dragged = 0x7f080335;
  
  public static int djx_draw_thumb_normal = 0x7f080336;
  
  public static int djx_enter_live = 0x7f080337;
  
  /**
   * Paired selected and unselected fields are independent ints. Showing a state means choosing
   * which field to pass, here 0x7f080338 or 0x7f080339.
   */
  public static int djx_favor_selected = 0x7f080338;
  
  public static int djx_favor_unselected = 0x7f080339;
  
  public static int djx_feed_bg_follow_sky_live_tag = 0x7f08033a;
  
  public static int djx_gird_divider = 0x7f08033b;
  
  public static int djx_go_to_watch_video_background = 0x7f08033c;
  
  public static int djx_goto_watch_arrow_left = 0x7f08033d;
  
  public static int djx_goto_watch_arrow_right = 0x7f08033e;
  
  public static int djx_grid_item_bg = 0x7f08033f;
  
  public static int djx_guide_arrow = 0x7f080340;
  
  public static int djx_guide_function_demo = 0x7f080341;
  
  public static int djx_guide_hand = 0x7f080342;
  
  public static int djx_head = 0x7f080343;
  
  public static int djx_icon_drama = 0x7f080344;
  
  public static int djx_icon_empty_drama_history = 0x7f080345;
  
  public static int djx_icon_enter_live_room_arrow_right = 0x7f080346;
  
  public static int djx_icon_enter_live_room_btn = 0x7f080347;
  
  public static int djx_icon_speaker_slash = 0x7f080348;
  
  public static int djx_icon_speaker_wavetwo = 0x7f080349;
  
  public static int djx_like = 0x7f08034a;
  
  public static int djx_like_big = 0x7f08034b;
  
  public static int djx_like_finger = 0x7f08034c;
  
  public static int djx_like_gesture = 0x7f08034d;
  
  public static int djx_like_selected = 0x7f08034e;
  
  public static int djx_like_unselected = 0x7f08034f;
  
  public static int djx_like_yes = 0x7f080350;
  
  public static int djx_live_sale_tag = 0x7f080351;
  
  public static int djx_loading_light = 0x7f080352;
  
  public static int djx_logo_pangle = 0x7f080353;
  
  public static int djx_more = 0x7f080354;
  
  public static int djx_music_avatar_default = 0x7f080355;
  
  public static int djx_music_bk = 0x7f080356;
  
  public static int djx_music_note1 = 0x7f080357;
  
  public static int djx_music_note2 = 0x7f080358;
  
  public static int djx_music_note3 = 0x7f080359;
  
  public static int djx_play = 0x7f08035a;
  
  public static int djx_progress = 0x7f08035b;
  
  public static int djx_recent_icon = 0x7f08035c;
  
  public static int djx_refresh_icon = 0x7f08035d;
  
  public static int djx_report_btn_background_selector = 0x7f08035e;
  
  public static int djx_report_item_radio_btn = 0x7f08035f;
  
  public static int djx_report_radio = 0x7f080360;
  
  public static int djx_report_radio_select = 0x7f080361;
  
  public static int djx_shape_draw_bottom_bg = 0x7f080362;
  
  public static int djx_shape_draw_box_tab_bg = 0x7f080363;
  
  public static int djx_shape_draw_comment_bg = 0x7f080364;
  
  public static int djx_shape_draw_error_btn = 0x7f080365;
  
  public static int djx_shape_enter_live_room_btn = 0x7f080366;
  
  public static int djx_shape_guide_step = 0x7f080367;
  
  /**
   * The digits in this name and the next three names are part of the resource name only. Nothing
   * in this class reads them as values.
   */
  public static int djx_shape_radius_2_solid_80161823 = 0x7f080368;
  
  public static int djx_shape_radius_37_solid_33f = 0x7f080369;
  
  public static int djx_shape_radius_4_solid_80000000 = 0x7f08036a;
  
  public static int djx_shape_radius_4_stroke_57f = 0x7f08036b;
  
  public static int djx_shape_toast = 0x7f08036c;
  
  public static int djx_shape_toast_draw = 0x7f08036d;
  
  public static int djx_share = 0x7f08036e;
  
  public static int djx_share_privacy_setting = 0x7f08036f;
  
  public static int djx_share_report = 0x7f080370;
  
  public static int djx_speaker_selector = 0x7f080371;
  
  public static int djx_speed_icon = 0x7f080372;
  
  public static int djx_swipe_shadow_bottom = 0x7f080373;
  
  public static int djx_swipe_shadow_left = 0x7f080374;
  
  public static int djx_swipe_shadow_right = 0x7f080375;
  
  public static int djx_video_card_item_ad_bg = 0x7f080376;
  
  public static int djx_video_progress = 0x7f080377;
  
  public static int djx_white_back_icon = 0x7f080378;
  
  public static int djx_write_icon = 0x7f080379;
  
  /**
   * The ID jumps from 0x7f080379 to 0x7f08040a, so the djx_ group ends here in both name order and
   * ID order.
   */
  public static int ic_mtrl_chip_checked_black = 0x7f08040a;
  
  public static int ic_mtrl_chip_checked_circle = 0x7f08040b;
  
  public static int ic_mtrl_chip_close_circle = 0x7f08040c;
  
  /**
   * Another large jump, from 0x7f08040c to 0x7f0805be, comes before the remaining names.
   */
  public static int mtrl_tabs_default_indicator = 0x7f0805be;
  
  public static int navigation_empty_icon = 0x7f0805bf;
  
  /**
   * The notification_ entries run one after another from 0x7f0805c0 through 0x7f0805ca, which is
   * eleven IDs. notify_panel_notification_icon_bg takes 0x7f0805cb right after them.
   */
  public static int notification_action_background = 0x7f0805c0;
  
  public static int notification_bg = 0x7f0805c1;
  
  public static int notification_bg_low = 0x7f0805c2;
  
  public static int notification_bg_low_normal = 0x7f0805c3;
  
  public static int notification_bg_low_pressed = 0x7f0805c4;
  
  public static int notification_bg_normal = 0x7f0805c5;
  
  public static int notification_bg_normal_pressed = 0x7f0805c6;
  
  public static int notification_icon_background = 0x7f0805c7;
  
  public static int notification_template_icon_bg = 0x7f0805c8;
  
  public static int notification_template_icon_low_bg = 0x7f0805c9;
  
  public static int notification_tile_bg = 0x7f0805ca;
  
  public static int notify_panel_notification_icon_bg = 0x7f0805cb;
  
  /**
   * The two tooltip frames hold 0x7f080765 and 0x7f080766, the highest IDs in the class. The rule
   * that IDs rise with name order holds all the way to the last field.
   */
  public static int tooltip_frame_dark = 0x7f080765;
  
  public static int tooltip_frame_light = 0x7f080766;
  
  /**
   * Private and empty, so no instance can be created outside the class and all access goes through
   * the static fields. Because those fields are not final, any write to one changes what every
   * later reader sees.
   */
  private R$drawable() {}
}
