/*
 * Holds a flat table of named int constants and nothing else: there are no methods, no state that
 * changes, and no code runs beyond setting each field once. Each field is public, static and final
 * with a literal initializer, so the Java compiler treats it as a constant expression. Any class
 * that names a field gets the number copied straight into it at compile time, rather than reading
 * it from this class at run time. The values climb from 2131165188 to 2131165746 in declaration
 * order, each one larger than the one above it, so no two fields share a value.
 */
package b.c.a.b;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but every member is static and an instance would hold nothing. Because readers
 * get the numbers inlined, editing a value here has no effect on a class compiled earlier until
 * that class is compiled again. Until then the two sides hold different numbers for the same name.
 */
public final class d_2 {
    /**
     * First and smallest value. From here to action_bar_size the values rise by exactly one per
     * line: 2131165188 plus 78 steps gives 2131165266, which matches the field at the end of that
     * run. Every value is below Integer.MAX_VALUE (2147483647) with about sixteen million to
     * spare, so all of them fit an int without wrapping.
     */
    public static final int abc_action_bar_content_inset_material = 2131165188;
    public static final int abc_action_bar_content_inset_with_nav = 2131165189;
    public static final int abc_action_bar_default_height_material = 2131165190;
    public static final int abc_action_bar_default_padding_end_material = 2131165191;
    public static final int abc_action_bar_default_padding_start_material = 2131165192;
    public static final int abc_action_bar_elevation_material = 2131165193;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165194;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165195;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165196;
    public static final int abc_action_bar_stacked_max_height = 2131165197;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165198;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165199;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165200;
    public static final int abc_action_button_min_height_material = 2131165201;
    public static final int abc_action_button_min_width_material = 2131165202;
    public static final int abc_action_button_min_width_overflow_material = 2131165203;
    public static final int abc_alert_dialog_button_bar_height = 2131165204;
    public static final int abc_alert_dialog_button_dimen = 2131165205;
    public static final int abc_button_inset_horizontal_material = 2131165206;
    public static final int abc_button_inset_vertical_material = 2131165207;
    public static final int abc_button_padding_horizontal_material = 2131165208;
    public static final int abc_button_padding_vertical_material = 2131165209;
    public static final int abc_cascading_menus_min_smallest_width = 2131165210;
    public static final int abc_config_prefDialogWidth = 2131165211;
    public static final int abc_control_corner_material = 2131165212;
    public static final int abc_control_inset_material = 2131165213;
    public static final int abc_control_padding_material = 2131165214;
    public static final int abc_dialog_corner_radius_material = 2131165215;
    public static final int abc_dialog_fixed_height_major = 2131165216;
    public static final int abc_dialog_fixed_height_minor = 2131165217;
    public static final int abc_dialog_fixed_width_major = 2131165218;
    public static final int abc_dialog_fixed_width_minor = 2131165219;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165220;
    public static final int abc_dialog_list_padding_top_no_title = 2131165221;
    public static final int abc_dialog_min_width_major = 2131165222;
    public static final int abc_dialog_min_width_minor = 2131165223;
    public static final int abc_dialog_padding_material = 2131165224;
    public static final int abc_dialog_padding_top_material = 2131165225;
    public static final int abc_dialog_title_divider_material = 2131165226;
    public static final int abc_disabled_alpha_material_dark = 2131165227;
    public static final int abc_disabled_alpha_material_light = 2131165228;
    public static final int abc_dropdownitem_icon_width = 2131165229;
    public static final int abc_dropdownitem_text_padding_left = 2131165230;
    public static final int abc_dropdownitem_text_padding_right = 2131165231;
    public static final int abc_edit_text_inset_bottom_material = 2131165232;
    public static final int abc_edit_text_inset_horizontal_material = 2131165233;
    public static final int abc_edit_text_inset_top_material = 2131165234;
    public static final int abc_floating_window_z = 2131165235;
    public static final int abc_list_item_height_large_material = 2131165236;
    public static final int abc_list_item_height_material = 2131165237;
    public static final int abc_list_item_height_small_material = 2131165238;
    public static final int abc_list_item_padding_horizontal_material = 2131165239;
    public static final int abc_panel_menu_list_width = 2131165240;
    public static final int abc_progress_bar_height_material = 2131165241;
    public static final int abc_search_view_preferred_height = 2131165242;
    public static final int abc_search_view_preferred_width = 2131165243;
    public static final int abc_seekbar_track_background_height_material = 2131165244;
    public static final int abc_seekbar_track_progress_height_material = 2131165245;
    public static final int abc_select_dialog_padding_start_material = 2131165246;
    public static final int abc_switch_padding = 2131165247;
    public static final int abc_text_size_body_1_material = 2131165248;
    public static final int abc_text_size_body_2_material = 2131165249;
    public static final int abc_text_size_button_material = 2131165250;
    public static final int abc_text_size_caption_material = 2131165251;
    public static final int abc_text_size_display_1_material = 2131165252;
    public static final int abc_text_size_display_2_material = 2131165253;
    public static final int abc_text_size_display_3_material = 2131165254;
    public static final int abc_text_size_display_4_material = 2131165255;
    public static final int abc_text_size_headline_material = 2131165256;
    public static final int abc_text_size_large_material = 2131165257;
    public static final int abc_text_size_medium_material = 2131165258;
    public static final int abc_text_size_menu_header_material = 2131165259;
    public static final int abc_text_size_menu_material = 2131165260;
    public static final int abc_text_size_small_material = 2131165261;
    public static final int abc_text_size_subhead_material = 2131165262;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165263;
    public static final int abc_text_size_title_material = 2131165264;
    public static final int abc_text_size_title_material_toolbar = 2131165265;
    public static final int action_bar_size = 2131165266;
    /**
     * The one-step run breaks here. 2131165266 jumps to 2131165270, a step of four, so 2131165267
     * to 2131165269 belong to no field in this class. From this point a field's value can no
     * longer be found by adding its position to the first value.
     */
    public static final int appcompat_dialog_background_inset = 2131165270;
    /**
     * Another jump, from 2131165270 to 2131165284, a step of 14. From here the cardview and compat
     * fields run one apart for ten fields, up to 2131165293.
     */
    public static final int cardview_compat_inset_shadow = 2131165284;
    public static final int cardview_default_elevation = 2131165285;
    public static final int cardview_default_radius = 2131165286;
    public static final int compat_button_inset_horizontal_material = 2131165287;
    public static final int compat_button_inset_vertical_material = 2131165288;
    public static final int compat_button_padding_horizontal_material = 2131165289;
    public static final int compat_button_padding_vertical_material = 2131165290;
    public static final int compat_control_corner_material = 2131165291;
    public static final int compat_notification_large_icon_max_height = 2131165292;
    public static final int compat_notification_large_icon_max_width = 2131165293;
    /**
     * Stands alone between two jumps: 2131165293 to 2131165297 before it, and 2131165297 to
     * 2131165312 after it.
     */
    public static final int default_dimension = 2131165297;
    /**
     * Starts a run of 46 fields at one-step spacing, from 2131165312 (45 steps) to 2131165357 at
     * design_textinput_caption_translate_y.
     */
    public static final int design_appbar_elevation = 2131165312;
    public static final int design_bottom_navigation_active_item_max_width = 2131165313;
    public static final int design_bottom_navigation_active_item_min_width = 2131165314;
    public static final int design_bottom_navigation_active_text_size = 2131165315;
    public static final int design_bottom_navigation_elevation = 2131165316;
    public static final int design_bottom_navigation_height = 2131165317;
    public static final int design_bottom_navigation_icon_size = 2131165318;
    public static final int design_bottom_navigation_item_max_width = 2131165319;
    public static final int design_bottom_navigation_item_min_width = 2131165320;
    public static final int design_bottom_navigation_margin = 2131165321;
    public static final int design_bottom_navigation_shadow_height = 2131165322;
    public static final int design_bottom_navigation_text_size = 2131165323;
    public static final int design_bottom_sheet_elevation = 2131165324;
    public static final int design_bottom_sheet_modal_elevation = 2131165325;
    public static final int design_bottom_sheet_peek_height_min = 2131165326;
    public static final int design_fab_border_width = 2131165327;
    /**
     * Shares its suffix with mtrl_fab_elevation further down but holds a different number
     * (2131165328 against 2131165670). Each name keeps its own value, so using one in place of the
     * other passes a different int.
     */
    public static final int design_fab_elevation = 2131165328;
    public static final int design_fab_image_size = 2131165329;
    public static final int design_fab_size_mini = 2131165330;
    public static final int design_fab_size_normal = 2131165331;
    public static final int design_fab_translation_z_hovered_focused = 2131165332;
    public static final int design_fab_translation_z_pressed = 2131165333;
    public static final int design_navigation_elevation = 2131165334;
    public static final int design_navigation_icon_padding = 2131165335;
    public static final int design_navigation_icon_size = 2131165336;
    public static final int design_navigation_item_horizontal_padding = 2131165337;
    public static final int design_navigation_item_icon_padding = 2131165338;
    public static final int design_navigation_max_width = 2131165339;
    public static final int design_navigation_padding_bottom = 2131165340;
    public static final int design_navigation_separator_vertical_padding = 2131165341;
    public static final int design_snackbar_action_inline_max_width = 2131165342;
    public static final int design_snackbar_action_text_color_alpha = 2131165343;
    public static final int design_snackbar_background_corner_radius = 2131165344;
    public static final int design_snackbar_elevation = 2131165345;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165346;
    public static final int design_snackbar_max_width = 2131165347;
    public static final int design_snackbar_min_width = 2131165348;
    public static final int design_snackbar_padding_horizontal = 2131165349;
    public static final int design_snackbar_padding_vertical = 2131165350;
    public static final int design_snackbar_padding_vertical_2lines = 2131165351;
    public static final int design_snackbar_text_size = 2131165352;
    public static final int design_tab_max_width = 2131165353;
    public static final int design_tab_scrollable_min_width = 2131165354;
    public static final int design_tab_text_size = 2131165355;
    public static final int design_tab_text_size_2line = 2131165356;
    public static final int design_textinput_caption_translate_y = 2131165357;
    /**
     * Skips 2131165358; this pair takes 2131165359 and 2131165360. The similarly named
     * abc_disabled_alpha pair above holds 2131165227 and 2131165228, so the two pairs are not
     * interchangeable.
     */
    public static final int disabled_alpha_material_dark = 2131165359;
    public static final int disabled_alpha_material_light = 2131165360;
    /**
     * Jump of 17, from 2131165360 to 2131165377, followed by three consecutive fields ending at
     * 2131165379.
     */
    public static final int fastscroll_default_thickness = 2131165377;
    public static final int fastscroll_margin = 2131165378;
    public static final int fastscroll_minimum_range = 2131165379;
    /**
     * Jump from 2131165379 to 2131165384. This group of seven then runs one apart to 2131165390
     * (2131165384 plus six steps).
     */
    public static final int highlight_alpha_material_colored = 2131165384;
    public static final int highlight_alpha_material_dark = 2131165385;
    public static final int highlight_alpha_material_light = 2131165386;
    public static final int hint_alpha_material_dark = 2131165387;
    public static final int hint_alpha_material_light = 2131165388;
    public static final int hint_pressed_alpha_material_dark = 2131165389;
    public static final int hint_pressed_alpha_material_light = 2131165390;
    /**
     * Jump from 2131165390 to 2131165396, then three fields one apart, ending at 2131165398.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165396;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165397;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165398;
    /**
     * The widest jump in the table, from 2131165398 to 2131165594, a step of 196. From here the
     * values run one apart without a break for 120 fields, reaching 2131165713 at
     * notification_top_pad_large_text (2131165594 plus 119).
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131165594;
    public static final int mtrl_alert_dialog_background_inset_end = 2131165595;
    public static final int mtrl_alert_dialog_background_inset_start = 2131165596;
    public static final int mtrl_alert_dialog_background_inset_top = 2131165597;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131165598;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131165599;
    public static final int mtrl_badge_radius = 2131165600;
    public static final int mtrl_badge_text_size = 2131165601;
    public static final int mtrl_badge_vertical_offset = 2131165602;
    public static final int mtrl_badge_with_text_radius = 2131165603;
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165604;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131165605;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165606;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165607;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165608;
    public static final int mtrl_bottomappbar_height = 2131165609;
    public static final int mtrl_btn_corner_radius = 2131165610;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165611;
    public static final int mtrl_btn_disabled_elevation = 2131165612;
    public static final int mtrl_btn_disabled_z = 2131165613;
    public static final int mtrl_btn_elevation = 2131165614;
    public static final int mtrl_btn_focused_z = 2131165615;
    public static final int mtrl_btn_hovered_z = 2131165616;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165617;
    public static final int mtrl_btn_icon_padding = 2131165618;
    public static final int mtrl_btn_inset = 2131165619;
    public static final int mtrl_btn_letter_spacing = 2131165620;
    public static final int mtrl_btn_padding_bottom = 2131165621;
    public static final int mtrl_btn_padding_left = 2131165622;
    public static final int mtrl_btn_padding_right = 2131165623;
    public static final int mtrl_btn_padding_top = 2131165624;
    public static final int mtrl_btn_pressed_z = 2131165625;
    public static final int mtrl_btn_stroke_size = 2131165626;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165627;
    public static final int mtrl_btn_text_btn_padding_left = 2131165628;
    public static final int mtrl_btn_text_btn_padding_right = 2131165629;
    public static final int mtrl_btn_text_size = 2131165630;
    public static final int mtrl_btn_z = 2131165631;
    public static final int mtrl_calendar_day_size = 2131165632;
    public static final int mtrl_calendar_day_size_corner = 2131165633;
    public static final int mtrl_calendar_day_spacing_horizontal = 2131165634;
    public static final int mtrl_calendar_day_spacing_vertical = 2131165635;
    public static final int mtrl_calendar_day_today_stroke = 2131165636;
    public static final int mtrl_calendar_dialog_action_padding = 2131165637;
    public static final int mtrl_calendar_header_height = 2131165638;
    public static final int mtrl_card_checked_icon_margin = 2131165639;
    public static final int mtrl_card_checked_icon_size = 2131165640;
    public static final int mtrl_card_corner_radius = 2131165641;
    public static final int mtrl_card_dragged_z = 2131165642;
    public static final int mtrl_card_elevation = 2131165643;
    public static final int mtrl_card_spacing = 2131165644;
    public static final int mtrl_chip_pressed_translation_z = 2131165645;
    public static final int mtrl_chip_text_size = 2131165646;
    /**
     * Each field is a compile-time constant, so it can serve as a case label in a switch. Adding a
     * field that repeats an existing number would make any switch listing both names fail to
     * compile with a duplicate label error. Keeping every value distinct, as the ascending order
     * here does, avoids that.
     */
    public static final int mtrl_emphasis_disabled = 2131165647;
    public static final int mtrl_emphasis_high_type = 2131165648;
    public static final int mtrl_emphasis_medium = 2131165649;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131165650;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165651;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165652;
    public static final int mtrl_extended_fab_bottom_padding = 2131165653;
    public static final int mtrl_extended_fab_corner_radius = 2131165654;
    public static final int mtrl_extended_fab_disabled_elevation = 2131165655;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131165656;
    public static final int mtrl_extended_fab_elevation = 2131165657;
    public static final int mtrl_extended_fab_end_padding = 2131165658;
    public static final int mtrl_extended_fab_end_padding_icon = 2131165659;
    public static final int mtrl_extended_fab_icon_size = 2131165660;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131165661;
    public static final int mtrl_extended_fab_min_height = 2131165662;
    public static final int mtrl_extended_fab_min_width = 2131165663;
    public static final int mtrl_extended_fab_start_padding = 2131165664;
    public static final int mtrl_extended_fab_start_padding_icon = 2131165665;
    public static final int mtrl_extended_fab_top_padding = 2131165666;
    public static final int mtrl_extended_fab_translation_z_base = 2131165667;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165668;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131165669;
    public static final int mtrl_fab_elevation = 2131165670;
    public static final int mtrl_fab_min_touch_target = 2131165671;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165672;
    public static final int mtrl_fab_translation_z_pressed = 2131165673;
    public static final int mtrl_large_touch_target = 2131165674;
    public static final int mtrl_min_touch_target_size = 2131165675;
    public static final int mtrl_navigation_elevation = 2131165676;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165677;
    public static final int mtrl_navigation_item_icon_padding = 2131165678;
    public static final int mtrl_navigation_item_icon_size = 2131165679;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165680;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131165681;
    public static final int mtrl_shape_corner_size_large_component = 2131165682;
    public static final int mtrl_shape_corner_size_medium_component = 2131165683;
    public static final int mtrl_shape_corner_size_small_component = 2131165684;
    /**
     * Same suffix as design_snackbar_action_text_color_alpha but a different number (2131165685
     * against 2131165343). As with the other look-alike pairs, the two names are separate
     * constants.
     */
    public static final int mtrl_snackbar_action_text_color_alpha = 2131165685;
    public static final int mtrl_snackbar_background_corner_radius = 2131165686;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165687;
    public static final int mtrl_snackbar_margin = 2131165688;
    public static final int mtrl_switch_thumb_elevation = 2131165689;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131165690;
    public static final int mtrl_textinput_box_corner_radius_small = 2131165691;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131165692;
    public static final int mtrl_textinput_box_stroke_width_default = 2131165693;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131165694;
    public static final int mtrl_textinput_end_icon_margin_start = 2131165695;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165696;
    public static final int mtrl_textinput_start_icon_margin_end = 2131165697;
    public static final int mtrl_toolbar_default_height = 2131165698;
    /**
     * Still inside the unbroken run that began at mtrl_alert_dialog_background_inset_bottom. The
     * compat_notification_large_icon fields earlier hold 2131165292 and 2131165293, while
     * notification_large_icon_height and notification_large_icon_width below hold 2131165703 and
     * 2131165704, so similar names here do not imply nearby numbers.
     */
    public static final int notification_action_icon_size = 2131165699;
    public static final int notification_action_text_size = 2131165700;
    public static final int notification_big_circle_margin = 2131165701;
    public static final int notification_content_margin_start = 2131165702;
    public static final int notification_large_icon_height = 2131165703;
    public static final int notification_large_icon_width = 2131165704;
    public static final int notification_main_column_padding_top = 2131165705;
    public static final int notification_media_narrow_margin = 2131165706;
    public static final int notification_right_icon_size = 2131165707;
    public static final int notification_right_side_padding_top = 2131165708;
    public static final int notification_small_icon_background_padding = 2131165709;
    public static final int notification_small_icon_size_as_large = 2131165710;
    public static final int notification_subtext_size = 2131165711;
    public static final int notification_top_pad = 2131165712;
    public static final int notification_top_pad_large_text = 2131165713;
    /**
     * Jump from 2131165713 to 2131165739, a step of 26. The last eight fields then run one apart
     * to the end.
     */
    public static final int tooltip_corner_radius = 2131165739;
    public static final int tooltip_horizontal_padding = 2131165740;
    public static final int tooltip_margin = 2131165741;
    public static final int tooltip_precise_anchor_extra_offset = 2131165742;
    public static final int tooltip_precise_anchor_threshold = 2131165743;
    public static final int tooltip_vertical_padding = 2131165744;
    public static final int tooltip_y_offset_non_touch = 2131165745;
    /**
     * Largest value in the class, 2131165746. A new field placed after it needs a larger number to
     * keep the ascending order, and with it the distinct values, that hold through every line
     * above.
     */
    public static final int tooltip_y_offset_touch = 2131165746;
}
