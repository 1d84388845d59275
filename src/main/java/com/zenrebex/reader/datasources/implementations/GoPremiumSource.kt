/*
 * Translates the starting-point strings that callers pass to the analytics code into the names
 * sent as event parameters.
 */
package com.zenrebex.reader.datasources.implementations

/**
 * Each constant pairs a starting point with its event name; starting points must stay distinct,
 * since lookup returns the first match in declaration order.
 */
internal enum class GoPremiumSource(val startingPoint: String, val eventName: String) {
    ONBOARDING("first_time_screen", "Onboarding"),
    GO_PRO_ICON("actionbar_button", "GoProIcon"),
    IMPORT_BOOK("import_book", "ImportBook"),
    TTS_OWN_BOOK("tts_own_book", "TtsOwnBook"),
    TTS_MEDIA365_BOOK("tts_media365_book", "TtsMedia365Book"),
    UPGRADE_OWN_BOOK("upgrade_own_book", "UpgradeOwnBook"),
    UPGRADE_MEDIA365_BOOK("upgrade_media365_book", "UpgradeMedia365Book"),
    NO_FILL_OWN_BOOK("no_fill_own_book", "NoFillOwnBook"),
    NO_FILL_MEDIA365_BOOK("no_fill_media365_book", "NoFillMedia365Book"),
    READ_OFFLINE("read_offline", "ReadOffline"),
    AFTER_REWARDED_AD_OWN_BOOK("after_rewarded_ad_own_book", "AfterRewardedAdOwnBook"),
    AFTER_REWARDED_AD_MEDIA365_BOOK("after_rewarded_ad_media365_book", "AfterRewardedAdMedia365Book"),
    NOTIFICATION("notification", "Notification"),
    MEDIA365_BOOK_PREVIEW_START("media365_book_preview_start", "Media365BookPreviewStart"),
    MEDIA365_BOOK_PREVIEW_ENDED("media365_book_preview_ended", "Media365BookPreviewEnded"),
    READ_CONVERTED_BOOK("read_converted_book", "ReadConvertedBook"),
    UNDEFINED("undefined", "Undefined");

    companion object {
        /**
         * Searches all constants one by one and returns an unmatched string as is, e.g.
         * "read_offline" gives "ReadOffline" but "foo" gives "foo".
         */
        fun eventNameFor(startingPoint: String): String =
            values().firstOrNull { it.startingPoint == startingPoint }?.eventName ?: startingPoint
    }
}
