package com.github.zackratos.ultimatebar;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int coordinatorLayoutStyle = 0x7f0400a4;
    public static final int font = 0x7f0400e1;
    public static final int fontProviderAuthority = 0x7f0400e3;
    public static final int fontProviderCerts = 0x7f0400e4;
    public static final int fontProviderFetchStrategy = 0x7f0400e5;
    public static final int fontProviderFetchTimeout = 0x7f0400e6;
    public static final int fontProviderPackage = 0x7f0400e7;
    public static final int fontProviderQuery = 0x7f0400e8;
    public static final int fontStyle = 0x7f0400e9;
    public static final int fontWeight = 0x7f0400ea;
    public static final int keylines = 0x7f040114;
    public static final int layout_anchor = 0x7f040117;
    public static final int layout_anchorGravity = 0x7f040118;
    public static final int layout_behavior = 0x7f040119;
    public static final int layout_dodgeInsetEdges = 0x7f040141;
    public static final int layout_insetEdge = 0x7f04014b;
    public static final int layout_keyline = 0x7f04014c;
    public static final int statusBarBackground = 0x7f0401f5;
  }
  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }
  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f0600e5;
    public static final int notification_icon_bg_color = 0x7f0600e6;
    public static final int notification_material_background_media_default_color = 0x7f0600e7;
    public static final int primary_text_default_material_dark = 0x7f0600fe;
    public static final int ripple_material_light = 0x7f060137;
    public static final int secondary_text_default_material_dark = 0x7f06013f;
    public static final int secondary_text_default_material_light = 0x7f060140;
  }
  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f070052;
    public static final int compat_button_inset_vertical_material = 0x7f070053;
    public static final int compat_button_padding_horizontal_material = 0x7f070054;
    public static final int compat_button_padding_vertical_material = 0x7f070055;
    public static final int compat_control_corner_material = 0x7f070056;
    public static final int notification_action_icon_size = 0x7f0700cb;
    public static final int notification_action_text_size = 0x7f0700cc;
    public static final int notification_big_circle_margin = 0x7f0700cd;
    public static final int notification_content_margin_start = 0x7f0700ce;
    public static final int notification_large_icon_height = 0x7f0700cf;
    public static final int notification_large_icon_width = 0x7f0700d0;
    public static final int notification_main_column_padding_top = 0x7f0700d1;
    public static final int notification_media_narrow_margin = 0x7f0700d2;
    public static final int notification_right_icon_size = 0x7f0700d3;
    public static final int notification_right_side_padding_top = 0x7f0700d4;
    public static final int notification_small_icon_background_padding = 0x7f0700d5;
    public static final int notification_small_icon_size_as_large = 0x7f0700d6;
    public static final int notification_subtext_size = 0x7f0700d7;
    public static final int notification_top_pad = 0x7f0700d8;
    public static final int notification_top_pad_large_text = 0x7f0700d9;
  }
  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f080135;
    public static final int notification_bg = 0x7f080136;
    public static final int notification_bg_low = 0x7f080137;
    public static final int notification_bg_low_normal = 0x7f080138;
    public static final int notification_bg_low_pressed = 0x7f080139;
    public static final int notification_bg_normal = 0x7f08013a;
    public static final int notification_bg_normal_pressed = 0x7f08013b;
    public static final int notification_icon_background = 0x7f08013c;
    public static final int notification_template_icon_bg = 0x7f08013d;
    public static final int notification_template_icon_low_bg = 0x7f08013e;
    public static final int notification_tile_bg = 0x7f08013f;
    public static final int notify_panel_notification_icon_bg = 0x7f080140;
  }
  public static final class id {
    private id() {}

    public static final int action0 = 0x7f09000f;
    public static final int action_container = 0x7f090017;
    public static final int action_divider = 0x7f090019;
    public static final int action_image = 0x7f09001a;
    public static final int action_text = 0x7f090020;
    public static final int actions = 0x7f090021;
    public static final int async = 0x7f090031;
    public static final int blocking = 0x7f09003f;
    public static final int bottom = 0x7f090040;
    public static final int cancel_action = 0x7f090073;
    public static final int chronometer = 0x7f090081;
    public static final int end = 0x7f0900b8;
    public static final int end_padder = 0x7f0900b9;
    public static final int forever = 0x7f0900d6;
    public static final int icon = 0x7f0900e9;
    public static final int icon_group = 0x7f0900eb;
    public static final int info = 0x7f0900f8;
    public static final int italic = 0x7f0900fb;
    public static final int left = 0x7f09012c;
    public static final int line1 = 0x7f09012e;
    public static final int line3 = 0x7f09012f;
    public static final int media_actions = 0x7f090164;
    public static final int none = 0x7f09017c;
    public static final int normal = 0x7f09017d;
    public static final int notification_background = 0x7f09017e;
    public static final int notification_main_column = 0x7f09017f;
    public static final int notification_main_column_container = 0x7f090180;
    public static final int right = 0x7f090283;
    public static final int right_icon = 0x7f090284;
    public static final int right_side = 0x7f090285;
    public static final int start = 0x7f0902c8;
    public static final int status_bar_latest_event_content = 0x7f0902c9;
    public static final int tag_transition_group = 0x7f0902d2;
    public static final int text = 0x7f0902d4;
    public static final int text2 = 0x7f0902d5;
    public static final int time = 0x7f0902db;
    public static final int title = 0x7f0902dd;
    public static final int top = 0x7f0902e9;
  }
  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 0x7f0a0004;
    public static final int status_bar_notification_info_maxnum = 0x7f0a0013;
  }
  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0b00ce;
    public static final int notification_action_tombstone = 0x7f0b00cf;
    public static final int notification_media_action = 0x7f0b00d0;
    public static final int notification_media_cancel_action = 0x7f0b00d1;
    public static final int notification_template_big_media = 0x7f0b00d2;
    public static final int notification_template_big_media_custom = 0x7f0b00d3;
    public static final int notification_template_big_media_narrow = 0x7f0b00d4;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b00d5;
    public static final int notification_template_custom_big = 0x7f0b00d6;
    public static final int notification_template_icon_group = 0x7f0b00d7;
    public static final int notification_template_lines_media = 0x7f0b00d8;
    public static final int notification_template_media = 0x7f0b00d9;
    public static final int notification_template_media_custom = 0x7f0b00da;
    public static final int notification_template_part_chronometer = 0x7f0b00db;
    public static final int notification_template_part_time = 0x7f0b00dc;
  }
  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 0x7f100207;
  }
  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f110119;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f11011a;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f11011b;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f11011c;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f11011d;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f11011e;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f11011f;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f110120;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f110121;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f110122;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f110199;
    public static final int Widget_Compat_NotificationActionText = 0x7f11019a;
    public static final int Widget_Support_CoordinatorLayout = 0x7f1101ae;
  }
  public static final class styleable {
    private styleable() {}

    public static final int[] CoordinatorLayout = { 0x7f040114, 0x7f0401f5 };
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;
    public static final int[] CoordinatorLayout_Layout = { 0x10100b3, 0x7f040117, 0x7f040118, 0x7f040119, 0x7f040141, 0x7f04014b, 0x7f04014c };
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    public static final int[] FontFamily = { 0x7f0400e3, 0x7f0400e4, 0x7f0400e5, 0x7f0400e6, 0x7f0400e7, 0x7f0400e8 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x7f0400e1, 0x7f0400e9, 0x7f0400ea };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
  }
}
