/*
 * Holds hundreds of named int values as public static fields of a final class that has no
 * instances, so code reads them only by name, as in R$string.app_name. The class has no methods
 * apart from its private constructor. The first read of any field initializes the class, which
 * runs every assignment in declaration order; nothing in this class changes a value after that.
 * The fields are not final, so a reader gets the value current at run time rather than a copy
 * inlined when it was compiled, and the fields cannot serve as switch case labels or annotation
 * arguments. Names share prefixes such as academy_, brief_ or dev_center_. Inside each prefix
 * group the values rise by one as the names rise in character order, whatever the order in which
 * the fields are declared.
 */
package com.zenrifen.chuangye;

/**
 * Final, so no subclass can declare a static field that hides one of these names. Together with
 * the private constructor below, this leaves static field reads as the only way to use the class.
 */
public final class R$string {
    /**
     * Private and empty, so no code outside the class can create an instance. The class never
     * calls it either, so no instance state exists anywhere.
     */
    private R$string() {}
    /**
     * activity_login_text1 through activity_login_text9 hold 2131951665 through 2131951673, one
     * apart. activity_splash_text3 continues at 2131951674, so no free int lies between
     * neighbouring names. Any code in the program can assign to a field here, because none is
     * final, and every later reader then sees the new value.
     */
    public static int activity_login_text1 = 2131951665;

    public static int activity_login_text2 = 2131951666;

    public static int activity_login_text3 = 2131951667;

    public static int activity_login_text4 = 2131951668;

    public static int activity_login_text5 = 2131951669;

    public static int activity_login_text6 = 2131951670;

    public static int activity_login_text7 = 2131951671;

    public static int activity_login_text8 = 2131951672;

    public static int activity_login_text9 = 2131951673;

    /**
     * The splash entries hold 2131951674 and 2131951675 and come directly after
     * activity_login_text9. The digits at the end of a name do not predict its int; its place
     * among the sorted names does.
     */
    public static int activity_splash_text3 = 2131951674;

    public static int activity_splash_text4 = 2131951675;

    public static int activity_web_view_text1 = 2131951676;

    public static int activity_web_view_text2 = 2131951677;

    /**
     * The numbers follow the character order of the names, not their numeric suffixes.
     * fragment_code_text1 is 2131952345, text10 to text12 are 2131952346 to 2131952348, and only
     * then does text2 get 2131952349.
     */
    public static int fragment_code_text1 = 2131952345;

    public static int fragment_code_text2 = 2131952349;

    public static int fragment_code_text3 = 2131952350;

    public static int fragment_code_text4 = 2131952351;

    public static int fragment_code_text5 = 2131952352;

    public static int fragment_code_text6 = 2131952353;

    public static int fragment_code_text7 = 2131952354;

    public static int fragment_code_text8 = 2131952355;

    public static int fragment_code_text9 = 2131952356;

    /**
     * Declared after fragment_code_text9, yet it holds 2131952346, lower than text2's 2131952349.
     * Read character by character, text10 is text1 followed by 0, which sorts before text2.
     */
    public static int fragment_code_text10 = 2131952346;

    public static int fragment_code_text11 = 2131952347;

    public static int fragment_code_text12 = 2131952348;

    /**
     * Ordered by character, fragment_wizard_text12 sorts first and holds the group's lowest value,
     * 2131952357. Then come text15 to text18 at 2131952358 to 2131952361, text2 at 2131952362, and
     * text9 last at 2131952368.
     */
    public static int fragment_wizard_text2 = 2131952362;

    public static int fragment_wizard_text4 = 2131952363;

    public static int fragment_wizard_text5 = 2131952364;

    public static int fragment_wizard_text6 = 2131952365;

    public static int fragment_wizard_text7 = 2131952366;

    public static int fragment_wizard_text8 = 2131952367;

    public static int fragment_wizard_text9 = 2131952368;

    public static int fragment_wizard_text12 = 2131952357;

    public static int fragment_wizard_text15 = 2131952358;

    public static int fragment_wizard_text16 = 2131952359;

    public static int fragment_wizard_text17 = 2131952360;

    public static int fragment_wizard_text18 = 2131952361;

    /**
     * The same ordering rule runs over 23 entries here. text1 is 2131951993, text10 to text19 are
     * 2131951994 to 2131952003, text2 is 2131952004, text20 to text23 are 2131952005 to
     * 2131952008, and text3 is 2131952009.
     */
    public static int dialog_app_settings_text1 = 2131951993;

    public static int dialog_app_settings_text2 = 2131952004;

    public static int dialog_app_settings_text3 = 2131952009;

    public static int dialog_app_settings_text4 = 2131952010;

    public static int dialog_app_settings_text5 = 2131952011;

    public static int dialog_app_settings_text6 = 2131952012;

    public static int dialog_app_settings_text7 = 2131952013;

    public static int dialog_app_settings_text8 = 2131952014;

    public static int dialog_app_settings_text9 = 2131952015;

    public static int dialog_app_settings_text10 = 2131951994;

    public static int dialog_app_settings_text11 = 2131951995;

    public static int dialog_app_settings_text12 = 2131951996;

    public static int dialog_app_settings_text13 = 2131951997;

    public static int dialog_app_settings_text14 = 2131951998;

    public static int dialog_app_settings_text15 = 2131951999;

    public static int dialog_app_settings_text16 = 2131952000;

    public static int dialog_app_settings_text17 = 2131952001;

    public static int dialog_app_settings_text18 = 2131952002;

    /**
     * text19 holds 2131952003 and text20 holds 2131952005. The value between them, 2131952004,
     * belongs to dialog_app_settings_text2, declared back near the top of this group.
     */
    public static int dialog_app_settings_text19 = 2131952003;

    public static int dialog_app_settings_text20 = 2131952005;

    public static int dialog_app_settings_text21 = 2131952006;

    public static int dialog_app_settings_text22 = 2131952007;

    public static int dialog_app_settings_text23 = 2131952008;

    /**
     * dialog_component_params_text1 (2131952034) sorts ahead of this group's
     * dialog_components_text1 (2131952037). At the first difference, the underscore, character 95,
     * comes before the letter s, character 115.
     */
    public static int dialog_components_text1 = 2131952037;

    public static int dialog_components_text2 = 2131952038;

    public static int dialog_components_text3 = 2131952039;

    /**
     * The params entries take 2131952034 to 2131952036. The confirm and params_hint/params_save
     * entries declared much further down fill 2131952029 to 2131952033 directly before them.
     */
    public static int dialog_component_params_text1 = 2131952034;

    public static int dialog_component_params_text2 = 2131952035;

    public static int dialog_component_params_text3 = 2131952036;

    /**
     * The new_project text entries hold 2131952062 to 2131952065, while the suffix skips from 3 to
     * 5. The label_, orient_, portrait and style_ entries sort ahead of text1 and take 2131952050
     * to 2131952061.
     */
    public static int dialog_new_project_text1 = 2131952062;

    public static int dialog_new_project_text2 = 2131952063;

    public static int dialog_new_project_text3 = 2131952064;

    public static int dialog_new_project_text5 = 2131952065;

    /**
     * The wizard_login suffixes skip from 4 to 6, but the ints run on without a break: text4 is
     * 2131952091 and text6 is 2131952092. menu_names (2131952095 to 2131952098), menu_pages
     * (2131952099 to 2131952101) and splash (2131952102 to 2131952104) follow in that order.
     */
    public static int dialog_wizard_login_text1 = 2131952088;

    public static int dialog_wizard_login_text2 = 2131952089;

    public static int dialog_wizard_login_text3 = 2131952090;

    public static int dialog_wizard_login_text4 = 2131952091;

    public static int dialog_wizard_login_text6 = 2131952092;

    public static int dialog_wizard_login_text7 = 2131952093;

    public static int dialog_wizard_login_text8 = 2131952094;

    public static int dialog_wizard_menu_names_text1 = 2131952095;

    public static int dialog_wizard_menu_names_text2 = 2131952096;

    public static int dialog_wizard_menu_names_text3 = 2131952097;

    public static int dialog_wizard_menu_names_text4 = 2131952098;

    public static int dialog_wizard_menu_pages_text1 = 2131952099;

    public static int dialog_wizard_menu_pages_text2 = 2131952100;

    public static int dialog_wizard_menu_pages_text3 = 2131952101;

    public static int dialog_wizard_splash_text2 = 2131952102;

    public static int dialog_wizard_splash_text3 = 2131952103;

    public static int dialog_wizard_splash_text4 = 2131952104;

    /**
     * dialog_id_login_ holds 2131952040 to 2131952044, below every dialog_new_ value, although it
     * is declared after them. id sorts before new, since the letter i comes before n.
     */
    public static int dialog_id_login_text1 = 2131952040;

    public static int dialog_id_login_text2 = 2131952041;

    public static int dialog_id_login_text3 = 2131952042;

    public static int dialog_id_login_text4 = 2131952043;

    public static int dialog_id_login_text5 = 2131952044;

    public static int dialog_share_text1 = 2131952069;

    public static int dialog_share_text2 = 2131952070;

    public static int dialog_share_text3 = 2131952071;

    public static int dialog_share_text4 = 2131952072;

    public static int dialog_share_text5 = 2131952073;

    public static int dialog_share_text6 = 2131952074;

    public static int dialog_share_text7 = 2131952075;

    public static int dialog_share_text8 = 2131952076;

    public static int dialog_share_text9 = 2131952077;

    /**
     * dialog_new_page_ runs from 2131952045 to 2131952049, just below
     * dialog_new_project_label_desc at 2131952050. page sorts before project because a comes
     * before r.
     */
    public static int dialog_new_page_text1 = 2131952045;

    public static int dialog_new_page_text2 = 2131952046;

    public static int dialog_new_page_text3 = 2131952047;

    public static int dialog_new_page_text4 = 2131952048;

    public static int dialog_new_page_text5 = 2131952049;

    /**
     * bind_invite holds 2131952020 to 2131952024. The four bind_beta_ entries, hint, ok, tip and
     * title, sort ahead of it and take 2131952016 to 2131952019.
     */
    public static int dialog_bind_invite_text1 = 2131952020;

    public static int dialog_bind_invite_text2 = 2131952021;

    public static int dialog_bind_invite_text3 = 2131952022;

    public static int dialog_bind_invite_text4 = 2131952023;

    public static int dialog_bind_invite_text5 = 2131952024;

    /**
     * From here on, declaration order and value order part ways. ai_home_title (2131951720) is
     * declared before ai_home_send (2131951719) and ai_home_hint (2131951707). The whole ai_home_
     * group covers 2131951702 to 2131951724, and ai_maker_file follows at 2131951725.
     */
    public static int ai_home_title = 2131951720;

    public static int ai_home_send = 2131951719;

    public static int ai_home_hint = 2131951707;

    public static int ai_home_making_empty = 2131951710;

    public static int ai_home_history = 2131951708;

    public static int ai_home_try = 2131951721;

    public static int ai_home_group = 2131951706;

    public static int ai_home_forum = 2131951705;

    public static int ai_home_prompts_title = 2131951713;

    public static int ai_home_brand_made = 2131951704;

    public static int ai_home_making = 2131951709;

    /**
     * The entries from here interleave unrelated prefixes: 2131952060, 2131952079, 2131951718 and
     * 2131951826 come one after another. A value therefore cannot be inferred from its neighbours
     * in the declaration list, only from its neighbours by name.
     */
    public static int dialog_new_project_style_placeholder = 2131952060;

    public static int dialog_style_picker_title = 2131952079;

    public static int ai_home_ref_view = 2131951718;

    public static int brief_open = 2131951826;

    public static int forum_brand = 2131952318;

    public static int ai_home_ref_delete = 2131951715;

    public static int ai_home_about_body = 2131951702;

    public static int apps_subtitle = 2131951787;

    public static int game_detail_test_rule = 2131952431;

    public static int mine_stat_ads = 2131952909;

    public static int ai_home_type_first = 2131951722;

    public static int mine_about = 2131952807;

    public static int mine_save = 2131952888;

    public static int mine_vip_until = 2131952933;

    public static int ai_home_ref_fail = 2131951716;

    public static int forum_paper = 2131952327;

    public static int apps_created_at = 2131951761;

    public static int games_fresh_try = 2131952564;

    public static int game_boot_age = 2131952375;

    public static int game_remove_need_list = 2131952513;

    public static int projects_menu_taptap = 2131953079;

    public static int ai_maker_file = 2131951725;

    public static int mine_stat_points = 2131952913;

    public static int pkg_pay_ok = 2131953034;

    public static int mine_nick_empty = 2131952853;

    /**
     * update_check_fail (2131953230) sits between update_already_latest (2131953229) and
     * update_default_body (2131953231), which are declared near the end of the class.
     */
    public static int update_check_fail = 2131953230;

    public static int games_empty = 2131952561;

    public static int game_updated = 2131952531;

    public static int forum_search = 2131952334;

    public static int dialog_new_project_label_name = 2131952051;

    public static int mine_stat_balance = 2131952910;

    public static int tutorial_empty_hint = 2131953213;

    public static int mine_phone_code = 2131952861;

    public static int game_stat_age = 2131952526;

    public static int projects_title = 2131953084;

    public static int mine_verified = 2131952916;

    public static int mine_settings = 2131952895;

    public static int game_share_cancel = 2131952524;

    public static int community_detail_title = 2131951897;

    public static int mine_messages = 2131952849;

    public static int community_tab_hot = 2131951930;

    public static int games_empty_mine = 2131952563;

    public static int mine_shortcut_dev = 2131952902;

    public static int mine_phone_bind = 2131952859;

    public static int brief_copy = 2131951819;

    public static int projects_empty_title = 2131953070;

    public static int mine_slogan = 2131952908;

    /**
     * app_slogan (2131951730) and app_name (2131951729) come before apps_action_delete
     * (2131951733), because after app the underscore sorts ahead of the letter s.
     */
    public static int app_slogan = 2131951730;

    public static int mine_vip_title = 2131952932;

    public static int points_buy = 2131953040;

    public static int game_forum_search = 2131952485;

    public static int forum_sort_new = 2131952337;

    public static int mine_nick = 2131952852;

    public static int mine_phone_need_code = 2131952865;

    public static int mine_help_body = 2131952838;

    public static int mine_phone_change = 2131952860;

    public static int wallet_log_title = 2131953241;

    public static int games_section_fresh = 2131952570;

    public static int games_cat_all = 2131952560;

    public static int integral_short_go_mine = 2131952645;

    public static int game_upload_none = 2131952538;

    public static int mine_phone = 2131952858;

    public static int game_detail_countdown = 2131952388;

    public static int home_inbox = 2131952605;

    public static int brief_api_list_hint = 2131951815;

    public static int game_edit_save = 2131952466;

    public static int game_removed = 2131952514;

    public static int forum_brand_sub = 2131952319;

    public static int mine_vip_soon = 2131952931;

    public static int game_edit_tags_hint = 2131952478;

    public static int game_upload_title = 2131952544;

    public static int game_upload_ok = 2131952539;

    public static int mine_phone_ok = 2131952867;

    public static int games_section_more = 2131952571;

    /**
     * The login_env_ entries order as prod (2131952703), switched_prod (2131952704), switched_test
     * (2131952705) and test (2131952706). p comes before s, and s before t.
     */
    public static int login_env_prod = 2131952703;

    public static int integral_short_later = 2131952646;

    public static int community_tab_follow = 2131951929;

    public static int project_type_minapp_tt = 2131953060;

    public static int apps_create_label_type = 2131951745;

    public static int forum_compose = 2131952321;

    public static int forum_pending = 2131952332;

    public static int mine_wallet_recharge = 2131952935;

    public static int game_info_maker = 2131952494;

    public static int game_ad_plan_title = 2131952374;

    public static int mine_need_login = 2131952851;

    public static int mine_vip_renew = 2131952930;

    public static int game_review_expand = 2131952518;

    public static int game_detail_forum_hint = 2131952394;

    /**
     * mine_phone_send is 2131952868 and mine_phone_sending is 2131952869. When one name is a
     * prefix of another, the shorter name sorts first and gets the lower value.
     */
    public static int mine_phone_sending = 2131952869;

    public static int game_boot_made = 2131952378;

    public static int share_work_title = 2131953153;

    public static int apps_manage_members = 2131951769;

    public static int games_search_hint = 2131952568;

    public static int game_review_count = 2131952517;

    public static int forum_my_team = 2131952326;

    public static int home_all_apps = 2131952599;

    public static int mine_pkg_detail = 2131952874;

    public static int mine_pkg_closed = 2131952873;

    public static int mine_menu_faq = 2131952847;

    public static int game_edit_age = 2131952438;

    public static int community_empty_title = 2131951900;

    public static int mine_stat_team = 2131952915;

    public static int projects_menu_community_unpublish = 2131953075;

    public static int games_remove = 2131952567;

    public static int apps_deploy_copy = 2131951764;

    public static int mine_cancel = 2131952821;

    public static int pkg_points_line = 2131953035;

    public static int game_upload_create_title = 2131952533;

    /**
     * forum_empty (2131952322) and forum_empty_rank (2131952323) show the shorter-prefix rule
     * again. forum_comment_hint (2131952320) comes before forum_compose (2131952321) because m
     * precedes p.
     */
    public static int forum_empty = 2131952322;

    public static int brief_term_fail = 2131951838;

    public static int game_detail_demo = 2131952389;

    public static int game_review_write = 2131952523;

    public static int game_remove_confirm = 2131952512;

    public static int game_edit_shots_hint = 2131952470;

    public static int rank_empty = 2131953094;

    public static int mine_help = 2131952837;

    public static int game_shots_title = 2131952525;

    public static int game_boot_notice = 2131952379;

    public static int game_detail_share_copied = 2131952415;

    public static int community_contact = 2131951894;

    public static int points_log = 2131953045;

    /**
     * minapp_progress_checking (2131952785) falls between the preview entries, which end at
     * 2131952784, and the qr entries, which start at 2131952786. e sorts before o, and p before q.
     */
    public static int minapp_progress_checking = 2131952785;

    public static int game_edit_quote = 2131952460;

    public static int mine_wallet_title = 2131952937;

    public static int home_create_space = 2131952602;

    public static int apps_create_style_action = 2131951749;

    public static int apps_create_sub_more = 2131951754;

    public static int home_enter_space = 2131952603;

    public static int rank_search = 2131953098;

    public static int apps_type_minapp = 2131951792;

    public static int mine_service_body = 2131952892;

    public static int home_rec_game_meta = 2131952611;

    public static int mine_nick_fail = 2131952854;

    public static int game_stat_heat = 2131952527;

    public static int login_env_switched_prod = 2131952704;

    public static int points_redeem_hint = 2131953049;

    public static int mine_vip_open = 2131952923;

    public static int games_section_feature = 2131952569;

    public static int mine_vip_current_none = 2131952917;

    public static int projects_load_failed = 2131953073;

    public static int minapp_qr_title = 2131952801;

    public static int forum_skills = 2131952335;

    public static int games_banner_drama_kicker = 2131952547;

    public static int mine_stat_promo = 2131952914;

    public static int game_review_mid = 2131952521;

    /**
     * mine_delete_account, mine_delete_confirm and mine_delete_fail take 2131952826 to 2131952828.
     * mine_deleted follows at 2131952829, because the underscore sorts before d.
     */
    public static int mine_delete_fail = 2131952828;

    public static int points_general_sub = 2131953044;

    public static int mine_ad_today = 2131952812;

    public static int game_upload_hint = 2131952535;

    public static int share_work_app_badge = 2131953146;

    public static int game_detail_open_test = 2131952406;

    public static int minapp_cfg_key_file_empty = 2131952769;

    public static int share_work_learn_hint = 2131953150;

    public static int apps_empty_hint = 2131951767;

    public static int mine_stat_member = 2131952911;

    public static int settings_section_sign = 2131953144;

    public static int community_search_hint = 2131951921;

    public static int minapp_cfg_confirm = 2131952767;

    public static int mine_shortcut_msg = 2131952903;

    public static int login_env_test = 2131952706;

    public static int shop_packs = 2131953161;

    public static int game_detail_demo_again = 2131952390;

    public static int dialog_new_project_label_orient = 2131952052;

    public static int games_banner_drama_title = 2131952549;

    public static int game_edit_slot = 2131952471;

    public static int game_detail_supplier = 2131952424;

    public static int project_type_maker = 2131953057;

    public static int mine_ok = 2131952857;

    public static int ai_home_ref_limit = 2131951717;

    /**
     * game_edit is a bare prefix with no suffix, so it holds the lowest value of its group,
     * 2131952437. game_edit_age follows at 2131952438, and game_edit_uploading closes the group at
     * 2131952483.
     */
    public static int game_edit = 2131952437;

    public static int forum_tab_all = 2131952338;

    public static int projects_menu_game_remove = 2131953078;

    public static int home_slogan_2 = 2131952617;

    public static int home_rec_ai_desc = 2131952607;

    public static int apps_new = 2131951784;

    public static int shop_title = 2131953163;

    public static int guide_pick_type = 2131952595;

    public static int mine_ad_title = 2131952811;

    public static int shop_rules = 2131953162;

    public static int dev_center_ad_line = 2131951962;

    public static int mine_phone_hint = 2131952863;

    public static int apps_deploy_open = 2131951766;

    public static int share_work_learn_title = 2131953151;

    public static int dialog_new_project_portrait = 2131952058;

    public static int mine_stat_orders = 2131952912;

    public static int game_boot_age_tip = 2131952376;

    public static int home_space_team = 2131952620;

    public static int apps_action_preview = 2131951735;

    public static int settings_section_wechat = 2131953145;

    public static int game_info_updated = 2131952500;

    public static int games_tab_mine = 2131952573;

    /**
     * shop_back_points opens the shop_ group at 2131953154, and shop_title closes it at
     * 2131953163. shop_pack_intro (2131953160) sorts before shop_packs (2131953161) because the
     * underscore precedes s.
     */
    public static int shop_back_points = 2131953154;

    public static int dialog_new_project_landscape = 2131952055;

    public static int projects_desc_placeholder = 2131953065;

    public static int mine_ad_total = 2131952813;

    public static int mine_pkg_points_left = 2131952877;

    public static int brief_url_pending = 2131951841;

    public static int mine_pkg_buy = 2131952871;

    public static int forum_tab_official = 2131952341;

    public static int game_detail_review_hint = 2131952412;

    public static int mine_meta = 2131952850;

    public static int home_brand_sub = 2131952601;

    public static int mine_deleted = 2131952829;

    public static int mine_phone_none = 2131952866;

    /**
     * mine_vip_none (2131952921), mine_vip_on (2131952922) and mine_vip_open (2131952923) are
     * consecutive. none sorts before on because n precedes o, and on before open because n
     * precedes p.
     */
    public static int mine_vip_on = 2131952922;

    public static int mine_desk_go = 2131952832;

    public static int points_redeem = 2131953048;

    public static int forum_tab_guide = 2131952340;

    public static int share_work_app_hint = 2131953147;

    public static int pkg_pay_now = 2131953033;

    public static int mine_vip_days = 2131952919;

    public static int apps_create_subtitle = 2131951755;

    public static int apps_create_type_web_sub = 2131951760;

    public static int projects_empty_hint = 2131953067;

    public static int share_work_sub = 2131953152;

    public static int tutorial_tab_h5 = 2131953219;

    public static int apps_create_type_android_sub = 2131951757;

    public static int home_brand = 2131952600;

    public static int home_recommend_more = 2131952612;

    public static int forum_paw_follow = 2131952329;

    public static int demand_publish_title = 2131951954;

    public static int mine_guest = 2131952836;

    public static int apps_create_title = 2131951756;

    public static int dev_center_board_ecpm = 2131951966;

    /**
     * The component_confirm entries run body (2131952029), no (2131952030), yes (2131952031). Each
     * is read directly, so changing any one of them leaves the others unchanged.
     */
    public static int dialog_component_confirm_yes = 2131952031;

    public static int mine_vip_none = 2131952921;

    public static int dialog_bind_beta_title = 2131952019;

    public static int guide_new_app = 2131952594;

    public static int apps_tab_settings = 2131951788;

    public static int ai_home_about_title = 2131951703;

    public static int mine_banner_buy = 2131952818;

    public static int mine_wallet_integral = 2131952934;

    public static int dialog_collab_left = 2131952027;

    public static int mine_phone_invalid = 2131952864;

    public static int dev_center_board_click = 2131951964;

    public static int mine_change_avatar = 2131952822;

    public static int mine_delete_account = 2131952826;

    public static int projects_empty_search_title = 2131953069;

    public static int dev_center_no_ad = 2131951977;

    public static int dialog_bind_beta_tip = 2131952018;

    public static int ai_home_model = 2131951711;

    public static int minapp_cfg_pick_key = 2131952777;

    public static int community_apps_title = 2131951882;

    public static int games_tab_hot = 2131952572;

    public static int game_edit_updated = 2131952480;

    public static int games_banner_sub = 2131952558;

    public static int home_rec_ai_meta = 2131952608;

    public static int home_hero_desc = 2131952604;

    public static int mine_desk_team = 2131952835;

    public static int minapp_preview_local_hint = 2131952781;

    public static int tutorial_tab_web = 2131953221;

    public static int ai_home_ref_add = 2131951714;

    public static int game_detail_shots = 2131952423;

    public static int apps_create_label_web_kind = 2131951746;

    public static int game_boot_brand = 2131952377;

    public static int games_tab_new = 2131952574;

    public static int brief_api_copy_url = 2131951812;

    public static int mine_ad_share = 2131952810;

    public static int mine_banner_title = 2131952820;

    public static int apps_create_name_hint = 2131951747;

    public static int tutorial_tab_all = 2131953217;

    public static int tutorial_play = 2131953216;

    public static int games_banner_drama_go = 2131952546;

    public static int game_info_company = 2131952491;

    public static int games_upload = 2131952576;

    public static int forum_tab_drama = 2131952339;

    public static int apps_action_publish = 2131951736;

    public static int mine_privacy_policy = 2131952886;

    public static int games_tab_rec = 2131952575;

    /**
     * back (2131951797) directly follows apps_updated_at (2131951796). Names that start with a
     * sort after every name that starts with a.
     */
    public static int app_name = 2131951729;

    public static int back = 2131951797;

    public static int demand_title = 2131951959;

    public static int home_type_more = 2131952627;

    public static int integral_short_buy = 2131952644;

    public static int points_free = 2131953041;

    /**
     * The 21 academy_ entries, from cat_article (2131951643) through watch (2131951663), are
     * declared in the same order as their values. This is one of the few stretches where position
     * in the list matches the number.
     */
    public static int academy_cat_article = 2131951643;

    public static int academy_cat_article_sub = 2131951644;

    public static int academy_cat_path = 2131951645;

    public static int academy_cat_path_sub = 2131951646;

    public static int academy_cat_project = 2131951647;

    public static int academy_cat_project_sub = 2131951648;

    public static int academy_cat_video = 2131951649;

    public static int academy_cat_video_sub = 2131951650;

    public static int academy_chat_empty = 2131951651;

    public static int academy_chat_more = 2131951652;

    public static int academy_hot = 2131951653;

    public static int academy_mark = 2131951654;

    public static int academy_more = 2131951655;

    public static int academy_path_soon = 2131951656;

    public static int academy_read = 2131951657;

    public static int academy_search_hint = 2131951658;

    public static int academy_slogan_1 = 2131951659;

    public static int academy_slogan_2 = 2131951660;

    public static int academy_slogan_sub = 2131951661;

    public static int academy_sub = 2131951662;

    public static int academy_watch = 2131951663;

    public static int ai_home_more = 2131951712;

    public static int ai_home_voice = 2131951723;

    public static int ai_home_write = 2131951724;

    /**
     * The create entries end with apps_create_type_web_sub (2131951760), followed by
     * apps_created_at (2131951761). The underscore, character 95, sorts before d, character 100.
     */
    public static int apps_action_delete = 2131951733;

    public static int apps_action_edit = 2131951734;

    public static int apps_create = 2131951737;

    public static int apps_create_done = 2131951738;

    public static int apps_create_kind_admin = 2131951739;

    public static int apps_create_kind_admin_sub = 2131951740;

    public static int apps_create_kind_other = 2131951741;

    public static int apps_create_kind_other_sub = 2131951742;

    public static int apps_create_label_name = 2131951743;

    public static int apps_create_label_style = 2131951744;

    public static int apps_create_short = 2131951748;

    public static int apps_create_style_change = 2131951750;

    public static int apps_create_style_game = 2131951751;

    public static int apps_create_style_picked = 2131951752;

    public static int apps_create_sub = 2131951753;

    public static int apps_create_type_h5_sub = 2131951758;

    public static int apps_create_type_minapp_sub = 2131951759;

    /**
     * apps_delete (2131951762) and apps_delete_msg (2131951763) come right after apps_created_at.
     * delete sorts after create because d follows c.
     */
    public static int apps_delete = 2131951762;

    public static int apps_delete_msg = 2131951763;

    public static int apps_deploy_ok = 2131951765;

    public static int apps_empty_title = 2131951768;

    public static int apps_members_hint = 2131951770;

    /**
     * The thirteen apps_menu_ entries run from community_publish (2131951771) to versions
     * (2131951783) in character order. game_publish (2131951776) lands between export (2131951775)
     * and game_unpublish (2131951777).
     */
    public static int apps_menu_community_publish = 2131951771;

    public static int apps_menu_community_unpublish = 2131951772;

    public static int apps_menu_delete = 2131951773;

    public static int apps_menu_deploy = 2131951774;

    public static int apps_menu_export = 2131951775;

    public static int apps_menu_game_publish = 2131951776;

    public static int apps_menu_game_unpublish = 2131951777;

    public static int apps_menu_local_preview = 2131951778;

    public static int apps_menu_open_url = 2131951779;

    public static int apps_menu_qr_preview = 2131951780;

    public static int apps_menu_settings = 2131951781;

    public static int apps_menu_team = 2131951782;

    public static int apps_menu_versions = 2131951783;

    public static int apps_page_title = 2131951785;

    public static int apps_project_brief = 2131951786;

    /**
     * The apps_type_ entries run from android (2131951789) through disabled (2131951790) and h5
     * (2131951791) to web (2131951795). In h5 the letter h decides the position; the digit does
     * not.
     */
    public static int apps_type_android = 2131951789;

    public static int apps_type_disabled = 2131951790;

    public static int apps_type_h5 = 2131951791;

    public static int apps_type_minapp_alipay = 2131951793;

    public static int apps_type_minapp_tt = 2131951794;

    public static int apps_type_web = 2131951795;

    public static int apps_updated_at = 2131951796;

    /**
     * The brief_ group covers 2131951810 to 2131951842. api_list is 2131951814 and api_list_hint
     * is 2131951815, and apk_pending follows at 2131951816 because i sorts before k.
     */
    public static int brief_android_url = 2131951810;

    public static int brief_api_base = 2131951811;

    public static int brief_api_empty = 2131951813;

    public static int brief_api_list = 2131951814;

    public static int brief_apk_pending = 2131951816;

    public static int brief_callback = 2131951817;

    /**
     * brief_copied (2131951818) sorts before brief_copy (2131951819): at the fifth letter, i (105)
     * precedes y (121).
     */
    public static int brief_copied = 2131951818;

    public static int brief_desktop_url = 2131951820;

    public static int brief_empty = 2131951821;

    public static int brief_load_fail = 2131951822;

    public static int brief_mobile_url = 2131951823;

    public static int brief_online_apk_pending = 2131951824;

    public static int brief_online_pending = 2131951825;

    public static int brief_service_label = 2131951827;

    public static int brief_service_restart = 2131951828;

    public static int brief_service_restart_fail = 2131951829;

    public static int brief_service_restart_ok = 2131951830;

    public static int brief_service_restarting = 2131951831;

    public static int brief_service_running = 2131951832;

    public static int brief_service_stopped = 2131951833;

    public static int brief_service_unknown = 2131951834;

    public static int brief_tab_dev = 2131951835;

    public static int brief_tab_online = 2131951836;

    public static int brief_term_enter = 2131951837;

    public static int brief_term_hint = 2131951839;

    public static int brief_term_opening = 2131951840;

    public static int brief_version = 2131951842;

    /**
     * code_prompt_required is 2131951880, and community_apps_subtitle follows at 2131951881. At
     * the third letter, d sorts ahead of m.
     */
    public static int code_prompt_required = 2131951880;

    public static int community_apps_subtitle = 2131951881;

    public static int community_author = 2131951883;

    public static int community_author_fallback = 2131951884;

    public static int community_badge_hot = 2131951885;

    public static int community_badge_new = 2131951886;

    public static int community_badge_pick = 2131951887;

    public static int community_banner_go = 2131951888;

    public static int community_clone = 2131951889;

    public static int community_clone_msg = 2131951890;

    public static int community_clone_short = 2131951891;

    public static int community_cloned = 2131951892;

    public static int community_cloning = 2131951893;

    /**
     * community_count (2131951895) follows community_contact (2131951894) because, after cont and
     * coun share co, n precedes u.
     */
    public static int community_count = 2131951895;

    public static int community_detail_fail = 2131951896;

    public static int community_download = 2131951898;

    public static int community_empty_hint = 2131951899;

    public static int community_filter = 2131951901;

    public static int community_filter_empty = 2131951902;

    public static int community_follow_empty = 2131951903;

    public static int community_hero_sub = 2131951904;

    public static int community_intro_title = 2131951905;

    public static int community_like = 2131951906;

    public static int community_liked = 2131951907;

    public static int community_mine_clone = 2131951908;

    public static int community_no_desc = 2131951909;

    public static int community_page_feed = 2131951910;

    public static int community_page_rank = 2131951911;

    public static int community_page_space = 2131951912;

    public static int community_pick_empty = 2131951913;

    public static int community_plate_mine = 2131951914;

    public static int community_plate_public = 2131951915;

    public static int community_prompt_ai = 2131951916;

    public static int community_prompt_user = 2131951917;

    public static int community_prompts_empty = 2131951918;

    public static int community_prompts_title = 2131951919;

    public static int community_published = 2131951920;

    public static int community_share_confirm = 2131951922;

    public static int community_share_fill = 2131951923;

    public static int community_share_msg = 2131951924;

    public static int community_slogan_1 = 2131951925;

    public static int community_slogan_2 = 2131951926;

    public static int community_slogan_sub = 2131951927;

    public static int community_subtitle = 2131951928;

    public static int community_tab_new = 2131951931;

    public static int community_tab_pick = 2131951932;

    public static int community_try = 2131951933;

    public static int community_unpublish_msg = 2131951934;

    public static int community_unpublished = 2131951935;

    public static int community_version = 2131951936;

    /**
     * The demand_ group runs from done (2131951943) to title (2131951959). tab_taken (2131951957)
     * sorts before take (2131951958) because b precedes k.
     */
    public static int demand_done = 2131951943;

    public static int demand_empty = 2131951944;

    public static int demand_kind_admin = 2131951945;

    public static int demand_kind_app = 2131951946;

    public static int demand_kind_mini = 2131951947;

    public static int demand_kind_paw = 2131951948;

    public static int demand_kind_transfer = 2131951949;

    public static int demand_publish = 2131951950;

    public static int demand_publish_body = 2131951951;

    public static int demand_publish_bounty = 2131951952;

    public static int demand_publish_hint = 2131951953;

    public static int demand_tab_plaza = 2131951955;

    public static int demand_tab_posted = 2131951956;

    public static int demand_tab_taken = 2131951957;

    public static int demand_take = 2131951958;

    /**
     * The dev_center_ group spans 2131951962 (ad_line) to 2131951988 (works). today and
     * today_views are 2131951983 and 2131951984, and total and total_views are 2131951985 and
     * 2131951986.
     */
    public static int dev_center_board = 2131951963;

    public static int dev_center_board_ctr = 2131951965;

    public static int dev_center_board_fen = 2131951967;

    public static int dev_center_board_impr = 2131951968;

    public static int dev_center_board_play = 2131951969;

    public static int dev_center_board_revenue = 2131951970;

    public static int dev_center_board_views = 2131951971;

    public static int dev_center_cashout = 2131951972;

    public static int dev_center_edit = 2131951973;

    public static int dev_center_empty = 2131951974;

    public static int dev_center_listed = 2131951975;

    public static int dev_center_loading = 2131951976;

    public static int dev_center_play_line = 2131951978;

    public static int dev_center_share = 2131951979;

    public static int dev_center_share_off = 2131951980;

    public static int dev_center_sub = 2131951981;

    public static int dev_center_title = 2131951982;

    public static int dev_center_today = 2131951983;

    public static int dev_center_today_views = 2131951984;

    public static int dev_center_total = 2131951985;

    public static int dev_center_total_views = 2131951986;

    public static int dev_center_upload = 2131951987;

    public static int dev_center_works = 2131951988;

    /**
     * dialog_app_settings_subtitle (2131951989) and the three tab_ entries (2131951990 to
     * 2131951992) sort before text1, which holds 2131951993, even though they are declared over a
     * thousand lines later.
     */
    public static int dialog_app_settings_subtitle = 2131951989;

    public static int dialog_app_settings_tab_basic = 2131951990;

    public static int dialog_app_settings_tab_components = 2131951991;

    public static int dialog_app_settings_tab_params = 2131951992;

    public static int dialog_bind_beta_hint = 2131952016;

    public static int dialog_bind_beta_ok = 2131952017;

    public static int dialog_collab_leave = 2131952025;

    public static int dialog_collab_leave_msg = 2131952026;

    public static int dialog_collab_readonly = 2131952028;

    public static int dialog_component_confirm_body = 2131952029;

    public static int dialog_component_confirm_no = 2131952030;

    public static int dialog_component_params_hint_applied = 2131952032;

    public static int dialog_component_params_save = 2131952033;

    public static int dialog_new_project_label_desc = 2131952050;

    public static int dialog_new_project_label_style = 2131952053;

    public static int dialog_new_project_label_type = 2131952054;

    public static int dialog_new_project_orient_hint = 2131952056;

    public static int dialog_new_project_orient_title = 2131952057;

    public static int dialog_new_project_style_hint = 2131952059;

    public static int dialog_new_project_subtitle = 2131952061;

    /**
     * The paw_ad entries run auto, body, design at 2131952066 to 2131952068, between
     * dialog_new_project_text5 (2131952065) and dialog_share_text1 (2131952069).
     */
    public static int dialog_paw_ad_auto = 2131952066;

    public static int dialog_paw_ad_body = 2131952067;

    public static int dialog_paw_ad_design = 2131952068;

    public static int dialog_style_picker_sub = 2131952078;

    /**
     * The dialog_versions_ group runs from busy (2131952080) to title (2131952087). It sits
     * directly before dialog_wizard_login_text1 (2131952088), since v precedes w.
     */
    public static int dialog_versions_busy = 2131952080;

    public static int dialog_versions_confirm = 2131952081;

    public static int dialog_versions_current = 2131952082;

    public static int dialog_versions_empty = 2131952083;

    public static int dialog_versions_hint = 2131952084;

    public static int dialog_versions_ok = 2131952085;

    public static int dialog_versions_rollback = 2131952086;

    public static int dialog_versions_title = 2131952087;

    public static int forum_comment_hint = 2131952320;

    public static int forum_empty_rank = 2131952323;

    public static int forum_loading = 2131952324;

    public static int forum_mine = 2131952325;

    public static int forum_paw_brand = 2131952328;

    public static int forum_paw_share = 2131952330;

    public static int forum_paw_slogan = 2131952331;

    public static int forum_person = 2131952333;

    public static int forum_sort_hot = 2131952336;

    public static int forum_tab_rank = 2131952342;

    public static int forum_team_space = 2131952343;

    public static int game_ad_plan_body = 2131952371;

    public static int game_ad_plan_off = 2131952372;

    public static int game_ad_plan_on = 2131952373;

    /**
     * The game_detail_ group is the largest here, from android_live (2131952380) to version
     * (2131952436), which is 57 consecutive values.
     */
    public static int game_detail_android_live = 2131952380;

    public static int game_detail_author_role = 2131952381;

    public static int game_detail_brand_tag = 2131952382;

    public static int game_detail_clone_label = 2131952383;

    public static int game_detail_clone_msg = 2131952384;

    public static int game_detail_clone_own = 2131952385;

    public static int game_detail_clone_title = 2131952386;

    public static int game_detail_close = 2131952387;

    public static int game_detail_empty_forum = 2131952391;

    public static int game_detail_empty_guide = 2131952392;

    public static int game_detail_empty_review = 2131952393;

    public static int game_detail_guide_hint = 2131952395;

    public static int game_detail_heat = 2131952396;

    public static int game_detail_launch = 2131952397;

    public static int game_detail_live = 2131952398;

    public static int game_detail_mobile = 2131952399;

    public static int game_detail_more = 2131952400;

    public static int game_detail_no_intro = 2131952401;

    public static int game_detail_no_quote = 2131952402;

    public static int game_detail_no_score = 2131952403;

    public static int game_detail_online = 2131952404;

    public static int game_detail_open_card = 2131952405;

    public static int game_detail_pc = 2131952407;

    public static int game_detail_played = 2131952408;

    public static int game_detail_plays = 2131952409;

    public static int game_detail_privacy = 2131952410;

    public static int game_detail_quote_title = 2131952411;

    public static int game_detail_send = 2131952413;

    public static int game_detail_share = 2131952414;

    public static int game_detail_share_copy = 2131952416;

    public static int game_detail_share_douyin = 2131952417;

    public static int game_detail_share_missing = 2131952418;

    public static int game_detail_share_moments = 2131952419;

    public static int game_detail_share_qq = 2131952420;

    public static int game_detail_share_title = 2131952421;

    public static int game_detail_share_xhs = 2131952422;

    public static int game_detail_supplier_line = 2131952425;

    public static int game_detail_tab_forum = 2131952426;

    public static int game_detail_tab_guide = 2131952427;

    public static int game_detail_tab_info = 2131952428;

    public static int game_detail_tab_review = 2131952429;

    public static int game_detail_test_open = 2131952430;

    public static int game_detail_test_rule_body = 2131952432;

    public static int game_detail_test_time = 2131952433;

    public static int game_detail_tip = 2131952434;

    public static int game_detail_tip_title = 2131952435;

    public static int game_detail_version = 2131952436;

    /**
     * game_edit_ai, ai_ok, ai_ok_free and ai_running take 2131952439 to 2131952442. ai_ok_free
     * comes after ai_ok by the shorter-prefix rule.
     */
    public static int game_edit_ai = 2131952439;

    public static int game_edit_ai_ok = 2131952440;

    public static int game_edit_ai_ok_free = 2131952441;

    public static int game_edit_ai_running = 2131952442;

    public static int game_edit_cover = 2131952443;

    public static int game_edit_cover_ai = 2131952444;

    public static int game_edit_cover_ai_cost = 2131952445;

    public static int game_edit_cover_ai_hint = 2131952446;

    public static int game_edit_cover_ai_ok = 2131952447;

    public static int game_edit_cover_ai_running = 2131952448;

    public static int game_edit_cover_btn = 2131952449;

    public static int game_edit_cover_empty = 2131952450;

    public static int game_edit_detail = 2131952451;

    public static int game_edit_detail_hint = 2131952452;

    public static int game_edit_license = 2131952453;

    public static int game_edit_license_hint = 2131952454;

    public static int game_edit_maker = 2131952455;

    public static int game_edit_maker_name_hint = 2131952456;

    public static int game_edit_need_list = 2131952457;

    public static int game_edit_plan = 2131952458;

    public static int game_edit_plan_hint = 2131952459;

    public static int game_edit_quote_hint = 2131952461;

    public static int game_edit_reward = 2131952462;

    public static int game_edit_reward_adapt = 2131952463;

    public static int game_edit_reward_hint = 2131952464;

    public static int game_edit_reward_ok = 2131952465;

    public static int game_edit_saved = 2131952467;

    public static int game_edit_shots_btn = 2131952468;

    public static int game_edit_shots_empty = 2131952469;

    public static int game_edit_splash = 2131952472;

    public static int game_edit_splash_ad = 2131952473;

    public static int game_edit_splash_btn = 2131952474;

    public static int game_edit_splash_empty = 2131952475;

    public static int game_edit_splash_hint = 2131952476;

    public static int game_edit_tags = 2131952477;

    public static int game_edit_title = 2131952479;

    public static int game_edit_upload_fail = 2131952481;

    public static int game_edit_upload_ok = 2131952482;

    public static int game_edit_uploading = 2131952483;

    public static int game_forum_compose = 2131952484;

    public static int game_heat = 2131952486;

    /**
     * The game_info_ entries run from ads (2131952487) to updated (2131952500). system
     * (2131952496) precedes system_android (2131952497) and system_web (2131952498).
     */
    public static int game_info_ads = 2131952487;

    public static int game_info_ads_page = 2131952488;

    public static int game_info_ads_reward = 2131952489;

    public static int game_info_age = 2131952490;

    public static int game_info_license = 2131952492;

    public static int game_info_license_empty = 2131952493;

    public static int game_info_person = 2131952495;

    public static int game_info_system = 2131952496;

    public static int game_info_system_android = 2131952497;

    public static int game_info_system_web = 2131952498;

    public static int game_info_title = 2131952499;

    public static int game_listed_msg = 2131952501;

    public static int game_listed_title = 2131952502;

    public static int game_listed_update = 2131952503;

    /**
     * The game_post_ group runs from add (2131952504) to write (2131952511). It sits just before
     * game_remove_confirm (2131952512) because p precedes r.
     */
    public static int game_post_add = 2131952504;

    public static int game_post_body_hint = 2131952505;

    public static int game_post_fail = 2131952506;

    public static int game_post_need = 2131952507;

    public static int game_post_ok = 2131952508;

    public static int game_post_publish = 2131952509;

    public static int game_post_title_hint = 2131952510;

    public static int game_post_write = 2131952511;

    public static int game_review_all = 2131952515;

    public static int game_review_bad = 2131952516;

    public static int game_review_fold = 2131952519;

    public static int game_review_good = 2131952520;

    public static int game_review_photo = 2131952522;

    public static int game_stat_plays = 2131952528;

    public static int game_submitted = 2131952529;

    /**
     * game_update_title (2131952530), game_updated (2131952531) and game_upload_create_hint
     * (2131952532) are in sequence. The choice turns on d versus l, and on the underscore versus
     * d.
     */
    public static int game_update_title = 2131952530;

    public static int game_upload_create_hint = 2131952532;

    public static int game_upload_edit = 2131952534;

    public static int game_upload_intro_hint = 2131952536;

    public static int game_upload_no_app = 2131952537;

    public static int game_upload_pick_app = 2131952540;

    public static int game_upload_pick_app_hint = 2131952541;

    public static int game_upload_pick_project = 2131952542;

    public static int game_upload_pick_project_hint = 2131952543;

    /**
     * game_uploaded (2131952545) is the last game_ value, and games_banner_drama_go (2131952546)
     * is the first games_ value. The underscore sorts before s.
     */
    public static int game_uploaded = 2131952545;

    public static int games_banner_drama_sub = 2131952548;

    public static int games_banner_earn = 2131952550;

    public static int games_banner_earn_div = 2131952551;

    public static int games_banner_earn_red = 2131952552;

    public static int games_banner_play = 2131952553;

    public static int games_banner_pond_go = 2131952554;

    public static int games_banner_pond_kicker = 2131952555;

    public static int games_banner_pond_sub = 2131952556;

    public static int games_banner_pond_title = 2131952557;

    public static int games_banner_title = 2131952559;

    public static int games_empty_filter = 2131952562;

    public static int games_launch = 2131952565;

    public static int games_no_desc = 2131952566;

    public static int guide_confirm_app = 2131952593;

    /**
     * home_rec_ai (2131952606) is followed by its longer forms rec_ai_desc and rec_ai_meta, then
     * by rec_game (2131952609). rec_game_meta (2131952611) precedes recommend_more (2131952612).
     */
    public static int home_rec_ai = 2131952606;

    public static int home_rec_game = 2131952609;

    public static int home_rec_game_desc = 2131952610;

    public static int home_section_recommend = 2131952613;

    public static int home_section_spaces = 2131952614;

    public static int home_section_types = 2131952615;

    public static int home_slogan_1 = 2131952616;

    public static int home_slogan_sub = 2131952618;

    public static int home_space_mine = 2131952619;

    public static int home_tag_mine = 2131952621;

    public static int home_tag_shared = 2131952622;

    public static int home_type_android_sub = 2131952623;

    public static int home_type_h5_sub = 2131952624;

    public static int home_type_mini = 2131952625;

    public static int home_type_mini_sub = 2131952626;

    public static int home_type_more_sub = 2131952628;

    public static int home_type_web_sub = 2131952629;

    /**
     * integral_short_body (2131952643) starts a block of five that ends with integral_short_title
     * (2131952647). buy, go_mine and later fill the values between.
     */
    public static int integral_short_body = 2131952643;

    public static int integral_short_title = 2131952647;

    public static int login_env_switched_test = 2131952705;

    /**
     * The messages_ group holds ten consecutive values, from chat_title (2131952756) to tab_system
     * (2131952765). empty_chat_hint (2131952758) directly follows empty_chat.
     */
    public static int messages_chat_title = 2131952756;

    public static int messages_empty_chat = 2131952757;

    public static int messages_empty_chat_hint = 2131952758;

    public static int messages_empty_system = 2131952759;

    public static int messages_empty_system_hint = 2131952760;

    public static int messages_input_hint = 2131952761;

    public static int messages_send = 2131952762;

    public static int messages_subtitle = 2131952763;

    public static int messages_tab_chat = 2131952764;

    public static int messages_tab_system = 2131952765;

    /**
     * minapp_cfg_ entries start at 2131952766. key_file_empty, key_file_ok and key_file_saved
     * (2131952769 to 2131952771) come before key_hint (2131952772) because f precedes h.
     */
    public static int minapp_cfg_appid_hint = 2131952766;

    public static int minapp_cfg_hint = 2131952768;

    public static int minapp_cfg_key_file_ok = 2131952770;

    public static int minapp_cfg_key_file_saved = 2131952771;

    public static int minapp_cfg_key_hint = 2131952772;

    public static int minapp_cfg_need_appid = 2131952773;

    public static int minapp_cfg_need_key = 2131952774;

    public static int minapp_cfg_need_key_file = 2131952775;

    public static int minapp_cfg_note = 2131952776;

    public static int minapp_cfg_saved = 2131952778;

    public static int minapp_cfg_title = 2131952779;

    public static int minapp_preview_local = 2131952780;

    public static int minapp_preview_pick_title = 2131952782;

    public static int minapp_preview_wx = 2131952783;

    public static int minapp_preview_wx_hint = 2131952784;

    public static int minapp_qr_copied = 2131952786;

    public static int minapp_qr_copy = 2131952787;

    public static int minapp_qr_err_collapse = 2131952788;

    public static int minapp_qr_err_copied = 2131952789;

    public static int minapp_qr_err_copy = 2131952790;

    public static int minapp_qr_err_expand = 2131952791;

    public static int minapp_qr_fail = 2131952792;

    public static int minapp_qr_hint = 2131952793;

    public static int minapp_qr_loading = 2131952794;

    public static int minapp_qr_local = 2131952795;

    public static int minapp_qr_save = 2131952796;

    public static int minapp_qr_saved = 2131952797;

    public static int minapp_qr_settings = 2131952798;

    public static int minapp_qr_share = 2131952799;

    public static int minapp_qr_share_fail = 2131952800;

    public static int minapp_settings_appid = 2131952802;

    public static int minapp_settings_hint = 2131952803;

    public static int minapp_settings_key_bad = 2131952804;

    public static int minapp_settings_key_hint = 2131952805;

    public static int minapp_settings_key_saved = 2131952806;

    /**
     * mine_about is 2131952807 and opens the mine_ group. mine_about_body follows at 2131952808,
     * and mine_wallet_title closes the group at 2131952937.
     */
    public static int mine_about_body = 2131952808;

    public static int mine_ad_empty = 2131952809;

    public static int mine_avatar = 2131952814;

    public static int mine_avatar_fail = 2131952815;

    public static int mine_avatar_ok = 2131952816;

    public static int mine_avatar_uploading = 2131952817;

    public static int mine_banner_sub = 2131952819;

    public static int mine_check_update = 2131952823;

    public static int mine_copied = 2131952824;

    public static int mine_copy_id = 2131952825;

    public static int mine_delete_confirm = 2131952827;

    public static int mine_desk_ads = 2131952830;

    public static int mine_desk_dev = 2131952831;

    public static int mine_desk_orders = 2131952833;

    public static int mine_desk_promo = 2131952834;

    /**
     * mine_logout (2131952839) and mine_logout_confirm (2131952840) precede the member entries.
     * The member entries run from active (2131952841) to sub_pkg (2131952845).
     */
    public static int mine_logout = 2131952839;

    public static int mine_logout_confirm = 2131952840;

    public static int mine_member_active = 2131952841;

    public static int mine_member_expiry = 2131952842;

    public static int mine_member_none = 2131952843;

    public static int mine_member_sub_none = 2131952844;

    public static int mine_member_sub_pkg = 2131952845;

    public static int mine_menu_about = 2131952846;

    public static int mine_menu_pkg = 2131952848;

    public static int mine_nick_hint = 2131952855;

    public static int mine_nick_ok = 2131952856;

    public static int mine_phone_fail = 2131952862;

    public static int mine_phone_send = 2131952868;

    public static int mine_phone_wait = 2131952870;

    public static int mine_pkg_card_label = 2131952872;

    public static int mine_pkg_none = 2131952875;

    public static int mine_pkg_opened = 2131952876;

    public static int mine_pkg_progress = 2131952878;

    public static int mine_pkg_progress_empty = 2131952879;

    public static int mine_pkg_status = 2131952880;

    public static int mine_pkg_sub = 2131952881;

    public static int mine_pkg_title = 2131952882;

    public static int mine_poster_fail = 2131952883;

    public static int mine_poster_saved = 2131952884;

    public static int mine_privacy = 2131952885;

    public static int mine_protocol = 2131952887;

    public static int mine_section_other = 2131952889;

    public static int mine_section_service = 2131952890;

    public static int mine_service = 2131952891;

    public static int mine_service_copy = 2131952893;

    public static int mine_service_wechat = 2131952894;

    public static int mine_settings_sub = 2131952896;

    public static int mine_share = 2131952897;

    public static int mine_share_no_code = 2131952898;

    public static int mine_share_text = 2131952899;

    public static int mine_shortcut_biz = 2131952900;

    public static int mine_shortcut_channel = 2131952901;

    public static int mine_shortcut_orders = 2131952904;

    public static int mine_shortcut_partner = 2131952905;

    public static int mine_shortcut_service = 2131952906;

    public static int mine_shortcut_share = 2131952907;

    /**
     * mine_vip_current_none (2131952917) sorts before mine_vip_current_on (2131952918) because n
     * precedes o.
     */
    public static int mine_vip_current_on = 2131952918;

    public static int mine_vip_no_alipay = 2131952920;

    /**
     * mine_vip_pay through pay_ok take 2131952924 to 2131952927, and mine_vip_paying follows at
     * 2131952928. The underscore after pay sorts before i.
     */
    public static int mine_vip_pay = 2131952924;

    public static int mine_vip_pay_cancel = 2131952925;

    public static int mine_vip_pay_fail = 2131952926;

    public static int mine_vip_pay_ok = 2131952927;

    public static int mine_vip_paying = 2131952928;

    public static int mine_vip_pick = 2131952929;

    public static int mine_wallet_soon = 2131952936;

    /**
     * The seven nav_ entries are consecutive, from community (2131953001) to tutorial
     * (2131953007).
     */
    public static int nav_community = 2131953001;

    public static int nav_games = 2131953002;

    public static int nav_make = 2131953003;

    public static int nav_messages = 2131953004;

    public static int nav_mine = 2131953005;

    public static int nav_projects = 2131953006;

    public static int nav_tutorial = 2131953007;

    public static int pkg_dialog_sub = 2131953031;

    public static int pkg_dialog_title = 2131953032;

    public static int planet_fail = 2131953037;

    public static int planet_loading = 2131953038;

    /**
     * The points_ group runs from buy (2131953040) to title (2131953051). The shorter-prefix rule
     * places free before free_sub and redeem before redeem_hint and redeem_ok.
     */
    public static int points_free_sub = 2131953042;

    public static int points_general = 2131953043;

    public static int points_paid = 2131953046;

    public static int points_paid_sub = 2131953047;

    public static int points_redeem_ok = 2131953050;

    public static int points_title = 2131953051;

    public static int preview_fullscreen = 2131953052;

    public static int preview_label = 2131953053;

    public static int preview_toggle = 2131953054;

    /**
     * project_type_ entries run from android (2131953055) to web (2131953061).
     * projects_brand_caption follows at 2131953062, because the underscore after project sorts
     * before s.
     */
    public static int project_type_android = 2131953055;

    public static int project_type_h5 = 2131953056;

    public static int project_type_minapp = 2131953058;

    public static int project_type_minapp_alipay = 2131953059;

    public static int project_type_web = 2131953061;

    public static int projects_brand_caption = 2131953062;

    /**
     * projects_count (2131953063) precedes projects_count_filtered (2131953064). The projects_
     * group ends with projects_title at 2131953084.
     */
    public static int projects_count = 2131953063;

    public static int projects_count_filtered = 2131953064;

    public static int projects_empty_create = 2131953066;

    public static int projects_empty_need_login = 2131953068;

    public static int projects_error_title = 2131953071;

    public static int projects_installed = 2131953072;

    public static int projects_menu_community_publish = 2131953074;

    public static int projects_menu_game_edit = 2131953076;

    public static int projects_menu_game_publish = 2131953077;

    public static int projects_new = 2131953080;

    public static int projects_not_installed = 2131953081;

    public static int projects_search_hint = 2131953082;

    public static int projects_subtitle = 2131953083;

    /**
     * The rank_ entries empty, heat, hot, new, search, sub and title fill 2131953094 to
     * 2131953100. empty and search are declared earlier than the rest.
     */
    public static int rank_heat = 2131953095;

    public static int rank_hot = 2131953096;

    public static int rank_new = 2131953097;

    public static int rank_sub = 2131953099;

    public static int rank_title = 2131953100;

    /**
     * retry stands alone at 2131953112. It reads the same way as every other field, and a caller
     * that copied its value earlier keeps the old number if the field is later reassigned.
     */
    public static int retry = 2131953112;

    public static int settings_section_basic = 2131953142;

    public static int settings_section_extra = 2131953143;

    public static int share_work_app_title = 2131953148;

    public static int share_work_learn_badge = 2131953149;

    public static int shop_buy_now = 2131953155;

    public static int shop_general = 2131953156;

    public static int shop_intro = 2131953157;

    public static int shop_member = 2131953158;

    public static int shop_open = 2131953159;

    public static int shop_pack_intro = 2131953160;

    /**
     * The space_ group has 19 entries, from back_home (2131953179) to unpublished (2131953197).
     * publish (2131953188) precedes published (2131953189).
     */
    public static int space_back_home = 2131953179;

    public static int space_create = 2131953180;

    public static int space_delete = 2131953181;

    public static int space_developing = 2131953182;

    public static int space_edit = 2131953183;

    public static int space_game_listed = 2131953184;

    public static int space_game_pending = 2131953185;

    public static int space_game_rejected = 2131953186;

    public static int space_hero_desc = 2131953187;

    public static int space_publish = 2131953188;

    public static int space_published = 2131953189;

    public static int space_section = 2131953190;

    public static int space_share = 2131953191;

    public static int space_slogan_1 = 2131953192;

    public static int space_slogan_2 = 2131953193;

    public static int space_slogan_sub = 2131953194;

    public static int space_sub = 2131953195;

    public static int space_title = 2131953196;

    public static int space_unpublished = 2131953197;

    /**
     * splash_poster_desc (2131953198) directly follows space_unpublished (2131953197), since spa
     * sorts before spl.
     */
    public static int splash_poster_desc = 2131953198;

    public static int taptap_apk_copied = 2131953207;

    public static int taptap_apk_missing = 2131953208;

    /**
     * tutorial_empty_hint (2131953213) and tutorial_empty_title (2131953214) open the tutorial_
     * group. tab_all (2131953217) sorts before tab_app (2131953218) because l precedes p.
     */
    public static int tutorial_empty_title = 2131953214;

    public static int tutorial_pending = 2131953215;

    public static int tutorial_tab_app = 2131953218;

    public static int tutorial_tab_minapp = 2131953220;

    /**
     * The update_ group runs from allow_install (2131953228) to ver_line (2131953237). no_link
     * (2131953234) sorts before now (2131953235) because the underscore precedes w.
     */
    public static int update_allow_install = 2131953228;

    public static int update_already_latest = 2131953229;

    public static int update_default_body = 2131953231;

    public static int update_force_title = 2131953232;

    public static int update_later = 2131953233;

    public static int update_no_link = 2131953234;

    public static int update_now = 2131953235;

    public static int update_optional_title = 2131953236;

    public static int update_ver_line = 2131953237;

    public static int wallet_log_current = 2131953239;

    public static int wallet_log_empty = 2131953240;
}
