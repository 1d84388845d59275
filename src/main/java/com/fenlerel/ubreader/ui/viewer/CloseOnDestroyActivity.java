package com.fenlerel.ubreader.ui.viewer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.ads.AdManager;
import com.fenlerel.ubreader.ads.AdsBetweenPagesService;
import com.fenlerel.ubreader.billing.domain.models.SkuDetailsDomainModel;
import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.fenlerel.ubreader.core.presentation.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.core.presentation.viewmodels.RemoteConfigViewModel;
import com.fenlerel.ubreader.core.presentation.viewmodels.SubscriptionViewModel;
import com.fenlerel.ubreader.exceptions.ExceptionHandledActivity;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.SubscribeActivity;
import com.fenlerel.ubreader.launcher.service.BookRepository;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.purchases.presentation.PurchaseViewModel;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity;
import com.fenlerel.ubreader.ui.BookEventViewModel;
import com.fenlerel.ubreader.ui.MediaBookViewModel;
import com.fenlerel.ubreader.ui.SaveQuoteViewModel;
import com.fenlerel.ubreader.ui.ads.AdBannerUnderPagesProvider;
import com.fenlerel.ubreader.ui.ads.AdProviderType;
import com.fenlerel.ubreader.ui.ads.AdType;
import com.fenlerel.ubreader.ui.events.AdEventListener;
import com.fenlerel.ubreader.ui.viewer.decorator.AbstractViewerUiDecorator;
import com.fenlerel.ubreader.upload.presentation.BasicBookInfo;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Implements the ad, banner and purchase listener interfaces so that ad loaders and providers
 * report back into this activity, and HasAndroidInjector so that its fragments are injected from
 * fragmentInjector. Subclasses supply the content view, page position, page count and purchase UI.
 */
public abstract class CloseOnDestroyActivity extends ExceptionHandledActivity implements AdEventListener,
        AdLoadedListener, AdFailureListener, AdBannerUnderPagesProvider.AdBannerEventListener, PurchaseListener,
        HasAndroidInjector {

    public static final String EXTRA_BOOK_UUID = "KEY_BOOK_UUID";
    /**
     * Page count above which a book counts as large; a large book is engaged after this many
     * pages.
     */
    private static final int LARGE_BOOK_PAGE_THRESHOLD = 20;
    /**
     * Pages needed for engagement in a book of LARGE_BOOK_PAGE_THRESHOLD pages or fewer.
     */
    private static final int SMALL_BOOK_PAGE_THRESHOLD = 5;
    public static final String EXTRA_ENGAGEMENT_CONDITION_MET = "PARAM_IS_BOOK_ENGAGEMENT_CONDITION_MET";
    /**
     * Request code passed by openSubscribeScreen and matched in onActivityResult to refresh the
     * subscription state.
     */
    public static final int REQUEST_CODE_SUBSCRIBE = 1337;
    public static final String ACTION_OPEN_BOOK_NO_ANIM = "com.fenlerel.ubreader.OPEN_BOOK_NO_ANIM";
    /**
     * Static, so it is shared by every instance of every subclass; it is incremented in onCreate
     * and decremented in onDestroy.
     */
    private static int activeActivityCount;
    private final Object lock = new Object();
    /**
     * Factory used in onCreate to obtain each of the activity-scoped view models.
     */
    @Inject
    @Named("ActivityViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Returned from androidInjector so fragments hosted here can be injected.
     */
    @Inject
    DispatchingAndroidInjector<Object> fragmentInjector;

    /**
     * The native ad currently shown; it is destroyed when a different ad replaces it and in
     * onDestroy below Android P.
     */
    private NativeAd nativeAd;
    /**
     * Set in onCreate from the intent; several methods cast it to BookInfoEntity without checking.
     */
    protected IBookInfo book;
    private LoggedUserViewModel loggedUserViewModel;
    private SaveQuoteViewModel quotesViewModel;
    private MediaBookViewModel mediaBookViewModel;
    private PurchaseViewModel purchaseViewModel;
    private BookEventViewModel bookEventViewModel;
    private RemoteConfigViewModel remoteConfigViewModel;
    private SubscriptionViewModel subscriptionViewModel;
    /**
     * Set by setSkuDetails once billing returns details; maybeShowPurchaseFlow does nothing while
     * it is null.
     */
    private SkuDetailsDomainModel skuDetails;
    /**
     * Filled only once a non-loading user result carries data; requestBookPurchase and
     * trackBookFinished read it.
     */
    private UserModel loggedUser;
    /**
     * Built lazily by getAdLoader on first use and reused afterwards.
     */
    @Nullable
    private AdLoader adLoader;
    /**
     * Created in onCreate, so methods that show it must run after onCreate.
     */
    private AlertDialog noInternetDialog;
    /**
     * Written by BookServiceConnection when the ads service connects and cleared on disconnect or
     * unbind.
     */
    Messenger serviceMessenger = null;
    private ServiceConnection serviceConnection = new BookServiceConnection(this);
    /**
     * Tracks whether bindAdsService was called, so onDestroy unbinds only a bound connection.
     */
    private boolean isAdsServiceBound = false;
    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * activity; it carries the periodic ad reload.
     */
    private final Handler handler = new Handler();
    /**
     * Set on the below-Android-P path of updateAdVisibility; once set, onResume reloads the native
     * ad instead of resuming the banner.
     */
    protected boolean reloadAdOnResume = false;
    /**
     * Loads a new native ad and schedules itself again, which makes the reload repeat every
     * refresh interval until the handler's callbacks are removed.
     */
    private final Runnable adReloadTask = () -> {
        getAdLoader().loadAd(buildAdRequest());
        scheduleAdReload();
    };

    /**
     * Content container; maybeShowPurchaseFlow requires it to be non-null.
     */
    protected abstract ViewGroup getContentView();

    /**
     * Current page used by the engagement and book-finished checks.
     */
    protected abstract int getCurrentPage2();

    protected abstract int getPagesCount2();

    /**
     * Invoked by maybeShowPurchaseFlow once the book, content view and SKU details are ready.
     */
    protected abstract void showPurchaseFlow();

    /**
     * May return null; both callers handle that case.
     */
    protected abstract View getPurchaseBannerView();

    /**
     * Compares the current page with a remote-config fraction of the page count, strictly greater.
     * Example: threshold 0.9 and 100 pages give 90, so page 91 meets the condition and page 90
     * does not.
     */
    private boolean isBookFinishedConditionMet(int currentPage, int pagesCount) {
        final double bookFinishedThreshold = remoteConfigViewModel.getBookFinishedThreshold();
        return currentPage > (pagesCount * bookFinishedThreshold);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden ad wrapper also frees its layout space for the
     * pages.
     */
    private void setAdWrapperVisible(final boolean isVisible) {
        findViewById(R.id.adWrapper).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Portrait shows the remove-ads text with the subscription icon, landscape the go-premium text
     * with the logo icon. The size is applied in pixels because getDimension already returns
     * pixels.
     */
    private void updatePurchaseBookView(final boolean isPortrait) {
        final View purchaseBannerView = getPurchaseBannerView();
        if (purchaseBannerView == null) {
            return;
        }
        final TextView purchaseBookText = purchaseBannerView.findViewById(R.id.purchase_book_tv);
        if (isPortrait) {
            purchaseBookText.setText(R.string.remove_adds_menu_item);
            final ImageView imageView = purchaseBannerView.findViewById(R.id.purchase_book_img);
            imageView.setImageResource(R.drawable.ic_buy_subscription);
        } else {
            purchaseBookText.setText(R.string.go_premium_unlock_text_landscape);
            final ImageView imageView = purchaseBannerView.findViewById(R.id.purchase_book_img);
            imageView.setImageResource(R.drawable.ic_logo_m365);
        }
        purchaseBookText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.go_premium_unlock_text_size));
    }

    /**
     * No-fill mode takes precedence over the book type: with it active both media and local books
     * get the no-fill unit; otherwise media books and local books each get their own unit.
     */
    final String getAdUnitId(final boolean isMedia365Book) {
        if (AdManager.NoFillTracker.isNoFillActive()) {
            return getString(R.string.admob_native_ad_no_fill_mode_ad_unit_id);
        } else if (isMedia365Book) {
            return getString(R.string.admob_native_ad_unit_id);
        } else {
            return getString(R.string.admob_native_ad_local_books_unit_id);
        }
    }

    /**
     * Runs only for a user not subscribed (data null or false) and a saved media book with details
     * that has an in-app product id. It connects billing, fetches the SKU details and stores them,
     * and also forwards purchased book info to onMedia365BookLoaded.
     */
    private void observeMediaBookSku(final Bundle savedInstanceState) {
        subscriptionViewModel.getSubscriptionState().observe(this, result -> {
            if (result.status == UCExecutionStatus.SUCCESS && (result.data == null || !result.data)) {
                if (book == null || book.isNew() || book.getBookType() != BookInfoEntity.BookType.media365_book ||
                        ((BookInfoEntity) book).getMedia365BookInfo() == null) {
                    return;
                }

                String sku = ((BookInfoEntity) book).getMedia365BookInfo().getInAppProductId();
                if (sku != null) {
                    purchaseViewModel.connectBilling().observe(CloseOnDestroyActivity.this, result1 -> {
                        if (result1.status == UCExecutionStatus.SUCCESS) {
                            purchaseViewModel.getSkuDetails(sku).observe(CloseOnDestroyActivity.this, result2 -> {
                                if (result2.status == UCExecutionStatus.SUCCESS) {
                                    setSkuDetails(result2.data);
                                    // The purchase flow is offered only on first creation, not
                                    // when the activity is restored from saved state, and only if
                                    // the subclass allows it.
                                    if (savedInstanceState == null && canShowSubscribeFlow()) {
                                        maybeShowPurchaseFlow();
                                    }
                                }
                            });
                        }
                    });
                    purchaseViewModel.getPurchasedBookInfo().observe(CloseOnDestroyActivity.this, result1 -> {
                        if (result1.data != null) {
                            onMedia365BookLoaded(result1.data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the serialized book under "paramBook" first; without it, a "paramBookId" extra is
     * looked up in BookRepository. Integer.MIN_VALUE marks a missing id, so with neither extra
     * present the result is null and onCreate closes the viewer.
     */
    private IBookInfo getBookFromIntent() {
        IBookInfo book = (IBookInfo) getIntent().getExtras().getSerializable("paramBook");

        if (book == null) {
            // do we have a by id request
            int bookId = getIntent().getIntExtra("paramBookId", Integer.MIN_VALUE);

            if (bookId > Integer.MIN_VALUE) {
                book = BookRepository.findBookById(bookId);
            }
        }
        return book;
    }

    /**
     * A null starting point marks the offline case and sends only the offline flag; otherwise the
     * starting point string is passed. The result comes back to onActivityResult under
     * REQUEST_CODE_SUBSCRIBE.
     */
    private void openSubscribeScreen(String startingPoint) {
        Intent intent = new Intent(this, SubscribeActivity.class);
        if (startingPoint == null) {
            intent.putExtra("KEY_EXTRA_SUBSCRIPTION_TRY_TO_READ_OFFLINE", true);
        } else {
            intent.putExtra("KEY_EXTRA_SUBSCRIPTION_STARTING_POINT", startingPoint);
        }
        startActivityForResult(intent, REQUEST_CODE_SUBSCRIBE);
    }

    /**
     * Id 1 is the id populateNativeAd gives the inflated native ad view; the lookup covers the
     * whole activity hierarchy.
     */
    private void destroyNativeAdView() {
        NativeAdView adView = findViewById(1);
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * The ad unit id is chosen when the loader is first built, so a later change of no-fill state
     * does not change the unit this loader requests.
     */
    private AdLoader getAdLoader() {
        if (this.adLoader == null) {
            final UUID media365Uuid = ((BookInfoEntity) book).getMedia365Uuid();
            final boolean isMedia365Book = media365Uuid != null;

            final String adUnitId = getAdUnitId(isMedia365Book);

            final AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            // A new ad replaces the previous one, which is destroyed first unless it is the same
            // object, so only one native ad is held at a time.
            builder.forNativeAd(unifiedNativeAd -> {
                // Show the ad.
                if (nativeAd != null && nativeAd != unifiedNativeAd) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                populateNativeAd(unifiedNativeAd);
            });
            final NativeAdOptions.Builder options = new NativeAdOptions.Builder();
            options.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT);
            builder.withNativeAdOptions(options.build());
            // The listener receives the media flag and UUID captured here, so load events are
            // recorded against this book.
            this.adLoader = builder.withAdListener(new AdLoadCallback(this, isMedia365Book, media365Uuid)).build();
        }
        return this.adLoader;
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Stops the animation as well as hiding the layout, so a hidden shimmer keeps no animation
     * running.
     */
    final void hideAdShimmer() {
        final ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.adViewHolderShimmer);
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Expects skuDetails and loggedUser to be set; the session token comes from the stored user.
     */
    private void requestBookPurchase(BookInfoEntity ubReaderBookInfo) {
        purchaseViewModel.purchaseBook(skuDetails, ubReaderBookInfo.getMedia365BookInfo(), loggedUser.getSessionToken());
    }

    /**
     * Id 2 is the buy controller from showBuyBookController and id 1 the native ad view from
     * populateNativeAd; either one counts as filled.
     */
    private boolean isAdViewHolderFilled() {
        final ViewGroup adViewHolder = findViewById(R.id.adViewHolder);
        return adViewHolder.findViewById(2) != null || adViewHolder.findViewById(1) != null;
    }

    /**
     * Loads immediately, then arms the timer for the next load.
     */
    private void reloadAd() {
        getAdLoader().loadAd(buildAdRequest());
        scheduleAdReload();
    }

    /**
     * Passes the activity as the event listener; for a local book the UUID may be null, and
     * onAdReady then records nothing.
     */
    private void showBannerAd() {
        AdBannerUnderPagesProvider.INSTANCE.loadAd(this,
                ((BookInfoEntity) book).getMedia365Uuid(),
                this
        );
    }

    /**
     * Each run removes any pending reload before posting a new one, so at most one adReloadTask
     * waits in the handler queue. Example: an interval of 60 seconds posts the task with a delay
     * of 60000 ms.
     */
    private void scheduleAdReload() {
        remoteConfigViewModel.getAdsRefreshInterval().observe(this, result -> {
            if (result.status == UCExecutionStatus.SUCCESS) {
                Long adsRefreshIntervalInSeconds = result.data;
                handler.removeCallbacks(adReloadTask);
                handler.postDelayed(adReloadTask, TimeUnit.SECONDS.toMillis(adsRefreshIntervalInSeconds));
            }
        });
    }

    private boolean isBelowAndroidP() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    /**
     * The shimmer is shown only while the holder is empty, so a reload does not cover an ad or buy
     * control that is already visible.
     */
    private void showAdShimmer() {
        if (!isAdViewHolderFilled()) {
            final ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.adViewHolderShimmer);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
        }
    }

    /**
     * Height is in pixels and replaces the wrapper's current layout height.
     */
    private void setAdWrapperHeight(final int height) {
        final View adWrapper = findViewById(R.id.adWrapper);
        final ViewGroup.LayoutParams params = adWrapper.getLayoutParams();
        params.height = height;
        adWrapper.setLayoutParams(params);
    }

    /**
     * Needs all four conditions at once; when SKU details arrive before the content view exists,
     * nothing is shown.
     */
    private void maybeShowPurchaseFlow() {
        ViewGroup contentView = getContentView();

        // Only when the content is shown, the book can be purchased and its SKU details are known.
        if (book != null && contentView != null && book.isFavorite() && skuDetails != null) {
            showPurchaseFlow();
        }
    }

    /**
     * AlertDialog.getButton only returns the button once the dialog is shown, which is why the
     * listener is attached after show().
     */
    private void showNoInternetDialog() {
        // The dialog is shown from a posted task on the main looper.
        new Handler(getMainLooper()).post(() -> {
            noInternetDialog.show();
            // Dialog's positive button needs to be handled here, since the default click handling
            // dismisses the dialog automatically.
            Button positiveButton = noInternetDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Retry dismisses the dialog only once a connection exists, and first re-runs
            // updateAdVisibility so the ad strip matches the new state; while offline the dialog
            // stays open.
            positiveButton.setOnClickListener(view -> {
                if (NetworkUtils.hasInternetConnection(this)) {
                    updateAdVisibility();
                    noInternetDialog.dismiss();
                }
            });
        });
    }

    /**
     * Only media365_book books can have quotes saved; the save result is shown as a toast by the
     * observer set up in onCreate.
     */
    public void onQuoteSelected(String quoteText) {
        if (getBasicBookInfo().getBookInfoEntity().getBookType() != BookInfoEntity.BookType.media365_book) {
            return;
        }
        final UUID bookUUID = getBasicBookInfo().getBookInfoEntity().getMedia365Uuid();
        quotesViewModel.requestSaveQuote(loggedUserViewModel.getLoggedUser(), bookUUID, quoteText);
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the messenger arrives later, asynchronously,
     * through BookServiceConnection.
     */
    protected void bindAdsService() {
        Intent intent = new Intent();
        intent.setClass(this, AdsBetweenPagesService.class);
        bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        isAdsServiceBound = true;
    }

    /**
     * The isShowing check keeps a second subscription emission from showing the dialog twice.
     */
    protected void showNoInternetDialogIfOffline(IBookInfo book) {
        subscriptionViewModel.getSubscriptionState().observe(this, result -> {
            if (result.status == UCExecutionStatus.SUCCESS) {
                boolean isSubscribed = result.data;
                // If user isn't subscribed, book is located on media 365, it isn't in "new" state,
                // the dialog isn't already shown and the user isn't connected to the internet.
                if (!isSubscribed
                        && book.getBookType() == BookInfoEntity.BookType.media365_book
                        && !book.isNew()
                        && !noInternetDialog.isShowing()
                        && !NetworkUtils.hasInternetConnection(this)) {
                    showNoInternetDialog();
                }
            }
        });
    }

    public IBookInfo getBook() {
        return book;
    }

    /**
     * This method is meant to indicate if an user has engaged with the book or not.
     * <p>The condition for considering that the user has engaged with the book or not varies
     * depending on how many pages the book has:
     * <ul>
     * <li>If it has more than 20 pages, it will be 20 pages.</li>
     * <li>If it has 20 or fewer pages, it will be 5 pages.</li>
     * </ul>
     *
     * @return True if the appropriate number of pages have been read and the engagement threshold
     * is met.
     */
    protected boolean isEngagementThresholdMet() {
        // Example: a 21-page book needs current page 20 or more, while a 20-page book needs only
        // page 5; the current page is compared as the subclass reports it.
        final int currentPage = getCurrentPage2();
        final int pagesCount = getPagesCount2();
        if (pagesCount > LARGE_BOOK_PAGE_THRESHOLD) {
            return currentPage >= LARGE_BOOK_PAGE_THRESHOLD;
        } else {
            return currentPage >= SMALL_BOOK_PAGE_THRESHOLD;
        }
    }

    /**
     * Check the subscription state and then, once the No Fill Mode state has been loaded,
     * decide whether to show an Ad or not, then decide which Ad to load.
     */
    protected final void updateAdVisibility() {
        // Every call registers new observers on the subscription state and no-fill results, so the
        // decision is re-run when either emits.
        subscriptionViewModel.getSubscriptionState().observe(this, subscriptionResult -> {
            if (subscriptionResult.status == UCExecutionStatus.SUCCESS) {
                final boolean isSubscribed = subscriptionResult.data;
                // Update subscription state in the abstract viewer ui decorator
                // which is used to inflate the reader menu.
                AbstractViewerUiDecorator.setIsSubscribed(isSubscribed);

                // Any finished result counts, errors included; a missing value then falls back to
                // no-fill off.
                remoteConfigViewModel.getNoFillModeEnabled().observe(CloseOnDestroyActivity.this, noFillModeEnabledResult -> {
                    if (noFillModeEnabledResult.status != UCExecutionStatus.LOADING) {
                        final boolean isNoFillMode =
                                noFillModeEnabledResult.data == null ? false : noFillModeEnabledResult.data;
                        // Media status here depends on the stored UUID, not on the book type
                        // field.
                        final boolean isMedia365Book =
                                ((BookInfoEntity) book).getMedia365Uuid() != null;
                        final boolean isNoAdsFeatureEnabled =
                                FeaturesManager.getInstance().isPaidEnabled();
                        final boolean isNewBook = book.isNew();

                        // If user is not subscribed, and
                        // if it's a media book and it's not new,
                        // or if it's a local book and no ads feature is disabled from server and
                        // no fill mode is on then show ads.
                        final boolean showAds = !isSubscribed &&
                                ((isMedia365Book && !isNewBook) ||
                                        (!isMedia365Book && !isNoAdsFeatureEnabled && isNoFillMode));

                        if (showAds) {
                            setAdWrapperVisible(true);
                            showAdShimmer();
                            if (isBelowAndroidP()) {
                                // Below Android P a native ad is shown and reloaded periodically.
                                reloadAd();
                                reloadAdOnResume = true;
                            } else {
                                // The wrapper is sized to the smart banner height before the
                                // banner is requested.
                                setAdWrapperHeight(AdSize.SMART_BANNER.getHeightInPixels(this));
                                showBannerAd();
                            }
                        } else {
                            // Cancels the pending periodic reload along with anything else posted
                            // on this handler.
                            handler.removeCallbacksAndMessages(null);
                            setAdWrapperVisible(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Called with the result code of the activity once it finished.
     * When returning from the subscription screen, the subscription state is refreshed.
     *
     * @param requestCode What was requested.
     * @param resultCode  The result code of the activity.
     * @param data        The data.
     */
    @Override
    @CallSuper
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so the state is refreshed even when the subscription screen
        // was left without subscribing.
        if (requestCode == REQUEST_CODE_SUBSCRIBE) {
            // Refresh subscription state after returning from the subscription screen.
            subscriptionViewModel.loadSubscriptionState(loggedUserViewModel.getLoggedUser());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait selects the portrait banner texts; any other orientation gets the
        // landscape variants.
        final boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        updatePurchaseBookView(isPortrait);
        // Resets the wrapper to the resource height so the value matches the new configuration.
        setAdWrapperHeight(getResources().getDimensionPixelSize(R.dimen.smart_banner_height));
        // A loaded native ad is re-inflated into the holder for the new configuration instead of
        // being requested again.
        if (nativeAd != null) {
            populateNativeAd(nativeAd);
            hideAdShimmer();
        } else {
            // Without a native ad, a view with id 1 found as an AdView is destroyed and a new
            // banner is requested while the shimmer is shown.
            AdView adView = findViewById(1);
            if (adView != null) {
                // Remove the current banner; it is requested again below.
                AdBannerUnderPagesProvider.destroyAd(this);
                showAdShimmer();
                AdBannerUnderPagesProvider.INSTANCE.reloadAd(this,
                        ((BookInfoEntity) book).getMedia365Uuid(),
                        this
                );
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected fields are ready when the superclass
        // restores fragments.
        AndroidInjection.inject(this);
        synchronized (lock) {
            activeActivityCount++;
        }

        super.onCreate(savedInstanceState);

        // Leave closes the book, buy opens the subscribe screen in offline mode, and the dialog
        // cannot be cancelled with back or an outside tap.
        noInternetDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.no_internet_connection_title)
                .setMessage(R.string.no_internet_open_media_book)
                .setNegativeButton(R.string.button_leave, (dialog, which) -> {
                    closeBook();
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.button_retry, (dialog, which) -> {
                    // Nothing to do here.
                    // OnClickListener is replaced in showNoInternetDialog()
                    // so that dialog won't always be dismissed.
                })
                .setNeutralButton(R.string.buy_pro, (dialog, which) -> {
                    openSubscribeScreen(null);
                })
                .setCancelable(false)
                .create();

        loggedUserViewModel = new ViewModelProvider(this, viewModelFactory).get(LoggedUserViewModel.class);
        quotesViewModel = new ViewModelProvider(this, viewModelFactory).get(SaveQuoteViewModel.class);
        mediaBookViewModel = new ViewModelProvider(this, viewModelFactory).get(MediaBookViewModel.class);
        purchaseViewModel = new ViewModelProvider(this, viewModelFactory).get(PurchaseViewModel.class);
        remoteConfigViewModel = new ViewModelProvider(this, viewModelFactory).get(RemoteConfigViewModel.class);
        bookEventViewModel = new ViewModelProvider(this, viewModelFactory).get(BookEventViewModel.class);
        subscriptionViewModel = new ViewModelProvider(this, viewModelFactory).get(SubscriptionViewModel.class);

        // When the book cannot be resolved or its file no longer exists, the user is sent to the
        // book list and setup stops, so none of the observers below are registered.
        book = getBookFromIntent();
        if (book == null || !StorageUtils.fileExists(book.getPath())) {
            Toast.makeText(getApplicationContext(), R.string.error_message_open_deleted_book, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, MyBooksActivity.class));
            finish();
            return;
        }

        // The subscription state is loaded once the user load finishes, even on error with null
        // data, so ad and buy decisions still get a result.
        loggedUserViewModel.loadLoggedUser().observe(CloseOnDestroyActivity.this, userModelResource -> {
            //If the load of the loggedUser completes (successfully or not) update the SubscriptionViewModel with the provided UserModel.
            if (userModelResource != null) {
                if (userModelResource.status != UCExecutionStatus.LOADING) {
                    // Load subscription state.
                    subscriptionViewModel.loadSubscriptionState(userModelResource.data);
                }
                // Media book details are requested only for a media365_book that has none yet; the
                // result arrives in the media book observer below.
                if (userModelResource.status != UCExecutionStatus.LOADING
                        && userModelResource.data != null) {
                    loggedUser = userModelResource.data;
                    final BasicBookInfo bookInfo = getBasicBookInfo();
                    if (bookInfo != null) {
                        BookInfoEntity ubReaderBookInfo = bookInfo.getBookInfoEntity();
                        if (ubReaderBookInfo != null &&
                                ubReaderBookInfo.getBookType() == BookInfoEntity.BookType.media365_book &&
                                ubReaderBookInfo.getMedia365BookInfo() == null) {
                            mediaBookViewModel.loadMedia365BookInfo(loggedUser, bookInfo.getId());
                        }
                    }
                }
            }
        });

        // Toasts use the application context, so they do not hold this activity.
        quotesViewModel.getSaveResult().observe(CloseOnDestroyActivity.this, taskResource -> {
            switch (taskResource.status) {
                case SUCCESS:
                    Toast.makeText(MSReaderApp.getAppContext(),
                            R.string.toast_quotes_success_save, Toast.LENGTH_SHORT).show();
                    break;
                case ERROR:
                    Toast.makeText(MSReaderApp.getAppContext(),
                            R.string.toast_quote_error_save, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        });

        // Only a successful load is handled; loading and error results are ignored.
        mediaBookViewModel.getMedia365BookInfoResult().observe(CloseOnDestroyActivity.this, taskResource -> {
            switch (taskResource.status) {
                case SUCCESS:
                    onMedia365BookLoaded(taskResource.data);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Below Android P native ads are in use, so the ad view and ad object are destroyed;
        // otherwise the banner provider releases the banner held for this activity.
        if (isBelowAndroidP()) {
            destroyNativeAdView();
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } else {
            AdBannerUnderPagesProvider.INSTANCE.releaseAd(this);
        }
        // The service is unbound only when it was bound, and the flag and messenger are
        // cleared so this happens once.
        if (isAdsServiceBound) {
            unbindService(serviceConnection);
            isAdsServiceBound = false;
            serviceMessenger = null;
        }

        synchronized (lock) {
            activeActivityCount--;
        }
        if (activeActivityCount == 0) {
            System.exit(1);
        }
    }

    @Override
    protected void onPause() {
        // Stops the periodic native ad reload while paused; onResume starts it again.
        handler.removeCallbacksAndMessages(null);
        AdBannerUnderPagesProvider.INSTANCE.pauseAd(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the buy button each time the screen returns, since the subscription state
        // may have changed while it was in the background.
        updateBuyButtonVisibility(getPurchaseBannerView());

        if (reloadAdOnResume) {
            reloadAd();
        } else {
            AdBannerUnderPagesProvider.INSTANCE.resumeAd(this);
        }
    }

    @Override
    public void onAdLoaded() {
        // Removing the shimmer when the ad is loaded, in any orientation in which the ad is shown.
        hideAdShimmer();
    }

    @Override
    public void onAdLoaded2() {
        // Both load callbacks share the same handling.
        onAdLoaded();
    }

    /**
     * Progress is sent only when a logged user exists; the offset is counted in characters.
     */
    protected void saveReadingProgress(long lastOffsetInCharacters) {
        if (loggedUserViewModel.getLoggedUser() != null) {
            mediaBookViewModel.saveReadingProgress(loggedUserViewModel.getLoggedUser(), lastOffsetInCharacters);
        }
    }

    @Override
    public void onAdFailed(final int errorCode) {
        hideAdShimmer();

        final ViewGroup adViewHolder = findViewById(R.id.adViewHolder);
        // A network error may raise the no-internet dialog; any other failure fills the holder
        // with the buy control instead of leaving it empty.
        if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            showNoInternetDialogIfOffline(book);
        } else {
            showBuyBookController(adViewHolder);
        }
    }

    /**
     * Hides the buy button for new books, for subscribed users and, when the feature is enabled,
     * for books that are not Media365 books.
     *
     * @param buyButtonLayout View containing the Buy button.
     */
    protected void updateBuyButtonVisibility(View buyButtonLayout) {
        // Null subscription data counts as not subscribed, and nothing happens when the layout is
        // null.
        subscriptionViewModel.getSubscriptionState().observe(this, result -> {
            if (result.status == UCExecutionStatus.SUCCESS && buyButtonLayout != null) {
                final boolean isLocalBook = book != null && book.isNew();
                final boolean isSubscribed = result.data != null && result.data;
                final boolean isNoAdsFeatureEnabled =
                        FeaturesManager.getInstance().isPaidEnabled();
                final boolean isMedia365Book =
                        book.getBookType() != BookInfoEntity.BookType.media365_book;
                // The button is hidden for a new book, for a subscribed user, or when the flag
                // named isMedia365Book (true for types other than media365_book) is set and the
                // paid feature is enabled.
                final boolean removeBuyButton =
                        isLocalBook || isSubscribed || (isMedia365Book && isNoAdsFeatureEnabled);
                buyButtonLayout.setVisibility(
                        removeBuyButton ? View.GONE : View.VISIBLE
                );
            }
        });
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return fragmentInjector;
    }

    @Override
    public void openUnlockOrSubscribe(boolean isFromNoFillMode) {
        // Example: a no-fill tap on a local book sends "no_fill_local_book", and an unlock request
        // for a media book sends "unlock_media365_book".
        boolean isMedia365Book = getBasicBookInfo().getBookInfoEntity().getBookType() == BookInfoEntity.BookType.media365_book;
        openSubscribeScreen(isFromNoFillMode ?
                isMedia365Book ? "no_fill_media365_book" : "no_fill_local_book" :
                isMedia365Book ? "unlock_media365_book" : "unlock_local_book");
    }

    /**
     * Subclasses override this to stop the purchase flow from opening on first load.
     */
    protected boolean canShowSubscribeFlow() {
        return true;
    }

    /** Leaves the open book: the viewer closes. */
    protected void closeBook() {
        finish();
    }

    // Call when a book is finished.
    protected void trackBookFinished() {
        // Only media365_book books with loaded details are tracked.
        if (book.getBookType() == BookInfoEntity.BookType.media365_book) {
            final Media365BookInfo media365BookInfo = ((BookInfoEntity) book).getMedia365BookInfo();
            if (media365BookInfo == null) {
                return;
            }

            // Logs every input of the decision below for debugging.
            Timber.d("\nloggedUser != null : %1$s" +
                            "\nmLoggedUserVM.getLoggedUser().isSubscribed() : %2$s" +
                            "\nmedia365BookInfo.getBookFinishedTimestamp() : %3$d" +
                            "\nmedia365BookInfo.isBookFinishedEventSynced() : %4$s" +
                            "\nisBookFinishedConditionMet(getCurrentPage() = %5$s, getPagesCount() = %6$s) : %7$s" +
                            "\nmRemoteConfigViewModel.getBookFinishedThreshold() : %8$f",
                    loggedUserViewModel.getLoggedUser() != null,
                    loggedUserViewModel.getLoggedUser() == null ? "user is null" : loggedUserViewModel.getLoggedUser().isSubscribed(),
                    media365BookInfo.getBookFinishedTimestamp(),
                    media365BookInfo.isBookFinishedEventSynced(),
                    getCurrentPage2(),
                    getPagesCount2(),
                    isBookFinishedConditionMet(getCurrentPage2(), getPagesCount2()),
                    remoteConfigViewModel.getBookFinishedThreshold());

            // Registering book finished event if:
            //  - User has a license level
            //  - Book was never finished.
            //  - Book finished event isn't already synced
            //  - Book finished condition is met.
            if (loggedUserViewModel.getLoggedUser() != null && loggedUserViewModel.getLoggedUser().isSubscribed()
                    && media365BookInfo.getBookFinishedTimestamp() <= 0
                    && !media365BookInfo.isBookFinishedEventSynced()
                    && isBookFinishedConditionMet(getCurrentPage2(), getPagesCount2())) {
                // Registered for a subscribed user when no finished timestamp exists (zero or
                // below), the event is not synced and the page position passes the remote
                // threshold.
                bookEventViewModel.registerBookFinished(media365BookInfo, loggedUser);
            }
        }
    }

    private void showBuyBookController(ViewGroup adViewHolder) {
        // Id 2 marks the inflated buy layout, so repeated failures add only one control.
        if (adViewHolder.findViewById(2) == null) { // Not already shown.
            final View buyLayout = LayoutInflater.from(this).inflate(
                    R.layout.buy_book_controller, adViewHolder, false);
            buyLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // width
                    getResources().getDimensionPixelSize(R.dimen.smart_banner_height)
            ));
            // This id is what isAdViewHolderFilled and the check above look for.
            buyLayout.setId(2);
            adViewHolder.setVisibility(View.VISIBLE);
            adViewHolder.addView(buyLayout);

            Button btnBuyBook = buyLayout.findViewById(R.id.btn_buy_book);
            // The tap is treated as coming from no-fill mode, so the subscribe screen receives a
            // no_fill starting point.
            btnBuyBook.setOnClickListener(view -> {
                openUnlockOrSubscribe(true);
            });
        }
    }

    @Override
    public void onMedia365BookLoaded(Media365BookInfo media365BookInfo) {
        // The details are written into the book and the updated book is put back into the intent
        // extras, so later reads of the intent see them; the ad decision is re-run either way.
        if ((book) instanceof BookInfoEntity) {
            ((BookInfoEntity) book).setMedia365BookInfo(media365BookInfo);
            //Update the Intent with the new media 365 book info object.
            Bundle intentExtras = getIntent().getExtras();
            intentExtras.putSerializable("paramBook", book);
            setIntent(getIntent().putExtras(intentExtras));
        }
        updateAdVisibility();
    }

    protected void setSkuDetails(final SkuDetailsDomainModel skuDetails) {
        this.skuDetails = skuDetails;
    }

    /**
     * Removing all views also removes the buy control, so a loaded ad replaces it in the holder.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        final ViewGroup adViewHolder = findViewById(R.id.adViewHolder);
        // The old ad view is destroyed before removal so its resources are released.
        destroyNativeAdView();
        adViewHolder.removeAllViews();
        final NativeAdView nativeAdView = (NativeAdView) getLayoutInflater()
                .inflate(R.layout.admob_native_ad_layout, adViewHolder, false);
        nativeAdView.setId(1);
        adViewHolder.addView(nativeAdView);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));

        // Stays true only when price, store and rating are all absent; the body text is shown only
        // then. Example: an ad with a store but no price or rating shows the store and hides the
        // body.
        boolean isNoExtraInfoPopulated = true;

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Icon is optional; without one the icon view is hidden instead of showing stale content.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAdView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(View.GONE);
            } else {
                isNoExtraInfoPopulated = false;
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAdView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                nativeAdView.getStoreView().setVisibility(View.GONE);
            } else {
                isNoExtraInfoPopulated = false;
                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (nativeAdView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                nativeAdView.getStarRatingView().setVisibility(View.GONE);
            } else {
                isNoExtraInfoPopulated = false;
                ((RatingBar) nativeAdView.getStarRatingView()).setRating(
                        nativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAdView.getBodyView() != null) {
            if (isNoExtraInfoPopulated) {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            } else {
                nativeAdView.getBodyView().setVisibility(View.GONE);
            }
        }

        // The ad is attached last, after every asset view is registered and filled.
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void onAdReady(final UUID bookUuid, final AdProviderType adProviderType, final String id) {
        // Events are recorded only for books with a UUID, tagged with the banner ad type.
        if (bookUuid != null) {
            bookEventViewModel.registerAdEvent(
                    bookUuid,
                    loggedUserViewModel.getLoggedUser(),
                    adProviderType.getName(),
                    id,
                    AdType.BANNER.getName());
        }
    }

    /** The native ad's load results: a failure or a load goes to the activity, a media book's ad is recorded. */
    static class AdLoadCallback extends com.google.android.gms.ads.AdListener {
        private final CloseOnDestroyActivity activity;
        private final boolean isMedia365Book;
        private final UUID media365Uuid;

        AdLoadCallback(CloseOnDestroyActivity activity, boolean isMedia365Book, UUID media365Uuid) {
            this.activity = activity;
            this.isMedia365Book = isMedia365Book;
            this.media365Uuid = media365Uuid;
        }

        @Override
        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
            // Only the numeric code is passed on; onAdFailed picks the network error branch from
            // it.
            activity.onAdFailed(error.getCode());
        }

        @Override
        public void onAdLoaded() {
            activity.onAdLoaded();
            // Only ads of media books are recorded; the unit id comes from getAdUnitId(true),
            // which returns the no-fill unit while no-fill mode is active.
            if (isMedia365Book) {
                activity.onAdReady(media365Uuid, AdProviderType.ADMOB, activity.getAdUnitId(true));
            }
        }
    }

    /** Keeps the messenger of the ads-between-pages service while the activity is bound to it. */
    static class BookServiceConnection implements ServiceConnection {
        private final CloseOnDestroyActivity activity;

        BookServiceConnection(CloseOnDestroyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) {
            // Wraps the service binder so the activity can send messages to the service.
            activity.serviceMessenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(android.content.ComponentName name) {
            // A dropped service connection clears the messenger, so callers must check it for
            // null.
            activity.serviceMessenger = null;
        }
    }
}
