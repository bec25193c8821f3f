/*
 * Holds one public static final int per name, read directly by callers as DrawableIds.name, and
 * has no methods. Fields with an inline initializer are compile-time constants. Forty-six blank
 * finals get their numbers from the static block at the end, when the class is first initialized.
 * Declaration order matches numeric order, and from 2131230730 up to 2131230815 each number
 * belongs to exactly one field.
 */
package app.resources;

/**
 * Final, with static members only, so nothing in it changes after the static block finishes.
 */
public final class DrawableIds {
    /**
     * The first field is a blank final set to 2131230730 in the static block. The next field is
     * set inline to 2131230731, so inline and static-block values interleave within one numeric
     * run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;

    public static final int abc_action_bar_item_background_material = 2131230731;

    /**
     * This field and the two after it take 2131230732 to 2131230734 from the static block, and the
     * inline run picks up again at 2131230735.
     */
    public static final int abc_btn_borderless_material;

    public static final int abc_btn_check_material;

    public static final int abc_btn_check_material_anim;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230735;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230736;

    /**
     * These four fields get 2131230737 to 2131230740 from the static block, between the inline
     * 2131230736 and 2131230741.
     */
    public static final int abc_btn_colored_material;

    public static final int abc_btn_default_mtrl_shape;

    public static final int abc_btn_radio_material;

    public static final int abc_btn_radio_material_anim;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230741;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230742;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230743;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230744;

    /**
     * The static block gives these three 2131230745 to 2131230747, and the inline
     * abc_control_background_material follows at 2131230748.
     */
    public static final int abc_cab_background_internal_bg;

    public static final int abc_cab_background_top_material;

    public static final int abc_cab_background_top_mtrl_alpha;

    public static final int abc_control_background_material = 2131230748;

    /**
     * This field and the next two take 2131230749 to 2131230751 from the static block, just before
     * the inline 2131230752.
     */
    public static final int abc_dialog_material_background;

    public static final int abc_edit_text_material;

    public static final int abc_ic_ab_back_material;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230752;

    public static final int abc_ic_clear_material = 2131230753;

    /**
     * Set to 2131230754 in the static block, between the inline 2131230753 and 2131230755.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;

    public static final int abc_ic_go_search_api_material = 2131230755;

    /**
     * These two take 2131230756 and 2131230757, and the three after abc_ic_menu_overflow_material
     * take 2131230759 to 2131230761. All five come from the static block around the inline
     * 2131230758.
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha;

    public static final int abc_ic_menu_cut_mtrl_alpha;

    public static final int abc_ic_menu_overflow_material = 2131230758;

    public static final int abc_ic_menu_paste_mtrl_am_alpha;

    public static final int abc_ic_menu_selectall_mtrl_alpha;

    public static final int abc_ic_menu_share_mtrl_alpha;

    public static final int abc_ic_search_api_material = 2131230762;

    public static final int abc_ic_star_black_16dp = 2131230763;

    public static final int abc_ic_star_black_36dp = 2131230764;

    public static final int abc_ic_star_black_48dp = 2131230765;

    public static final int abc_ic_star_half_black_16dp = 2131230766;

    public static final int abc_ic_star_half_black_36dp = 2131230767;

    public static final int abc_ic_star_half_black_48dp = 2131230768;

    public static final int abc_ic_voice_search_api_material = 2131230769;

    public static final int abc_item_background_holo_dark = 2131230770;

    public static final int abc_item_background_holo_light = 2131230771;

    public static final int abc_list_divider_material = 2131230772;

    /**
     * Set to 2131230773 in the static block, filling the single space between the inline
     * 2131230772 and 2131230774.
     */
    public static final int abc_list_divider_mtrl_alpha;

    public static final int abc_list_focused_holo = 2131230774;

    public static final int abc_list_longpressed_holo = 2131230775;

    public static final int abc_list_pressed_holo_dark = 2131230776;

    public static final int abc_list_pressed_holo_light = 2131230777;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230778;

    public static final int abc_list_selector_background_transition_holo_light = 2131230779;

    public static final int abc_list_selector_disabled_holo_dark = 2131230780;

    public static final int abc_list_selector_disabled_holo_light = 2131230781;

    public static final int abc_list_selector_holo_dark = 2131230782;

    public static final int abc_list_selector_holo_light = 2131230783;

    /**
     * Five consecutive blank finals here get 2131230784 to 2131230788, after the inline run that
     * ends at 2131230783.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;

    public static final int abc_popup_background_mtrl_mult;

    public static final int abc_ratingbar_indicator_material;

    public static final int abc_ratingbar_material;

    public static final int abc_ratingbar_small_material;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230789;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230790;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230791;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230792;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230793;

    /**
     * Eight blank finals starting here take 2131230794 to 2131230801. The inline
     * abc_tab_indicator_mtrl_alpha then sits at 2131230802.
     */
    public static final int abc_seekbar_thumb_material;

    public static final int abc_seekbar_tick_mark_material;

    public static final int abc_seekbar_track_material;

    public static final int abc_spinner_mtrl_am_alpha;

    public static final int abc_spinner_textfield_background_material;

    public static final int abc_switch_thumb_material;

    public static final int abc_switch_track_mtrl_alpha;

    public static final int abc_tab_indicator_material;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230802;

    /**
     * Twelve blank finals starting here take 2131230803 to 2131230814, the longest run set only in
     * the static block.
     */
    public static final int abc_text_cursor_material;

    public static final int abc_text_select_handle_left_mtrl_dark;

    public static final int abc_text_select_handle_left_mtrl_light;

    public static final int abc_text_select_handle_middle_mtrl_dark;

    public static final int abc_text_select_handle_middle_mtrl_light;

    public static final int abc_text_select_handle_right_mtrl_dark;

    public static final int abc_text_select_handle_right_mtrl_light;

    public static final int abc_textfield_activated_mtrl_alpha;

    public static final int abc_textfield_default_mtrl_alpha;

    public static final int abc_textfield_search_activated_mtrl_alpha;

    public static final int abc_textfield_search_default_mtrl_alpha;

    public static final int abc_textfield_search_material;

    /**
     * Last value of the interleaved run at 2131230815. The next field, btn_checkbox_checked_mtrl,
     * jumps to 2131230855, so the numbering is not contiguous across groups.
     */
    public static final int abc_vector_test = 2131230815;

    public static final int btn_checkbox_checked_mtrl = 2131230855;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230856;

    public static final int btn_checkbox_unchecked_mtrl = 2131230857;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230858;

    public static final int btn_radio_off_mtrl = 2131230859;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230860;

    public static final int btn_radio_on_mtrl = 2131230861;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230862;

    /**
     * The notification_ fields run by ones from 2131231333 to 2131231339. After that,
     * notification_icon_background at 2131231341 skips 2131231340, and
     * notify_panel_notification_icon_bg at 2131231346 skips 2131231345, so neighbours can differ
     * by more than one even within a group.
     */
    public static final int notification_action_background = 2131231333;

    public static final int notification_bg = 2131231334;

    public static final int notification_bg_low = 2131231335;

    public static final int notification_bg_low_normal = 2131231336;

    public static final int notification_bg_low_pressed = 2131231337;

    public static final int notification_bg_normal = 2131231338;

    public static final int notification_bg_normal_pressed = 2131231339;

    public static final int notification_icon_background = 2131231341;

    public static final int notification_template_icon_bg = 2131231342;

    public static final int notification_template_icon_low_bg = 2131231343;

    public static final int notification_tile_bg = 2131231344;

    public static final int notify_panel_notification_icon_bg = 2131231346;

    /**
     * The two tooltip_ frames hold 2131231423 and 2131231424, the highest values in the class.
     */
    public static final int tooltip_frame_dark = 2131231423;

    public static final int tooltip_frame_light = 2131231424;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Every value assigned here lies within 2131230730 to 2131230814 and fills a space the
        // inline initializers leave open. Reusing a number already given inline would make two
        // names share one id, and nothing in the language would report it.
        abc_ab_share_pack_mtrl_alpha = 2131230730;
        abc_btn_borderless_material = 2131230732;
        abc_btn_check_material = 2131230733;
        abc_btn_check_material_anim = 2131230734;
        abc_btn_colored_material = 2131230737;
        abc_btn_default_mtrl_shape = 2131230738;
        abc_btn_radio_material = 2131230739;
        abc_btn_radio_material_anim = 2131230740;
        abc_cab_background_internal_bg = 2131230745;
        abc_cab_background_top_material = 2131230746;
        abc_cab_background_top_mtrl_alpha = 2131230747;
        abc_dialog_material_background = 2131230749;
        abc_edit_text_material = 2131230750;
        abc_ic_ab_back_material = 2131230751;
        abc_ic_commit_search_api_mtrl_alpha = 2131230754;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230756;
        abc_ic_menu_cut_mtrl_alpha = 2131230757;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230759;
        abc_ic_menu_selectall_mtrl_alpha = 2131230760;
        abc_ic_menu_share_mtrl_alpha = 2131230761;
        abc_list_divider_mtrl_alpha = 2131230773;
        abc_menu_hardkey_panel_mtrl_mult = 2131230784;
        abc_popup_background_mtrl_mult = 2131230785;
        abc_ratingbar_indicator_material = 2131230786;
        abc_ratingbar_material = 2131230787;
        abc_ratingbar_small_material = 2131230788;
        abc_seekbar_thumb_material = 2131230794;
        abc_seekbar_tick_mark_material = 2131230795;
        abc_seekbar_track_material = 2131230796;
        abc_spinner_mtrl_am_alpha = 2131230797;
        abc_spinner_textfield_background_material = 2131230798;
        abc_switch_thumb_material = 2131230799;
        abc_switch_track_mtrl_alpha = 2131230800;
        abc_tab_indicator_material = 2131230801;
        abc_text_cursor_material = 2131230803;
        abc_text_select_handle_left_mtrl_dark = 2131230804;
        abc_text_select_handle_left_mtrl_light = 2131230805;
        abc_text_select_handle_middle_mtrl_dark = 2131230806;
        abc_text_select_handle_middle_mtrl_light = 2131230807;
        abc_text_select_handle_right_mtrl_dark = 2131230808;
        abc_text_select_handle_right_mtrl_light = 2131230809;
        abc_textfield_activated_mtrl_alpha = 2131230810;
        abc_textfield_default_mtrl_alpha = 2131230811;
        abc_textfield_search_activated_mtrl_alpha = 2131230812;
        abc_textfield_search_default_mtrl_alpha = 2131230813;
        // Each blank final must be assigned exactly once in this block; omitting one or assigning
        // it twice fails compilation. Because these values are not constant expressions, switch
        // case labels cannot use them. Other classes read them at run time, and the first such
        // read runs this block.
        abc_textfield_search_material = 2131230814;
    }
}
