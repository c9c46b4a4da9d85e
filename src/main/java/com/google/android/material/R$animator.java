package com.google.android.material;

/**
 * Holds only animator resource ids. The class is final and has no public constructor, so it cannot
 * be subclassed or instantiated. Each value uses the 0xPPTTEEEE layout: package 0x7f, type 0x02,
 * then the entry index. For example, 0x7f020010 is entry 0x0010 (16) of this type.
 */
public final class R$animator {

/**
 * Private so the class is never constructed. Every member is a static id that is read directly.
 */
private R$animator() {}

/** Material design animation */
public static final int design_appbar_state_list_animator = 0x7f020001;

/** Material design animation */
public static final int design_fab_hide_motion_spec = 0x7f020002;

/** Material design animation */
public static final int design_fab_show_motion_spec = 0x7f020003;

/** Material design animation */
public static final int fragment_close_enter = 0x7f020004;

/** Material design animation */
public static final int fragment_close_exit = 0x7f020005;

/** Material design animation */
public static final int fragment_fade_enter = 0x7f020006;

/** Material design animation */
public static final int fragment_fade_exit = 0x7f020007;

/** Material design animation */
public static final int fragment_open_enter = 0x7f020008;

/** Material design animation */
public static final int fragment_open_exit = 0x7f020009;

/** Material design animation */
public static final int m3_btn_elevated_btn_state_list_anim = 0x7f02000a;

/** Material design animation */
public static final int m3_btn_state_list_anim = 0x7f02000b;

/** Material design animation */
public static final int m3_card_elevated_state_list_anim = 0x7f02000c;

/** Material design animation */
public static final int m3_card_state_list_anim = 0x7f02000d;

/** Material design animation */
public static final int m3_chip_state_list_anim = 0x7f02000e;

/** Material design animation */
public static final int m3_elevated_chip_state_list_anim = 0x7f02000f;

/** Material design animation */
public static final int m3_extended_fab_change_size_collapse_motion_spec = 0x7f020010;

/** Material design animation */
public static final int m3_extended_fab_change_size_expand_motion_spec = 0x7f020011;

/** Material design animation */
public static final int m3_extended_fab_hide_motion_spec = 0x7f020012;

/** Material design animation */
public static final int m3_extended_fab_show_motion_spec = 0x7f020013;

/** Material design animation */
public static final int m3_extended_fab_state_list_animator = 0x7f020014;

/** Material design animation */
public static final int mtrl_btn_state_list_anim = 0x7f020015;

/** Material design animation */
public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020016;

/** Material design animation */
public static final int mtrl_card_state_list_anim = 0x7f020017;

/** Material design animation */
public static final int mtrl_chip_state_list_anim = 0x7f020018;

/** Material design animation */
public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020019;

/** Material design animation */
public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001a;

/** Material design animation */
public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02001b;

/** Material design animation */
public static final int mtrl_extended_fab_show_motion_spec = 0x7f02001c;

/** Material design animation */
public static final int mtrl_extended_fab_state_list_animator = 0x7f02001d;

/** Material design animation */
public static final int mtrl_fab_hide_motion_spec = 0x7f02001e;

/** Material design animation */
public static final int mtrl_fab_show_motion_spec = 0x7f02001f;

/** Material design animation */
public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020;

/** Material design animation */
public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;
}
