package app.domain.model

/**
 * What the reading screen shows around the book: the ad banner, the action button and the
 * subscribe button.
 */
data class BookReadingStatus(
    val isBannerViewVisible: Boolean,
    val isActionButtonVisible: Boolean,
    val isSubscribeBtnVisible: Boolean,
    val isPreviewExpired: Boolean = false,
    val previewLeft: Int = 0,
)
