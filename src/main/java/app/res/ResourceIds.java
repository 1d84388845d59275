package app.res;

/** Resource identifiers, grouped by resource type. */
public final class ResourceIds {
    /**
     * Only the nested classes carry data, and this constructor keeps the outer holder from being
     * instantiated.
     */
    private ResourceIds() {}
    /**
     * Every field below is a compile-time constant, so javac copies its value into each class that
     * reads it. Changing one here leaves already compiled readers with the old number. The
     * Styleable arrays repeat these values as literals, so the two must change together.
     */
    public static final class Attr {
        private Attr() {}

        /**
         * 2130968631 is 0x7f040037, the fourth entry of Styleable.ColorStateListItem, which is why
         * ColorStateListItem_alpha is 3.
         */
        public static final int alpha = 2130968631;
        /**
         * 2130969138 is 0x7f040232, the sixth entry of Styleable.FontFamilyFont, so
         * FontFamilyFont_font is 5.
         */
        public static final int font = 2130969138;
        /**
         * 2130969140 is 0x7f040234, the first entry of Styleable.FontFamily, so
         * FontFamily_fontProviderAuthority is 0. The fontProvider values below map to FontFamily
         * offsets the same way.
         */
        public static final int fontProviderAuthority = 2130969140;
        public static final int fontProviderCerts = 2130969141;
        /**
         * Between fontProviderCerts at 0x7f040235 and this value at 0x7f040237 sits 0x7f040236,
         * which FontFamily lists at offset 2 with no constant in this class.
         */
        public static final int fontProviderFetchStrategy = 2130969143;
        public static final int fontProviderFetchTimeout = 2130969144;
        public static final int fontProviderPackage = 2130969145;
        /**
         * 0x7f04023a lands at offset 6 of FontFamily. Offset 7 holds 0x7f04023b, which also has no
         * constant here.
         */
        public static final int fontProviderQuery = 2130969146;
        /**
         * 0x7f04023c sits at offset 6 in FontFamilyFont, the same offset fontProviderQuery has in
         * FontFamily. Offsets only mean something together with their own array.
         */
        public static final int fontStyle = 2130969148;
        public static final int fontVariationSettings = 2130969149;
        public static final int fontWeight = 2130969150;
        /**
         * 2130969988 is 0x7f040584, the largest value in FontFamilyFont, so it comes last at
         * offset 9.
         */
        public static final int ttcIndex = 2130969988;
    }
    /**
     * These ints name resources rather than hold them, so pass one to getColor or
     * getColorStateList to get the actual color.
     */
    public static final class ColorRes {
        private ColorRes() {}

        /**
         * Within each class the values rise in alphabetical order of the names, with gaps. One id
         * therefore cannot be derived from another by adding a distance.
         */
        public static final int androidx_core_ripple_material_light = 2131099677;
        public static final int androidx_core_secondary_text_default_material_light = 2131099678;
        public static final int notification_action_color_filter = 2131100454;
        public static final int notification_icon_bg_color = 2131100455;
        public static final int ripple_material_light = 2131100489;
        public static final int secondary_text_default_material_light = 2131100491;
    }
    /**
     * Resolve these through getDimension or getDimensionPixelSize, because the int itself is not a
     * size.
     */
    public static final class Dimen {
        private Dimen() {}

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
    /**
     * Resolve these through getDrawable, which can return a different drawable for each device
     * configuration.
     */
    public static final class Drawable {
        private Drawable() {}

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
    public static final class Id {
        private Id() {}

        public static final int accessibility_action_clickable_span = 2131361822;
        /**
         * Ids follow the string order of the names, so _10 through _19 come before _2.
         * accessibility_custom_action_0 plus 2 is 2131361825, which is _10 and not _2, so each one
         * has to be looked up by name.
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
        /**
         * The tag_ ids suit View.setTag(int, Object), which rejects keys that are not resource
         * ids.
         */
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
    }
    public static final class IntegerRes {
        private IntegerRes() {}

        /**
         * This is the id of an integer resource. getInteger with it returns the configured
         * maximum, and 2131427400 itself is no count.
         */
        public static final int status_bar_notification_info_maxnum = 2131427400;
    }
    /**
     * Layout ids for inflating a layout or building RemoteViews. The int carries no layout
     * structure of its own.
     */
    public static final class Layout {
        private Layout() {}

        public static final int custom_dialog = 2131558459;
        public static final int notification_action = 2131558589;
        public static final int notification_action_tombstone = 2131558590;
        public static final int notification_template_custom_big = 2131558597;
        public static final int notification_template_icon_group = 2131558598;
        public static final int notification_template_part_chronometer = 2131558602;
        public static final int notification_template_part_time = 2131558603;
    }
    public static final class StringRes {
        private StringRes() {}

        /**
         * Id of a string resource. The text comes from getString, and the int alone carries no
         * text.
         */
        public static final int status_bar_notification_info_overflow = 2131952380;
    }
    public static final class Style {
        private Style() {}

        /**
         * Style ids for calls that take a style resource, such as TextView.setTextAppearance.
         */
        public static final int TextAppearance_Compat_Notification = 2132017674;
        public static final int TextAppearance_Compat_Notification_Info = 2132017675;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017677;
        public static final int TextAppearance_Compat_Notification_Time = 2132017680;
        public static final int TextAppearance_Compat_Notification_Title = 2132017682;
        public static final int Widget_Compat_NotificationActionContainer = 2132018090;
        public static final int Widget_Compat_NotificationActionText = 2132018091;
    }
    /**
     * Each int array below is the attribute set handed to obtainStyledAttributes, and each
     * matching _name constant is an index into the TypedArray that call returns. The arrays stay
     * in ascending numeric order, as that call expects. Adding an attribute anywhere but the end
     * shifts every later offset, and the offset constants must then be renumbered along with it.
     */
    public static final class Styleable {
        /**
         * Offsets are per array. android:color is at 0 in both ColorStateListItem and
         * GradientColorItem because 0x010101a5 is the smallest entry of each, while offset 0 in
         * GradientColor is android:startColor, a different attribute.
         */
        private Styleable() {}

        /** Attributes that can be used with a ColorStateListItem.
           @see #ColorStateListItem_android_color
           @see #ColorStateListItem_android_alpha
           @see #ColorStateListItem_android_lStar
           @see #ColorStateListItem_alpha
           @see #ColorStateListItem_lStar
         */
        public static final int[] ColorStateListItem = {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f040037,
            0x7f0402b3
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#color}
          attribute's value can be found in the {@link #ColorStateListItem} array.
          @attr name android:color
        */
        public static final int ColorStateListItem_android_color = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#alpha}
          attribute's value can be found in the {@link #ColorStateListItem} array.
          @attr name android:alpha
        */
        public static final int ColorStateListItem_android_alpha = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#lStar}
          attribute's value can be found in the {@link #ColorStateListItem} array.
          @attr name android:lStar
        */
        public static final int ColorStateListItem_android_lStar = 2;
        /**
          <p>This symbol is the offset where the {@link Attr#alpha}
          attribute's value can be found in the {@link #ColorStateListItem} array.
        */
        public static final int ColorStateListItem_alpha = 3;
        /**
          <p>This symbol is the offset where the lStar
          attribute's value can be found in the {@link #ColorStateListItem} array.
        */
        public static final int ColorStateListItem_lStar = 4;
        /** Attributes that can be used with a FontFamilyFont.
           @see #FontFamilyFont_android_font
           @see #FontFamilyFont_android_fontWeight
           @see #FontFamilyFont_android_fontStyle
           @see #FontFamilyFont_android_ttcIndex
           @see #FontFamilyFont_android_fontVariationSettings
           @see #FontFamilyFont_font
           @see #FontFamilyFont_fontStyle
           @see #FontFamilyFont_fontVariationSettings
           @see #FontFamilyFont_fontWeight
           @see #FontFamilyFont_ttcIndex
         */
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f040232, 0x7f04023c, 0x7f04023d,
            0x7f04023e, 0x7f040584
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#font}
          attribute's value can be found in the {@link #FontFamilyFont} array.
          @attr name android:font
        */
        public static final int FontFamilyFont_android_font = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
          attribute's value can be found in the {@link #FontFamilyFont} array.
          @attr name android:fontWeight
        */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
          attribute's value can be found in the {@link #FontFamilyFont} array.
          @attr name android:fontStyle
        */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#ttcIndex}
          attribute's value can be found in the {@link #FontFamilyFont} array.
          @attr name android:ttcIndex
        */
        public static final int FontFamilyFont_android_ttcIndex = 3;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fontVariationSettings}
          attribute's value can be found in the {@link #FontFamilyFont} array.
          @attr name android:fontVariationSettings
        */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        /**
          <p>This symbol is the offset where the {@link Attr#font}
          attribute's value can be found in the {@link #FontFamilyFont} array.
        */
        public static final int FontFamilyFont_font = 5;
        /**
          <p>This symbol is the offset where the {@link Attr#fontStyle}
          attribute's value can be found in the {@link #FontFamilyFont} array.
        */
        public static final int FontFamilyFont_fontStyle = 6;
        /**
          <p>This symbol is the offset where the {@link Attr#fontVariationSettings}
          attribute's value can be found in the {@link #FontFamilyFont} array.
        */
        public static final int FontFamilyFont_fontVariationSettings = 7;
        /**
          <p>This symbol is the offset where the {@link Attr#fontWeight}
          attribute's value can be found in the {@link #FontFamilyFont} array.
        */
        public static final int FontFamilyFont_fontWeight = 8;
        /**
          <p>This symbol is the offset where the {@link Attr#ttcIndex}
          attribute's value can be found in the {@link #FontFamilyFont} array.
        */
        public static final int FontFamilyFont_ttcIndex = 9;
        /** Attributes that can be used with a FontFamily.
           @see #FontFamily_fontProviderAuthority
           @see #FontFamily_fontProviderCerts
           @see #FontFamily_fontProviderFallbackQuery
           @see #FontFamily_fontProviderFetchStrategy
           @see #FontFamily_fontProviderFetchTimeout
           @see #FontFamily_fontProviderPackage
           @see #FontFamily_fontProviderQuery
           @see #FontFamily_fontProviderSystemFontFamily
         */
        public static final int[] FontFamily = {
            0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237,
            0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b
        };
        /**
          <p>This symbol is the offset where the {@link Attr#fontProviderAuthority}
          attribute's value can be found in the {@link #FontFamily} array.
        */
        public static final int FontFamily_fontProviderAuthority = 0;
        /**
          <p>This symbol is the offset where the {@link Attr#fontProviderCerts}
          attribute's value can be found in the {@link #FontFamily} array.
        */
        public static final int FontFamily_fontProviderCerts = 1;
        /**
          <p>This symbol is the offset where the fontProviderFallbackQuery
          attribute's value can be found in the {@link #FontFamily} array.
        */
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        /**
          <p>This symbol is the offset where the {@link Attr#fontProviderFetchStrategy}
          attribute's value can be found in the {@link #FontFamily} array.
        */
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        /**
          <p>This symbol is the offset where the {@link Attr#fontProviderFetchTimeout}
          attribute's value can be found in the {@link #FontFamily} array.
        */
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        /**
          <p>This symbol is the offset where the {@link Attr#fontProviderPackage}
          attribute's value can be found in the {@link #FontFamily} array.
        */
        public static final int FontFamily_fontProviderPackage = 5;
        /**
          <p>This symbol is the offset where the {@link Attr#fontProviderQuery}
          attribute's value can be found in the {@link #FontFamily} array.
        */
        public static final int FontFamily_fontProviderQuery = 6;
        /**
          <p>This symbol is the offset where the fontProviderSystemFontFamily
          attribute's value can be found in the {@link #FontFamily} array.
        */
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        /** Attributes that can be used with a GradientColorItem.
           @see #GradientColorItem_android_color
           @see #GradientColorItem_android_offset
         */
        public static final int[] GradientColorItem = {
            0x010101a5, 0x01010514
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#color}
          attribute's value can be found in the {@link #GradientColorItem} array.
          @attr name android:color
        */
        public static final int GradientColorItem_android_color = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#offset}
          attribute's value can be found in the {@link #GradientColorItem} array.
          @attr name android:offset
        */
        public static final int GradientColorItem_android_offset = 1;
        /** Attributes that can be used with a GradientColor.
           @see #GradientColor_android_startColor
           @see #GradientColor_android_endColor
           @see #GradientColor_android_type
           @see #GradientColor_android_centerX
           @see #GradientColor_android_centerY
           @see #GradientColor_android_gradientRadius
           @see #GradientColor_android_tileMode
           @see #GradientColor_android_centerColor
           @see #GradientColor_android_startX
           @see #GradientColor_android_startY
           @see #GradientColor_android_endX
           @see #GradientColor_android_endY
         */
        public static final int[] GradientColor = {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
            0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#startColor}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:startColor
        */
        public static final int GradientColor_android_startColor = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#endColor}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:endColor
        */
        public static final int GradientColor_android_endColor = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#type}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:type
        */
        public static final int GradientColor_android_type = 2;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#centerX}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:centerX
        */
        public static final int GradientColor_android_centerX = 3;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#centerY}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:centerY
        */
        public static final int GradientColor_android_centerY = 4;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#gradientRadius}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:gradientRadius
        */
        public static final int GradientColor_android_gradientRadius = 5;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#tileMode}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:tileMode
        */
        public static final int GradientColor_android_tileMode = 6;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#centerColor}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:centerColor
        */
        public static final int GradientColor_android_centerColor = 7;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#startX}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:startX
        */
        public static final int GradientColor_android_startX = 8;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#startY}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:startY
        */
        public static final int GradientColor_android_startY = 9;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#endX}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:endX
        */
        public static final int GradientColor_android_endX = 10;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#endY}
          attribute's value can be found in the {@link #GradientColor} array.
          @attr name android:endY
        */
        public static final int GradientColor_android_endY = 11;
    }
    /**
     * Id of an XML resource, read with getXml. The int is not the document itself.
     */
    public static final class Xml {
        private Xml() {}

        public static final int ad_services_config = 2132148224;
    }
}
