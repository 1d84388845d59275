/*
 * Runs the subscription screen and reports back to its caller. onCreate reads the starting point
 * from the intent, passes it to the view model, binds the layout and observes purchase results. A
 * successful purchase is tagged with the starting point and either linked to the logged-in user's
 * account or verified on its own; the observer of that call drives the progress dialog and
 * finishes the activity, setting RESULT_OK on success. For book previews, the close and preview
 * buttons instead return RESULT_CANCELED or RESULT_OK with the original intent.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.content.pm.ActivityInfo;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zenrebex.reader.domain.billing.models.PurchaseDomainModel;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.billing.presentation.SubscribeViewModel;
import com.fenlerel.ubreader.databinding.SubscribeActivityBinding;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;
import javax.inject.Named;

public class SubscribeActivity extends BaseActivity implements HasAndroidInjector {
    /**
     * Intent extra holding one of the starting-point values below; a missing or empty value is
     * treated as UNDEFINED.
     */
    public static final String EXTRA_SUBSCRIPTION_STARTING_POINT = "KEY_EXTRA_SUBSCRIPTION_STARTING_POINT";
    public static final String FIRST_TIME_SCREEN = "first_time_screen";
    public static final String ACTIONBAR_BUTTON = "actionbar_button";
    public static final String IMPORT_BOOK = "import_book";
    public static final String TTS_OWN_BOOK = "tts_own_book";
    public static final String TTS_MEDIA365_BOOK = "tts_media365_book";
    public static final String UPGRADE_OWN_BOOK = "upgrade_own_book";
    public static final String UPGRADE_MEDIA365_BOOK = "upgrade_media365_book";
    public static final String NO_FILL_OWN_BOOK = "no_fill_own_book";
    public static final String NO_FILL_MEDIA365_BOOK = "no_fill_media365_book";
    public static final String READ_OFFLINE = "read_offline";
    public static final String AFTER_REWARDED_AD_OWN_BOOK = "after_rewarded_ad_own_book";
    public static final String AFTER_REWARDED_AD_MEDIA365_BOOK = "after_rewarded_ad_media365_book";
    public static final String NOTIFICATION = "notification";
    public static final String MEDIA365_BOOK_PREVIEW_START = "media365_book_preview_start";
    public static final String MEDIA365_BOOK_PREVIEW_ENDED = "media365_book_preview_ended";
    public static final String READ_CONVERTED_BOOK = "read_converted_book";
    public static final String UNDEFINED = "undefined";


    /**
     * Only the presence of this extra is checked in this class; its value is not read, and the
     * same intent is returned as the result data.
     */
    public static final String EXTRA_BOOK_TO_OPEN_AFTER_DISMISS = "subscribe_activity_book_to_open_after_dismiss";

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Inject
    @Named("ActivityViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    SubscribeViewModel subscribeViewModel;
    @Inject
    LoggedUserViewModel loggedUserViewModel;
    private SubscribeActivityBinding binding;

    private ProgressDialog progressDialog;

    private String startingPoint;

    /**
     * Results other than SUCCESS are ignored here.
     */
    private void onPurchaseResult(UCResultWrapper<PurchaseDomainModel> result) {
        if (result.status == UCExecutionStatus.SUCCESS) {
            onPurchaseCompleted(result.data);
        }
    }

    /**
     * During a preview that is not yet premium, closing with a book pending returns
     * RESULT_CANCELED; in every other case the activity simply finishes, with whatever result was
     * set before.
     */
    private void onCloseClicked(boolean isTrial, boolean isPremium, boolean hasBookToOpen, View view) {
        if (isTrial && !isPremium) {
            if (hasBookToOpen) {
                setResult(RESULT_CANCELED, getIntent());
            }
        }
        finish();
    }

    /**
     * Only acts for a non-premium preview with a book pending; otherwise a tap does nothing.
     */
    private void onPreviewClicked(boolean isTrial, boolean isPremium, boolean hasBookToOpen, View view) {
        if (isTrial && !isPremium) {
            if (hasBookToOpen) {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    private void onUserUpdated(UCResultWrapper<UserModel> result) {
        switch (result.status) {
            case LOADING:
                progressDialog.show();
                break;
            case SUCCESS:
                // The message and the success event are only sent when the returned user is
                // subscribed, but RESULT_OK is set either way.
                if (result.data != null && result.data.isSubscribed()) {
                    onSubscribed();
                    showSubscribedMessage();
                }
                setResult(RESULT_OK, getIntent());
                progressDialog.dismiss();
                finish();
                break;
            // On error the activity finishes without setting a result here.
            case ERROR:
                showSubscribedMessage();
                progressDialog.dismiss();
                finish();
                break;
        }
    }

    private void onPurchaseUpdated(UCResultWrapper<PurchaseDomainModel> result) {
        switch (result.status) {
            case LOADING:
                progressDialog.show();
                break;
            case SUCCESS:
                // Same flow as onUserUpdated, keyed on whether the purchase was verified instead
                // of on the user's subscription.
                if (result.data != null && result.data.isPurchaseVerified()) {
                    showSubscribedMessage();
                    onSubscribed();
                }
                setResult(RESULT_OK, getIntent());
                progressDialog.dismiss();
                finish();
                break;
            case ERROR:
                showSubscribedMessage();
                progressDialog.dismiss();
                finish();
                break;
        }
    }

    private void onSubscribed() {

        subscribeViewModel.sendGoPremiumSuccessFbaEvent();

    }

    private void showSubscribedMessage() {
        Toast.makeText(this, R.string.subscribed_successfully, Toast.LENGTH_LONG).show();
    }

    private void onPurchaseCompleted(PurchaseDomainModel data) {
        linkPurchaseToAccount(data, null);
    }

    private void linkPurchaseToAccount(PurchaseDomainModel purchase, String googleAdId) {
        UserModel user = loggedUserViewModel.getUser();
        // The purchase object is tagged with the screen's starting point before either call, so
        // the source travels with it.
        purchase.setPurchaseSource(startingPoint);
        // A logged-in user gets the subscription linked to the account; without one the purchase
        // is only verified.
        if (user != null) {
            subscribeViewModel.connectSubscriptionToAccount(purchase, user, googleAdId)
                    .observe(this, this::onUserUpdated);
        } else {
            subscribeViewModel.verifyPurchase(purchase,googleAdId)
                    .observe(this, this::onPurchaseUpdated);
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscribe);

        // Phones that are neither tablets nor large screens are locked to portrait.
        if (!MSReaderApp.isTablet() && !MSReaderApp.isLargeScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        startingPoint = getIntent().getStringExtra(EXTRA_SUBSCRIPTION_STARTING_POINT);

        if (TextUtils.isEmpty(startingPoint)) {
            startingPoint = UNDEFINED;
        }

        subscribeViewModel.setCurrentSku(startingPoint);

        // The screen-view event is logged only on first creation, not when the activity is
        // recreated with saved state.
        if(savedInstanceState == null) {
            subscribeViewModel.logScreenViewed();
        }


        // E.g. MEDIA365_BOOK_PREVIEW_START gives isTrial true and isPremium false, so the preview
        // button is wired; MEDIA365_BOOK_PREVIEW_ENDED gives both true, so it is not; any other
        // value gives both false.
        final boolean isTrial = MEDIA365_BOOK_PREVIEW_START.equals(startingPoint)
                || MEDIA365_BOOK_PREVIEW_ENDED.equals(startingPoint);
        final boolean isPremium = MEDIA365_BOOK_PREVIEW_ENDED.equals(startingPoint);
        final boolean hasBookToOpen = getIntent().hasExtra(EXTRA_BOOK_TO_OPEN_AFTER_DISMISS);

        setFinishOnTouchOutside(false);
        // The dialog must exist before the observers are registered, as they call show and dismiss
        // on it; it cannot be cancelled, so it stays up until a result arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        // Setting the lifecycle owner lets LiveData used in the layout update the views.
        binding.setLifecycleOwner(this);
        binding.setSubscribeViewModel(subscribeViewModel);
        binding.setPremiumType(subscribeViewModel.getGoPremiumType());
        binding.setIsTrial(isTrial);

        binding.setIsPremium(isPremium);

        subscribeViewModel.getPurchaseResult().observe(this, this::onPurchaseResult);
        binding.subscribeCloseIv.setOnClickListener(v -> onCloseClicked(isTrial, isPremium, hasBookToOpen, v));

        if (isTrial && !isPremium) {
            binding.previewBtn.setOnClickListener(v -> onPreviewClicked(isTrial, isPremium, hasBookToOpen, v));
        }

        // startingPoint cannot be null here because it was defaulted to UNDEFINED above.
        if(startingPoint.equals(READ_OFFLINE)) {
            subscribeViewModel.sendOfflineFbaEvent();
        }
    }


}
