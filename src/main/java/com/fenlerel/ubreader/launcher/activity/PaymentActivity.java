package com.fenlerel.ubreader.launcher.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import timber.log.Timber;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.R;
import com.fenlerel.ubreader.launcher.dialog.PaymentInfoDialog;
import com.fenlerel.ubreader.launcher.network.NetworkRequest;
import com.fenlerel.ubreader.launcher.network.PaymentController;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;
import com.fenlerel.ubreader.launcher.network.entity.EditCreditCardRequest;
import com.fenlerel.ubreader.launcher.network.request.PostRequest;
import com.fenlerel.ubreader.launcher.payment.CreditCardInfo;
import com.fenlerel.ubreader.launcher.payment.IPaymentInfo;
import com.fenlerel.ubreader.launcher.service.AccountService;
import com.fenlerel.ubreader.launcher.service.PaymentMethod;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.launcher.utils.PriceFormatter;
import com.fenlerel.ubreader.launcher.utils.UrlConfig;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;

import java.util.ArrayList;

import dagger.android.AndroidInjection;

/**
 * This activity does the payment for one book: shows results dialogs if needed,
 * delays, requests for payment data, etc.
 */
public class PaymentActivity extends UBReaderActivity implements
		DialogInterface.OnClickListener {
	/**
	 * A flag that will be sent to PaymentActivity in order to allow editing of
	 * a payment information.
	 */
	public static final String EXTRA_EDIT_EXISTING_PAYMENT_INFO = "com.fenlerel.ubreader.intent.extra.edit_existing_payment_info";

	/**
	 * If this extra field is set, the provided book will be bought, otherwise
	 * only the payment information will be edited. The field should provide a
	 * {@code Serializable} value of type {@link BookDescriptorEntity}.
	 */
	public static final String EXTRA_BOOK_TO_BUY = "com.fenlerel.ubreader.intent.extra.book_to_buy";

	/**
	 * This extra field should contain the error received when PaymentActivity
	 * was called. Can be null. The field should provide a {@code Serializable}
	 * value of type {@link RequestError}.
	 */
	public static final String EXTRA_PAYMENT_ERROR = "com.fenlerel.ubreader.intent.extra.payment.error";

	/**
	 * This extra field should contain the password received when PaymentActivity was
	 * called. Can be {@code null}. The field should provide a value of type
	 * {@link String}
	 */
	public static final String EXTRA_PASSWORD = "com.fenlerel.ubreader.intent.extra.password";

	public final static String EXTRA_EDIT_INFO = "com.fenlerel.ubreader.intent.extra.edit.info";

	/**
	 * Stores the book passed in the {@link #EXTRA_BOOK_TO_BUY} field.
	 */
	private BookDescriptorEntity bookToBuy;

	/**
	 * The error that was passed when PaymentActivity was called.
	 */
	private RequestError paymentError;

	/**
	 * The current password.
	 */
	private String password;

	/**
	 * The loaded payment method.
	 */
	private PaymentMethod paymentMethod;

	/**
	 * This will represent the loaded credit card info
	 */
	private CreditCardInfo creditCard;

	/***
	 * The payment method chosen in the dialog when it differs from the loaded
	 * one.
	 */
	private PaymentMethod selectedPaymentMethod;

	/**
	 * The dialog showing the final price when it differs from the book price.
	 */
	private AlertDialog finalPriceDialog;

	/**
	 * The dialog shown while waiting for the server.
	 */
	private AlertDialog progressDialog;

	/**
	 * The dialog that will be presented to the user in case of an error.
	 */
	private AlertDialog errorDialog;

	private boolean editExistingInfo;

	private ResultXmlUtils.PriceInfo priceResult;
	private FlowCallback flowCallback;
	private boolean editInfo;
	private PaymentInfoDialog paymentDialog;

	/**
	 * Additional flags.
	 */
	private int _flags;

	/**
	 * Bits of _flags, combined with OR.
	 */
	private static final int FLAG_HAS_CARD = 0x01;
	private static final int FLAG_HAS_SERVICE = 0x02;
	private static final int FLAG_DIALOG_SHOWN = 0x04;
	private static final int FLAG_CARD_LOADED = 0x08;

	/**
	 * Continues the payment flow when the activity is ready.
	 */
	static class FlowCallback extends UBReaderActivity.ActivityCallback {
		FlowCallback(PaymentActivity activity) {
			super(activity);
		}

		@Override
		protected void onActivityReady(UBReaderActivity activity) {
			((PaymentActivity) activity).advanceFlow();
		}
	}

	/**
	 * Advances the payment flow: asks for the password, loads the payment
	 * method, shows the payment information dialog, changes the payment
	 * method, requests the final price and finally submits the payment.
	 */
	private void advanceFlow() {
		// Re-entrant step machine, called again after each callback. It stops while inactive or
		// finishing, while a retry is scheduled, and while an error dialog is open.
		if (!isActive() || flowCallback.isScheduled() || isFinishing()
				|| errorDialog != null)
			return;
		PaymentController controller = getPaymentController();
		// The password is asked for only when no card, password or earlier error is known and the
		// book needs payment. No prompt is shown while controller requests are active.
		if ((_flags & FLAG_HAS_CARD) == 0 && password == null
				&& paymentError == null && (bookToBuy == null || (bookToBuy != null && bookToBuy
				.isRequiresCreditCard()))) {
			// nothing is known yet, ask for the password
			if (controller.getActiveRequestCount() == 0) {
				requestPassword();
			}
		} else if ((_flags & FLAG_HAS_SERVICE) == 0 && paymentMethod == null) {
			// load the payment method
			showProgress();
			controller.loadPaymentMethod();
		} else if ((_flags & FLAG_CARD_LOADED) == 0
				&& (bookToBuy == null || (bookToBuy != null && bookToBuy
				.isRequiresCreditCard()))) {
			// Set before loading, so the recursive advanceFlow() below moves on to the next step
			// instead of loading the card again.
			_flags |= FLAG_CARD_LOADED;

			// load the saved credit card with the password
			CreditCardInfo card = null;
			if (password != null) {
				ArrayList<IPaymentInfo> cards = loadPaymentInfo(password);
				// Only the first saved entry is used, and it is cast to CreditCardInfo.
				if (cards != null && cards.size() > 0)
					card = (CreditCardInfo) cards.get(0);
			}

			PaymentMethod paypal = paymentMethod;

			// The dialog opens when editing was requested, when no card was found, or when the
			// loaded method is missing or invalid.
			if (editExistingInfo || ((_flags & FLAG_HAS_CARD) == 0 && card == null)
					|| ((_flags & FLAG_HAS_SERVICE) == 0 && (paypal == null || !paypal
					.isValid()))) {
				// let the user enter the payment information
				hideProgress();
				requestEditCreditCard();
				paymentDialog = new PaymentInfoDialog(
						PaymentActivity.this, (_flags & FLAG_HAS_CARD) == 0,
						(_flags & FLAG_HAS_SERVICE) == 0, card, paypal,
						paymentError, editInfo);
				paymentDialog.show();
				// Blocks the later steps until saveCreditCard clears the flag.
				_flags |= FLAG_DIALOG_SHOWN;
			} else {
				creditCard = card;
				advanceFlow();
			}
		} else if ((_flags & FLAG_DIALOG_SHOWN) == 0) {
			if (selectedPaymentMethod != null) {
				showProgress();
				if (!controller.isChangingPaymentMethod()) {
					controller.changePaymentMethod(selectedPaymentMethod);
				}
			} else if (bookToBuy != null && !bookToBuy.isFree() && priceResult == null
					&& paymentError == null) {
				showProgress();
				if (!controller.isRequestingPrice()) {
					controller.requestPrice(bookToBuy, password);
				}
			} else if (progressDialog == null) {
				// The activity finishes right after submitting, so the result is handled
				// elsewhere.
				submitPayment(creditCard);
				finish();
			}
		}

	}

	/**
	 * Shows the waiting progress dialog, creating it if needed.
	 */
	private void showProgress() {

		if (progressDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setOnCancelListener(this);
			builder.setView(getLayoutInflater().inflate(
					R.layout.processing_progress, null));
			builder.setTitle(R.string.connecting_to_server);
			progressDialog = builder.create();
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Hides the already shown progress dialog; advanceFlow submits only when none is shown.
	 */
	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Sends the request for editing the credit card information in the
	 * background when the device is online.
	 */
	private void requestEditCreditCard() {
		if (NetworkUtils.hasInternetConnection(this)) {
			// Network work runs off the main thread. Failures are only logged, and nothing is sent
			// while offline.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						EditCreditCardRequest params = new EditCreditCardRequest();
						params.setBookId(getBookId());
						params.setUser(AccountService.getInstance()
								.getCurrentUser());

						NetworkRequest request = new PostRequest<>(
								UrlConfig.getEditCreditCardUrl(), 1, params);

						request.setListener(getPaymentController());
						executeRequest(request, false);
					} catch (Exception e) {
						Timber.e(e, "Error");
					}
				}
			}).start();
		}
	}

	/**
	 * Retrieves the id for the current book.
	 * 
	 * @return the current book id or {@code null} if no book selected.
	 */
	private Integer getBookId() {
		// null when only payment information is edited.
		return bookToBuy != null ? Integer.valueOf(bookToBuy.getBookId()) : null;
	}

	/**
	 * Pays for the book with the given payment information. Free books are
	 * obtained without payment.
	 * 
	 * @param creditCardInfo
	 *            The payment information to pay with.
	 */
	private void submitPayment(IPaymentInfo creditCardInfo) {
		// Does nothing when only payment info is being edited. Free books ignore the card.
		if (bookToBuy != null) {
			PaymentController controller = getPaymentController();
			trackPurchase(bookToBuy.getBookId());
			if (bookToBuy.isFree()) {
				controller.getFreeBook(bookToBuy);
			} else {
				controller.buyBook(bookToBuy, creditCardInfo, password);
			}
		}
	}

	/**
	 * Shows an error dialog after closing the progress dialog.
	 */
	private void showError(RequestError error) {
		// Only one error dialog at a time. While it exists advanceFlow does nothing.
		if (errorDialog == null) {
			hideProgress();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setOnCancelListener(this);
			builder.setMessage(error.getMessage());
			builder.setTitle(R.string.error_dialog_title);
			builder.setPositiveButton(R.string.ok, this);
			errorDialog = builder.show();
		}
	}

	@Override
	protected void onDataReady() {
		super.onDataReady();
		// The flow starts only once a user is known.
		if (AccountService.getInstance().getCurrentUser() != null) {
			advanceFlow();
		}
	}

	@Override
	protected void onRequestCancelled() {
		finish();
	}

	@Override
	public void onPriceReceived(ResultXmlUtils.PriceInfo result, String password) {
		// Stored before super so that the password sent with the price is the one used for
		// payment.
		this.password = password;
		super.onPriceReceived(result, password);
		priceResult = result;

		// Equal amounts pay at once. Example: price 10 and total 10 submits; price 10 with tax 2
		// and total 12 shows the final-price dialog first.
		if (result.totalPrice == result._price) {
			submitPayment(creditCard);
			finish();
		} else {
			// The total differs from the price, show the final price first
			hideProgress();
			LayoutInflater inflater = getLayoutInflater();
			View priceAlertView = inflater.inflate(R.layout.final_price, null);
			TextView priceCurrencyView = (TextView) priceAlertView
					.findViewById(R.id.price);
			priceCurrencyView.setText(PriceFormatter.format(result._price, this, false));

			((TextView) priceAlertView.findViewById(R.id.tax_name))
					.setText(result.taxName);
			((TextView) priceAlertView.findViewById(R.id.tax))
					.setText(PriceFormatter.format(result.taxValue, this, false));

			((TextView) priceAlertView.findViewById(R.id.credit))
					.setText(PriceFormatter.format(result.walletStartAmount - result.walletEndAmount, this, false));

			TextView totalCurrencyView = (TextView) priceAlertView
					.findViewById(R.id.total);
			totalCurrencyView.setText(PriceFormatter.format(result.totalPrice, this, false));

			View separator = priceAlertView.findViewById(R.id.separator);
			int sepColor = totalCurrencyView.getTextColors()
					.getDefaultColor();

			separator.setBackgroundColor(sepColor);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setOnCancelListener(this);
			builder.setView(priceAlertView);
			builder.setTitle(R.string.final_price_dlg_title);
			builder.setPositiveButton(R.string.ok, this);
			builder.setNegativeButton(R.string.cancel, this);
			// Not cancellable; only OK or cancel close it.
			builder.setCancelable(false);

			finalPriceDialog = builder.show();
		}
	}

	@Override
	public void onPaymentMethodLoaded(PaymentMethod result) {
		super.onPaymentMethodLoaded(result);
		// A scheduled callback makes advanceFlow return early, so it is cancelled first.
		flowCallback.cancel();
		paymentMethod = result;
		hideProgress();
		advanceFlow();
	}

	@Override
	public void onPaymentMethodDeleted(PaymentMethod result) {
		super.onPaymentMethodDeleted(result);
		flowCallback.cancel();
		// Only deletion of the chosen method continues the flow at once. Any other deletion
		// retries through the callback.
		if (result == selectedPaymentMethod) {
			selectedPaymentMethod = null;
			advanceFlow();
		} else {
			flowCallback.schedule();
		}
	}

	@Override
	public void onPaymentFailed(RequestError error) {
		super.onPaymentFailed(error);
		if (error == null) {
			// A null error means no message to show, so the flow is retried later. A real error
			// stops the flow with a dialog.
			flowCallback.schedule();
		} else {
			showError(error);
		}
	}

	@Override
	public void onCardSaveFailed(RequestError error) {
		super.onCardSaveFailed(error);
		if (error == null) {
			flowCallback.schedule();
		} else {
			showError(error);
		}
	}

	@Override
	public void onPaymentEditFailed(RequestError error) {
		super.onPaymentEditFailed(error);
		if (error == null) {
			flowCallback.schedule();
		} else {
			showError(error);
		}
	}

	@Override
	protected boolean onRequestResult(RequestError result) {
		// Returns true only for a null result. An error is shown as a toast and reported as
		// unprocessed.
		boolean processed = false;
		super.onRequestResult(result);
		if (result != null) {
			Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} else {
			processed = true;
		}
		return processed;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Any of this activity's own dialogs being cancelled ends the whole purchase.
		if (dialog == paymentDialog || dialog == progressDialog
				|| dialog == finalPriceDialog || dialog == errorDialog) {
			PaymentController controller = getPaymentController();
		    controller.cancelRequest();
			finish();
		} else {
			super.onCancel(dialog);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog == finalPriceDialog) { 
			switch (which) { 
			case DialogInterface.BUTTON_POSITIVE : 
				submitPayment(creditCard);
				finish();
				break; 
			case DialogInterface.BUTTON_NEGATIVE : 
				// Cancelling goes through onCancel, which cancels the request and finishes.
				dialog.cancel();
				break;
			}
		} else if (errorDialog == dialog) {
			dialog.cancel();
		}
	}

	@Override protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save_credit_card:
			saveCreditCard();
			break;
		default:
			super.handleClick(v);
			break;
		}
	}

	private void saveCreditCard() {
		// Nothing happens until the dialog input validates.
		if (paymentDialog.validate()) {
			CreditCardInfo cardInfo = paymentDialog.getCreditCardInfo();

			// A null card is still stored in creditCard below.
			if (cardInfo != null) {
				ArrayList<IPaymentInfo> toSave = new ArrayList<IPaymentInfo>(1);
				toSave.add(cardInfo);

				savePaymentInfo(toSave, password);

			}

			PaymentMethod selectedMethod = paymentDialog.getPaymentMethod();

			paymentDialog.dismiss();
			creditCard = cardInfo;

			// A method is recorded only if it differs from the loaded one, so an unchanged choice
			// skips the change step.
			if (selectedMethod != null && !selectedMethod.equals(paymentMethod)) {
				selectedPaymentMethod = selectedMethod;
			}

			_flags &= ~FLAG_DIALOG_SHOWN;
			advanceFlow();
		}
	}

	@Override
	protected void onPasswordSet(String password) {
		this.password = password;
		advanceFlow();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);

		editExistingInfo = getIntent().getBooleanExtra(
				EXTRA_EDIT_EXISTING_PAYMENT_INFO, false);
		// A missing book means only the payment information is edited.
		bookToBuy = (BookDescriptorEntity) getIntent().getSerializableExtra(
				EXTRA_BOOK_TO_BUY);
		paymentError = (RequestError) getIntent().getSerializableExtra(
				EXTRA_PAYMENT_ERROR);
		password = getIntent().getStringExtra(EXTRA_PASSWORD);
		editInfo = getIntent().getBooleanExtra(EXTRA_EDIT_INFO, false);

		// Created before loadData() because advanceFlow dereferences flowCallback.
		flowCallback = new FlowCallback(this);
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Stops the loads this activity started, before the dialogs are dismissed.
		PaymentController controller = getPaymentController();
		if (controller != null) {
			controller.cancelPaymentMethodLoading();
			controller.cancelPriceRequest();
			controller.cancelPaymentMethodChange();
		}

		if (errorDialog != null) {
			errorDialog.dismiss();
			errorDialog = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (finalPriceDialog != null) {
			finalPriceDialog.dismiss();
			finalPriceDialog = null;
		}

		// advanceFlow dereferences flowCallback, so it must not run after this.
		flowCallback = null;
		if (paymentDialog != null) {
			paymentDialog.dismiss();
			paymentDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Google Analytics
		MSReaderApp.getTracker().send(
				MapBuilder.createAppView().set("&cd", "Payment Screen")
						.build());
		super.onStart();
	}
}
