/*
 * AdMob implementation of the banner adapter: it creates an anchored adaptive AdView inside the
 * activity's adViewHolder container, finds it again by a fixed view id, and pauses, resumes, hides
 * or tears it down on lifecycle calls. Whether the user has paid is held in a static field that
 * only refresh sets, so every instance, including the fresh ones AdManager builds per call,
 * follows the last refresh. When that flag is true, show, resume, pause, setVisible and
 * onFragmentShown destroy the banner instead of touching it.
 */
package com.fenlerel.ubreader.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.fenlerel.ubreader.features.AppBuildProperties;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;
import com.fenlerel.ubreader_west.R;

public class AdMobBannerAdapter extends BannerAdapterBase {

    /**
     * findBanner and removeBanner locate the banner by this id, while getBannerView just takes the
     * holder's first child.
     */
    private static final int BANNER_VIEW_ID = 1;
    private static boolean paidUser;

    private AdView loadBanner(final Activity activity) {
        AdView adView = findBanner(activity);

        ViewGroup adHolderView = activity.findViewById(R.id.adViewHolder);
        // A new banner is made only for a non-paying user when none exists and the holder is in
        // the current layout; otherwise an existing banner is resumed and returned, or null comes
        // back when there is none.
        boolean needInit = !AdMobBannerAdapter.paidUser && adView == null && adHolderView != null;
        if(!needInit){
            if(adView!=null){
                adView.resume();
            }
            return adView;
        }
        LinearLayout.LayoutParams adParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        adView = new AdView(activity);
        adHolderView.addView(adView);
        adView.setLayoutParams(adParams);
        adView.setAdSize(computeAdSize(adHolderView));
        adView.setAdUnitId(activity.getString(R.string.admob_banner_ad_unit_id));
        // The id is what lets findBanner locate this view on later calls; without it each show
        // would add another AdView to the holder.
        adView.setId(BANNER_VIEW_ID);
        AdRequest adRequest =
                new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return adView;
    }

    private AdSize computeAdSize(@NonNull final View hostContainer) {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics metrics = hostContainer.getResources().getDisplayMetrics();

        Rect rect = new Rect();
        hostContainer.getWindowVisibleDisplayFrame(rect);
        int screenWidth = rect.width();
        float screenWidthPixels = hostContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (screenWidthPixels == 0) {
            screenWidthPixels = screenWidth;
        }

        // Pixels are turned into dp because the adaptive size call takes its width in dp; for
        // example a 1080 px wide holder at density 2.625 gives 411 dp.
        int adWidth = (int) (screenWidthPixels / metrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(hostContainer.getContext(),
                adWidth);
    }

    private AdView findBanner(Activity activity) {
        ViewGroup adHolder = activity.findViewById(R.id.adViewHolder);
        if(adHolder != null){
            return adHolder.findViewById(BANNER_VIEW_ID);
        }
        return null;
    }

    private View getBannerView(Activity activity) {
        ViewGroup adHolder = activity.findViewById(R.id.adViewHolder);
        if(adHolder != null && adHolder.getChildCount()>0){
            return adHolder.getChildAt(0);
        }
        return null;
    }

    private boolean isPlayServicesAvailable(final Activity activity)
    {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity)
                == ConnectionResult.SUCCESS;
    }

    private void removeBanner(Activity activity){
        if(activity !=null){

            // removes old AdView
            ViewGroup adHolder = activity.findViewById(R.id.adViewHolder);
            if(adHolder != null){ // removes old AdView
                destroyBannerView(adHolder, adHolder.findViewById(BANNER_VIEW_ID));
            }
        }
    }


    // AdView specific: It should be paused, resumed and destroyed when its parent Activity is
    // paused, resumed or destroyed, respectively.
    private void destroyBannerView(@NonNull final ViewGroup holder, @Nullable View bannerView)
    {
        if (bannerView != null)
        {
            BaseAdView adView = (AdView) bannerView;
            holder.removeView(adView);
            adView.pause();
            adView.destroy();
        }
    }
    //-- END AdView methods

    @Override
    public void destroy(Activity activity) {
        removeBanner(activity);
    }

    @Override
    public void refresh(final Activity activity, final boolean paidUser) {
        AdMobBannerAdapter.paidUser = paidUser;
        // validate paidUser settings
        View banner = getBannerView(activity);
        // A banner is only created when one already exists or the user is neither paying nor past
        // the trial; a paid user with no banner returns here with nothing changed.
        boolean needBanner = banner != null || (!paidUser && !FeaturesManager.getInstance().isTrialExpired());
        if (!needBanner) {
            return;
        }
        if(banner == null){
            banner = loadBanner(activity);
        }
        // Even a banner loaded just above is torn down when adverts are off for the build or Play
        // services are unavailable; otherwise a hidden banner is made visible and the layout above
        // it is asked to redo its pass.
        boolean remove = paidUser || FeaturesManager.getInstance().isTrialExpired()
                || !AppBuildProperties.getInstance().showAdverts()
                || !isPlayServicesAvailable(activity);
        if(remove){
            destroy(activity);
        } else if(banner != null && banner.getVisibility()!= View.VISIBLE) {
            banner.setVisibility(View.VISIBLE);
            requestParentLayout(banner);

        }
    }

    @Override
    public void onFragmentShown(BaseFragment fragment) {
        // Removing before loading forces a new AdView and a new ad request on every fragment
        // shown, since loadBanner only creates one when none is found.
        if(!paidUser){
            removeBanner(fragment.getActivity());
            loadBanner(fragment.getActivity());
        } else {
            destroy(fragment.getActivity());
        }
    }

    @Override
    public void pause(Activity activity) {
        View banner = getBannerView(activity);
        if(!paidUser) {
            if(banner!=null){
                if(banner instanceof  AdView) {
                    ((AdView) banner).pause();
                }
            }
        } else {
            destroy(activity);
        }

    }

    @Override
    public void resume(Activity activity){
        if(!paidUser) {
            View banner = getBannerView(activity);
            // loadBanner runs afterwards either way: with a banner present it resumes it, and with
            // none it tries to create one.
            if(!isPlayServicesAvailable(activity)){
                if(banner!=null){
                    banner.setVisibility(View.GONE);
                }
                if(banner instanceof  AdView){
                    ((AdView) banner).pause();
                }
            }
            loadBanner(activity);
        } else {
            destroy(activity);
        }
    }

    @Override
    public void setVisible(final Activity activity, boolean visible) {
        View banner = getBannerView(activity);
        if(banner == null){
            return;
        }
        if(!paidUser) {
            if(visible){
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        } else {
            destroy(activity);
        }
    }

    @Override
    public void show(Activity activity) {
        if(!paidUser) {
            loadBanner(activity);
        } else {
            destroy(activity);
        }
    }


}
