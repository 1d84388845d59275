/*
 * Groups fixed int constants into nested final holder classes, one per kind named in the class
 * names: styles, styleable arrays with their indices, attributes, layouts, colors, drawables,
 * integers, views, strings and dimensions. Nothing here computes or checks a value; callers read
 * the constants directly. The one internal link is in StyleableIds, where each index constant
 * selects a slot in the array sharing its prefix, and several of those slots hold the same numbers
 * as AttrIds fields, written out again as literals rather than referenced.
 */
package app.resources2;

public final class ResourceIds {

    private ResourceIds() {
        // HIDE CONSTRUCTOR
    }


    /**
     * Each nested holder here has a private constructor and only static fields, so it serves
     * purely as a namespace; this one holds style constants.
     */
    public static final class StyleIds {
        private StyleIds() {
            // HIDE CONSTRUCTOR
        }

        public static final int TextAppearance_Compat_Notification = 2132017674;

        public static final int TextAppearance_Compat_Notification_Info = 2132017675;

        /**
         * Info is 2132017675 and Line2 is 2132017677, so the values in this holder are not
         * consecutive and one cannot be derived from another by adding one.
         */
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017677;

        public static final int TextAppearance_Compat_Notification_Time = 2132017680;

        public static final int TextAppearance_Compat_Notification_Title = 2132017682;

        public static final int Widget_Compat_NotificationActionContainer = 2132018090;

        public static final int Widget_Compat_NotificationActionText = 2132018091;
    }

    /**
     * Pairs int arrays with index constants: a constant named Prefix_attr is a zero-based position
     * in the array named Prefix, so a lookup reads Prefix[Prefix_attr]. Within each prefix the
     * indices run from 0 to length minus one in the same order as the array entries, so inserting
     * or removing an entry shifts every later index and the array and its constants must change
     * together.
     */
    public static final class StyleableIds {
        private StyleableIds() {
            // HIDE CONSTRUCTOR
        }

        /**
         * Five entries in ascending order, matched by indices 0 to 4 below;
         * ColorStateListItem[ColorStateListItem_alpha], index 3, is 2130968631, the same value as
         * AttrIds.alpha.
         */
        public static final int[] ColorStateListItem = {
                16843173, 16843551, 16844359, 2130968631, 2130969267};

        /**
         * Eight entries indexed 0 to 7; for example FontFamily[FontFamily_fontProviderPackage],
         * index 5, is 2130969145, equal to AttrIds.fontProviderPackage, while entries 2 and 7 have
         * no AttrIds counterpart.
         */
        public static final int[] FontFamily = {
                2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147};

        /**
         * Ten entries: the five smaller numbers sit at indices 0 to 4 for the android_ constants
         * and the rest at 5 to 9, so FontFamilyFont[FontFamilyFont_ttcIndex], index 9, is
         * 2130969988, equal to AttrIds.ttcIndex.
         */
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969138, 2130969148, 2130969149, 2130969150, 2130969988};

        /**
         * Twelve entries covered by GradientColor_ indices 0 to 11, all with android_ names and
         * none matching an AttrIds field.
         */
        public static final int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        /**
         * Two entries; the first, 16843173, is also ColorStateListItem[0], and both positions
         * carry an android_color name.
         */
        public static final int[] GradientColorItem = {
                16843173, 16844052};

        public static final int ColorStateListItem_android_color = 0;

        public static final int ColorStateListItem_android_alpha = 1;

        public static final int ColorStateListItem_android_lStar = 2;

        public static final int ColorStateListItem_alpha = 3;

        /**
         * Highest valid index for ColorStateListItem, whose length is 5; the value it selects,
         * 2130969267, has no AttrIds field.
         */
        public static final int ColorStateListItem_lStar = 4;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFallbackQuery = 2;

        public static final int FontFamily_fontProviderFetchStrategy = 3;

        public static final int FontFamily_fontProviderFetchTimeout = 4;

        public static final int FontFamily_fontProviderPackage = 5;

        public static final int FontFamily_fontProviderQuery = 6;

        /**
         * Highest FontFamily index, 7, one less than the array length of 8.
         */
        public static final int FontFamily_fontProviderSystemFontFamily = 7;

        /**
         * Numbering restarts at 0 here because each array has its own positions, so the same index
         * number selects different values in different arrays.
         */
        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int GradientColor_android_startColor = 0;

        public static final int GradientColor_android_endColor = 1;

        public static final int GradientColor_android_type = 2;

        public static final int GradientColor_android_centerX = 3;

        public static final int GradientColor_android_centerY = 4;

        public static final int GradientColor_android_gradientRadius = 5;

        public static final int GradientColor_android_tileMode = 6;

        public static final int GradientColor_android_centerColor = 7;

        public static final int GradientColor_android_startX = 8;

        public static final int GradientColor_android_startY = 9;

        public static final int GradientColor_android_endX = 10;

        /**
         * Last GradientColor index, 11; positions 8 to 11, startX through endY, hold the four
         * largest values of that array.
         */
        public static final int GradientColor_android_endY = 11;

        public static final int GradientColorItem_android_color = 0;

        public static final int GradientColorItem_android_offset = 1;
    }

    /**
     * Attribute constants, every one of which also appears inside a StyleableIds array; for
     * instance fontWeight, 2130969150, equals FontFamilyFont[8]. Because the values are repeated
     * literals, changing one here leaves the array copy unchanged.
     */
    public static final class AttrIds {
        private AttrIds() {
            // HIDE CONSTRUCTOR
        }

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
    }

    /**
     * Layout constants with notification_ names; the values jump from 2131558590 to 2131558597 and
     * from 2131558598 to 2131558602, so they do not form a contiguous range.
     */
    public static final class LayoutIds {
        private LayoutIds() {
            // HIDE CONSTRUCTOR
        }

        public static final int notification_action = 2131558589;

        public static final int notification_action_tombstone = 2131558590;

        public static final int notification_template_custom_big = 2131558597;

        public static final int notification_template_icon_group = 2131558598;

        public static final int notification_template_part_chronometer = 2131558602;

        public static final int notification_template_part_time = 2131558603;
    }

    /**
     * Four color constants, two with notification_ names and two ending in material_light.
     */
    public static final class ColorIds {
        private ColorIds() {
            // HIDE CONSTRUCTOR
        }

        public static final int notification_action_color_filter = 2131100454;

        public static final int notification_icon_bg_color = 2131100455;

        public static final int ripple_material_light = 2131100489;

        public static final int secondary_text_default_material_light = 2131100491;
    }

    /**
     * Drawable constants running from 2131231187 to 2131231199 with 2131231195 absent, so code
     * must not walk that numeric range assuming one field per number.
     */
    public static final class DrawableIds {
        private DrawableIds() {
            // HIDE CONSTRUCTOR
        }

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
    }

    public static final class IntegerIds {
        private IntegerIds() {
            // HIDE CONSTRUCTOR
        }

        /**
         * Shares its name stem with StringIds.status_bar_notification_info_overflow, but the two
         * are separate constants in separate holders with unrelated values.
         */
        public static final int status_bar_notification_info_maxnum = 2131427400;
    }

    /**
     * View constants mixing structural names such as actions and icon_group with names such as
     * async, forever and italic, so this holder groups by kind of constant rather than by screen.
     */
    public static final class ViewIds {
        private ViewIds() {
            // HIDE CONSTRUCTOR
        }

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

        /**
         * line1 and line3 are consecutive values, 2131362273 and 2131362274; this holder has no
         * line2 field, although StyleIds has a Line2 style.
         */
        public static final int line1 = 2131362273;

        public static final int line3 = 2131362274;

        public static final int normal = 2131362412;

        public static final int notification_background = 2131362414;

        public static final int notification_main_column = 2131362415;

        public static final int notification_main_column_container = 2131362416;

        public static final int right_icon = 2131362525;

        public static final int right_side = 2131362526;

        /**
         * The three tag_ values are consecutive, from 2131362662 to 2131362664.
         */
        public static final int tag_transition_group = 2131362662;

        public static final int tag_unhandled_key_event_manager = 2131362663;

        public static final int tag_unhandled_key_listeners = 2131362664;

        public static final int text = 2131362666;

        public static final int text2 = 2131362667;

        public static final int time = 2131362706;

        public static final int title = 2131362707;
    }

    public static final class StringIds {
        private StringIds() {
            // HIDE CONSTRUCTOR
        }

        public static final int status_bar_notification_info_overflow = 2131952380;
    }

    /**
     * Dimension constants in two consecutive runs, each in alphabetical name order: the compat_
     * ones from 2131165300 to 2131165306 and the notification_ ones from 2131166043 to 2131166057.
     */
    public static final class DimenIds {
        private DimenIds() {
            // HIDE CONSTRUCTOR
        }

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
    }
}
