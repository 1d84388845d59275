/*
 * Decides, on each page turn a bound client reports, whether an interstitial is due, then loads
 * and shows it. Messages move a signed page counter; a due page starts a load whose listener
 * stores the result in currentAd, which later messages show or report as unavailable. Due offsets
 * come from a fetched random interval and grow outward as the reader reaches each bound. Failed
 * loads retry every 15 seconds until the service is destroyed.
 */
package com.fenlerel.ubreader.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.lifecycle.LifecycleService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenrebex.reader.domain.ads.usecases.requests.NativeAdInterval;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.ui.ads.AdLoadResult;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

import app.reader.core.logic.ads.usecases.AdsBetweenPagesUseCase;
import app.reader.core.logic.books.providers.BookUuidProvider;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

public class AdsBetweenPagesService extends LifecycleService {

    /**
     * Only MSG_FORWARD is tested; any other message code, MSG_BACKWARD included, counts as a
     * backward turn.
     */
    private static final int MSG_FORWARD = 1;
    private static final int MSG_BACKWARD = 2;
    private static final String ACTION_INTERSTITIAL_CLOSED = "INTERSTITIAL_BETWEEN_PAGES_CLOSED";
    private static final String EXTRA_BOOK_UUID = "EXTRA_KEY_BOOK_UUID";

    @Inject
    AdsBetweenPagesUseCase adsUseCase;

    @Inject
    BookUuidProvider bookUuidProvider;

    // Page-turn offsets (relative to the starting page) at which an interstitial is due.
    private final Set<Integer> pageOffsets = new HashSet<>();

    /**
     * True from the start of a load until its listener reports success or failure, so no second
     * load starts meanwhile.
     */
    private boolean adLoading;
    /**
     * Outermost due offsets on each side of the start; a new offset is added only when
     * currentOffset sits exactly on one of them.
     */
    private int upperBound = 0;
    private int lowerBound = 0;
    /**
     * Net page turns since offsets were first generated: +1 per forward turn, -1 per backward one.
     */
    private int currentOffset = 0;

    private final Messenger messenger = new Messenger(new AdMessageHandler());
    private final Object adLock = new Object();
    private final Handler retryHandler = new Handler();
    private boolean destroyed;

    /**
     * Null when no ad is held; otherwise the last load result, success or failure, which only a
     * close clears.
     */
    private AdLoadResult currentAd;

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate so the use case and provider are set before
        // lifecycle work.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        retryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Until the first interval arrives the counter does not move, so early turns never show an ad.
     * Every call requests the interval again so generateOffset can extend the bounds.
     */
    private boolean shouldShowAd(boolean forward) {
        if (pageOffsets.size() == 0) {
            fetchInterval(forward);
            return false;
        }

        if (forward) {
            currentOffset++;
        } else {
            currentOffset--;
        }

        fetchInterval(forward);
        return pageOffsets.contains(currentOffset);
    }

    /**
     * The double-checked adLoading flag under adLock lets one load run at a time; a call made
     * during a load does nothing more.
     */
    private void loadAd(final Context context, final UUID bookUuid) {
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getString(R.string.admob_interstitial_between_pages_ad_unit_id));

        if (!adLoading) {
            synchronized (adLock) {
                if (!adLoading) {
                    ad.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent();
                            intent.setAction(ACTION_INTERSTITIAL_CLOSED);
                            sendBroadcast(intent);
                            // Logs both the UUID the ad was loaded for and the book the provider
                            // reports now, which can differ after a book switch.
                            adsUseCase.logInterstitialClosed(
                                    currentAd.getBookUuid(),
                                    AdsBetweenPagesService.this.bookUuidProvider.getBookUuid(),
                                    currentAd.getAdSource().getName(),
                                    currentAd.getConnectionType(getApplicationContext()),
                                    currentAd.getAdPlacement().getName()
                            );

                            currentAd = null;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            currentAd = new AdLoadResult(ad, bookUuid);
                            adLoading = false;
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // The failed result stays in currentAd, so every message until a retry
                            // succeeds reports the ad as unavailable.
                            currentAd = new AdLoadResult(errorCode);
                            adLoading = false;
                            // Retry loading after a delay.
                            if (!destroyed) {
                                retryHandler.postDelayed(() -> loadAd(getApplicationContext(), bookUuid), 15000L);
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }
                    });

                    ad.loadAd(new AdRequest.Builder().build());
                    adLoading = true;
                }
            }
        }
    }

    private void fetchInterval(boolean forward) {
        // Only successful results carrying data change the offsets; anything else leaves them as
        // they are.
        adsUseCase.getNativeAdInterval().observe(this, result -> {
            NativeAdInterval interval = result.data;

            if (result.status == UCExecutionStatus.SUCCESS && interval != null) {
                generateOffset(forward, interval.getNativeAdIntervalMin(), interval.getNativeAdIntervalMax());
            }
        });
    }

    // Adds the next ad offset in the reading direction once the current bound has been reached.
    private void generateOffset(boolean forward, int minInterval, int maxInterval) {
        // nextInt needs a positive bound, so maxInterval must exceed minInterval or this throws;
        // the draw lies in [min, max). With min 3 and max 6, a draw of 4 first gives offsets {-4,
        // 4} and bounds -4 and 4.
        Random r = new Random();
        int offset = r.nextInt(maxInterval - minInterval) + minInterval;

        // The first offsets are placed symmetrically around the start, whatever the direction.
        if (pageOffsets.size() == 0) {
            if (!forward) {
                offset = 0 - offset;
                lowerBound = offset;
                upperBound = -offset;
            } else {
                lowerBound = -offset;
                upperBound = offset;
            }

            pageOffsets.add(offset);
            pageOffsets.add(-offset);
        } else {
            // Nothing is added until the reader reaches the bound in the direction of travel.
            if ((forward && currentOffset < upperBound)
                    || (!forward && currentOffset > lowerBound)) {
                return;
            }

            // In the example, reaching 4 with a new draw of 5 moves upperBound to 9 and adds 9.
            if (currentOffset == upperBound) {
                upperBound += offset;
                pageOffsets.add(upperBound);
            } else if (currentOffset == lowerBound) {
                lowerBound -= offset;
                pageOffsets.add(lowerBound);
            }
        }
    }

    class AdMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            boolean forward = msg.what == MSG_FORWARD;

            if (shouldShowAd(forward)) {
                String bookUuid = msg.getData().getString(EXTRA_BOOK_UUID);

                // A load starts only on a due page with nothing held; UUID.fromString throws if
                // the bundle lacks a valid UUID string.
                if (currentAd == null) {
                    loadAd(getApplicationContext(), UUID.fromString(bookUuid));
                }
            }

            // Runs on every message, not only due ones, because loading is asynchronous: a load
            // started on a due page is shown on the first turn after its listener sets currentAd.
            if (currentAd != null) {
                if (currentAd.isFailed() || currentAd.getInterstitialAd() == null) {
                    currentAd.handleUnavailable();
                } else {
                    currentAd.getInterstitialAd().show();
                }
            }
        }
    }
}
