/*
 * Gives each drawable resource name in this app package an int id that Android resource APIs
 * accept, such as a drawable lookup or a background setter. Callers read a field and pass its
 * value on; the class has no behaviour and no other state. The fields are public static but not
 * final, so their values are read at run time rather than folded into calling code as compile-time
 * constants, and none of them can be a case label in a switch. The values rise strictly down the
 * listing, and no two fields share a value.
 */
package com.zenrifen.chuangye;

/**
 * Final with only static members: an instance or subclass would add nothing, and the private
 * constructor below rules out both.
 */
public final class R$drawable {

  /**
   * Private, so the class cannot be constructed from outside; outside code must reach every id
   * through the static fields.
   */
  private R$drawable() {}

  /**
   * Each field holds a resource id, not a pixel size or colour, so pass it only where a drawable
   * id is expected. The resource tool assigns the literal numbers when resources are compiled, and
   * they can shift when a drawable is added or removed. Code elsewhere should therefore name the
   * field rather than copy its number.
   */
  public static int academy_hero = 0x7f080079;

  public static int apps_cover_create = 0x7f08007e;

  public static int apps_cover_phone = 0x7f08007f;

  public static int apps_cover_travel = 0x7f080080;

  public static int apps_cover_web = 0x7f080081;

  /**
   * The hero fields here and elsewhere (apps_hero, home_hero, mine_hero, member_hero, paper_hero,
   * space_hero and others) are separate ids. Swapping one screen's image means changing which
   * field that screen reads, not editing a shared value.
   */
  public static int apps_hero = 0x7f080082;

  public static int avatar_ai = 0x7f080096;

  public static int bg_academy_book = 0x7f080134;

  public static int bg_academy_code = 0x7f080135;

  public static int bg_academy_doc = 0x7f080136;

  public static int bg_academy_read = 0x7f080137;

  public static int bg_academy_video = 0x7f080138;

  /**
   * bg_app_cover_scrim is a separate id from the apps_cover_* fields above. Where a scrim is
   * layered over a cover, both ids must be applied; changing one does not change the other.
   */
  public static int bg_app_cover_scrim = 0x7f080139;

  public static int bg_app_create = 0x7f08013a;

  public static int bg_app_icon_well = 0x7f08013b;

  /**
   * Four pill variants split by app kind: android, h5, mini and web. The same four-way split
   * recurs in bg_badge_*, bg_chip_* and bg_type_*, but the names do not line up. The badge family
   * uses minapp where this family and the chip family use mini, so mapping one kind to several
   * families needs a per-family table, not string building.
   */
  public static int bg_app_pill_android = 0x7f08013c;

  public static int bg_app_pill_h5 = 0x7f08013d;

  public static int bg_app_pill_mini = 0x7f08013e;

  public static int bg_app_pill_web = 0x7f08013f;

  public static int bg_apply_btn = 0x7f080140;

  public static int bg_apply_card = 0x7f080141;

  public static int bg_apps_create_ghost = 0x7f080142;

  public static int bg_apps_plus_soft = 0x7f080143;

  public static int bg_assistant_chip = 0x7f080144;

  public static int bg_back_chip = 0x7f080145;

  /**
   * The badge set has four fields; its third member is named minapp rather than mini. Any code
   * that builds a field name from a kind string would miss it, so map kinds to fields explicitly.
   */
  public static int bg_badge_android = 0x7f080146;

  public static int bg_badge_h5 = 0x7f080147;

  public static int bg_badge_minapp = 0x7f080148;

  public static int bg_badge_web = 0x7f080149;

  /**
   * Four dot variants combine two choices: plain versus _on, and default versus _light. Picking
   * one therefore takes both flags: on and light gives bg_banner_dot_on_light, off and default
   * gives bg_banner_dot. That is 2 × 2 = 4 cases, with no fallback field if a fifth is wanted.
   */
  public static int bg_banner_dot = 0x7f08014a;

  public static int bg_banner_dot_light = 0x7f08014b;

  public static int bg_banner_dot_on = 0x7f08014c;

  public static int bg_banner_dot_on_light = 0x7f08014d;

  /**
   * bg_banner_drama_scrim, bg_banner_earn_scrim, bg_banner_make_scrim and bg_banner_pond_scrim
   * share their middle words with games_banner_drama, games_banner_earn, games_banner_make and
   * games_banner_pond further down. Adding a fifth banner needs a new field in each group if the
   * pairing is to hold.
   */
  public static int bg_banner_drama_scrim = 0x7f08014e;

  public static int bg_banner_earn_scrim = 0x7f08014f;

  public static int bg_banner_gold = 0x7f080150;

  public static int bg_banner_kicker = 0x7f080151;

  public static int bg_banner_make_scrim = 0x7f080152;

  public static int bg_banner_mint = 0x7f080153;

  public static int bg_banner_orb = 0x7f080154;

  public static int bg_banner_play = 0x7f080155;

  public static int bg_banner_pond_scrim = 0x7f080156;

  public static int bg_banner_poster = 0x7f080157;

  public static int bg_banner_poster_btn = 0x7f080158;

  public static int bg_banner_red = 0x7f080159;

  public static int bg_brand_mark = 0x7f08015a;

  public static int bg_btn_cancel_gray = 0x7f08015b;

  public static int bg_btn_enter_dark = 0x7f08015c;

  public static int bg_btn_enter_line = 0x7f08015d;

  public static int bg_btn_game_claim = 0x7f08015e;

  public static int bg_btn_logout = 0x7f08015f;

  public static int bg_btn_new_circle = 0x7f080160;

  public static int bg_btn_package_buy = 0x7f080161;

  public static int bg_btn_preview = 0x7f080162;

  /**
   * bg_btn_redpack and bg_btn_redpack_off form a two-state pair. Showing a disabled look means
   * assigning the _off id explicitly; nothing here links the two states.
   */
  public static int bg_btn_redpack = 0x7f080163;

  public static int bg_btn_redpack_off = 0x7f080164;

  public static int bg_btn_send = 0x7f080165;

  public static int bg_btn_send_blue = 0x7f080166;

  public static int bg_btn_send_red = 0x7f080167;

  public static int bg_btn_tech = 0x7f080168;

  public static int bg_bubble_me = 0x7f080169;

  public static int bg_bubble_peer = 0x7f08016a;

  public static int bg_capsule_dot = 0x7f08016b;

  public static int bg_capsule_ring = 0x7f08016c;

  /**
   * bg_card_active and bg_card_inactive are a state pair kept as two fields. A toggle must pick
   * one id per state, and a third state would need a new field.
   */
  public static int bg_card_active = 0x7f08016d;

  public static int bg_card_cream = 0x7f08016e;

  public static int bg_card_gold = 0x7f08016f;

  public static int bg_card_inactive = 0x7f080170;

  public static int bg_card_package_hero = 0x7f080171;

  public static int bg_card_profile_hero = 0x7f080172;

  public static int bg_card_round = 0x7f080173;

  public static int bg_card_teal = 0x7f080174;

  public static int bg_card_vip_on = 0x7f080175;

  public static int bg_chat_hint = 0x7f080176;

  public static int bg_chat_hint_jump = 0x7f080177;

  public static int bg_chip = 0x7f080178;

  /**
   * The chip family spans android, h5, mini and web plus idle, ok, on_gradient, package, team and
   * the plain bg_chip. Only the first four follow the app-kind split shared with the pill, badge
   * and type families.
   */
  public static int bg_chip_android = 0x7f080179;

  public static int bg_chip_h5 = 0x7f08017a;

  public static int bg_chip_idle = 0x7f08017b;

  public static int bg_chip_mini = 0x7f08017c;

  public static int bg_chip_ok = 0x7f08017d;

  public static int bg_chip_on_gradient = 0x7f08017e;

  public static int bg_chip_package = 0x7f08017f;

  public static int bg_chip_team = 0x7f080180;

  public static int bg_chip_web = 0x7f080181;

  public static int bg_circle_white = 0x7f080182;

  public static int bg_cloud_chip = 0x7f080183;

  public static int bg_cloud_fab = 0x7f080184;

  public static int bg_cloud_fill = 0x7f080185;

  public static int bg_cloud_track = 0x7f080186;

  public static int bg_comment_chip = 0x7f080187;

  public static int bg_community_avatar = 0x7f080188;

  public static int bg_community_badge = 0x7f080189;

  public static int bg_community_banner = 0x7f08018a;

  public static int bg_community_chip = 0x7f08018b;

  public static int bg_community_clone = 0x7f08018c;

  public static int bg_community_fab = 0x7f08018d;

  public static int bg_community_feed_card = 0x7f08018e;

  public static int bg_community_go = 0x7f08018f;

  public static int bg_community_logo = 0x7f080190;

  public static int bg_community_scrim = 0x7f080191;

  public static int bg_community_sheet = 0x7f080192;

  public static int bg_community_shortcuts = 0x7f080193;

  public static int bg_composer_field = 0x7f080194;

  public static int bg_cover_badge = 0x7f080195;

  public static int bg_cover_blob = 0x7f080196;

  public static int bg_cover_menu = 0x7f080197;

  /**
   * bg_daily_btn and bg_daily_btn_mute form one pair, and bg_daily_day and bg_daily_day_on
   * another. The two pairs name their second state differently (_mute and _on), so code cannot
   * derive one state name from the other by a shared suffix.
   */
  public static int bg_daily_btn = 0x7f080198;

  public static int bg_daily_btn_mute = 0x7f080199;

  public static int bg_daily_card = 0x7f08019a;

  public static int bg_daily_day = 0x7f08019b;

  public static int bg_daily_day_on = 0x7f08019c;

  public static int bg_daily_double = 0x7f08019d;

  public static int bg_daily_envelope = 0x7f08019e;

  public static int bg_daily_hero = 0x7f08019f;

  public static int bg_demand_note = 0x7f0801a0;

  public static int bg_desk_action = 0x7f0801a1;

  public static int bg_detail_soft = 0x7f0801a2;

  public static int bg_dev_promote = 0x7f0801a3;

  public static int bg_device_chip = 0x7f0801a4;

  /**
   * bg_dialog_bind_invite_input_focused has no unfocused partner in this class. Code showing the
   * unfocused state must use a different field or none.
   */
  public static int bg_dialog_bind_invite_header = 0x7f0801a5;

  public static int bg_dialog_bind_invite_input_focused = 0x7f0801a6;

  public static int bg_dialog_board = 0x7f0801a7;

  public static int bg_dialog_note = 0x7f0801a8;

  public static int bg_dialog_round = 0x7f0801a9;

  public static int bg_dialog_sheet = 0x7f0801aa;

  public static int bg_dialog_upgrade_btn = 0x7f0801ab;

  public static int bg_dialog_upgrade_card = 0x7f0801ac;

  public static int bg_dividend_boost = 0x7f0801ad;

  public static int bg_dividend_card = 0x7f0801ae;

  /**
   * bg_dividend_claim and bg_dividend_claim_off are the two claim states. Each is its own id, so
   * greying the claim control means switching to the second field rather than changing the first.
   */
  public static int bg_dividend_claim = 0x7f0801af;

  public static int bg_dividend_claim_off = 0x7f0801b0;

  public static int bg_dividend_pill = 0x7f0801b1;

  public static int bg_dock_panel = 0x7f0801b2;

  public static int bg_dot_gray = 0x7f0801b3;

  public static int bg_dot_green = 0x7f0801b4;

  public static int bg_dot_orange = 0x7f0801b5;

  public static int bg_drama_earn = 0x7f0801b6;

  public static int bg_drama_tabs = 0x7f0801b7;

  public static int bg_duration_badge = 0x7f0801b8;

  public static int bg_earn_tag = 0x7f0801b9;

  public static int bg_empty_orb = 0x7f0801ba;

  /**
   * bg_env_chip_off and bg_env_chip_on, like bg_game_chip_* and bg_hero_chip_* below, keep each
   * state as its own field with the _off member listed first. Toggling means choosing between two
   * ids; the class has no combined state drawable for these.
   */
  public static int bg_env_chip_off = 0x7f0801bb;

  public static int bg_env_chip_on = 0x7f0801bc;

  public static int bg_farm_btn = 0x7f0801bd;

  public static int bg_farm_chip = 0x7f0801be;

  public static int bg_farm_egg = 0x7f0801bf;

  public static int bg_farm_grass = 0x7f0801c0;

  public static int bg_farm_house = 0x7f0801c1;

  public static int bg_farm_orb = 0x7f0801c2;

  public static int bg_farm_pill = 0x7f0801c3;

  public static int bg_farm_sheet = 0x7f0801c4;

  public static int bg_farm_sky = 0x7f0801c5;

  public static int bg_feedback = 0x7f0801c6;

  public static int bg_feedback_cancel = 0x7f0801c7;

  public static int bg_feedback_fab = 0x7f0801c8;

  public static int bg_feedback_input = 0x7f0801c9;

  public static int bg_feedback_meta = 0x7f0801ca;

  public static int bg_feedback_send = 0x7f0801cb;

  public static int bg_feedback_sheet = 0x7f0801cc;

  public static int bg_field_line = 0x7f0801cd;

  public static int bg_float_ctrl = 0x7f0801ce;

  public static int bg_forum_add = 0x7f0801cf;

  public static int bg_forum_attach = 0x7f0801d0;

  public static int bg_forum_banner = 0x7f0801d1;

  public static int bg_forum_cover_shade = 0x7f0801d2;

  public static int bg_forum_follow = 0x7f0801d3;

  public static int bg_forum_follow_go = 0x7f0801d4;

  public static int bg_forum_handle = 0x7f0801d5;

  public static int bg_forum_logo = 0x7f0801d6;

  public static int bg_forum_paper = 0x7f0801d7;

  public static int bg_forum_person = 0x7f0801d8;

  public static int bg_forum_search = 0x7f0801d9;

  public static int bg_forum_sheet = 0x7f0801da;

  public static int bg_forum_skills = 0x7f0801db;

  public static int bg_forum_space = 0x7f0801dc;

  public static int bg_forum_team = 0x7f0801dd;

  public static int bg_forum_team_space = 0x7f0801de;

  public static int bg_forum_tool = 0x7f0801df;

  public static int bg_gallery_regen = 0x7f0801e0;

  public static int bg_game_banner = 0x7f0801e1;

  public static int bg_game_boot_bar = 0x7f0801e2;

  public static int bg_game_chip_off = 0x7f0801e3;

  public static int bg_game_chip_on = 0x7f0801e4;

  public static int bg_game_clone = 0x7f0801e5;

  public static int bg_game_launch = 0x7f0801e6;

  public static int bg_game_search = 0x7f0801e7;

  public static int bg_game_upload = 0x7f0801e8;

  public static int bg_games_banner = 0x7f0801e9;

  public static int bg_games_feature = 0x7f0801ea;

  public static int bg_games_launch_card = 0x7f0801eb;

  public static int bg_games_launch_row = 0x7f0801ec;

  public static int bg_games_search = 0x7f0801ed;

  public static int bg_games_tab = 0x7f0801ee;

  public static int bg_heat_pill = 0x7f0801ef;

  public static int bg_hero_chip_off = 0x7f0801f0;

  public static int bg_hero_chip_on = 0x7f0801f1;

  public static int bg_hero_read = 0x7f0801f2;

  public static int bg_hidden_dot = 0x7f0801f3;

  public static int bg_hidden_flow = 0x7f0801f4;

  public static int bg_hidden_hero = 0x7f0801f5;

  public static int bg_hidden_inset = 0x7f0801f6;

  public static int bg_hidden_num = 0x7f0801f7;

  public static int bg_hidden_page = 0x7f0801f8;

  public static int bg_hidden_pill = 0x7f0801f9;

  public static int bg_hidden_q = 0x7f0801fa;

  public static int bg_hidden_sheet = 0x7f0801fb;

  public static int bg_hold_talk = 0x7f0801fc;

  public static int bg_home_create = 0x7f0801fd;

  /**
   * bg_home_dot and bg_home_dot_on follow the same plain and _on pattern as the banner dots, but
   * with no _light variant. Code shared between the two indicators cannot assume four cases exist
   * here.
   */
  public static int bg_home_dot = 0x7f0801fe;

  public static int bg_home_dot_on = 0x7f0801ff;

  public static int bg_home_scrim = 0x7f080200;

  public static int bg_home_sheet = 0x7f080201;

  public static int bg_home_tag = 0x7f080202;

  public static int bg_icon_quiet = 0x7f080203;

  public static int bg_inbox_count = 0x7f080204;

  public static int bg_input_bar = 0x7f080205;

  public static int bg_input_field_box = 0x7f080206;

  public static int bg_invite_act_link = 0x7f080207;

  public static int bg_invite_act_moment = 0x7f080208;

  public static int bg_invite_act_qr = 0x7f080209;

  public static int bg_invite_act_save = 0x7f08020a;

  /**
   * Five invite action backgrounds: link, moment, qr, save and wechat. Each lines up with no other
   * field by number, so any list of invite actions must map each to its field by hand.
   */
  public static int bg_invite_act_wechat = 0x7f08020b;

  public static int bg_invite_card = 0x7f08020c;

  public static int bg_invite_guide = 0x7f08020d;

  public static int bg_invite_wechat_bar = 0x7f08020e;

  public static int bg_keeper_ring = 0x7f08020f;

  public static int bg_logo_slot = 0x7f080210;

  public static int bg_meta_dot = 0x7f080211;

  public static int bg_mine_avatar_ring = 0x7f080212;

  public static int bg_mine_banner = 0x7f080213;

  public static int bg_mine_biz = 0x7f080214;

  public static int bg_mine_buy = 0x7f080215;

  public static int bg_mine_channel = 0x7f080216;

  public static int bg_mine_dev = 0x7f080217;

  public static int bg_mine_dot = 0x7f080218;

  public static int bg_mine_msg = 0x7f080219;

  public static int bg_mine_partner = 0x7f08021a;

  public static int bg_mine_realname = 0x7f08021b;

  public static int bg_mine_record = 0x7f08021c;

  public static int bg_mine_service = 0x7f08021d;

  public static int bg_mine_share = 0x7f08021e;

  public static int bg_mine_verified = 0x7f08021f;

  public static int bg_mp_capsule = 0x7f080220;

  public static int bg_msg_academy = 0x7f080221;

  public static int bg_msg_friend = 0x7f080222;

  public static int bg_msg_like = 0x7f080223;

  public static int bg_msg_reply = 0x7f080224;

  public static int bg_notice_important = 0x7f080225;

  public static int bg_page_wash = 0x7f080226;

  public static int bg_paper_back = 0x7f080227;

  public static int bg_paper_band = 0x7f080228;

  public static int bg_paper_card = 0x7f080229;

  public static int bg_paper_chip = 0x7f08022a;

  public static int bg_paper_num = 0x7f08022b;

  public static int bg_paper_page = 0x7f08022c;

  public static int bg_paper_shade = 0x7f08022d;

  public static int bg_phone_frame = 0x7f08022e;

  public static int bg_pig_back = 0x7f08022f;

  public static int bg_pig_banner = 0x7f080230;

  public static int bg_pig_btn = 0x7f080231;

  public static int bg_pig_coin_pill = 0x7f080232;

  public static int bg_pig_float = 0x7f080233;

  public static int bg_pig_main = 0x7f080234;

  public static int bg_pig_orange = 0x7f080235;

  public static int bg_pig_packet = 0x7f080236;

  public static int bg_pig_redchip = 0x7f080237;

  public static int bg_pig_side = 0x7f080238;

  public static int bg_pig_star = 0x7f080239;

  public static int bg_pill_mint = 0x7f08023a;

  public static int bg_pkg_progress = 0x7f08023b;

  public static int bg_plus_badge = 0x7f08023c;

  public static int bg_plus_circle = 0x7f08023d;

  public static int bg_plus_handle = 0x7f08023e;

  public static int bg_plus_icon_well = 0x7f08023f;

  public static int bg_plus_sheet = 0x7f080240;

  public static int bg_plus_tile = 0x7f080241;

  public static int bg_points_coin = 0x7f080242;

  public static int bg_pond_badge = 0x7f080243;

  public static int bg_preview_back = 0x7f080244;

  public static int bg_preview_embed = 0x7f080245;

  public static int bg_project_icon = 0x7f080246;

  public static int bg_projects_hero = 0x7f080247;

  public static int bg_prompt_capsule = 0x7f080248;

  public static int bg_rank_chip = 0x7f080249;

  public static int bg_rank_header = 0x7f08024a;

  public static int bg_rank_icon = 0x7f08024b;

  public static int bg_realname_badge = 0x7f08024c;

  public static int bg_realname_card = 0x7f08024d;

  public static int bg_redpack_hero = 0x7f08024e;

  public static int bg_redpack_tag = 0x7f08024f;

  public static int bg_redpack_today = 0x7f080250;

  public static int bg_review_card = 0x7f080251;

  public static int bg_review_chip = 0x7f080252;

  public static int bg_review_chip_on = 0x7f080253;

  public static int bg_review_fab = 0x7f080254;

  public static int bg_review_preview = 0x7f080255;

  public static int bg_review_tab_line = 0x7f080256;

  public static int bg_review_tag = 0x7f080257;

  public static int bg_robot_bubble = 0x7f080258;

  public static int bg_rod_progress = 0x7f080259;

  public static int bg_score_chip = 0x7f08025a;

  public static int bg_share_dot = 0x7f08025b;

  public static int bg_share_pill = 0x7f08025c;

  public static int bg_share_sheet = 0x7f08025d;

  public static int bg_shop_chip = 0x7f08025e;

  public static int bg_shop_chip_on = 0x7f08025f;

  public static int bg_shop_page = 0x7f080260;

  /**
   * Five skill marks (auto, custom, dev, pm, ui) sit beside the row pair bg_skill_row and
   * bg_skill_row_on. Marks and rows are independent ids, so a selected row with a given mark needs
   * two fields.
   */
  public static int bg_skill_mark_auto = 0x7f080261;

  public static int bg_skill_mark_custom = 0x7f080262;

  public static int bg_skill_mark_dev = 0x7f080263;

  public static int bg_skill_mark_pm = 0x7f080264;

  public static int bg_skill_mark_ui = 0x7f080265;

  public static int bg_skill_row = 0x7f080266;

  public static int bg_skill_row_on = 0x7f080267;

  public static int bg_space_fade = 0x7f080268;

  public static int bg_space_read = 0x7f080269;

  public static int bg_splash_ring = 0x7f08026a;

  public static int bg_splash_ring_bright = 0x7f08026b;

  public static int bg_splash_ring_core = 0x7f08026c;

  public static int bg_splash_skip = 0x7f08026d;

  /**
   * Five status backgrounds: dev, idle, installed, ok and work. A status value outside these five
   * has no matching field, and code mapping statuses must choose a default itself.
   */
  public static int bg_status_dev = 0x7f08026e;

  public static int bg_status_idle = 0x7f08026f;

  public static int bg_status_installed = 0x7f080270;

  public static int bg_status_ok = 0x7f080271;

  public static int bg_status_work = 0x7f080272;

  public static int bg_suggest_chip = 0x7f080273;

  public static int bg_suggest_chip_next = 0x7f080274;

  public static int bg_tab_bar = 0x7f080275;

  public static int bg_tab_selected = 0x7f080276;

  public static int bg_tab_underline = 0x7f080277;

  public static int bg_taptap_step = 0x7f080278;

  public static int bg_team_benefit = 0x7f080279;

  public static int bg_team_bubble = 0x7f08027a;

  public static int bg_team_card = 0x7f08027b;

  public static int bg_team_dot_blue = 0x7f08027c;

  public static int bg_team_dot_green = 0x7f08027d;

  public static int bg_team_dot_orange = 0x7f08027e;

  public static int bg_team_fill = 0x7f08027f;

  public static int bg_team_invite = 0x7f080280;

  public static int bg_team_tile = 0x7f080281;

  public static int bg_team_track = 0x7f080282;

  public static int bg_test_badge = 0x7f080283;

  public static int bg_thumb_clip = 0x7f080284;

  public static int bg_tip_btn = 0x7f080285;

  public static int bg_title_mark = 0x7f080286;

  /**
   * bg_tutorial_tab_off and bg_tutorial_tab_on form a state pair, like tab_dot_default and
   * tab_dot_selected at the end of the class. The two pairs word their states differently.
   */
  public static int bg_tutorial_tab_off = 0x7f080287;

  public static int bg_tutorial_tab_on = 0x7f080288;

  /**
   * bg_type_* covers android, h5, mini, more, web and web_app. Only the first, second, third and
   * fifth match the pill, chip and badge split; more and web_app have no partners there.
   */
  public static int bg_type_android = 0x7f080289;

  public static int bg_type_h5 = 0x7f08028a;

  public static int bg_type_mini = 0x7f08028b;

  public static int bg_type_more = 0x7f08028c;

  /**
   * The pick set has h5, minapp and web backgrounds plus a shared bg_type_pick_on, and it has no
   * android entry. A picked tile may need the kind field and the _on field applied to separate
   * views.
   */
  public static int bg_type_pick_h5 = 0x7f08028d;

  public static int bg_type_pick_minapp = 0x7f08028e;

  public static int bg_type_pick_on = 0x7f08028f;

  public static int bg_type_pick_web = 0x7f080290;

  public static int bg_type_web = 0x7f080291;

  public static int bg_type_web_app = 0x7f080292;

  public static int bg_unread_count = 0x7f080293;

  public static int bg_welfare_card = 0x7f080294;

  public static int bg_welfare_fab = 0x7f080295;

  public static int bg_welfare_label = 0x7f080296;

  public static int bg_well_frost = 0x7f080297;

  public static int bg_well_gold = 0x7f080298;

  public static int bg_well_indigo = 0x7f080299;

  public static int bg_well_minapp = 0x7f08029a;

  public static int bg_well_rose = 0x7f08029b;

  public static int bg_well_slate = 0x7f08029c;

  public static int bg_well_teal = 0x7f08029d;

  public static int bg_well_violet = 0x7f08029e;

  public static int bg_well_white_ring = 0x7f08029f;

  /**
   * Four bubble fields: bubble_ai and bubble_ai_working, and bubble_user and bubble_working.
   * bubble_working and bubble_ai_working are distinct ids, so changing one working look leaves the
   * other as it was.
   */
  public static int bubble_ai = 0x7f0802cd;

  public static int bubble_ai_working = 0x7f0802ce;

  public static int bubble_user = 0x7f0802cf;

  public static int bubble_working = 0x7f0802d0;

  public static int cert_broadcast = 0x7f0802d1;

  public static int cert_license_1 = 0x7f0802d2;

  public static int cert_license_2 = 0x7f0802d3;

  public static int cert_network = 0x7f0802d4;

  public static int community_cover = 0x7f0802d5;

  public static int community_cover_cat = 0x7f0802d6;

  public static int community_cover_hike = 0x7f0802d7;

  public static int community_cover_race = 0x7f0802d8;

  public static int community_cover_task = 0x7f0802d9;

  public static int community_group_qr = 0x7f0802da;

  public static int community_hero = 0x7f0802db;

  public static int community_oa_qr = 0x7f0802dc;

  public static int cover_desk = 0x7f0802dd;

  public static int cover_night = 0x7f0802de;

  public static int cover_paper = 0x7f0802df;

  public static int cover_study = 0x7f0802e0;

  public static int drama_ad_hero = 0x7f08037a;

  public static int drama_ad_plate = 0x7f08037b;

  public static int drama_equity_cat = 0x7f08037c;

  public static int drama_equity_chart = 0x7f08037d;

  public static int drama_equity_gift = 0x7f08037e;

  public static int drama_equity_hero = 0x7f08037f;

  public static int drama_equity_paw = 0x7f080380;

  public static int drama_equity_play = 0x7f080381;

  public static int drama_redpack = 0x7f080382;

  public static int drama_tab_equity = 0x7f080383;

  public static int drama_tab_home = 0x7f080384;

  public static int drama_tab_play = 0x7f080385;

  public static int farm_bowl = 0x7f080386;

  public static int farm_chick = 0x7f080387;

  public static int farm_egg = 0x7f080388;

  public static int farm_hen = 0x7f080389;

  /**
   * farm_hen plus four suffixed fields: anim, blink, peck and wave. Each is a separate id; nothing
   * here groups them, so any sequence over them is built by the code that reads them.
   */
  public static int farm_hen_anim = 0x7f08038a;

  public static int farm_hen_blink = 0x7f08038b;

  public static int farm_hen_peck = 0x7f08038c;

  public static int farm_hen_wave = 0x7f08038d;

  public static int farm_icon_friend = 0x7f08038e;

  public static int farm_icon_shop = 0x7f08038f;

  public static int farm_icon_task = 0x7f080390;

  public static int farm_icon_team = 0x7f080391;

  public static int farm_scene = 0x7f080392;

  /**
   * Eight capsule fields numbered 0 to 7 take the consecutive ids 0x7f080394 to 0x7f08039b, so
   * capsule n holds the first value plus n. For example, capsule_3 is 0x7f080394 + 3 = 0x7f080397.
   * Java cannot turn an int into a field name without reflection, so picking by index needs an
   * explicit array of these fields. The numbers can shift on a rebuild, so don't do arithmetic on
   * them.
   */
  public static int gacha_capsule_0 = 0x7f080394;

  public static int gacha_capsule_1 = 0x7f080395;

  public static int gacha_capsule_2 = 0x7f080396;

  public static int gacha_capsule_3 = 0x7f080397;

  public static int gacha_capsule_4 = 0x7f080398;

  public static int gacha_capsule_5 = 0x7f080399;

  public static int gacha_capsule_6 = 0x7f08039a;

  public static int gacha_capsule_7 = 0x7f08039b;

  public static int gacha_machine = 0x7f08039c;

  /**
   * Six prize fields: cash, god, gold, hidden, phone and point. A prize kind not among these has
   * no drawable here, so a lookup from kind to field must handle the miss.
   */
  public static int gacha_prize_cash = 0x7f08039d;

  public static int gacha_prize_god = 0x7f08039e;

  public static int gacha_prize_gold = 0x7f08039f;

  public static int gacha_prize_hidden = 0x7f0803a0;

  public static int gacha_prize_phone = 0x7f0803a1;

  public static int gacha_prize_point = 0x7f0803a2;

  public static int game_banner_avatars = 0x7f0803a3;

  public static int games_banner_drama = 0x7f0803a4;

  public static int games_banner_earn = 0x7f0803a5;

  public static int games_banner_make = 0x7f0803a6;

  public static int games_banner_pond = 0x7f0803a7;

  public static int help_collab = 0x7f0803aa;

  public static int help_edit = 0x7f0803ab;

  public static int help_export = 0x7f0803ac;

  public static int help_member = 0x7f0803ad;

  public static int help_start = 0x7f0803ae;

  public static int home_hero = 0x7f0803b0;

  public static int home_rec_ai = 0x7f0803b1;

  public static int home_rec_game = 0x7f0803b2;

  public static int home_space_created = 0x7f0803b3;

  public static int home_space_shared = 0x7f0803b4;

  public static int ic_academy_book = 0x7f0803b5;

  public static int ic_academy_code = 0x7f0803b6;

  public static int ic_academy_doc = 0x7f0803b7;

  public static int ic_academy_play = 0x7f0803b8;

  public static int ic_add = 0x7f0803b9;

  public static int ic_app_window = 0x7f0803ba;

  public static int ic_arrow_back = 0x7f0803bb;

  /**
   * ic_assistant_robot and ic_assistant_robot_blink are a numbered-free pair of distinct ids.
   * Alternating between them means swapping the id on the view each time.
   */
  public static int ic_assistant_robot = 0x7f0803bd;

  public static int ic_assistant_robot_blink = 0x7f0803be;

  public static int ic_attach = 0x7f0803bf;

  public static int ic_brand_eye = 0x7f0803c0;

  public static int ic_camera = 0x7f0803c1;

  /**
   * Numbered pairs such as ic_char_walk_1 and _2, ic_fish_3d_jump_1 and _2, ic_pet_dog_1 and _2,
   * and ic_pet_turtle_1 and _2 start at 1. The ic_fisher_action set runs 1 to 3. Code indexing
   * from zero must add one before matching these names.
   */
  public static int ic_char_walk_1 = 0x7f0803c2;

  public static int ic_char_walk_2 = 0x7f0803c3;

  public static int ic_chevron = 0x7f0803c4;

  public static int ic_close = 0x7f0803c7;

  public static int ic_collapse = 0x7f0803c8;

  public static int ic_community_clone = 0x7f0803c9;

  public static int ic_community_comment = 0x7f0803ca;

  public static int ic_community_compose = 0x7f0803cb;

  public static int ic_community_filter = 0x7f0803cc;

  public static int ic_community_like = 0x7f0803cd;

  public static int ic_copy = 0x7f0803ce;

  public static int ic_crown = 0x7f0803cf;

  public static int ic_delete = 0x7f0803d0;

  public static int ic_dev_center = 0x7f0803d1;

  public static int ic_device_ok = 0x7f0803d2;

  public static int ic_expand = 0x7f0803d3;

  /**
   * ic_eye, ic_eye_line and ic_eye_off are three separate ids. Code toggling visibility must name
   * the pair it means, since two of the three could serve as the other state.
   */
  public static int ic_eye = 0x7f0803d4;

  public static int ic_eye_line = 0x7f0803d5;

  public static int ic_eye_off = 0x7f0803d6;

  public static int ic_face_angry = 0x7f0803d7;

  public static int ic_face_meh = 0x7f0803d8;

  public static int ic_face_smile = 0x7f0803d9;

  public static int ic_feedback_bubble = 0x7f0803da;

  public static int ic_fish_3d_jump_1 = 0x7f0803db;

  public static int ic_fish_3d_jump_2 = 0x7f0803dc;

  public static int ic_fisher_action_1 = 0x7f0803dd;

  public static int ic_fisher_action_2 = 0x7f0803de;

  public static int ic_fisher_action_3 = 0x7f0803df;

  public static int ic_folder_open = 0x7f0803e0;

  public static int ic_fullscreen = 0x7f0803e1;

  public static int ic_gear = 0x7f0803e2;

  public static int ic_headset = 0x7f0803e3;

  public static int ic_heart_plus = 0x7f0803e4;

  public static int ic_heat = 0x7f0803e5;

  public static int ic_help = 0x7f0803e6;

  public static int ic_hidden_gems = 0x7f0803e7;

  public static int ic_home_android = 0x7f0803e8;

  public static int ic_home_bell = 0x7f0803e9;

  public static int ic_home_clock = 0x7f0803ea;

  public static int ic_home_cube = 0x7f0803eb;

  public static int ic_home_flame = 0x7f0803ec;

  public static int ic_home_globe = 0x7f0803ed;

  public static int ic_home_mini = 0x7f0803ee;

  public static int ic_home_pencil = 0x7f0803ef;

  public static int ic_home_users = 0x7f0803f0;

  public static int ic_icon_record = 0x7f0803f1;

  public static int ic_info = 0x7f0803f2;

  public static int ic_invite_code_key = 0x7f0803f3;

  public static int ic_invite_link = 0x7f0803f4;

  public static int ic_keyboard = 0x7f0803f5;

  /**
   * ic_launcher_fg and ic_launcher_foreground are distinct fields with different ids. Replacing
   * one does not affect the other, and the two must not be assumed to be the same drawable.
   */
  public static int ic_launcher_background = 0x7f0803f7;

  public static int ic_launcher_fg = 0x7f0803f8;

  public static int ic_launcher_foreground = 0x7f0803f9;

  public static int ic_list = 0x7f0803fa;

  public static int ic_lock = 0x7f0803fb;

  public static int ic_mic = 0x7f0803ff;

  public static int ic_mine_check = 0x7f080400;

  public static int ic_mine_logout = 0x7f080401;

  public static int ic_mine_points = 0x7f080402;

  public static int ic_mine_share = 0x7f080403;

  public static int ic_more_horiz = 0x7f080404;

  public static int ic_msg_academy = 0x7f080405;

  public static int ic_msg_friend = 0x7f080406;

  public static int ic_msg_like = 0x7f080407;

  public static int ic_msg_reply = 0x7f080408;

  public static int ic_music_note = 0x7f08040d;

  /**
   * Six navigation icons: community, games, message, mine, projects and tutorial. The tab_* fields
   * at the end of the class are a separate set whose names do not match these.
   */
  public static int ic_nav_community = 0x7f08040e;

  public static int ic_nav_games = 0x7f08040f;

  public static int ic_nav_message = 0x7f080410;

  public static int ic_nav_mine = 0x7f080411;

  public static int ic_nav_projects = 0x7f080412;

  public static int ic_nav_tutorial = 0x7f080413;

  public static int ic_paper_plane = 0x7f080414;

  public static int ic_pet_dog_1 = 0x7f080415;

  public static int ic_pet_dog_2 = 0x7f080416;

  public static int ic_pet_turtle_1 = 0x7f080417;

  public static int ic_pet_turtle_2 = 0x7f080418;

  public static int ic_play_circle = 0x7f080419;

  public static int ic_play_on_thumb = 0x7f08041a;

  public static int ic_plus_component = 0x7f08041b;

  public static int ic_plus_file = 0x7f08041c;

  public static int ic_plus_icon = 0x7f08041d;

  public static int ic_plus_image = 0x7f08041e;

  /**
   * The ic_pond_* icons overlap the pond_ico_* family below in eight suffixes: catch, check, dex,
   * exchange, feed, rank, task and vip. Each of those sixteen fields has its own id, so changing
   * an icon for one of these suffixes means choosing which family to edit.
   */
  public static int ic_pond_auto = 0x7f08041f;

  public static int ic_pond_catch = 0x7f080420;

  public static int ic_pond_check = 0x7f080421;

  public static int ic_pond_dex = 0x7f080422;

  public static int ic_pond_exchange = 0x7f080423;

  public static int ic_pond_feed = 0x7f080424;

  public static int ic_pond_gift = 0x7f080425;

  public static int ic_pond_invite = 0x7f080426;

  public static int ic_pond_rank = 0x7f080427;

  public static int ic_pond_task = 0x7f080428;

  public static int ic_pond_vip = 0x7f080429;

  public static int ic_pond_wheel = 0x7f08042a;

  public static int ic_realname = 0x7f08042b;

  public static int ic_robot_bubble_tail = 0x7f08042c;

  public static int ic_search = 0x7f08042d;

  public static int ic_send_arrow = 0x7f08042f;

  public static int ic_send_up = 0x7f080430;

  public static int ic_share_up = 0x7f080431;

  public static int ic_shield = 0x7f080432;

  public static int ic_skills = 0x7f080433;

  public static int ic_spark = 0x7f080434;

  public static int ic_stop_square = 0x7f080436;

  public static int ic_team_chest = 0x7f080437;

  public static int ic_users = 0x7f080438;

  public static int ic_wallet = 0x7f080439;

  public static int ic_welfare_gift = 0x7f08043a;

  public static int member_hero = 0x7f080597;

  public static int mine_banner_hike = 0x7f080598;

  public static int mine_hero = 0x7f080599;

  public static int paper_hero = 0x7f0805cc;

  public static int paper_make = 0x7f0805cd;

  public static int paper_team = 0x7f0805ce;

  /**
   * Three numbered pairs, pig_1 to pig_3, each with an _a and _b member. They take six consecutive
   * ids from 0x7f0805cf to 0x7f0805d4, and no pig_n exists without a suffix.
   */
  public static int pig_1_a = 0x7f0805cf;

  public static int pig_1_b = 0x7f0805d0;

  public static int pig_2_a = 0x7f0805d1;

  public static int pig_2_b = 0x7f0805d2;

  public static int pig_3_a = 0x7f0805d3;

  public static int pig_3_b = 0x7f0805d4;

  /**
   * Twenty-eight numbered sets, 01 to 28, each with six members in the same order: plain, _a, _b,
   * _blink, _charge and _scare, which gives 28 × 6 = 168 fields. Ids rise by one per field, so
   * each set starts six above the last. For example, pig_dex_02 is 0x7f0805d5 + 6 = 0x7f0805db,
   * and pig_dex_28 is 0x7f0805d5 + 27 × 6 = 0x7f080677. Numbers are two-digit and zero-padded, so
   * code building names must format 1 as 01.
   */
  public static int pig_dex_01 = 0x7f0805d5;

  public static int pig_dex_01_a = 0x7f0805d6;

  public static int pig_dex_01_b = 0x7f0805d7;

  public static int pig_dex_01_blink = 0x7f0805d8;

  public static int pig_dex_01_charge = 0x7f0805d9;

  public static int pig_dex_01_scare = 0x7f0805da;

  public static int pig_dex_02 = 0x7f0805db;

  public static int pig_dex_02_a = 0x7f0805dc;

  public static int pig_dex_02_b = 0x7f0805dd;

  public static int pig_dex_02_blink = 0x7f0805de;

  public static int pig_dex_02_charge = 0x7f0805df;

  public static int pig_dex_02_scare = 0x7f0805e0;

  public static int pig_dex_03 = 0x7f0805e1;

  public static int pig_dex_03_a = 0x7f0805e2;

  public static int pig_dex_03_b = 0x7f0805e3;

  public static int pig_dex_03_blink = 0x7f0805e4;

  public static int pig_dex_03_charge = 0x7f0805e5;

  public static int pig_dex_03_scare = 0x7f0805e6;

  public static int pig_dex_04 = 0x7f0805e7;

  public static int pig_dex_04_a = 0x7f0805e8;

  public static int pig_dex_04_b = 0x7f0805e9;

  public static int pig_dex_04_blink = 0x7f0805ea;

  public static int pig_dex_04_charge = 0x7f0805eb;

  public static int pig_dex_04_scare = 0x7f0805ec;

  public static int pig_dex_05 = 0x7f0805ed;

  public static int pig_dex_05_a = 0x7f0805ee;

  public static int pig_dex_05_b = 0x7f0805ef;

  public static int pig_dex_05_blink = 0x7f0805f0;

  public static int pig_dex_05_charge = 0x7f0805f1;

  public static int pig_dex_05_scare = 0x7f0805f2;

  public static int pig_dex_06 = 0x7f0805f3;

  public static int pig_dex_06_a = 0x7f0805f4;

  public static int pig_dex_06_b = 0x7f0805f5;

  public static int pig_dex_06_blink = 0x7f0805f6;

  public static int pig_dex_06_charge = 0x7f0805f7;

  public static int pig_dex_06_scare = 0x7f0805f8;

  public static int pig_dex_07 = 0x7f0805f9;

  public static int pig_dex_07_a = 0x7f0805fa;

  public static int pig_dex_07_b = 0x7f0805fb;

  public static int pig_dex_07_blink = 0x7f0805fc;

  public static int pig_dex_07_charge = 0x7f0805fd;

  public static int pig_dex_07_scare = 0x7f0805fe;

  public static int pig_dex_08 = 0x7f0805ff;

  public static int pig_dex_08_a = 0x7f080600;

  public static int pig_dex_08_b = 0x7f080601;

  public static int pig_dex_08_blink = 0x7f080602;

  public static int pig_dex_08_charge = 0x7f080603;

  public static int pig_dex_08_scare = 0x7f080604;

  public static int pig_dex_09 = 0x7f080605;

  public static int pig_dex_09_a = 0x7f080606;

  public static int pig_dex_09_b = 0x7f080607;

  public static int pig_dex_09_blink = 0x7f080608;

  public static int pig_dex_09_charge = 0x7f080609;

  public static int pig_dex_09_scare = 0x7f08060a;

  public static int pig_dex_10 = 0x7f08060b;

  public static int pig_dex_10_a = 0x7f08060c;

  public static int pig_dex_10_b = 0x7f08060d;

  public static int pig_dex_10_blink = 0x7f08060e;

  public static int pig_dex_10_charge = 0x7f08060f;

  public static int pig_dex_10_scare = 0x7f080610;

  public static int pig_dex_11 = 0x7f080611;

  public static int pig_dex_11_a = 0x7f080612;

  public static int pig_dex_11_b = 0x7f080613;

  public static int pig_dex_11_blink = 0x7f080614;

  public static int pig_dex_11_charge = 0x7f080615;

  public static int pig_dex_11_scare = 0x7f080616;

  public static int pig_dex_12 = 0x7f080617;

  public static int pig_dex_12_a = 0x7f080618;

  public static int pig_dex_12_b = 0x7f080619;

  public static int pig_dex_12_blink = 0x7f08061a;

  public static int pig_dex_12_charge = 0x7f08061b;

  public static int pig_dex_12_scare = 0x7f08061c;

  public static int pig_dex_13 = 0x7f08061d;

  public static int pig_dex_13_a = 0x7f08061e;

  public static int pig_dex_13_b = 0x7f08061f;

  public static int pig_dex_13_blink = 0x7f080620;

  public static int pig_dex_13_charge = 0x7f080621;

  public static int pig_dex_13_scare = 0x7f080622;

  public static int pig_dex_14 = 0x7f080623;

  public static int pig_dex_14_a = 0x7f080624;

  public static int pig_dex_14_b = 0x7f080625;

  public static int pig_dex_14_blink = 0x7f080626;

  public static int pig_dex_14_charge = 0x7f080627;

  public static int pig_dex_14_scare = 0x7f080628;

  public static int pig_dex_15 = 0x7f080629;

  public static int pig_dex_15_a = 0x7f08062a;

  public static int pig_dex_15_b = 0x7f08062b;

  public static int pig_dex_15_blink = 0x7f08062c;

  public static int pig_dex_15_charge = 0x7f08062d;

  public static int pig_dex_15_scare = 0x7f08062e;

  public static int pig_dex_16 = 0x7f08062f;

  public static int pig_dex_16_a = 0x7f080630;

  public static int pig_dex_16_b = 0x7f080631;

  public static int pig_dex_16_blink = 0x7f080632;

  public static int pig_dex_16_charge = 0x7f080633;

  public static int pig_dex_16_scare = 0x7f080634;

  public static int pig_dex_17 = 0x7f080635;

  public static int pig_dex_17_a = 0x7f080636;

  public static int pig_dex_17_b = 0x7f080637;

  public static int pig_dex_17_blink = 0x7f080638;

  public static int pig_dex_17_charge = 0x7f080639;

  public static int pig_dex_17_scare = 0x7f08063a;

  public static int pig_dex_18 = 0x7f08063b;

  public static int pig_dex_18_a = 0x7f08063c;

  public static int pig_dex_18_b = 0x7f08063d;

  public static int pig_dex_18_blink = 0x7f08063e;

  public static int pig_dex_18_charge = 0x7f08063f;

  public static int pig_dex_18_scare = 0x7f080640;

  public static int pig_dex_19 = 0x7f080641;

  public static int pig_dex_19_a = 0x7f080642;

  public static int pig_dex_19_b = 0x7f080643;

  public static int pig_dex_19_blink = 0x7f080644;

  public static int pig_dex_19_charge = 0x7f080645;

  public static int pig_dex_19_scare = 0x7f080646;

  public static int pig_dex_20 = 0x7f080647;

  public static int pig_dex_20_a = 0x7f080648;

  public static int pig_dex_20_b = 0x7f080649;

  public static int pig_dex_20_blink = 0x7f08064a;

  public static int pig_dex_20_charge = 0x7f08064b;

  public static int pig_dex_20_scare = 0x7f08064c;

  public static int pig_dex_21 = 0x7f08064d;

  public static int pig_dex_21_a = 0x7f08064e;

  public static int pig_dex_21_b = 0x7f08064f;

  public static int pig_dex_21_blink = 0x7f080650;

  public static int pig_dex_21_charge = 0x7f080651;

  public static int pig_dex_21_scare = 0x7f080652;

  public static int pig_dex_22 = 0x7f080653;

  public static int pig_dex_22_a = 0x7f080654;

  public static int pig_dex_22_b = 0x7f080655;

  public static int pig_dex_22_blink = 0x7f080656;

  public static int pig_dex_22_charge = 0x7f080657;

  public static int pig_dex_22_scare = 0x7f080658;

  public static int pig_dex_23 = 0x7f080659;

  public static int pig_dex_23_a = 0x7f08065a;

  public static int pig_dex_23_b = 0x7f08065b;

  public static int pig_dex_23_blink = 0x7f08065c;

  public static int pig_dex_23_charge = 0x7f08065d;

  public static int pig_dex_23_scare = 0x7f08065e;

  public static int pig_dex_24 = 0x7f08065f;

  public static int pig_dex_24_a = 0x7f080660;

  public static int pig_dex_24_b = 0x7f080661;

  public static int pig_dex_24_blink = 0x7f080662;

  public static int pig_dex_24_charge = 0x7f080663;

  public static int pig_dex_24_scare = 0x7f080664;

  public static int pig_dex_25 = 0x7f080665;

  public static int pig_dex_25_a = 0x7f080666;

  public static int pig_dex_25_b = 0x7f080667;

  public static int pig_dex_25_blink = 0x7f080668;

  public static int pig_dex_25_charge = 0x7f080669;

  public static int pig_dex_25_scare = 0x7f08066a;

  public static int pig_dex_26 = 0x7f08066b;

  public static int pig_dex_26_a = 0x7f08066c;

  public static int pig_dex_26_b = 0x7f08066d;

  public static int pig_dex_26_blink = 0x7f08066e;

  public static int pig_dex_26_charge = 0x7f08066f;

  public static int pig_dex_26_scare = 0x7f080670;

  public static int pig_dex_27 = 0x7f080671;

  public static int pig_dex_27_a = 0x7f080672;

  public static int pig_dex_27_b = 0x7f080673;

  public static int pig_dex_27_blink = 0x7f080674;

  public static int pig_dex_27_charge = 0x7f080675;

  public static int pig_dex_27_scare = 0x7f080676;

  public static int pig_dex_28 = 0x7f080677;

  public static int pig_dex_28_a = 0x7f080678;

  public static int pig_dex_28_b = 0x7f080679;

  public static int pig_dex_28_blink = 0x7f08067a;

  public static int pig_dex_28_charge = 0x7f08067b;

  public static int pig_dex_28_scare = 0x7f08067c;

  /**
   * pig_yard takes the id right after pig_dex_28_scare, so the 168-field run ends just before it.
   * A pig_dex_29 set added later would push this and every later id upward on the next build.
   */
  public static int pig_yard = 0x7f08067d;

  public static int play_redpack = 0x7f08067e;

  public static int pond_angler = 0x7f08067f;

  public static int pond_catch_net = 0x7f080680;

  /**
   * Twenty numbered fields, 01 to 20, on consecutive ids, so pond_dex_n holds 0x7f080680 + n. For
   * example, n = 20 gives 0x7f080694. Unlike the pig sets, each number has a single field with no
   * variants, and the names are zero-padded.
   */
  public static int pond_dex_01 = 0x7f080681;

  public static int pond_dex_02 = 0x7f080682;

  public static int pond_dex_03 = 0x7f080683;

  public static int pond_dex_04 = 0x7f080684;

  public static int pond_dex_05 = 0x7f080685;

  public static int pond_dex_06 = 0x7f080686;

  public static int pond_dex_07 = 0x7f080687;

  public static int pond_dex_08 = 0x7f080688;

  public static int pond_dex_09 = 0x7f080689;

  public static int pond_dex_10 = 0x7f08068a;

  public static int pond_dex_11 = 0x7f08068b;

  public static int pond_dex_12 = 0x7f08068c;

  public static int pond_dex_13 = 0x7f08068d;

  public static int pond_dex_14 = 0x7f08068e;

  public static int pond_dex_15 = 0x7f08068f;

  public static int pond_dex_16 = 0x7f080690;

  public static int pond_dex_17 = 0x7f080691;

  public static int pond_dex_18 = 0x7f080692;

  public static int pond_dex_19 = 0x7f080693;

  public static int pond_dex_20 = 0x7f080694;

  public static int pond_dog_a = 0x7f080695;

  public static int pond_dog_b = 0x7f080696;

  /**
   * pond_fish_0 to pond_fish_5 count from zero, unlike pond_dex_01 onward, which counts from one.
   * Index conversions between the two families must shift by one.
   */
  public static int pond_fish_0 = 0x7f080697;

  public static int pond_fish_1 = 0x7f080698;

  public static int pond_fish_2 = 0x7f080699;

  public static int pond_fish_3 = 0x7f08069a;

  public static int pond_fish_4 = 0x7f08069b;

  public static int pond_fish_5 = 0x7f08069c;

  public static int pond_friend_banner = 0x7f08069d;

  public static int pond_gift_box = 0x7f08069e;

  /**
   * The god fields pair set_ and swim_ with div, hash and point. Plain pond_god_div and
   * pond_god_hash exist, but there is no plain pond_god_point, so a lookup that drops the prefix
   * fails for point.
   */
  public static int pond_god_bow = 0x7f08069f;

  public static int pond_god_card_pop = 0x7f0806a0;

  public static int pond_god_clouds = 0x7f0806a1;

  public static int pond_god_div = 0x7f0806a2;

  public static int pond_god_fish = 0x7f0806a3;

  public static int pond_god_hash = 0x7f0806a4;

  public static int pond_god_miss = 0x7f0806a5;

  public static int pond_god_set_div = 0x7f0806a6;

  public static int pond_god_set_hash = 0x7f0806a7;

  public static int pond_god_set_point = 0x7f0806a8;

  public static int pond_god_swim_div = 0x7f0806a9;

  public static int pond_god_swim_hash = 0x7f0806aa;

  public static int pond_god_swim_point = 0x7f0806ab;

  /**
   * Twenty-one pond_ico_* fields. Beyond the eight suffixes shared with ic_pond_*, this family
   * adds team, team_blue and team_gold as three separate ids.
   */
  public static int pond_ico_bag = 0x7f0806ac;

  public static int pond_ico_cash = 0x7f0806ad;

  public static int pond_ico_catch = 0x7f0806ae;

  public static int pond_ico_check = 0x7f0806af;

  public static int pond_ico_dex = 0x7f0806b0;

  public static int pond_ico_earn = 0x7f0806b1;

  public static int pond_ico_exchange = 0x7f0806b2;

  public static int pond_ico_feed = 0x7f0806b3;

  public static int pond_ico_fish = 0x7f0806b4;

  public static int pond_ico_friend = 0x7f0806b5;

  public static int pond_ico_gold = 0x7f0806b6;

  public static int pond_ico_hidden = 0x7f0806b7;

  public static int pond_ico_rank = 0x7f0806b8;

  public static int pond_ico_redeem = 0x7f0806b9;

  public static int pond_ico_steal = 0x7f0806ba;

  public static int pond_ico_task = 0x7f0806bb;

  public static int pond_ico_team = 0x7f0806bc;

  public static int pond_ico_team_blue = 0x7f0806bd;

  public static int pond_ico_team_gold = 0x7f0806be;

  public static int pond_ico_vip = 0x7f0806bf;

  public static int pond_ico_welfare = 0x7f0806c0;

  public static int pond_market_boss = 0x7f0806c1;

  public static int pond_market_pack = 0x7f0806c2;

  public static int pond_rp_chat = 0x7f0806c3;

  public static int pond_rp_envelope = 0x7f0806c4;

  public static int pond_rp_mini = 0x7f0806c5;

  public static int pond_rp_spark = 0x7f0806c6;

  /**
   * Seven sky fields: chest, clear, cloud, hot, storm, sunny and typhoon. Any weather value
   * outside these names has no drawable here, so a mapping from weather to field needs a fallback.
   */
  public static int pond_sky_chest = 0x7f0806c7;

  public static int pond_sky_clear = 0x7f0806c8;

  public static int pond_sky_cloud = 0x7f0806c9;

  public static int pond_sky_hot = 0x7f0806ca;

  public static int pond_sky_storm = 0x7f0806cb;

  public static int pond_sky_sunny = 0x7f0806cc;

  public static int pond_sky_typhoon = 0x7f0806cd;

  public static int pond_team_banner = 0x7f0806ce;

  public static int pond_vip_hero = 0x7f0806cf;

  public static int pond_warehouse_board = 0x7f0806d0;

  public static int pond_warehouse_hero = 0x7f0806d1;

  public static int pond_yard_pen = 0x7f0806d2;

  public static int ring_context = 0x7f08072e;

  /**
   * selector_radio_checkbox sits apart from shape_checkbox_checked and shape_checkbox_unchecked.
   * Code setting one of the shapes directly bypasses any state switching the selector may do.
   */
  public static int selector_radio_checkbox = 0x7f080730;

  public static int shadow_pane_bottom = 0x7f080731;

  public static int shape_checkbox_checked = 0x7f080732;

  public static int shape_checkbox_unchecked = 0x7f080733;

  /**
   * Six sign task fields: expose, game, invite, like, partner and post, alongside sign_coin and
   * sign_hero. A task kind outside the six has no field here.
   */
  public static int sign_coin = 0x7f08074e;

  public static int sign_hero = 0x7f08074f;

  public static int sign_task_expose = 0x7f080750;

  public static int sign_task_game = 0x7f080751;

  public static int sign_task_invite = 0x7f080752;

  public static int sign_task_like = 0x7f080753;

  public static int sign_task_partner = 0x7f080754;

  public static int sign_task_post = 0x7f080755;

  public static int space_header = 0x7f080757;

  public static int space_hero = 0x7f080758;

  public static int splash_bg_glow = 0x7f080759;

  public static int splash_blank = 0x7f08075a;

  public static int splash_dot = 0x7f08075b;

  public static int splash_poster = 0x7f08075c;

  public static int splash_scan_line = 0x7f08075d;

  public static int tab_code = 0x7f08075e;

  /**
   * tab_dot_default and tab_dot_selected are the two states of one indicator. They use default and
   * selected, where most pairs in this class use plain and _on or _off and _on.
   */
  public static int tab_dot_default = 0x7f08075f;

  public static int tab_dot_selected = 0x7f080760;

  public static int tab_mine_vec = 0x7f080761;

  public static int tab_project = 0x7f080762;

  /**
   * tab_selector holds the highest id in the class, 0x7f080763. It is a separate field from the
   * tab_dot pair above, so code using it does not pick up changes made to those two.
   */
  public static int tab_selector = 0x7f080763;
}
