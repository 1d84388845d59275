/*
 * Single shared instance that places one AdMob banner inside an activity's adViewHolder view and
 * drives its lifecycle. loadOrResumeAd does the core work: it resumes an existing AdView found by
 * AD_VIEW_ID, or, when none exists and the holder is present, creates a smart banner, picks an ad
 * unit and starts loading. Load callbacks go to an AdBannerEventListener, and a successful load
 * removes a placeholder child tagged AD_HOLDER_CHILD_ID. destroyAd detaches and destroys the
 * banner, so reloadAd gets a fresh view. No per-activity state is kept; every lookup goes through
 * the activity's view tree.
 */
package com.fenlerel.ubreader.ui.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.fenlerel.ubreader.ads.AdManager;
import com.fenlerel.ubreader_west.R;

import java.util.UUID;

/**
 * Manages the banner ad shown in the activity's ad holder.
 */
public enum AdBannerUnderPagesProvider {
    INSTANCE;

    /**
     * View id given to the created AdView; findAdView and destroyAd locate the banner by this id,
     * so its presence decides between creating and resuming.
     */
    public static final int AD_VIEW_ID = 1;

    /**
     * Id of a placeholder child in the holder that is removed once a banner loads and also on
     * destroyAd.
     */
    public static final int AD_HOLDER_CHILD_ID = 2;

    private AdProviderType getProviderType() {
        return AdProviderType.ADMOB;
    }

    private AdView findAdView(Activity containerActivity) {
        ViewGroup adHolder = containerActivity.findViewById(R.id.adViewHolder);
        if (adHolder != null) {
            return adHolder.findViewById(AD_VIEW_ID);
        }
        return null;
    }

    /**
     * Returns child 0 of the holder whatever its type, which may be the placeholder or the banner
     * depending on what was added first; null when the holder is missing or empty.
     */
    private View getFirstAdChild(Activity containerActivity) {
        ViewGroup adHolder = containerActivity.findViewById(R.id.adViewHolder);
        if (adHolder != null && adHolder.getChildCount() > 0) {
            return adHolder.getChildAt(0);
        }
        return null;
    }

    /**
     * Priority order: the no-fill unit while AdManager's no-fill tracking is active, regardless of
     * book origin; otherwise the cloud-book unit when isBookFromCloud, else the local-book unit.
     * Example: a cloud book with no-fill active gets the no-fill unit.
     */
    private String selectAdUnitId(Context context, boolean isBookFromCloud) {
        if (AdManager.NoFillTracker.isNoFillActive()) {
            return context.getString(R.string.admob_banner_no_fill_mode_ad_unit_id);
        }
        if (isBookFromCloud) {
            return context.getString(R.string.admob_banner_media_books_between_pages_ad_unit_id);
        }
        return context.getString(R.string.admob_banner_local_books_between_pages_ad_unit_id);
    }

    private boolean hasAdChild(ViewGroup adBannerViewHolder) {
        return adBannerViewHolder.findViewById(AD_HOLDER_CHILD_ID) != null;
    }

    /**
     * True only when the Play Services check returns SUCCESS; any other status counts as
     * unavailable.
     */
    private static boolean isPlayServicesAvailable(Activity activity) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity)
                == ConnectionResult.SUCCESS;
    }

    /**
     * Removes the view carrying AD_HOLDER_CHILD_ID; removeView acts only on a direct child of the
     * holder.
     */
    private static void removeAdChild(ViewGroup adBannerViewHolder) {
        View adHolderChild = adBannerViewHolder.findViewById(AD_HOLDER_CHILD_ID);
        adBannerViewHolder.removeView(adHolderChild);
    }

    /**
     * Static so it can be called with any activity; a null activity or missing holder leaves
     * nothing to do. The banner is detached before pause and destroy, and the placeholder is
     * removed even when no banner exists.
     */
    public static void destroyAd(Activity activity) {
        if (activity == null) {
            return;
        }

        ViewGroup adHolder = activity.findViewById(R.id.adViewHolder);
        if (adHolder == null) {
            return;
        }

        AdView adView = adHolder.findViewById(AD_VIEW_ID);
        if (adView != null) {
            adHolder.removeView(adView);
            // call its lifecycle methods
            adView.pause();
            adView.destroy();
        }

        removeAdChild(adHolder);
    }

    /**
     * When Play Services is unavailable, hides the holder's first child and pauses it if it is the
     * banner, then still goes on to loadOrResumeAd, which resumes an existing banner or builds a
     * new one.
     */
    public void showAdWithFallback(
            Activity containerActivity,
            UUID mediaBookServerUUID,
            AdBannerEventListener adBannerEventListener
    ) {
        View adChild = getFirstAdChild(containerActivity);
        if (!isPlayServicesAvailable(containerActivity)) {
            if (adChild != null) {
                adChild.setVisibility(View.GONE);
            }

            if (adChild instanceof AdView) {
                ((AdView) adChild).pause();
            }
        }

        loadOrResumeAd(containerActivity, mediaBookServerUUID, adBannerEventListener);
    }

    public void loadAd(
            Activity containerActivity,
            UUID mediaBookServerUUID,
            AdBannerEventListener adBannerEventListener
    ) {
        loadOrResumeAd(containerActivity, mediaBookServerUUID, adBannerEventListener);
    }

    /**
     * Returns the banner now in the holder: a fresh one whose load has only been started, an
     * existing one after resume, or null when neither a banner nor the holder exists. A null
     * mediaBookServerUUID marks a local book.
     */
    public AdView loadOrResumeAd(
            Activity containerActivity,
            UUID mediaBookServerUUID,
            AdBannerEventListener adBannerEventListener
    ) {
        AdView adView = findAdView(containerActivity);
        ViewGroup adViewHolder = containerActivity.findViewById(R.id.adViewHolder);
        boolean isBookFromCloud = mediaBookServerUUID != null;
        if (adView == null && adViewHolder != null) {
            // Smart banner height depends on the screen, so the layout params use full parent
            // width and the pixel height computed for this activity.
            AdSize adSize = AdSize.SMART_BANNER;
            FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(containerActivity)
            );
            adLayoutParams.gravity = Gravity.CENTER;
            adView = new AdView(containerActivity);
            adView.setLayoutParams(adLayoutParams);
            adViewHolder.addView(adView);

            // Size and unit id must both be set before loadAd is called, which the Mobile Ads SDK
            // requires for a banner.
            adView.setAdSize(adSize);
            adView.setAdUnitId(selectAdUnitId(containerActivity, isBookFromCloud));

            // The id lets later calls find this banner instead of creating a second one.
            adView.setId(AD_VIEW_ID);

            final AdRequest adRequest = new AdRequest.Builder().build();
            final boolean isBookFromCloudFinal = isBookFromCloud;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Only the numeric code from LoadAdError reaches the listener; the banner
                    // stays in the holder, so a later loadOrResumeAd resumes it rather than
                    // building a new view.
                    adBannerEventListener.onAdFailed(loadAdError.getCode());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adBannerEventListener.onAdLoaded2();
                    // The placeholder is removed only after a successful load, so the holder is
                    // not left empty while the first banner is still loading.
                    if (hasAdChild(adViewHolder)) {
                        removeAdChild(adViewHolder);
                    }

                    // onAdReady is raised only for cloud books, with the unit id chosen again by
                    // selectAdUnitId at load time.
                    if (isBookFromCloudFinal) {
                        adBannerEventListener.onAdReady(mediaBookServerUUID, AdProviderType.ADMOB,
                                selectAdUnitId(containerActivity, isBookFromCloudFinal));
                    }
                }
            });

            adView.loadAd(adRequest);
            return adView;
        }

        if (adView != null) {
            adView.resume();
        }

        return adView;
    }

    /**
     * Toggles child 0 only, between VISIBLE and GONE; with no child nothing happens, and the
     * holder's own visibility is untouched.
     */
    public void setAdVisible(Activity containerActivity, boolean visible) {
        View adChild = getFirstAdChild(containerActivity);
        if (adChild == null) {
            return;
        }

        if (visible) {
            adChild.setVisibility(View.VISIBLE);
        } else {
            adChild.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the holder itself, unlike setAdVisible, which hides only its first child.
     */
    public void hideAdHolder(Activity containerActivity) {
        ViewGroup adHolder = containerActivity.findViewById(R.id.adViewHolder);
        adHolder.setVisibility(View.GONE);
    }

    /**
     * Delegates to the static destroyAd so callers can use the instance.
     */
    public void releaseAd(Activity activity) {
        destroyAd(activity);
    }

    /**
     * Acts only when child 0 is an AdView; any other first child makes the call a no-op.
     */
    public void pauseAd(Activity containerActivity) {
        View adChild = getFirstAdChild(containerActivity);
        if (adChild instanceof AdView) {
            ((AdView) adChild).pause();
        }
    }

    /**
     * Receiver of the banner's load outcome: onAdFailed on failure; on success, onAdLoaded2 always
     * and then onAdReady for cloud books only.
     */
    public interface AdBannerEventListener {
        /**
         * Called when the ad loading fails.
         *
         * @param errorCode Error code indicating the type of error.
         */
        void onAdFailed(int errorCode);

        /**
         * Called after a banner for a media book has loaded.
         */
        void onAdReady(
                @Nullable UUID mediaBookServerUUID,
                @NonNull AdProviderType adProviderType,
                @NonNull String adUnitId
        );

        /**
         * Called when the ad is loaded.
         */
        void onAdLoaded2();
    }

    /**
     * Destroying first removes the AD_VIEW_ID view, so loadOrResumeAd cannot find it and builds
     * and loads a new banner with a unit picked from the current state.
     */
    public void reloadAd(
            Activity containerActivity,
            UUID mediaBookServerUUID,
            AdBannerEventListener adBannerEventListener
    ) {
        destroyAd(containerActivity);
        loadOrResumeAd(containerActivity, mediaBookServerUUID, adBannerEventListener);
    }

    protected void requestParentLayout(final View adView) {
        // Requests a layout pass on the ad view's grandparent.
        ViewParent viewParent = adView.getParent();
        // Does nothing when the view is detached or its parent has no parent.
        if (viewParent != null) {
            ViewParent gdViewParent = viewParent.getParent();
            if (gdViewParent != null) {
                gdViewParent.requestLayout();
            }
        }
    }

    /**
     * Same child-0 rule as pauseAd: only an AdView in first place is resumed.
     */
    public void resumeAd(Activity containerActivity) {
        View adChild = getFirstAdChild(containerActivity);
        if (adChild instanceof AdView) {
            AdView adView = (AdView) adChild;
            adView.resume();
        }
    }

}
