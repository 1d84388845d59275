/*
 * Groups fixed int resource identifiers by kind in nested holder classes that cannot be created
 * from outside. Each scalar field is a compile-time constant with a literal value, so code that
 * reads it gets the number inlined and must be recompiled if that number changes. StyleableIds
 * pairs int arrays of attribute ids with index constants that name positions in those arrays, and
 * every AttrIds value reappears in one of those arrays. Nothing is computed: there are no methods,
 * only private constructors.
 */
package resources2;

/**
 * Идентификаторы ресурсов.
 */
public final class ResourceIds {

    /**
     * The private constructor keeps the outer class a pure namespace with no instances.
     */
    private ResourceIds() {
    }

    /**
     * Integer-valued resource ids; like every scalar in this class, the field is an inlined
     * compile-time constant.
     */
    public static final class IntegerIds {
        public static final int status_bar_notification_info_maxnum = 2131427400;

        private IntegerIds() {
        }
    }
    /**
     * String resource ids in their own holder, separate from the integer group.
     */
    public static final class StringIds {
        public static final int status_bar_notification_info_overflow = 2131952380;

        private StringIds() {
        }
    }

    /**
     * Style resource ids; several names share the TextAppearance_Compat_Notification prefix, but
     * each value is independent and none is derived from another.
     */
    public static final class StyleIds {
        public static final int TextAppearance_Compat_Notification = 2132017674;
        public static final int TextAppearance_Compat_Notification_Info = 2132017675;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017677;
        public static final int TextAppearance_Compat_Notification_Time = 2132017680;
        public static final int TextAppearance_Compat_Notification_Title = 2132017682;
        public static final int Widget_Compat_NotificationActionContainer = 2132018090;
        public static final int Widget_Compat_NotificationActionText = 2132018091;

        private StyleIds() {
        }
    }

    /**
     * View id constants; names such as async or normal are plain identifiers here and carry no
     * behaviour of their own.
     */
    public static final class IdIds {
        public static final int action_container = 2131361872;
        public static final int action_divider = 2131361874;
        public static final int action_image = 2131361875;
        public static final int action_text = 2131361885;
        public static final int actions = 2131361886;
        public static final int async = 2131361916;
        public static final int blocking = 2131361936;
        public static final int chronometer = 2131362024;
        public static final int forever = 2131362160;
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
        public static final int tag_transition_group = 2131362662;
        public static final int tag_unhandled_key_event_manager = 2131362663;
        public static final int tag_unhandled_key_listeners = 2131362664;
        public static final int text = 2131362666;
        public static final int text2 = 2131362667;
        public static final int time = 2131362706;
        public static final int title = 2131362707;

        private IdIds() {
        }
    }


    /**
     * Attribute arrays plus index constants. Each array lists its ids in ascending order, and each
     * NAME_x constant is a position in array NAME. Reordering or inserting an element shifts
     * positions and leaves the index constants pointing at the wrong id unless they are renumbered
     * too.
     */
    public static final class StyleableIds {
        /**
         * Five ids; ColorStateListItem_alpha = 3 picks 2130968631, the same value as
         * AttrIds.alpha, and index 0 holds 16843173, which GradientColorItem also puts at its
         * index 0.
         */
        public static final int[] ColorStateListItem = {
                16843173,
                16843551,
                16844359,
                2130968631,
                2130969267
        };

        /**
         * Eight ids indexed 0 to 7 by the FontFamily_ constants below; for example
         * FontFamily_fontProviderAuthority = 0 reads 2130969140, matching
         * AttrIds.fontProviderAuthority.
         */
        public static final int[] FontFamily = {
                2130969140,
                2130969141,
                2130969142,
                2130969143,
                2130969144,
                2130969145,
                2130969146,
                2130969147
        };
        /**
         * Ten ids indexed 0 to 9 by the FontFamilyFont_ constants; the unprefixed font, fontStyle,
         * fontVariationSettings, fontWeight and ttcIndex at 5 to 9 equal the like-named AttrIds
         * values, e.g. index 5 is 2130969138, which is AttrIds.font.
         */
        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130969138,
                2130969148,
                2130969149,
                2130969150,
                2130969988
        };

        /**
         * Twelve ids; the GradientColor_android_ constants below cover each index from 0 to 11
         * exactly once.
         */
        public static final int[] GradientColor = {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051
        };
        /**
         * Index constants are declared by name, not by position: centerColor = 7 selects
         * GradientColor[7] = 16843275, while startColor = 0 selects 16843165.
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
         * Two ids for one gradient item, read through GradientColorItem_android_color = 0 and
         * GradientColorItem_android_offset = 1.
         */
        public static final int[] GradientColorItem = {
                16843173,
                16844052
        };
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        /**
         * ColorStateListItem indexes: the android_ forms sit at 0 to 2 and the unprefixed alpha
         * and lStar at 3 and 4, following the ascending order of the array.
         */
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        /**
         * FontFamilyFont indexes; android_fontWeight is 1 and android_fontStyle is 2 because that
         * is their order in the array, not alphabetical order.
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
         * FontFamily indexes run 0 to 7 in the same order as the FontFamily array, one per
         * element.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;

        private StyleableIds() {
        }
    }


    /**
     * Layout resource ids; each value stands alone and none is an index into another table.
     */
    public static final class LayoutIds {
        public static final int notification_action = 2131558589;
        public static final int notification_action_tombstone = 2131558590;
        public static final int notification_template_custom_big = 2131558597;
        public static final int notification_template_icon_group = 2131558598;
        public static final int notification_template_part_chronometer = 2131558602;
        public static final int notification_template_part_time = 2131558603;

        private LayoutIds() {
        }
    }


    /**
     * Drawable resource ids; these are plain constants, not indexes into any StyleableIds array.
     */
    public static final class DrawableIds {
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


        private DrawableIds() {
        }
    }


    /**
     * Dimension resource ids, each a standalone constant.
     */
    public static final class DimenIds {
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

        private DimenIds() {
        }
    }

    /**
     * Color resource ids, each a standalone constant.
     */
    public static final class ColorIds {
        public static final int notification_action_color_filter = 2131100454;
        public static final int notification_icon_bg_color = 2131100455;
        public static final int ripple_material_light = 2131100489;
        public static final int secondary_text_default_material_light = 2131100491;

        private ColorIds() {
        }
    }

    /**
     * Attribute ids; each value here also appears in a StyleableIds array, e.g. fontWeight
     * 2130969150 is FontFamilyFont[8], so a changed number must be changed in both places.
     */
    public static final class AttrIds {

        public static final int alpha = 2130968631;
        public static final int font = 2130969138;
        public static final int fontProviderAuthority = 2130969140;
        public static final int fontProviderCerts = 2130969141;
        public static final int fontProviderFetchStrategy = 2130969143;
        public static final int fontProviderFetchTimeout = 2130969144;
        public static final int fontProviderPackage = 2130969145;
        public static final int fontProviderQuery = 2130969146;
        public static final int fontStyle = 2130969148;
        public static final int fontVariationSettings = 2130969149;
        public static final int fontWeight = 2130969150;
        public static final int ttcIndex = 2130969988;

        private AttrIds() {
        }
    }
}
