/*
 * Holds flags for which ad and premium prompts show, plus whether only a preview is open and how
 * many preview pages remain.
 */
package model

data class BookReadingStatusDM(
    val isBannerAdVisible: Boolean,
    val isRewardedAdActive: Boolean,
    val isGoPremiumVisible: Boolean,
    val isPreviewOnly: Boolean = false,
    val previewPagesLeft: Int = 0
)
