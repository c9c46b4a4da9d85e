/*
 * Publishes a fixed table of int ids as public static final fields of a class that cannot be
 * instantiated, so code reads them only as static members. Every shown id begins with 0x7f08, and
 * the values strictly rise as the names go down the list. Most fields are compile-time constants,
 * whose values the Java compiler copies into any class that reads them. Ten fields are blank
 * finals instead: they have no initializer and are filled once by the static block at the end, so
 * their values are read from this class at run time.
 */
package com.google.android.material;

/**
 * Declared final and given only static members, so the class serves purely as a namespace for the
 * ids.
 */
public final class R$drawable {

/**
 * The private constructor stops any other class from creating an instance, and nothing inside the
 * class calls it either.
 */
private R$drawable() {}

/**
 * Each initialized field from here on is a constant variable. A reader in another class gets the
 * literal compiled into its own bytecode, so a changed value here reaches that reader only when it
 * is recompiled. Such fields can also serve as switch case labels.
 */
public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080029;

public static final int abc_action_bar_item_background_material = 0x7f08002a;

public static final int abc_btn_borderless_material = 0x7f08002b;

public static final int abc_btn_check_material = 0x7f08002c;

public static final int abc_btn_check_material_anim = 0x7f08002d;

public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08002e;

public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08002f;

public static final int abc_btn_colored_material = 0x7f080030;

public static final int abc_btn_default_mtrl_shape = 0x7f080031;

public static final int abc_btn_radio_material = 0x7f080032;

public static final int abc_btn_radio_material_anim = 0x7f080033;

public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080034;

public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080035;

public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080036;

public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080037;

public static final int abc_cab_background_internal_bg = 0x7f080038;

public static final int abc_cab_background_top_material = 0x7f080039;

public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003a;

public static final int abc_control_background_material = 0x7f08003b;

public static final int abc_dialog_material_background = 0x7f08003c;

public static final int abc_edit_text_material = 0x7f08003d;

public static final int abc_ic_ab_back_material = 0x7f08003e;

public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08003f;

public static final int abc_ic_clear_material = 0x7f080040;

public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080041;

public static final int abc_ic_go_search_api_material = 0x7f080042;

public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080043;

public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080044;

public static final int abc_ic_menu_overflow_material = 0x7f080045;

public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080046;

public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080047;

public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080048;

public static final int abc_ic_search_api_material = 0x7f080049;

public static final int abc_ic_voice_search_api_material = 0x7f08004a;

public static final int abc_item_background_holo_dark = 0x7f08004b;

public static final int abc_item_background_holo_light = 0x7f08004c;

public static final int abc_list_divider_material = 0x7f08004d;

public static final int abc_list_divider_mtrl_alpha = 0x7f08004e;

public static final int abc_list_focused_holo = 0x7f08004f;

public static final int abc_list_longpressed_holo = 0x7f080050;

public static final int abc_list_pressed_holo_dark = 0x7f080051;

public static final int abc_list_pressed_holo_light = 0x7f080052;

public static final int abc_list_selector_background_transition_holo_dark = 0x7f080053;

public static final int abc_list_selector_background_transition_holo_light = 0x7f080054;

public static final int abc_list_selector_disabled_holo_dark = 0x7f080055;

public static final int abc_list_selector_disabled_holo_light = 0x7f080056;

public static final int abc_list_selector_holo_dark = 0x7f080057;

public static final int abc_list_selector_holo_light = 0x7f080058;

public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080059;

public static final int abc_popup_background_mtrl_mult = 0x7f08005a;

public static final int abc_ratingbar_indicator_material = 0x7f08005b;

public static final int abc_ratingbar_material = 0x7f08005c;

public static final int abc_ratingbar_small_material = 0x7f08005d;

public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08005e;

public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005f;

public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080060;

public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080061;

public static final int abc_scrubber_track_mtrl_alpha = 0x7f080062;

public static final int abc_seekbar_thumb_material = 0x7f080063;

public static final int abc_seekbar_tick_mark_material = 0x7f080064;

public static final int abc_seekbar_track_material = 0x7f080065;

public static final int abc_spinner_mtrl_am_alpha = 0x7f080066;

public static final int abc_spinner_textfield_background_material = 0x7f080067;

public static final int abc_star_black_48dp = 0x7f080068;

public static final int abc_star_half_black_48dp = 0x7f080069;

public static final int abc_switch_thumb_material = 0x7f08006a;

public static final int abc_switch_track_mtrl_alpha = 0x7f08006b;

public static final int abc_tab_indicator_material = 0x7f08006c;

public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006d;

public static final int abc_text_cursor_material = 0x7f08006e;

public static final int abc_text_select_handle_left_mtrl = 0x7f08006f;

public static final int abc_text_select_handle_middle_mtrl = 0x7f080070;

public static final int abc_text_select_handle_right_mtrl = 0x7f080071;

public static final int abc_textfield_activated_mtrl_alpha = 0x7f080072;

public static final int abc_textfield_default_mtrl_alpha = 0x7f080073;

public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080074;

public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080075;

public static final int abc_textfield_search_material = 0x7f080076;

public static final int abc_vector_test = 0x7f080077;

/**
 * The ids are not contiguous: abc_vector_test is 0x7f080077 while this next field is 0x7f08007a,
 * so one id cannot be derived from its neighbour by adding 1.
 */
public static final int avd_hide_password = 0x7f08007a;

public static final int avd_show_password = 0x7f08007b;

public static final int btn_checkbox_checked_mtrl = 0x7f08009c;

public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08009d;

public static final int btn_checkbox_unchecked_mtrl = 0x7f08009e;

public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08009f;

public static final int btn_radio_off_mtrl = 0x7f0800a0;

public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800a1;

public static final int btn_radio_on_mtrl = 0x7f0800a2;

public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800a3;

public static final int design_fab_background = 0x7f0800c4;

public static final int design_ic_visibility = 0x7f0800c5;

public static final int design_ic_visibility_off = 0x7f0800c6;

/**
 * This blank final must be assigned exactly once in the static block or the class will not
 * compile. Its value there, 0x7f0800c7, falls between design_ic_visibility_off at 0x7f0800c6 and
 * design_snackbar_background at 0x7f0800c8, so the ids stay in rising order.
 */
public static final int design_password_eye;

public static final int design_snackbar_background = 0x7f0800c8;

public static final int ic_arrow_back_black_24 = 0x7f0800cd;

public static final int ic_clear_black_24 = 0x7f0800eb;

public static final int ic_clock_black_24dp = 0x7f0800ec;

public static final int ic_keyboard_black_24dp = 0x7f0800ed;

public static final int ic_m3_chip_check = 0x7f0800f0;

public static final int ic_m3_chip_checked_circle = 0x7f0800f1;

public static final int ic_m3_chip_close = 0x7f0800f2;

public static final int ic_mtrl_checked_circle = 0x7f0800f3;

public static final int ic_mtrl_chip_checked_black = 0x7f0800f4;

public static final int ic_mtrl_chip_checked_circle = 0x7f0800f5;

public static final int ic_mtrl_chip_close_circle = 0x7f0800f6;

public static final int ic_search_black_24 = 0x7f0800f8;

public static final int m3_appbar_background = 0x7f0800fa;

public static final int m3_avd_hide_password = 0x7f0800fb;

public static final int m3_avd_show_password = 0x7f0800fc;

public static final int m3_password_eye = 0x7f0800fd;

public static final int m3_popupmenu_background_overlay = 0x7f0800fe;

public static final int m3_radiobutton_ripple = 0x7f0800ff;

public static final int m3_selection_control_ripple = 0x7f080100;

public static final int m3_tabs_background = 0x7f080101;

public static final int m3_tabs_line_indicator = 0x7f080102;

public static final int m3_tabs_rounded_line_indicator = 0x7f080103;

public static final int m3_tabs_transparent_background = 0x7f080104;

public static final int material_cursor_drawable = 0x7f080105;

/**
 * Another blank final. The static block gives it 0x7f080106, the slot between
 * material_cursor_drawable at 0x7f080105 and material_ic_clear_black_24dp at 0x7f080107.
 * material_ic_edit_black_24dp two fields down likewise gets 0x7f080108.
 */
public static final int material_ic_calendar_black_24dp;

public static final int material_ic_clear_black_24dp = 0x7f080107;

public static final int material_ic_edit_black_24dp;

public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080109;

public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08010a;

public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08010b;

public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08010c;

public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08010d;

public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08010e;

public static final int mtrl_bottomsheet_drag_handle = 0x7f080113;

/**
 * This field and the next two are blank finals set in the static block to 0x7f080114, 0x7f080115
 * and 0x7f080116. They continue from mtrl_bottomsheet_drag_handle at 0x7f080113 up to
 * mtrl_checkbox_button_icon_checked_indeterminate at 0x7f080117.
 */
public static final int mtrl_checkbox_button;

public static final int mtrl_checkbox_button_checked_unchecked;

public static final int mtrl_checkbox_button_icon;

public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080117;

public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080118;

public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080119;

public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08011a;

public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08011b;

public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08011c;

public static final int mtrl_checkbox_button_unchecked_checked = 0x7f08011d;

public static final int mtrl_dialog_background = 0x7f08011e;

/**
 * As a blank final, this field cannot appear as a switch case label or an annotation value, since
 * both require constant expressions; the same holds for the other blank finals. The static block
 * sets it to 0x7f08011f, right after mtrl_dialog_background at 0x7f08011e, and sets the next field
 * to 0x7f080120.
 */
public static final int mtrl_dropdown_arrow;

public static final int mtrl_ic_arrow_drop_down;

public static final int mtrl_ic_arrow_drop_up = 0x7f080121;

/**
 * Set to 0x7f080122 in the static block, between mtrl_ic_arrow_drop_up at 0x7f080121 and
 * mtrl_ic_check_mark at 0x7f080123.
 */
public static final int mtrl_ic_cancel;

public static final int mtrl_ic_check_mark = 0x7f080123;

public static final int mtrl_ic_checkbox_checked = 0x7f080124;

public static final int mtrl_ic_checkbox_unchecked = 0x7f080125;

public static final int mtrl_ic_error = 0x7f080126;

public static final int mtrl_ic_indeterminate = 0x7f080127;

public static final int mtrl_navigation_bar_item_background = 0x7f080128;

public static final int mtrl_popupmenu_background = 0x7f080129;

public static final int mtrl_popupmenu_background_overlay = 0x7f08012a;

public static final int mtrl_switch_thumb = 0x7f08012b;

public static final int mtrl_switch_thumb_checked = 0x7f08012c;

public static final int mtrl_switch_thumb_checked_pressed = 0x7f08012d;

public static final int mtrl_switch_thumb_checked_unchecked = 0x7f08012e;

public static final int mtrl_switch_thumb_pressed = 0x7f08012f;

public static final int mtrl_switch_thumb_pressed_checked = 0x7f080130;

public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080131;

public static final int mtrl_switch_thumb_unchecked = 0x7f080132;

public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080133;

public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080134;

public static final int mtrl_switch_track = 0x7f080135;

public static final int mtrl_switch_track_decoration = 0x7f080136;

public static final int mtrl_tabs_default_indicator = 0x7f080137;

/**
 * The last blank final. The static block assigns it 0x7f080138, just after
 * mtrl_tabs_default_indicator at 0x7f080137 and before notification_action_background at
 * 0x7f080139.
 */
public static final int navigation_empty_icon;

public static final int notification_action_background = 0x7f080139;

public static final int notification_bg = 0x7f08013a;

public static final int notification_bg_low = 0x7f08013b;

public static final int notification_bg_low_normal = 0x7f08013c;

public static final int notification_bg_low_pressed = 0x7f08013d;

public static final int notification_bg_normal = 0x7f08013e;

public static final int notification_bg_normal_pressed = 0x7f08013f;

public static final int notification_icon_background = 0x7f080140;

public static final int notification_template_icon_bg = 0x7f080141;

public static final int notification_template_icon_low_bg = 0x7f080142;

public static final int notification_tile_bg = 0x7f080143;

public static final int notify_panel_notification_icon_bg = 0x7f080144;

/**
 * Another jump in the sequence: notify_panel_notification_icon_bg is 0x7f080144, while this field
 * is 0x7f080154.
 */
public static final int test_level_drawable = 0x7f080154;

public static final int tooltip_frame_dark = 0x7f080155;

public static final int tooltip_frame_light = 0x7f080156;

// These ids are assigned at class initialization, so they are not compile-time constants.
static {
    // The block runs the first time any code reads one of the ten blank finals. Reading a constant
    // field does not trigger it, because that value was already copied into the reader. The JVM
    // runs the block once per loaded class and makes other threads wait until it finishes, so they
    // never see these fields at their default value of 0.
    design_password_eye = 0x7f0800c7;
    material_ic_calendar_black_24dp = 0x7f080106;
    material_ic_edit_black_24dp = 0x7f080108;
    mtrl_checkbox_button = 0x7f080114;
    mtrl_checkbox_button_checked_unchecked = 0x7f080115;
    mtrl_checkbox_button_icon = 0x7f080116;
    mtrl_dropdown_arrow = 0x7f08011f;
    mtrl_ic_arrow_drop_down = 0x7f080120;
    mtrl_ic_cancel = 0x7f080122;
    // Each blank final gets exactly one assignment here. Deleting a line leaves that field
    // unassigned, which is a compile error, and a second assignment to the same field is also
    // rejected.
    navigation_empty_icon = 0x7f080138;
}
}
