/*
 * Holds resource ids as int constants, grouped by resource kind into nested holder classes. It
 * also holds Styleable int arrays of attribute ids, together with index constants that point into
 * those arrays. Nothing here runs: every field is static final and every class has only a private
 * constructor, so values are read as ResourceIds.Attr.font and never through an instance. The
 * Styleable index constants, the order of the array elements and several Attr values must agree,
 * so they change together.
 */
package app.resources3;

public final class ResourceIds {
      /**
       * The private constructor, repeated in every nested class, stops these constant holders from
       * being instantiated outside.
       */
      private ResourceIds() {}

      /**
       * From Anim through Style, each class declares its ids in ascending value order, but the
       * values skip numbers, so an id cannot be derived from its neighbour by adding an offset.
       */
      public static final class Anim {
            public static final int fragment_fast_out_extra_slow_in = 2130771998;
            private Anim() {}
      }

      /**
       * Several Attr values reappear as elements of the Styleable arrays, for example alpha as
       * ColorStateListItem[3] and font as FontFamilyFont[5]. Changing one here without changing
       * the matching array entry breaks those lookups.
       */
      public static final class Attr {
            public static final int alpha = 2130968631;
            public static final int font = 2130969138;
            public static final int fontProviderAuthority = 2130969140;
            /**
             * Certs is 2130969141 and the next field, FetchStrategy, is 2130969143, a gap of two
             * that FontFamily fills with 2130969142 at index 2.
             */
            public static final int fontProviderCerts = 2130969141;
            public static final int fontProviderFetchStrategy = 2130969143;
            public static final int fontProviderFetchTimeout = 2130969144;
            public static final int fontProviderPackage = 2130969145;
            public static final int fontProviderQuery = 2130969146;
            public static final int fontStyle = 2130969148;
            public static final int fontVariationSettings = 2130969149;
            public static final int fontWeight = 2130969150;
            /**
             * Equals FontFamilyFont[9], the last of that array's ten entries, which
             * FontFamilyFont_ttcIndex = 9 selects.
             */
            public static final int ttcIndex = 2130969988;
            private Attr() {}
      }

      /**
       * The four colour ids jump from 2131100455 to 2131100489 between the notification entries
       * and the material entries.
       */
      public static final class ColorRes {
            public static final int notification_action_color_filter = 2131100454;
            public static final int notification_icon_bg_color = 2131100455;
            public static final int ripple_material_light = 2131100489;
            public static final int secondary_text_default_material_light = 2131100491;
            private ColorRes() {}
      }

      /**
       * Two consecutive runs: the seven compat_ ids from 2131165300 to 2131165306, then the
       * fifteen notification_ ids from 2131166043 to 2131166057.
       */
      public static final class Dimen {
            public static final int compat_button_inset_horizontal_material = 2131165300;
            public static final int compat_button_inset_vertical_material = 2131165301;
            public static final int compat_button_padding_horizontal_material = 2131165302;
            public static final int compat_button_padding_vertical_material = 2131165303;
            public static final int compat_control_corner_material = 2131165304;
            public static final int compat_notification_large_icon_max_height = 2131165305;
            public static final int compat_notification_large_icon_max_width = 2131165306;
            public static final int notification_action_icon_size = 2131166043;
            public static final int notification_action_text_size = 2131166044;
            public static final int notification_big_circle_margin = 2131166045;
            public static final int notification_content_margin_start = 2131166046;
            public static final int notification_large_icon_height = 2131166047;
            public static final int notification_large_icon_width = 2131166048;
            public static final int notification_main_column_padding_top = 2131166049;
            public static final int notification_media_narrow_margin = 2131166050;
            public static final int notification_right_icon_size = 2131166051;
            public static final int notification_right_side_padding_top = 2131166052;
            public static final int notification_small_icon_background_padding = 2131166053;
            public static final int notification_small_icon_size_as_large = 2131166054;
            public static final int notification_subtext_size = 2131166055;
            public static final int notification_top_pad = 2131166056;
            public static final int notification_top_pad_large_text = 2131166057;
            private Dimen() {}
      }

      /**
       * Ids run from 2131231187 to 2131231199, with one value, 2131231195, skipped between
       * notification_icon_background and notification_template_icon_bg.
       */
      public static final class Drawable {
            public static final int notification_action_background = 2131231187;
            public static final int notification_bg = 2131231188;
            public static final int notification_bg_low = 2131231189;
            public static final int notification_bg_low_normal = 2131231190;
            public static final int notification_bg_low_pressed = 2131231191;
            public static final int notification_bg_normal = 2131231192;
            public static final int notification_bg_normal_pressed = 2131231193;
            public static final int notification_icon_background = 2131231194;
            public static final int notification_template_icon_bg = 2131231196;
            public static final int notification_template_icon_low_bg = 2131231197;
            public static final int notification_tile_bg = 2131231198;
            public static final int notify_panel_notification_icon_bg = 2131231199;
            private Drawable() {}
      }

      public static final class Id {
            public static final int accessibility_action_clickable_span = 2131361822;
            /**
             * The custom action ids follow the string order of their names, not the numeric
             * suffix: _0 is 2131361823, _1 is 2131361824, _10 is 2131361825 and _2 is 2131361835.
             * Adding 2 to _0 therefore gives _10, not _2, so look an action up by its name.
             */
            public static final int accessibility_custom_action_0 = 2131361823;
            public static final int accessibility_custom_action_1 = 2131361824;
            public static final int accessibility_custom_action_10 = 2131361825;
            public static final int accessibility_custom_action_11 = 2131361826;
            public static final int accessibility_custom_action_12 = 2131361827;
            public static final int accessibility_custom_action_13 = 2131361828;
            public static final int accessibility_custom_action_14 = 2131361829;
            public static final int accessibility_custom_action_15 = 2131361830;
            public static final int accessibility_custom_action_16 = 2131361831;
            public static final int accessibility_custom_action_17 = 2131361832;
            public static final int accessibility_custom_action_18 = 2131361833;
            public static final int accessibility_custom_action_19 = 2131361834;
            public static final int accessibility_custom_action_2 = 2131361835;
            public static final int accessibility_custom_action_20 = 2131361836;
            public static final int accessibility_custom_action_21 = 2131361837;
            public static final int accessibility_custom_action_22 = 2131361838;
            public static final int accessibility_custom_action_23 = 2131361839;
            public static final int accessibility_custom_action_24 = 2131361840;
            public static final int accessibility_custom_action_25 = 2131361841;
            public static final int accessibility_custom_action_26 = 2131361842;
            public static final int accessibility_custom_action_27 = 2131361843;
            public static final int accessibility_custom_action_28 = 2131361844;
            public static final int accessibility_custom_action_29 = 2131361845;
            public static final int accessibility_custom_action_3 = 2131361846;
            public static final int accessibility_custom_action_30 = 2131361847;
            public static final int accessibility_custom_action_31 = 2131361848;
            public static final int accessibility_custom_action_4 = 2131361849;
            public static final int accessibility_custom_action_5 = 2131361850;
            public static final int accessibility_custom_action_6 = 2131361851;
            public static final int accessibility_custom_action_7 = 2131361852;
            public static final int accessibility_custom_action_8 = 2131361853;
            public static final int accessibility_custom_action_9 = 2131361854;
            /**
             * After the custom actions the ids stop being consecutive: action_container is
             * 2131361872 and action_divider is 2131361874.
             */
            public static final int action_container = 2131361872;
            public static final int action_divider = 2131361874;
            public static final int action_image = 2131361875;
            public static final int action_text = 2131361885;
            public static final int actions = 2131361886;
            public static final int async = 2131361916;
            public static final int blocking = 2131361936;
            public static final int chronometer = 2131362024;
            public static final int dialog_button = 2131362084;
            public static final int forever = 2131362160;
            public static final int fragment_container_view_tag = 2131362165;
            public static final int icon = 2131362213;
            public static final int icon_group = 2131362215;
            public static final int info = 2131362235;
            public static final int italic = 2131362240;
            public static final int line1 = 2131362273;
            public static final int line3 = 2131362274;
            public static final int normal = 2131362412;
            public static final int notification_background = 2131362414;
            public static final int notification_main_column = 2131362415;
            public static final int notification_main_column_container = 2131362416;
            public static final int right_icon = 2131362525;
            public static final int right_side = 2131362526;
            public static final int tag_accessibility_actions = 2131362651;
            public static final int tag_accessibility_clickable_spans = 2131362652;
            public static final int tag_accessibility_heading = 2131362653;
            public static final int tag_accessibility_pane_title = 2131362654;
            public static final int tag_screen_reader_focusable = 2131362659;
            public static final int tag_transition_group = 2131362662;
            public static final int tag_unhandled_key_event_manager = 2131362663;
            public static final int tag_unhandled_key_listeners = 2131362664;
            public static final int text = 2131362666;
            public static final int text2 = 2131362667;
            public static final int time = 2131362706;
            public static final int title = 2131362707;
            public static final int visible_removing_fragment_view_tag = 2131362774;
            private Id() {}
      }

      public static final class IntegerRes {
            public static final int status_bar_notification_info_maxnum = 2131427400;
            private IntegerRes() {}
      }

      /**
       * custom_dialog, at 2131558459, lies far below the notification_ layouts, which start at
       * 2131558589.
       */
      public static final class Layout {
            public static final int custom_dialog = 2131558459;
            public static final int notification_action = 2131558589;
            public static final int notification_action_tombstone = 2131558590;
            public static final int notification_template_custom_big = 2131558597;
            public static final int notification_template_icon_group = 2131558598;
            public static final int notification_template_part_chronometer = 2131558602;
            public static final int notification_template_part_time = 2131558603;
            private Layout() {}
      }

      public static final class StringRes {
            public static final int status_bar_notification_info_overflow = 2131952380;
            private StringRes() {}
      }

      /**
       * Like the other ids these skip values, for example 2132017675 followed by 2132017677, so
       * they cannot be enumerated by counting.
       */
      public static final class Style {
            public static final int TextAppearance_Compat_Notification = 2132017674;
            public static final int TextAppearance_Compat_Notification_Info = 2132017675;
            public static final int TextAppearance_Compat_Notification_Line2 = 2132017677;
            public static final int TextAppearance_Compat_Notification_Time = 2132017680;
            public static final int TextAppearance_Compat_Notification_Title = 2132017682;
            public static final int Widget_Compat_NotificationActionContainer = 2132018090;
            public static final int Widget_Compat_NotificationActionText = 2132018091;
            private Style() {}
      }

      /**
       * Unlike the holders above, the ints here are positions, not ids: each Array_attribute
       * constant is the index of that attribute's id inside the int[] with the same prefix. For
       * example, FontFamily_fontProviderAuthority = 0 and FontFamily[0] = 2130969140, which equals
       * Attr.fontProviderAuthority.
       */
      public static final class Styleable {
            /**
             * ColorStateListItem_alpha = 3 selects 2130968631, the value of Attr.alpha. The
             * android_ entries take indices 0 to 2, and lStar takes the last slot, 4, of the five.
             */
            public static final int ColorStateListItem_alpha = 3;
            public static final int ColorStateListItem_android_alpha = 1;
            public static final int ColorStateListItem_android_color = 0;
            public static final int ColorStateListItem_android_lStar = 2;
            public static final int ColorStateListItem_lStar = 4;
            /**
             * Index order follows the ascending array values, not the names: android_fontWeight is
             * 1 while android_fontStyle is 2. Positions 5 to 9 hold Attr.font, fontStyle,
             * fontVariationSettings, fontWeight and ttcIndex, in that order.
             */
            public static final int FontFamilyFont_android_font = 0;
            public static final int FontFamilyFont_android_fontStyle = 2;
            public static final int FontFamilyFont_android_fontVariationSettings = 4;
            public static final int FontFamilyFont_android_fontWeight = 1;
            public static final int FontFamilyFont_android_ttcIndex = 3;
            public static final int FontFamilyFont_font = 5;
            public static final int FontFamilyFont_fontStyle = 6;
            public static final int FontFamilyFont_fontVariationSettings = 7;
            public static final int FontFamilyFont_fontWeight = 8;
            public static final int FontFamilyFont_ttcIndex = 9;
            /**
             * FontFamily uses indices 0 to 7 over its eight entries; entries 0, 1, 3, 4, 5 and 6
             * equal the fontProvider values declared in Attr.
             */
            public static final int FontFamily_fontProviderAuthority = 0;
            public static final int FontFamily_fontProviderCerts = 1;
            public static final int FontFamily_fontProviderFallbackQuery = 2;
            public static final int FontFamily_fontProviderFetchStrategy = 3;
            public static final int FontFamily_fontProviderFetchTimeout = 4;
            public static final int FontFamily_fontProviderPackage = 5;
            public static final int FontFamily_fontProviderQuery = 6;
            public static final int FontFamily_fontProviderSystemFontFamily = 7;
            /**
             * Fragment and FragmentContainerView share the ids 16842755 and 16842961 but at
             * different positions: android_tag is 1 here and 2 in Fragment, so an index from one
             * array must not be used with the other.
             */
            public static final int FragmentContainerView_android_name = 0;
            public static final int FragmentContainerView_android_tag = 1;
            public static final int Fragment_android_id = 1;
            public static final int Fragment_android_name = 0;
            public static final int Fragment_android_tag = 2;
            /**
             * GradientColorItem_android_color = 0 selects 16843173, the same id that
             * ColorStateListItem_android_color = 0 selects in its own array.
             */
            public static final int GradientColorItem_android_color = 0;
            public static final int GradientColorItem_android_offset = 1;
            /**
             * Twelve indices, 0 to 11, cover the twelve GradientColor entries and are declared
             * here out of numeric order; startColor = 0 picks 16843165 and endY = 11 picks
             * 16844051.
             */
            public static final int GradientColor_android_centerColor = 7;
            public static final int GradientColor_android_centerX = 3;
            public static final int GradientColor_android_centerY = 4;
            public static final int GradientColor_android_endColor = 1;
            public static final int GradientColor_android_endX = 10;
            public static final int GradientColor_android_endY = 11;
            public static final int GradientColor_android_gradientRadius = 5;
            public static final int GradientColor_android_startColor = 0;
            public static final int GradientColor_android_startX = 8;
            public static final int GradientColor_android_startY = 9;
            public static final int GradientColor_android_tileMode = 6;
            public static final int GradientColor_android_type = 2;
            /**
             * The index constants above fix the order of the elements; inserting or reordering an
             * entry without renumbering them makes each lookup read a different attribute.
             */
            public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968631, 2130969267};
            public static final int[] FontFamily = {2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147};
            public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969138, 2130969148, 2130969149, 2130969150, 2130969988};
            /**
             * Three entries for the name, id and tag indices 0, 1 and 2; 16842960, at index 1,
             * occurs in no other array here.
             */
            public static final int[] Fragment = {16842755, 16842960, 16842961};
            /**
             * Two entries, so the only valid indices are 0 and 1; both ids also occur in Fragment,
             * at positions 0 and 2.
             */
            public static final int[] FragmentContainerView = {16842755, 16842961};
            /**
             * Twelve ascending entries from 16843165 to 16844051;
             * GradientColor_android_centerColor = 7 picks 16843275.
             */
            public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            /**
             * Its two ids, 16843173 and 16844052, are read at the color and offset indices 0 and
             * 1.
             */
            public static final int[] GradientColorItem = {16843173, 16844052};
            private Styleable() {}
      }
}
