package com.fenlerel.ubreader.launcher.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.R;
import com.fenlerel.ubreader.launcher.LoadListener;
import com.fenlerel.ubreader.launcher.network.NetworkRequest;
import com.fenlerel.ubreader.launcher.network.PaymentController;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.network.ResultXmlUtils;
import com.fenlerel.ubreader.launcher.service.BookInfoManager;
import com.fenlerel.ubreader.launcher.service.BookOpener;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.launcher.utils.NetworkAlerts;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the book buying flow.
 */
public abstract class BuyBookActivity extends UBReaderActivity implements
		DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
		LoadListener.ResultListener {
	/**
	 * The dialog button that opens the payment information editor.
	 */
	private static final int BUTTON_POSITIVE = -1;

	/**
	 * The dialog that is displayed in case an error occurs.
	 */
	private AlertDialog errorDialog;

	/**
	 * The dialog that is displayed while connecting to net.
	 */
	private AlertDialog connectingDialog;

	/**
	 * The error code for which the payment information editor is opened.
	 */
	private final static int PAYMENT_INFO_ERROR_CODE = 15;

	/**
	 * How often should an error toast be shown?
	 */
	private static final long ERROR_TOAST_INTERVAL_MS = 60 * 1000;

	/**
	 * The time WHEN a toast displaying an error was shown last time. It is used
	 * so that several toasts regarding connection problems are not shown if
	 * multiple requests fail at the same time.
	 */
	private long lastErrorToastTime = -1;

	/**
	 * The book service.
	 */
	private BookInfoManager bookService;

	/**
	 * opens the PaymentActivity in order to edit the existing payment
	 * information.
	 */
	private void startEditPaymentInfo() {
		// Opens the editor with no book, so only the payment information is changed.
		Intent editIntent = new Intent();
		editIntent.putExtra(
				PaymentActivity.EXTRA_EDIT_EXISTING_PAYMENT_INFO, true);
		editIntent.setClass(BuyBookActivity.this, PaymentActivity.class);
		startActivity(editIntent);
	}

	/**
	 * Toasts only while the activity is active. Failures that arrive together produce a single
	 * toast.
	 */
	private void showConnectionError() {
		if (isActive()) {
			// Ensure that no more that one message is shown in 1 min.
			long now = SystemClock.elapsedRealtime();
			// A negative value means no toast has been shown yet. elapsedRealtime does not follow
			// wall-clock changes. Example: a toast at 10000 ms allows the next one from 70000 ms.
			if (lastErrorToastTime < 0
					|| (now - lastErrorToastTime) >= ERROR_TOAST_INTERVAL_MS) {
				lastErrorToastTime = now;
				Toast.makeText(BuyBookActivity.this,
						R.string.connection_error, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Called when the payment controller finishes loading data. It analyses
	 * that data and takes appropriate actions like showing waiting indicator,
	 * info dialogs, etc.
	 * 
	 * @param password
	 *            the password received with the result, or {@code null}
	 */
	private void refreshPaymentState(String password) {

		PaymentController controller = getPaymentController();

		if (controller != null) {
			// The offline check comes first. Without a connection a pending purchase is cancelled
			// rather than left showing a connecting or error dialog.
			if (!NetworkUtils.hasInternetConnection(this)
					&& controller.getPendingPurchase() != null) {
				// Offline: drop the pending purchase and tell the user
				controller.cancelRequest();
				NetworkAlerts.showOfflineMessage(this, controller);
			} else {
				RequestError error = controller.getError();
				// -1 stands for "no error". It matches neither the editor code nor the 101..250
				// range below.
				int code = error == null ? -1 : error.getError();

				// Checked before the running-request branch, so a payment-info error opens the
				// editor only once every request has finished. The editor gets the pending book,
				// the error and the password.
				if (bookService.getRunningRequestCount() == 0
						&& controller.hasFailed()
						&& code == PAYMENT_INFO_ERROR_CODE) {

					Intent paymentIntent = new Intent();
					paymentIntent.setClass(BuyBookActivity.this,
							PaymentActivity.class);
					paymentIntent.putExtra(
							PaymentActivity.EXTRA_EDIT_EXISTING_PAYMENT_INFO,
							true);
					paymentIntent.putExtra(
							PaymentActivity.EXTRA_BOOK_TO_BUY,
							(BookDescriptorEntity) controller.getPendingPurchase().getBook());
					paymentIntent.putExtra(
							PaymentActivity.EXTRA_PAYMENT_ERROR,
							controller.getError());
					paymentIntent.putExtra(
							PaymentActivity.EXTRA_PASSWORD,
							password);

					startActivity(paymentIntent);
				} else if (bookService.getRunningRequestCount() > 0) {
					if (errorDialog != null) {
						errorDialog.dismiss();
						errorDialog = null;
					}
					if (connectingDialog == null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						// Not cancellable, so it can only close through the branch below once no
						// request is running.
						builder.setCancelable(false);
						builder.setView(getLayoutInflater().inflate(
								R.layout.processing_progress, null));
						builder.setTitle(R.string.connecting_to_server);
						connectingDialog = builder.create();
					}
					if (!connectingDialog.isShowing()) {
						connectingDialog.show();
					}

				} else {
					if (connectingDialog != null) {
						connectingDialog.dismiss();
					}
					// With no pending purchase there is nothing to report, so any old error dialog
					// is closed.
					if (controller.getPendingPurchase() == null) {
						if (errorDialog != null) {
							errorDialog.dismiss();
							errorDialog = null;
						}
					} else if (errorDialog == null) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setNeutralButton(R.string.ok, this);
						if (controller.hasFailed()) {

							builder.setTitle(R.string.error_dialog_title);
							builder.setIcon(android.R.drawable.ic_delete);
							if (error != null) {
								builder.setMessage(error.getMessage());

								// Codes 101 to 250 inclusive get an edit button. The neutral
								// button is relabelled from OK to cancel, because the second
								// setNeutralButton call replaces the first.
								if (code > 100 && code <= 250) {
									builder.setPositiveButton(
											R.string.edit_payment_info, this);
									builder.setNeutralButton(R.string.cancel,
											this);
								}
							} else {
								builder.setMessage(R.string.connection_error);
							}
							errorDialog = builder.create();
							// Dismissing this dialog ends up in onDismiss, which cancels the
							// controller request.
							errorDialog.setOnDismissListener(this);
							errorDialog.setCanceledOnTouchOutside(true);
							errorDialog.show();
						}
					}
				}
			}
		}
	}


	@Override
	protected void onDataReady() {
		super.onDataReady();
		// There is no password at this point; only onResultReceived supplies one.
		refreshPaymentState(null);
	}

	/**
	 * Cancels the pending web request.
	 * <p>
	 * Override to cancel other requests as well.
	 * </p>
	 */
	@Override
	protected void clearPending() {
		// Unlike refreshPaymentState, this assumes a payment controller exists.
		PaymentController controller = getPaymentController();
		controller.cancelRequest();

		super.clearPending();
	}

	@Override protected List<Integer> getMenuItemIds() {

		ArrayList<Integer> menuIds = getMenuIds();

		return menuIds;
	}

	/**
	 * Builds a new list on each call, so callers may add to it.
	 */
	protected ArrayList<Integer> getMenuIds() {
		ArrayList<Integer> menuIds = new ArrayList<Integer>(3);
		menuIds.add(R.id.about);
		menuIds.add(R.id.help);

		return menuIds;
	}

	@Override
	public void onResultReceived(ResultXmlUtils.BookInfoParseListener book, boolean liked, String password) {
		super.onResultReceived(book, liked, password);
		// The password is forwarded so that PaymentActivity can retry without asking again.
		refreshPaymentState(password);
	}

	@Override
	protected void onRequestFailed(NetworkRequest request, Exception error) {
		super.onRequestFailed(request, error);
		showConnectionError();
	}

	@Override
	protected void onRequestUrl(NetworkRequest request, URL url) {
		super.onRequestUrl(request, url);
		showConnectionError();
	}

	@Override
	public void openBook(IBookInfo book, View v) {
		BookOpener.open(this, book);
	}

	/**
	 * Processes a book response by trying to open the book.
	 * 
	 * @param book
	 *            The response describing the action.
	 */
	protected void openBookFromResult(ResultXmlUtils.BookInfoParseListener book) {
		// Fetch the book in order to get its description
		IBookInfo bookDesc = bookService.getBookInfo(book
				.getBookId());
		// There is no originating view when the book is opened from a result.
		openBook(bookDesc, null);
	}

	@Override
	protected void onRequestError(NetworkRequest request, int code,
			String message) {
		super.onRequestError(request, code, message);

		showConnectionError();
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {

		// Both buttons close this screen.
		case R.id.btn_mybooks:
		case R.id.btn_title:
			finish();
			break;
		default:
			super.handleClick(v);
			break;
		}

	}

	protected void buyBook(BookDescriptorEntity book) {
		startPayment(book);
	}

	/**
	 * The analytics event is sent before PaymentActivity starts, even if the purchase later fails.
	 */
	protected void startPayment(BookDescriptorEntity book) {
		// Google analytics
		MSReaderApp.getTracker().send(
				MapBuilder.createEvent("button_category", "button_pressed",
						"buy_button", null).build());

		Intent intent = new Intent();
		intent.putExtra(PaymentActivity.EXTRA_BOOK_TO_BUY, book);

		intent.setClass(this, PaymentActivity.class);

		startActivity(intent);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the edit button of the error dialog acts here. OK or cancel just close it, which
		// cancels the request through onDismiss.
		if (dialog == errorDialog && which == BUTTON_POSITIVE) {
			startEditPaymentInfo();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned before loadData() because refreshPaymentState, reached from onDataReady, uses
		// bookService.
		bookService = BookInfoManager.getInstance();

		loadData();
	}

	@Override
	protected void onDestroy() {
		// Dialogs are dismissed before super.onDestroy() so that no dialog window outlives the
		// activity.
		if (errorDialog != null) {
			errorDialog.dismiss();
			errorDialog = null;
		}
		if (connectingDialog != null) {
			connectingDialog.dismiss();
			connectingDialog = null;
		}

		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only the current error dialog counts. The code paths that close it themselves set
		// errorDialog to null first, so those closes do not take this branch.
		if (dialog == errorDialog) {
			PaymentController controller = getPaymentController();
			controller.cancelRequest();
			// Cleared so that the next refreshPaymentState may build a new error dialog.
			errorDialog = null;
		}
	}
}
