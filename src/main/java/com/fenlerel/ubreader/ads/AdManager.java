/*
 * Static entry points that forward banner calls to a platform-specific AdBannerAdapter chosen from
 * build properties on every call, and show loaded interstitials on the UI thread. Show, resume and
 * fragment-shown calls are skipped once the trial has expired, while the other banner calls always
 * reach the adapter. The nested tracker counts quick consecutive no-fill results in shared
 * preferences and, on the tenth, stores a five-minute deadline that isNoFillActive compares
 * against the clock.
 */
package com.fenlerel.ubreader.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.features.AppBuildProperties;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.fragment.BaseFragment;

public class AdManager {

  public static void showBannerIfFree(final Activity activity) {
    if (!FeaturesManager.getInstance().isTrialExpired()) {
      selectAdapter().show(activity);
    }
  }

  /**
   * The adapter is loaded by class name through reflection, so the Amazon and Admogo classes are
   * only looked up in builds that choose them; a missing class or one without a public no-arg
   * constructor surfaces as a RuntimeException wrapping the cause.
   */
  private static AdBannerAdapter createAdapter(String clazz) {
    ClassLoader classLoader = AdManager.class.getClassLoader();
    AdBannerAdapter adapter = null;
    try {
      Class<?> cl = classLoader.loadClass(clazz);
      adapter = (AdBannerAdapter)cl.getConstructor().newInstance();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return adapter;
  }

  public static void setBannerVisible(final Activity activity, boolean visible) {
    AdBannerAdapter selectedAdapter = selectAdapter();
    selectedAdapter.setVisible(activity, visible);
  }

  /**
   * A new adapter is built on every call, so nothing an adapter keeps in instance fields survives
   * between calls; Amazon is checked before the East build, and any other build falls back to
   * AdMob.
   */
  private static AdBannerAdapter selectAdapter() {
    AdBannerAdapter selectedAdapter;
    if (AppBuildProperties.getInstance().isAmazonBuild()) {
      selectedAdapter = createAdapter(
          "com.fenlerel.ubreader.ads.amazon.AmazonAdBannerAdapter");
    } else {
      if (AppBuildProperties.getInstance().isEastBuild()) {
        selectedAdapter = createAdapter(
            "com.fenlerel.ubreader.ads.admogo.AdmogoBannerAdapter");
      } else {
        selectedAdapter = new AdMobBannerAdapter();
      }
    }
    return selectedAdapter;
  }

  public static void destroyBanner(final Activity activity) {
    AdBannerAdapter bannerAdapter = selectAdapter();
    bannerAdapter.destroy(activity);
  }

  public static void refreshBanner(final Activity activity, boolean isPaidUser) {

    // A null activity makes refresh return silently, unlike the other entry points, which pass the
    // activity straight on.
    if (activity == null) {
      return;
    }

    AdBannerAdapter bannerAdapter = selectAdapter();
    bannerAdapter.refresh(activity, isPaidUser);
  }

  public static void pauseBanner(final Activity activity) {
    selectAdapter().pause(activity);
  }

  /**
   * Notifies the banner adapter that a fragment is shown.
   */
  public static void onFragmentShownAds(BaseFragment fragment) {
    if (!FeaturesManager.getInstance().isTrialExpired()) {
      selectAdapter().onFragmentShown(fragment);
    }
  }

  /**
   * Resumes the banner unless the trial has expired.
   */
  public static void resumeBanner(final Activity activity) {
    if (!FeaturesManager.getInstance().isTrialExpired()) {
      AdBannerAdapter bannerAdapter = selectAdapter();
      bannerAdapter.resume(activity);
    }
  }

  public static void showInterstitial(Activity activity, Interstitial interstitial) {
    // An ad that has not finished loading is simply not shown; nothing here waits for it or
    // retries.
    if (interstitial.isLoaded()) {
      activity.runOnUiThread(() -> {
        interstitial.show(activity);
      });
    }
  }

  /**
   * <p>
   * Tracks consecutive <i>no fill</i> ads in order to prevent hammering the ad pool with
   * requests.
   * </p>
   * <p>
   * After {@link #NO_FILL_MAX_STEP} no fills in quick succession, no fill mode stays active for
   * 5 minutes.
   * </p>
   */
  public static class NoFillTracker {

    private static final String noFillUntilTimeKey = AdManager.class.getName() + ".PREF_NO_FILL_UNTIL_TIME";
    private static final String noFillStepKey = AdManager.class.getName() + ".PREF_NO_FILL_STEP";
    private static final String lastNoFillStepTimeKey = AdManager.class.getName() + ".PREF_LAST_NO_FILL_STEP_TIME";

    /**
     * 5 seconds
     */
    private static final long NO_FILL_STEP_PERIOD_MILLIS = 1000 * 5;

    /**
     * 5 minutes
     */
    private static final long NO_FILL_PERIOD_MILLIS = 1000 * 60 * 5;
    private static final int NO_FILL_MAX_STEP = 10;

    /**
     * No-fills less than 5 s apart extend the run, and a longer gap restarts it at 1. Example: ten
     * no-fills 1 s apart give steps 1 to 10, and the tenth stores now plus 300000 ms as the
     * until-time.
     */
    public static void recordNoFill() {
      SharedPreferences prefs = getPreferences();
      SharedPreferences.Editor editor = prefs.edit();

      int step = prefs.getInt(noFillStepKey, 0);
      long lastStepTime = prefs.getLong(lastNoFillStepTimeKey, 0);
      long now = System.currentTimeMillis();

      if (now - lastStepTime > NO_FILL_STEP_PERIOD_MILLIS) {
        step = 1;
      } else {
        step++;
      }

      editor.putLong(lastNoFillStepTimeKey, now);
      // The check is equality, not a threshold: an eleventh quick no-fill makes step 11 and does
      // not renew the window, and the step keeps growing until a gap over 5 s resets it.
      if (step == NO_FILL_MAX_STEP) {
        // Notify (Toast) - do not request ads for the given period of time
        Toast.makeText(MSReaderApp.getAppContext(), "No fill ads mode enabled for 5 minutes",
            Toast.LENGTH_SHORT).show();
        long noFillUntil = now + NO_FILL_PERIOD_MILLIS;
        editor.putLong(noFillUntilTimeKey, noFillUntil);
      }
      editor.putInt(noFillStepKey, step);
      editor.apply();
    }

    public static boolean isNoFillActive() {
      return getPreferences().getLong(noFillUntilTimeKey, 0) > System.currentTimeMillis();
    }

    private static SharedPreferences getPreferences() {
      return MSReaderApp.getAppContext().getSharedPreferences(AdManager.class.getName(),
          Context.MODE_PRIVATE);
    }

  }
}
