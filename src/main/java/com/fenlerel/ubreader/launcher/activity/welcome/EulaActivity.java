/*
 * Shows the license agreement, or skips it once accepted and shows an app-open ad before moving
 * on. onCreate first runs version-upgrade steps and then branches: accepted users go through
 * handleCheckResult and showAppOpenAd, while new users see the agreement layout and accept through
 * onAcceptClicked. A database error only closes the activity. Every other route ends in
 * finishWithResult, which may start MyBooksActivity or the intent given in
 * EXTRA_LAUNCH_ACTIVITY_ON_ACCEPTED, and then finishes. EXTRA_EXTERNAL marks a launch by another
 * screen that expects a result.
 */
package com.fenlerel.ubreader.launcher.activity.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.fenlerel.ubreader.adconsent.AdConsentManager;
import com.fenlerel.ubreader.adconsent.MobileAdsInitializer;
import com.fenlerel.ubreader.features.FeaturesManager;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.fragment.MyLibraryViewType;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader.util.VersionMigrationHelper;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import presentation.ads.AppStartAdViewModel;
import onboarding.OnboardingAnalyticsViewModel;
import timber.log.Timber;

/**
 * EULA is shown to the user before the first start of the app. This activity
 * shows the EULA and if user accepts the EULA then {@link MyBooksActivity}
 * activity is shown.
 */
public class EulaActivity extends BaseActivity {

	/**
	 * When true, back sets RESULT_CANCELED, and acceptance starts only the intent in
	 * EXTRA_LAUNCH_ACTIVITY_ON_ACCEPTED.
	 */
	public static final String EXTRA_EXTERNAL = "com.fenlerel.intent.extra.EXTRA_EXTERNAL";
	/**
	 * Holds a parcelable Intent that is started after acceptance for external launches.
	 */
	public static final String EXTRA_LAUNCH_ACTIVITY_ON_ACCEPTED = "com.fenlerel.intent.extra.EXTRA_LAUNCH_ACTIVITY_ON_ACCEPTED";
	/**
	 * Used as the logo animation's duration in milliseconds, while ANIM_DURATION is used as the
	 * start delay for both views.
	 */
	private static final int LOGO_ANIM_DELAY = 350;
	private static final int MESSAGE_ANIM_DELAY = 500;
	private static final int ANIM_DURATION = 700;
	private static final float ANIM_INTERPOLATOR_FACTOR = 1.2f;
	private Button acceptButton;
	private TextView messageView;
	private ImageView logoView;
	/**
	 * Used only on the already-accepted route, to decide whether an app-open ad is shown.
	 */
	@Inject
	AppStartAdViewModel mAdOnAppOpenViewModel;
	@Inject
	OnboardingAnalyticsViewModel mOnboardingAnalyticsVM;

	@Override
	public void onBackPressed() {
		boolean external = getIntent().getBooleanExtra(EXTRA_EXTERNAL, false);
		if (external) {
			setResult(RESULT_CANCELED);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getWindow() != null) {
			getWindow().getDecorView();
		}

		// Injection comes before super.onCreate so the injected fields are set before anything in
		// the lifecycle reads them.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);

		// Run the upgrade steps when the stored version is outdated
		try {
			// A SQLiteException from these checks shows an error dialog and returns without
			// setting any layout; both of the dialog's exits only finish the activity.
			VersionMigrationHelper helper = new VersionMigrationHelper(this);
			boolean upgradeNeeded = helper.isUpgradeNeeded();
			// Both steps require upgradeNeeded but are checked separately, so a version matching
			// both checks gets both steps.
			if (upgradeNeeded && helper.isLegacyVersion()) {
				VersionMigrationHelper.clearWebViewCache(this);
			}
			if (upgradeNeeded && helper.isVeryOldVersion()) {
				MyLibraryViewType.resetViewType();
			}

		} catch (SQLiteException e) {
			showDbErrorDialog();
			return;
		}

		// skip this activity if EULA is already accepted
		if (EulaPrefs.isEulaAccepted(this)) {
			// The LiveData result is observed with this activity as lifecycle owner and arrives in
			// handleCheckResult.
			boolean paidVersion = FeaturesManager.getInstance().isAnyFeatureEnabled();
			final EulaActivity activity = this;
			mAdOnAppOpenViewModel.showAdOnAppStart(paidVersion)
					.observe(this, activity::handleCheckResult);

			// No layout is set on this route; the activity waits for the view model's result.
			return;
		}

		setContentView(R.layout.activity_eula);
		mOnboardingAnalyticsVM.onEulaShown();

		acceptButton = (Button) findViewById(R.id.eula_accept_btn);
		messageView = (TextView) findViewById(R.id.eula_message);
		logoView = (ImageView) findViewById(R.id.eula_logo);

		// The views must be looked up first, because the setup and animation methods use these
		// fields.
		lockOrientationIfPortrait();
		setupTermsLinks();
		setupAcceptButton();
		animateLogo();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A later intent without EXTRA_EXTERNAL does not replace one that had it, so an external
		// caller's target intent is kept.
		if (getIntent().hasExtra(EXTRA_EXTERNAL) && !intent.hasExtra(EXTRA_EXTERNAL)) {
			return;
		}
		setIntent(intent);
	}

	private void setupAcceptButton() {
		acceptButton.setOnClickListener(EulaActivity.this::onAcceptClicked);
	}

	private void lockOrientationIfPortrait() {
		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private void setupTermsLinks() {
		TextView termsMessage = (TextView) findViewById(R.id.eula_terms_message);
		termsMessage.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void onAcceptClicked(View v) {
		//disable the listener to avoid double-press
		v.setOnClickListener(null);

		// Saved before leaving, so the next onCreate takes the already-accepted route.
		EulaPrefs.acceptEula(EulaActivity.this);
		finishWithResult();
	}

	private void finishWithResult() {
		Intent startParentIntent;
		int flags = getIntent().getFlags();
		// A launch from recent tasks is treated like a normal launch and opens the library, even
		// if EXTRA_EXTERNAL is set.
		final boolean browsable = (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;

		boolean external = getIntent().getBooleanExtra(EXTRA_EXTERNAL, false);
		if (external && !browsable) {
			// An external launch without this extra starts nothing and sets no result; the
			// activity only finishes.
			if (getIntent().hasExtra(EXTRA_LAUNCH_ACTIVITY_ON_ACCEPTED)) {
				startParentIntent = getIntent().getParcelableExtra(EXTRA_LAUNCH_ACTIVITY_ON_ACCEPTED);
				setResult(Activity.RESULT_OK);
				openMyBooks(startParentIntent);
			}
		} else {
			openMyBooks(null);
		}
		finish();
	}

	private void handleCheckResult(UCResultWrapper<String> result) {
		// Only ERROR and SUCCESS act; any other status does nothing and waits for the next
		// emission.
		if (result.status == UCExecutionStatus.ERROR) {
			finishWithResult();
		}

		if (result.status == UCExecutionStatus.SUCCESS) {
			showAppOpenAd(result.data);
		}
	}

	private void onDbErrorOk(DialogInterface dialog, int which) {
		finish();
	}

	private void onDbErrorCancel(DialogInterface dialog) {
		finish();
	}

	private void showAppOpenAd(String adId) {
		// Without ad consent the ad step is skipped and the flow continues at once.
		if (!AdConsentManager.canRequestAds()) {
			finishWithResult();
			return;
		}
		MobileAdsInitializer.initialize(this);
		AdRequest adRequest = new AdRequest.Builder().build();
		AppOpenAd.load(this, adId, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {

			@Override
			public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
				// The callback is set before show(), so both dismissal and a failure to show
				// continue to finishWithResult.
				appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						super.onAdDismissedFullScreenContent();
						finishWithResult();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
						super.onAdFailedToShowFullScreenContent(adError);
						Timber.e("onAdFailedToShowFullScreenContent: %s", adError.getMessage());
						finishWithResult();
					}
				});
				appOpenAd.show(EulaActivity.this);
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				// A failed load also continues without an ad, so the user is never left on this
				// screen.
				Timber.e("onAdFailedToLoad: %s", loadAdError.toString());
				finishWithResult();
			}
		});
	}

	private void showDbErrorDialog() {
		final EulaActivity activity = this;
		Dialog dialog = new AlertDialog.Builder(EulaActivity.this)
				.setTitle(R.string.internal_error)
				.setMessage(R.string.error_message_could_not_open_db)
				.setPositiveButton(android.R.string.ok,
						(dialog1, which) -> activity.onDbErrorOk(dialog1, which))
				.create();

		dialog.setOnCancelListener(dialog1 -> activity.onDbErrorCancel(dialog1));

		dialog.show();
	}

	private void openMyBooks(@Nullable Intent startParentIntent) {
		// Records the current version through the same helper class that onCreate uses for its
		// upgrade checks.
		new VersionMigrationHelper(this).saveCurrentVersion();
		startActivity(startParentIntent == null ?
				new Intent(EulaActivity.this, MyBooksActivity.class)
				: startParentIntent);
	}

	private void animateLogo() {
		// Both views move by the same distance after a 700 ms delay; the logo moves over 350 ms
		// and the message over 500 ms.
		float deltaY = getResources().getDimension(R.dimen.eula_logo_animation_translation_y);
		ViewCompat.animate(logoView).translationY(deltaY).setDuration(LOGO_ANIM_DELAY).setStartDelay(ANIM_DURATION)
				.setInterpolator(new AccelerateInterpolator(ANIM_INTERPOLATOR_FACTOR)).start();
		ViewCompat.animate(messageView).translationY(deltaY).setDuration(MESSAGE_ANIM_DELAY).setStartDelay(ANIM_DURATION)
				.setInterpolator(new AccelerateInterpolator(ANIM_INTERPOLATOR_FACTOR)).start();
	}
}
