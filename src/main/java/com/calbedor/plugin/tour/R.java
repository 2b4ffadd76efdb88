package com.calbedor.plugin.tour;

public final class R {

    public static final class styleable {
        public static final int[] pickerview={
                1392574556, 1392574557, 1392574558, 1392574559, 1392574560, 1392574561
        };
        public static final int pickerview_wheelview_gravity = 0;
        public static final int pickerview_wheelview_textSize = 1;
        public static final int pickerview_wheelview_textColorOut = 2;
        public static final int pickerview_wheelview_textColorCenter = 3;
        public static final int pickerview_wheelview_dividerColor = 4;
        public static final int pickerview_wheelview_lineSpacingMultiplier = 5;

        public static final int[] AHCircleFlowIndicator = {
                1392574464, 1392574465, 1392574466, 1392574467,
                1392574469, 1392574470, 1392574472
        };
        public static final int AHCircleFlowIndicator_activeColor = 0;
        public static final int AHCircleFlowIndicator_activeType = 1;
        public static final int AHCircleFlowIndicator_centered = 2;
        public static final int AHCircleFlowIndicator_fadeOut = 3;
        public static final int AHCircleFlowIndicator_inactiveColor = 4;
        public static final int AHCircleFlowIndicator_inactiveType = 5;
        public static final int AHCircleFlowIndicator_radius = 6;

        public static final int[] AHSquareFlowIndicator = {
                1392574464, 1392574465, 1392574466, 1392574467,
                1392574469, 1392574470, 1392574473, 1392574474, 1392574475
        };
        public static final int AHSquareFlowIndicator_activeColor = 0;
        public static final int AHSquareFlowIndicator_activeType = 1;
        public static final int AHSquareFlowIndicator_centered = 2;
        public static final int AHSquareFlowIndicator_fadeOut = 3;
        public static final int AHSquareFlowIndicator_inactiveColor = 4;
        public static final int AHSquareFlowIndicator_inactiveType = 5;
        public static final int AHSquareFlowIndicator_inactiveSquareSize = 6;
        public static final int AHSquareFlowIndicator_activeSquareSize = 7;
        public static final int AHSquareFlowIndicator_separation = 8;

        public static final int[] CircleImageView = {
                1392574476, 1392574477, 1392574478, 1392574479
        };
        public static final int CircleImageView_civ_border_width = 0;
        public static final int CircleImageView_civ_border_color = 1;
        public static final int CircleImageView_civ_border_overlay = 2;
        public static final int CircleImageView_civ_fill_color = 3;

        public static final int[] FlowLayout_LayoutParams = {
                1392574480, 1392574481, 1392574482
        };
        public static final int FlowLayout_LayoutParams_layout_newLine = 0;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;

        public static final int[] HeaderViewPager = {
                1392574483
        };
        public static final int HeaderViewPager_hvp_topOffset = 0;

        public static final int[] HorizontalListView = {
                16842976, 16843049, 16843685, 1392574484
        };
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;

        public static final int[] PagerSlidingTabStrip = {
                1392574485, 1392574486, 1392574487, 1392574488, 1392574489, 1392574490, 1392574491,
                1392574492, 1392574493, 1392574494, 1392574495, 1392574496, 1392574497, 1392574498,
                1392574499, 1392574500, 1392574501, 1392574502, 1392574503
        };
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsToplineColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerColor = 3;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 5;
        public static final int PagerSlidingTabStrip_pstsToplineHeight = 6;
        public static final int PagerSlidingTabStrip_pstsIndicatorPadding = 7;
        public static final int PagerSlidingTabStrip_pstsIndicatorwidth = 8;
        public static final int PagerSlidingTabStrip_pstsTabPagerCount = 9;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 10;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 11;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 12;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 13;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 14;
        public static final int PagerSlidingTabStrip_pstsSmoothScroll = 15;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 16;
        public static final int PagerSlidingTabStrip_pstsTextSelectedZoomIn = 17;
        public static final int PagerSlidingTabStrip_pstsTextColorStateList = 18;

        public static final int[] ParallaxScroll = {
                1392574504, 1392574505, 1392574506, 1392574507, 1392574508
        };
        public static final int ParallaxScroll_parallax_factor = 0;
        public static final int ParallaxScroll_alpha_factor = 1;
        public static final int ParallaxScroll_inner_parallax_factor = 2;
        public static final int ParallaxScroll_parallax_views_num = 3;
        public static final int ParallaxScroll_circular_parallax = 4;

        public static final int[] RangeSeekBar = {
                1392574509, 1392574510, 1392574511, 1392574512, 1392574513, 1392574514, 1392574515,
                1392574516, 1392574517, 1392574518, 1392574519, 1392574520, 1392574521, 1392574522,
                1392574523, 1392574524, 1392574525, 1392574526, 1392574527, 1392574528, 1392574529,
                1392574530
        };
        public static final int RangeSeekBar_rsb_max = 0;
        public static final int RangeSeekBar_rsb_min = 1;
        public static final int RangeSeekBar_rsb_reserve = 2;
        public static final int RangeSeekBar_rsb_cells = 3;
        public static final int RangeSeekBar_rsb_progressHintMode = 4;
        public static final int RangeSeekBar_rsb_lineColorSelected = 5;
        public static final int RangeSeekBar_rsb_lineColorEdge = 6;
        public static final int RangeSeekBar_rsb_thumbPrimaryColor = 7;
        public static final int RangeSeekBar_rsb_thumbSecondaryColor = 8;
        public static final int RangeSeekBar_rsb_markTextArray = 9;
        public static final int RangeSeekBar_rsb_thumbResId = 10;
        public static final int RangeSeekBar_rsb_progressHintResId = 11;
        public static final int RangeSeekBar_rsb_textPadding = 12;
        public static final int RangeSeekBar_rsb_textSize = 13;
        public static final int RangeSeekBar_rsb_hintBGHeight = 14;
        public static final int RangeSeekBar_rsb_hintBGWith = 15;
        public static final int RangeSeekBar_rsb_hintBGPadding = 16;
        public static final int RangeSeekBar_rsb_seekBarHeight = 17;
        public static final int RangeSeekBar_rsb_thumbSize = 18;
        public static final int RangeSeekBar_rsb_cellMode = 19;
        public static final int RangeSeekBar_rsb_seekBarMode = 20;
        public static final int RangeSeekBar_rsb_lineRadius = 21;


        public static final int[] ShimmerLayout = {
                1392574531, 1392574532, 1392574533, 1392574534,
                1392574535, 1392574536, 1392574537
        };
        public static final int ShimmerLayout_shimmer_color = 0;
        public static final int ShimmerLayout_shimmer_animation_duration = 1;
        public static final int ShimmerLayout_shimmer_auto_start = 2;
        public static final int ShimmerLayout_shimmer_angle = 3;
        public static final int ShimmerLayout_shimmer_mask_width = 4;
        public static final int ShimmerLayout_shimmer_gradient_center_color_width = 5;
        public static final int ShimmerLayout_shimmer_reverse_animation = 6;

        public static final int[] StrokeRoundProgressBar = {
                1392574538, 1392574539, 1392574540, 1392574541, 1392574542
        };
        public static final int StrokeRoundProgressBar_round_color = 0;
        public static final int StrokeRoundProgressBar_progress_color = 1;
        public static final int StrokeRoundProgressBar_break_point_color = 2;
        public static final int StrokeRoundProgressBar_round_width = 3;
        public static final int StrokeRoundProgressBar_round_max = 4;

        public static final int[] TFlowLayout = {
                1392574543, 1392574544, 1392574545, 1392574546
        };
        public static final int TFlowLayout_horizontalSpacing = 0;
        public static final int TFlowLayout_verticalSpacing = 1;
        public static final int TFlowLayout_orientation = 2;
        public static final int TFlowLayout_debugDraw = 3;

        public static final int[] TMaxHeightRecyclerView = {
                1392574547
        };
        public static final int TMaxHeightRecyclerView_max_height = 0;

        public static final int[] TSwitchTextView = {
                1392574548, 1392574549, 1392574550
        };
        public static final int TSwitchTextView_switch_interval = 0;
        public static final int TSwitchTextView_switch_text_color = 1;
        public static final int TSwitchTextView_switch_text_size = 2;

        public static final int[] VerticalSeekBar = {
                1392574551
        };
        public static final int VerticalSeekBar_seekBarRotation = 0;

        public static final int[] WaysView = {
                1392574552, 1392574553, 1392574554, 1392574555
        };
        public static final int WaysView_txt_color = 0;
        public static final int WaysView_txt_size = 1;
        public static final int WaysView_padding_top_bottom = 2;
        public static final int WaysView_src_bitmap = 3;
    }

    public static final class style {
        public static final int picker_view_scale_anim = 1393295361;
        public static final int picker_view_slide_anim = 1393295362;
        public static final int custom_dialog2 = 1393295360;

        public static final int text_000000_14px = 1393295363;
        public static final int text_0051ff_12px = 1393295364;
        public static final int text_0055ff_10px = 1393295365;
        public static final int text_0055ff_11px = 1393295366;
        public static final int text_0055ff_12px = 1393295367;
        public static final int text_0055ff_14px = 1393295368;

        public static final int text_111e36_10px = 1393295369;
        public static final int text_111e36_12px = 1393295370;
        public static final int text_111e36_13px = 1393295371;
        public static final int text_111e36_14px = 1393295372;
        public static final int text_111e36_16px = 1393295373;
        public static final int text_111e36_17px = 1393295374;
        public static final int text_111e36_18px = 1393295375;
        public static final int text_111e36_20px = 1393295376;
        public static final int text_111e36_22px = 1393295377;
        public static final int text_111e36_24px = 1393295378;
        public static final int text_111e36_30px = 1393295379;
        public static final int text_2873ff_12px = 1393295380;
        public static final int text_2873ff_14px = 1393295381;
        public static final int text_333333_12px = 1393295382;
        public static final int text_333333_14px = 1393295383;
        public static final int text_333333_16px = 1393295384;
        public static final int text_333333_17px = 1393295385;
        public static final int text_3c78ff_10px = 1393295386;
        public static final int text_3c78ff_12px = 1393295387;
        public static final int text_3c78ff_14px = 1393295388;
        public static final int text_666d7f_12px = 1393295389;
        public static final int text_666d7f_14px = 1393295390;
        public static final int text_7e8da6_10px = 1393295391;
        public static final int text_7e8da6_11px = 1393295392;
        public static final int text_7e8da6_12px = 1393295393;
        public static final int text_7e8da6_14px = 1393295394;
        public static final int text_7e8da6_17px = 1393295395;

        public static final int text_989cab_12px = 1393295396;
        public static final int text_999999_12px = 1393295397;
        public static final int text_c5cad4_12px = 1393295398;
        public static final int text_ff6600_11px = 1393295399;
        public static final int text_ff6600_12px = 1393295400;
        public static final int text_ff6600_14px = 1393295401;
        public static final int text_ff6600_16px = 1393295402;
        public static final int text_ff6600_24px = 1393295403;
        public static final int text_ff6600_26px = 1393295404;
        public static final int text_ffffff_10px = 1393295405;
        public static final int text_ffffff_11px = 1393295406;
        public static final int text_ffffff_12px = 1393295407;
        public static final int text_ffffff_14px = 1393295408;
        public static final int text_ffffff_16px = 1393295409;
        public static final int text_ffffff_17px = 1393295410;
        public static final int text_ffffff_18px = 1393295411;
        public static final int text_ffffff_30px = 1393295412;
        public static final int text_ffffff_9px = 1393295413;



    }

    public static final class string {

        public static final int pickerview_cancel=1393229851;
        public static final int pickerview_day=1393229852;
        public static final int pickerview_month=1393229853;
        public static final int pickerview_submit=1393229854;
        public static final int pickerview_year=1393229855;

        public static final int plugin_name = 1393229856;
        public static final int choose_photos_all_photos = 1393229849;
        public static final int choose_photos_preview = 1393229850;
        public static final int ahtm_delete_tourism_title = 1393229845;
        public static final int ahtm_delete_btn = 1393229842;
        public static final int ahtm_write_tourism_continue = 1393229847;
        public static final int t_travel_detail_title_text = 1393229874;
        public static final int t_detail_recommend = 1393229860;
        public static final int t_detail_fine = 1393229857;
        public static final int t_dialog_word_error_tip = 1393229867;
        public static final int t_dialog_send_fail_tip = 1393229865;
        public static final int t_dialog_picture_send_fail_tip = 1393229864;
        public static final int t_dialog_no_more_photo = 1393229863;
        public static final int t_dialog_network_fail_tip = 1393229862;
        public static final int t_dialog_know_btn = 1393229861;
        public static final int t_dialog_success_tip = 1393229866;
        public static final int t_detail_head_comment = 1393229859;
        public static final int t_detail_head_browse = 1393229858;
        public static final int t_drag_tip = 1393229869;
        public static final int t_drag_fail = 1393229868;
        public static final int t_edit_photo_content_hint = 1393229870;
        public static final int t_publishing_tip = 1393229873;
        public static final int t_publishing_fail_tip = 1393229871;
        public static final int t_publishing_net_tip = 1393229872;
        public static final int ahtm_draft_title_tip = 1393229846;
        public static final int ahtm_delete_net_error = 1393229843;
        public static final int ahtm_delete_stroke_last = 1393229844;
        public static final int ahtm_cover_next = 1393229841;
        public static final int ahtm_cover_add_chapter = 1393229840;
        public static final int ahtm_chapter_revise_title = 1393229838;
        public static final int ahtm_chapter_title_hint = 1393229839;
        public static final int ahtm_chapter_images_edit = 1393229835;
        public static final int ahtm_chapter_create_title = 1393229833;
        public static final int ahtm_chapter_cache_tip = 1393229831;
        public static final int ahtm_chapter_cache_save = 1393229830;
        public static final int ahtm_chapter_cache_no_save = 1393229829;
        public static final int ahtm_chapter_cache_edit = 1393229828;
        public static final int ahtm_chapter_date_tip = 1393229834;
        public static final int ahtm_chapter_content_hint = 1393229832;
        public static final int ahtm_chapter_photo_compressor_tip = 1393229837;
        public static final int ahtm_chapter_photo_btn_num = 1393229836;
        public static final int ahtm_add_label_top = 1393229827;
        public static final int ahtm_add_label_title = 1393229826;
        public static final int ahtm_add_label_max_tip = 1393229825;
        public static final int ahtm_add_label_hint = 1393229824;
        public static final int text_chapter_title = 1393229975;
        public static final int text_browse_photos_edit_hint = 1393229945;
        public static final int text_attention_already = 1393229922;
        public static final int text_attention = 1393229921;
        public static final int text_add_this_cancle = 1393229894;
        public static final int text_browse_history = 1393229944;
        public static final int text_attraction_rating_please = 1393229926;
        public static final int text_auto_sort = 1393229928;
        public static final int text_arrive_way = 1393229920;
        public static final int text_around_hot_drive = 1393229915;
        public static final int text_all = 1393229903;
        public static final int text_about_recommend = 1393229875;
        public static final int text_collapse = 1393229990;
        public static final int text_add_part_share_travel = 1393229890;
        public static final int text_add_fine = 1393229886;
        public static final int text_add_cover_tip = 1393229884;
        public static final int text_add_cover = 1393229883;
        public static final int text_activity_detail = 1393229876;
        public static final int text_add_to_travelnote = 1393229895;
        public static final int text_amount_error = 1393229910;
        public static final int text_boutique_month = 1393229942;
        public static final int text_book_now = 1393229940;
        public static final int text_boutique_month_more = 1393229943;
        public static final int text_choose = 1393229983;
        public static final int text_click_to_refresh = 1393229988;
        public static final int text_commiting = 1393230000;
        public static final int text_check_pay_ing = 1393229977;
        public static final int text_check = 1393229976;
        public static final int text_cash_withdrawal = 1393229966;
        public static final int text_cancel_success = 1393229961;
        public static final int text_cancel_fail = 1393229950;
        public static final int text_applets_tip = 1393229912;
        public static final int text_advert = 1393229899;
        public static final int text_airline = 1393229901;
        public static final int text_baggage_regulation = 1393229932;
        public static final int text_booking_flight = 1393229941;
        public static final int text_collapse_ticket = 1393229991;
        public static final int text_attractions = 1393229927;
        public static final int text_already_regiment = 1393229909;
        public static final int text_already_confirm = 1393229908;
        public static final int text_arr_city = 1393229919;
        public static final int text_around_people_num = 1393229917;
        public static final int text_around_hotel = 1393229916;
        public static final int text_area_hint = 1393229914;
        public static final int text_add_passenger = 1393229891;
        public static final int text_airport_fee = 1393229902;
        public static final int text_cn_name = 1393229989;
        public static final int text_comfirm_edit = 1393229993;
        public static final int text_child_age_tips = 1393229980;
        public static final int text_cellphone_number_hint = 1393229968;
        public static final int text_card_num_tips = 1393229964;
        public static final int text_address_tips = 1393229897;
        public static final int text_all_city = 1393229904;
        public static final int text_cancel = 1393229949;
        public static final int text_call = 1393229948;
        public static final int text_attention_failer = 1393229923;
        public static final int text_attraction_rating = 1393229925;
        public static final int text_amount_of_wallet = 1393229911;
        public static final int text_afternoon = 1393229900;
        public static final int text_adult = 1393229898;
        public static final int text_add_success = 1393229893;
        public static final int text_add_reimbursement = 1393229892;
        public static final int text_add_fail = 1393229885;
        public static final int text_add_contract = 1393229882;
        public static final int text_add_common_passenger_tips = 1393229881;
        public static final int text_add_address = 1393229879;
        public static final int text_address = 1393229896;
        public static final int text_ad_type = 1393229878;
        public static final int text_ad_mark = 1393229877;
        public static final int text_choose_photos_cancel = 1393229984;
        public static final int text_cancle_reason = 1393229963;
        public static final int text_cancel_time = 1393229962;
        public static final int text_cancel_reason1 = 1393229953;
        public static final int text_cancel_reason = 1393229952;
        public static final int text_cancel_reason_hint = 1393229957;
        public static final int text_cancel_reason_select = 1393229959;
        public static final int text_cancel_reason2 = 1393229954;
        public static final int text_cancel_reason3 = 1393229955;
        public static final int text_cancel_reason4 = 1393229956;
        public static final int text_cancel_reason_other_hint = 1393229958;
        public static final int text_cancel_order = 1393229951;
        public static final int text_cancel_refund = 1393229960;
        public static final int text_certificate_type = 1393229969;
        public static final int text_cellphone_number = 1393229967;
        public static final int text_change_cover_info = 1393229973;
        public static final int text_between_day = 1393229936;
        public static final int text_back_press_confirm = 1393229931;
        public static final int text_back_confirm = 1393229930;
        public static final int text_back = 1393229929;
        public static final int text_all_destination = 1393229905;

        public static final int text_city = 1393229985;
        public static final int text_add_common_passenger = 1393229880;
        public static final int check_location = 1393229848;

        public static final int text_add_flight_passenger = 1393229887;
        public static final int text_add_more_id = 1393229888;
        public static final int text_add_no_address = 1393229889;
        public static final int text_all_picture = 1393229906;
        public static final int text_all_tip = 1393229907;
        public static final int text_area = 1393229913;
        public static final int text_around_scenic_spot = 1393229918;
        public static final int text_attention_success = 1393229924;
        public static final int text_baidu_map = 1393229933;
        public static final int text_base_info = 1393229934;
        public static final int text_beset_price_today = 1393229935;
        public static final int text_big_sale = 1393229937;
        public static final int text_birthday = 1393229938;
        public static final int text_birthday_tips = 1393229939;
        public static final int text_budget = 1393229946;
        public static final int text_budget_hint = 1393229947;
        public static final int text_carefully_chosen = 1393229965;
        public static final int text_ch_name_tips = 1393229970;
        public static final int text_change = 1393229971;
        public static final int text_change_cover = 1393229972;
        public static final int text_change_rule = 1393229974;
        public static final int text_check_price_confirm = 1393229978;
        public static final int text_child = 1393229979;
        public static final int text_child_price = 1393229981;
        public static final int text_china = 1393229982;
        public static final int text_city_single = 1393229986;
        public static final int text_city_town = 1393229987;
        public static final int text_combin = 1393229992;
        public static final int text_comment = 1393229994;
        public static final int text_comment_author = 1393229995;
        public static final int text_comment_fail = 1393229996;
        public static final int text_comment_success = 1393229997;
        public static final int text_commit = 1393229998;
        public static final int text_commit_flight_order = 1393229999;
        public static final int text_common_fail_hint = 1393230001;
        public static final int text_common_info = 1393230002;
        public static final int text_common_tools = 1393230003;
        public static final int text_company = 1393230004;
        public static final int text_company_invoice = 1393230005;
        public static final int text_company_name_title = 1393230006;
        public static final int text_company_tax_num = 1393230007;
        public static final int text_company_tax_num_tips = 1393230008;

    }


}
