/*
 * Runs a single premium purchase screen. onCreate wires the buy button, observes SKU details from
 * PurchaseViewModel and starts loading them. The SKU observer and the purchase observer move the
 * button between the PremiumButtonState values through setButtonState, the one place where button
 * text, enabled state and spinner change. A successful purchase sends broadcasts and closes the
 * screen, and so does a features callback that reports no-ads enabled. The static openAppStore
 * helper opens this app's store listing for the current build's store.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenlerel.ubreader.MSReaderApp;
import com.zenrebex.reader.domain.billing.exceptions.BillingClientUCException;
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel;
import com.zenrebex.reader.datasources.db.old.AppLaunchPrefs;
import com.fenlerel.ubreader.features.AppBuildProperties;
import com.fenlerel.ubreader.features.FeaturesListener;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.purchase.viewmodel.PurchaseViewModel;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;

public class FeaturesInfoActivity extends UBReaderActivity implements View.OnClickListener,
        FeaturesListener {

    /**
     * PURCHASE_ALLOWED shows the price and is enabled, TRY_AGAIN shows retry text and is enabled,
     * and LOADING is disabled with the spinner shown.
     */
    public enum PremiumButtonState {
        PURCHASE_ALLOWED, TRY_AGAIN, LOADING;
    }

    AppCompatButton buyButton;
    private ProgressBar premiumSpinner;
    private TextView warningText;

    private PurchaseViewModel viewModel;

    @Inject
    @Named("ActivityViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Cached from the last successful SKU load and null until then.
     * setButtonState(PURCHASE_ALLOWED) reads its price, so it must be set first.
     */
    SkuDetailsDomainModel skuDetails;
    /**
     * The click handler reads this to pick its action. It becomes LOADING in onCreate, through
     * loadSkuDetails.
     */
    private PremiumButtonState buttonState;

    AppCompatSpinner spinnerView;

    /**
     * On ERROR, picks a message by error code and ends in TRY_AGAIN. On SUCCESS, stores the
     * details but offers purchase only if the device is online now. Any other status leaves the
     * screen as it is.
     */
    private final Observer<UCResultWrapper<SkuDetailsDomainModel>> skuObserver = result -> {
        if (result.status == UCExecutionStatus.ERROR) {
            // The cast assumes that an ERROR result carries a BillingClientUCException, and a
            // ClassCastException is thrown otherwise.
            switch (((BillingClientUCException) result.exception).getError()) {
                // Code 3 and any unlisted code show the same account message. Only 999 shows the
                // no-internet sign-in message.
                case (3):
                    showError(getResources().getString(R.string.cannot_access_account));
                    setButtonState(PremiumButtonState.TRY_AGAIN);
                    break;
                case (999):
                    showError(getResources().getString(R.string.account_sign_in_no_internet));
                    setButtonState(PremiumButtonState.TRY_AGAIN);
                    break;
                default:
                    showError(getResources().getString(R.string.cannot_access_account));
                    break;
            }
            // Whatever the code, the button ends as a retry so the user can reload.
            setButtonState(PremiumButtonState.TRY_AGAIN);
        } else if (result.status == UCExecutionStatus.SUCCESS) {
            skuDetails = result.data;
            // Even with details in hand, the purchase button is enabled only when a connection
            // exists at this moment.
            if (NetworkUtils.hasInternetConnection(this)) {
                setButtonState(PremiumButtonState.PURCHASE_ALLOWED);
                hideError();
            } else {
                showError(getResources().getString(R.string.fi_no_internet_text));
                setButtonState(PremiumButtonState.TRY_AGAIN);
            }
        }
    };

    @Override
    protected void showError(String error) {
        warningText.setText(error);
        warningText.setVisibility(View.VISIBLE);
    }

    private void showSpinner(boolean enable) {
        premiumSpinner.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * GONE rather than INVISIBLE, so the empty warning takes no layout space.
     */
    final void hideError() {
        warningText.setText("");
        warningText.setVisibility(View.GONE);
    }

    /**
     * LOADING is set before the request so the button stays disabled until skuObserver receives
     * the result.
     */
    private void loadSkuDetails() {
        setButtonState(PremiumButtonState.LOADING);
        viewModel.loadSkuDetails();
    }

    /**
     * Hands the cached details to the view model and then reacts to the purchase status. LOADING
     * shows the spinner, SUCCESS runs onPurchaseSuccess, and any ERROR returns the button to
     * TRY_AGAIN.
     */
    private void startPurchase() {
        SkuDetailsDomainModel skuDetails = this.skuDetails;
        viewModel.selectSku(skuDetails);

        viewModel.getPurchaseStatus().observe(this, result -> {
            if (result.status == UCExecutionStatus.LOADING) {
                setButtonState(PremiumButtonState.LOADING);
            } else if (result.status == UCExecutionStatus.SUCCESS) {
                onPurchaseSuccess();
            } else if (result.status == UCExecutionStatus.ERROR) {
                switch (((BillingClientUCException) result.exception).getError()) {
                    case (1):
                        break;
                    case (2):
                        break;
                    case (3):
                        break;
                    case (8):
                        break;
                    case (9):
                        break;
                    case (999):
                        break;
                    default:
                        break;
                }
                // Every error code ends here, so the user can retry.
                setButtonState(PremiumButtonState.TRY_AGAIN);
            }
        });
    }

    /**
     * Sends one broadcast through LocalBroadcastManager and one system-wide broadcast, both
     * through the application context, then closes this screen.
     */
    private void onPurchaseSuccess() {
        Intent intent = new Intent("payments.no.ads.updated");
        LocalBroadcastManager.getInstance(MSReaderApp.getContext()).sendBroadcast(intent);
        Intent intentBroadcastAppStateChanged = new Intent("com.fenlerel.app.ub.paid");
        MSReaderApp.getContext().sendBroadcast(intentBroadcastAppStateChanged);

        finish();
    }

    /**
     * Opens this package's listing in the store app that matches the build flavor, and tries a web
     * page when the app is missing. The rated flag is set before any launch attempt. An
     * ActivityNotFoundException from any branch, including from an inner fallback, reaches the
     * outer handler, which opens a web listing. If that also has no handler, the exception
     * propagates and the activity is not finished.
     */
    public static void openAppStore(Activity activity) {
        String packageName = activity.getPackageName();
        AppLaunchPrefs.setRated(true);
        try {

            if (AppBuildProperties.getInstance().isAmazonBuild()) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("amzn://apps/android?p=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    final String amazonUrl = "http://www.amazon.com/gp/mas/dl/android?p=";
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(amazonUrl + packageName)));
                }
            } else if (AppBuildProperties.getInstance().isBazaarBuild()) {
                try {
                    Intent i = new Intent(Intent.ACTION_EDIT);
                    i.setData(Uri
                            .parse("bazaar://details?id=" + packageName));
                    // Limits the intent to that one store app package, so no other app can take
                    // the URI.
                    i.setPackage("com.farsitel.bazaar");
                    activity.startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/com.fenlerel.ubreader_bazaar/?l=fa")));
                }
            } else if (AppBuildProperties.getInstance().isSamsungBuild()) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("samsungapps://ProductDetail/" + packageName));
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, (Uri
                        .parse("market://details?id=" + packageName)));
                activity.startActivity(intent);
            }

        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            activity.startActivity(intent);
        }
        activity.finish();
    }

    protected void hideProgressLayer() {
        findViewById(R.id.progress_layer).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that viewModelFactory is set when the view model
        // is created below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait, and tablets keep free rotation.
        if (!MSReaderApp.isTablet())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setSupportActionBar((Toolbar) findViewById(R.id.featureInfoToolBar));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        viewModel = new ViewModelProvider(this, viewModelFactory).get(PurchaseViewModel.class);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        buyButton = findViewById(R.id.buy_pro);
        // When offline, shows the error, sets TRY_AGAIN and does nothing more. Otherwise it
        // disables the button against repeat taps and acts on buttonState. In TRY_AGAIN it reloads
        // when billing is not ready or no details are cached, and otherwise buys with the cached
        // details. In LOADING it takes no further action.
        buyButton.setOnClickListener(view -> {
            if (!NetworkUtils.hasInternetConnection(this)) {
                showError(getResources().getString(R.string.fi_no_internet_text));
                setButtonState(PremiumButtonState.TRY_AGAIN);
                return;
            }
            // The button stays disabled until an observer calls setButtonState again.
            buyButton.setEnabled(false);
            if (buttonState == PremiumButtonState.PURCHASE_ALLOWED) {
                startPurchase();
            } else if (buttonState == PremiumButtonState.TRY_AGAIN) {
                if (!viewModel.isBillingReady() || skuDetails == null) {
                    loadSkuDetails();
                } else {
                    setButtonState(PremiumButtonState.PURCHASE_ALLOWED);
                    startPurchase();
                }
            }
        });

        premiumSpinner = findViewById(R.id.premiumButtonSpinner);
        warningText = findViewById(R.id.warningTv);

        // The observer is registered before the load starts, so its result reaches skuObserver.
        viewModel.getSkuDetailsStatus().observe(this, skuObserver);
        loadSkuDetails();
        // Stores the time this screen was shown, in milliseconds since the epoch.
        AppLaunchPrefs.setLastDateDisplayed(new Date().getTime());

        // When offline, this replaces the LOADING state just set with TRY_AGAIN and a message. A
        // later SKU result can change the state again.
        if (!NetworkUtils.hasInternetConnection(this)) {
            showError(getResources().getString(R.string.fi_no_internet_text));
            setButtonState(PremiumButtonState.TRY_AGAIN);
        } else {
            hideError();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up rebuilds the parent's back stack when this screen runs in another task, and otherwise
        // navigates up within the current task.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent).startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // Binding in onStart and unbinding in onStop ties the listener to the visible lifetime.
        // onFeaturesChanged is called through this registration.
        FeaturesManager.getInstance().bindAndRegisterListener(this, this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FeaturesManager.getInstance().unbindPaidService(this);
    }

    /**
     * Every button change goes through here. PURCHASE_ALLOWED needs a non-null skuDetails. LOADING
     * clears the text so only the spinner shows.
     */
    private void setButtonState(PremiumButtonState premiumButtonState) {
        buttonState = premiumButtonState;
        switch (premiumButtonState) {
            case LOADING:
                buyButton.setEnabled(false);
                buyButton.setText(null);
                showSpinner(true);
                break;
            case TRY_AGAIN:
                buyButton.setEnabled(true);
                buyButton.setText(getResources().getString(R.string.try_again));
                showSpinner(false);
                break;
            case PURCHASE_ALLOWED:
                buyButton.setEnabled(true);
                buyButton.setText(skuDetails.getPrice());
                showSpinner(false);
                break;
        }
    }

    @Override
    public void onFeaturesChanged(boolean noAdsEnabled) {
        if (noAdsEnabled) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feature_details_no_ads_new;
    }
}
