package com.fenlerel.ubreader.launcher.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fenlerel.ubreader.launcher.payment.IPaymentInfo;
import com.fenlerel.ubreader.launcher.service.AccountService;
import com.fenlerel.ubreader.launcher.service.BookInfoManager;
import com.fenlerel.ubreader.launcher.utils.ServerSettings;
import android.net.Uri;
import java.util.Collections;
import com.fenlerel.ubreader.launcher.service.PaymentMethod;
import com.fenlerel.ubreader.sqlite.entity.BookDescriptorEntity;
import com.fenlerel.xml.XmlBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import common.base.utils.KeyUtils;
import timber.log.Timber;

/**
 * The payment side of the {@link NetworkManager}: what the older store keeps on the device for
 * the account (its saved payment information), and whether that changed since the account screen
 * last looked. Its store requests (payment method, price, purchase) answer through the screen's
 * {@link NetworkManager.NetworkResponseListener}; a cancelled one answers nothing.
 */
public class PaymentController implements NetworkRequest.Listener {
    private static final String PAYMENT_PREFS = "older_store_payment";

    private final NetworkManager manager;
    private final SharedPreferences paymentPrefs;
    private boolean changed;
    private boolean loadingMethod;
    private boolean changingMethod;
    private boolean requestingPrice;
    private PendingPurchase pendingPurchase;
    private RequestError error;

    /** A book being got or bought, until the store has answered. */
    public static class PendingPurchase {
        private final BookDescriptorEntity book;

        PendingPurchase(BookDescriptorEntity book) {
            this.book = book;
        }

        public BookDescriptorEntity getBook() {
            return book;
        }
    }

    PaymentController(Context context, NetworkManager manager) {
        this.manager = manager;
        this.paymentPrefs = context.getSharedPreferences(PAYMENT_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Whether the account's data changed (cleared, logged out) since the last call; the call
     * consumes the change.
     */
    public boolean hasChanges() {
        boolean result = changed;
        changed = false;
        return result;
    }

    /**
     * Forgets the payment information kept on this device, then has the screen reload.
     */
    public void clearLocalData() {
        paymentPrefs.edit().clear().apply();
        changed = true;
        manager.reloadContent();
    }

    public void logOut() {
        manager.logout();
        changed = true;
    }

    public int getActiveRequestCount() {
        return (loadingMethod ? 1 : 0) + (changingMethod ? 1 : 0) + (requestingPrice ? 1 : 0);
    }

    public boolean isChangingPaymentMethod() {
        return changingMethod;
    }

    public boolean isRequestingPrice() {
        return requestingPrice;
    }

    public void loadPaymentMethod() {
        loadingMethod = true;
        manager.post("api/store/payment-method", new String[0], token(), reply -> {
            if (loadingMethod) {
                loadingMethod = false;
                JsonElement method = reply.get("method");
                PaymentMethod result = new PaymentMethod(method == null || method.isJsonNull() ? null : method.getAsString());
                manager.tell(l -> l.onPaymentMethodLoaded(result));
            }
        }, error -> {
            if (loadingMethod) {
                loadingMethod = false;
                manager.tell(l -> l.onPaymentFailed(error));
            }
        });
    }

    /**
     * Replaces the account's payment method; the one replaced is reported deleted.
     */
    public void changePaymentMethod(PaymentMethod method) {
        changingMethod = true;
        manager.post("api/store/change-payment-method", new String[]{"method", method.getName()}, token(), reply -> {
            if (changingMethod) {
                changingMethod = false;
                manager.tell(l -> l.onPaymentMethodDeleted(method));
            }
        }, error -> {
            if (changingMethod) {
                changingMethod = false;
                manager.tell(l -> l.onPaymentFailed(error));
            }
        });
    }

    /**
     * Asks the store for the book's final price (tax and the account's credit counted).
     */
    public void requestPrice(BookDescriptorEntity book, String password) {
        requestingPrice = true;
        manager.post("api/store/price", new String[]{"bookId", String.valueOf(book.getBookId()), "password", password},
                token(), reply -> {
                    if (requestingPrice) {
                        requestingPrice = false;
                        JsonObject price = reply.getAsJsonObject("price");
                        ResultXmlUtils.PriceInfo info = new ResultXmlUtils.PriceInfo();
                        info._price = price.get("price").getAsInt();
                        info.totalPrice = price.get("total").getAsInt();
                        info.taxValue = price.get("tax").getAsInt();
                        info.taxName = price.get("taxName").getAsString();
                        info.walletStartAmount = price.get("walletStart").getAsInt();
                        info.walletEndAmount = price.get("walletEnd").getAsInt();
                        manager.tell(l -> l.onPriceReceived(info, password));
                    }
                }, error -> {
                    if (requestingPrice) {
                        requestingPrice = false;
                        manager.tell(l -> l.onPaymentFailed(error));
                    }
                });
    }

    /**
     * Gets a free book for the account; the store answers with its download link, and the
     * downloaded file goes to the library's import.
     */
    public void getFreeBook(final BookDescriptorEntity book) {
        startPurchase(book);
        NetworkRequest request = new NetworkRequest(ServerSettings.getInstance().getBaseUrl() + "api/store/free-book", 0) {
            @Override
            protected void writeRequestBody(XmlBuilder builder) {
                super.writeRequestBody(builder);
                builder.startTag("book_id", null).text(String.valueOf(book.getBookId())).endTag();
            }
        };
        manager.send(request, doc -> {
            try {
                manager.importUri(Uri.parse(ResultXmlUtils.getDownloadUrl(doc)), null);
                purchaseDone(book, null);
            } catch (ResultXmlUtils.InvalidXmlException e) {
                purchaseFailed(book, new RequestError(-1, "No download link", Collections.emptyMap()), null);
            }
        }, failure -> purchaseFailed(book, failure, null));
    }

    /**
     * Pays for the book with the payment information; a refusal is a failed payment.
     */
    public void buyBook(BookDescriptorEntity book, IPaymentInfo paymentInfo, String password) {
        XmlBuilder info = new XmlBuilder();
        if (paymentInfo != null)
            paymentInfo.writeTo(info);
        startPurchase(book);
        manager.post("api/store/buy-book", new String[]{"bookId", String.valueOf(book.getBookId()),
                        "password", password, "paymentInfo", info.toString()}, token(),
                reply -> purchaseDone(book, password), failure -> purchaseFailed(book, failure, password));
    }

    /** The book being got or bought; null when none is, or it was done or cancelled. */
    public PendingPurchase getPendingPurchase() {
        return pendingPurchase;
    }

    /** Why the pending purchase failed; null while it runs or when it was done. */
    public RequestError getError() {
        return error;
    }

    public boolean hasFailed() {
        return pendingPurchase != null && error != null;
    }

    private void startPurchase(BookDescriptorEntity book) {
        pendingPurchase = new PendingPurchase(book);
        error = null;
        BookInfoManager.getInstance().onRequestStarted();
    }

    private void purchaseDone(BookDescriptorEntity book, String password) {
        BookInfoManager.getInstance().onRequestFinished();
        BookInfoManager.getInstance().addBook(book);
        pendingPurchase = null;
        manager.tell(l -> l.onResultReceived(book, true, password));
        manager.reloadContent();
    }

    private void purchaseFailed(BookDescriptorEntity book, RequestError failure, String password) {
        BookInfoManager.getInstance().onRequestFinished();
        error = failure;
        manager.tell(l -> l.onPaymentFailed(failure));
        manager.tell(l -> l.onResultReceived(book, false, password));
    }

    public void cancelPaymentMethodLoading() {
        loadingMethod = false;
    }

    public void cancelPaymentMethodChange() {
        changingMethod = false;
    }

    public void cancelPriceRequest() {
        requestingPrice = false;
    }

    public void cancelRequest() {
        pendingPurchase = null;
        error = null;
        cancelPaymentMethodLoading();
        cancelPaymentMethodChange();
        cancelPriceRequest();
    }

    /**
     * The payment information saved on this device for the account under the password; null when
     * none was saved under it.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<IPaymentInfo> loadPaymentInfo(String password) {
        String saved = paymentPrefs.getString(infoKey(password), null);
        if (saved == null)
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)))) {
            return (ArrayList<IPaymentInfo>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Timber.e(e, "Unreadable payment information");
            return null;
        }
    }

    public void savePaymentInfo(ArrayList<IPaymentInfo> info, String password) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(info);
        } catch (IOException e) {
            Timber.e(e, "Payment information not saved");
            return;
        }
        paymentPrefs.edit().putString(infoKey(password), Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        changed = true;
    }

    /** A refused edit of the payment information (a request the payment screen ran). */
    @Override
    public void onRequestFinished(NetworkRequest request, RequestError error) {
        if (error != null)
            manager.tell(l -> l.onPaymentEditFailed(error));
    }

    private String infoKey(String password) {
        return KeyUtils.toKey(AccountService.getInstance().getCurrentUser() + "\n" + password);
    }

    private static String token() {
        return AccountService.getInstance().getSession().getToken();
    }
}
