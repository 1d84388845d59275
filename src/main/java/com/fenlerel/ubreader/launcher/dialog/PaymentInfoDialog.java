/*
 * Collects card details and a payment method for the payment screen. The constructor builds the
 * form once: it hides the card panel or the method group when they are not asked for, shows any
 * request error, and fills in the known card fields. validate, getCreditCardInfo and
 * getPaymentMethod then read the same form, and each one branches on the askCard and askMethod
 * flags fixed at construction.
 */
package com.fenlerel.ubreader.launcher.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenlerel.ubreader.launcher.activity.PaymentActivity;
import com.fenlerel.ubreader.launcher.network.RequestError;
import com.fenlerel.ubreader.launcher.payment.CreditCardInfo;
import com.fenlerel.ubreader.launcher.service.PaymentMethod;
import com.fenlerel.ubreader_west.R;

/**
 * Asks for the payment information: the card (when askCard) and the payment method (when
 * askMethod), filled with what is known. Its save button and its cancelling go to the payment
 * screen.
 */
public class PaymentInfoDialog extends Dialog {
    /**
     * The names of the payment methods. A given method named by the PayPal constant checks the
     * PayPal button; any other name, or a null method, checks the card button.
     */
    static final String METHOD_CARD = "card";
    static final String METHOD_PAYPAL = "paypal";

    private final boolean askCard;
    private final boolean askMethod;
    private final CreditCardInfo card;

    public PaymentInfoDialog(PaymentActivity activity, boolean askCard, boolean askMethod, CreditCardInfo card,
                             PaymentMethod method, RequestError error, boolean editInfo) {
        super(activity);
        this.askCard = askCard;
        this.askMethod = askMethod;
        this.card = card;
        setContentView(R.layout.payment_info);
        setTitle(editInfo ? R.string.edit_payment_info : R.string.enter_payment_info);
        setOnCancelListener(activity);
        findViewById(R.id.btn_save_credit_card).setOnClickListener(activity);
        findViewById(R.id.card_panel).setVisibility(askCard ? View.VISIBLE : View.GONE);
        findViewById(R.id.payment_method).setVisibility(askMethod ? View.VISIBLE : View.GONE);
        TextView errorView = findViewById(R.id.payment_error);
        errorView.setVisibility(error == null ? View.GONE : View.VISIBLE);
        if (error != null)
            errorView.setText(error.getMessage());
        // The security code is not filled in from the known card, so validate makes the reader
        // type it again whenever the card is asked for.
        if (card != null) {
            field(R.id.first_name).setText(card._firstName);
            field(R.id.last_name).setText(card._lastName);
            field(R.id.card_type).setText(card._type);
            field(R.id.card_number).setText(card._number);
            field(R.id.expiration_month).setText(card._expirationMonth);
            field(R.id.expiration_year).setText(card._expirationYear);
        }
        ((RadioGroup) findViewById(R.id.payment_method)).check(method != null && METHOD_PAYPAL.equals(method.getName())
                ? R.id.method_paypal : R.id.method_card);
    }

    private EditText field(int id) {
        return findViewById(id);
    }

    /**
     * Marks each card field that is empty or malformed; true when none is.
     */
    public boolean validate() {
        // With no card asked for, the hidden card fields are never checked, so an empty card panel
        // still validates.
        if (!askCard)
            return true;
        boolean valid = true;
        // Each field gets its error set or cleared, so every bad field is marked at once rather
        // than stopping at the first, and a field that now passes loses its earlier error.
        for (int id : new int[]{R.id.first_name, R.id.last_name, R.id.card_type, R.id.card_number,
                R.id.security_code, R.id.expiration_month, R.id.expiration_year}) {
            String text = field(id).getText().toString().trim();
            boolean ok = !TextUtils.isEmpty(text);
            // Shapes are checked on trimmed text. A card number like "4111 1111" fails because of
            // the space. A month of "0" fails the 1 to 12 range, and parseInt cannot throw here
            // because the pattern has already limited the month to one or two digits. A year of
            // "24" or "2024" passes, but "202" fails.
            if (ok && id == R.id.card_number)
                ok = text.matches("[0-9]{12,19}");
            else if (ok && id == R.id.security_code)
                ok = text.matches("[0-9]{3,4}");
            else if (ok && id == R.id.expiration_month)
                ok = text.matches("[0-9]{1,2}") && Integer.parseInt(text) >= 1 && Integer.parseInt(text) <= 12;
            else if (ok && id == R.id.expiration_year)
                ok = text.matches("[0-9]{2}|[0-9]{4}");
            field(id).setError(ok ? null : getContext().getString(R.string.invalid_value));
            valid &= ok;
        }
        return valid;
    }

    /** The card entered, or the one given when no card was asked for. */
    public CreditCardInfo getCreditCardInfo() {
        // Without a card asked for, the card given to the constructor is returned as it is, which
        // may be null.
        if (!askCard)
            return card;
        // A new object is built from the trimmed field texts whether or not validate has passed.
        CreditCardInfo entered = new CreditCardInfo();
        entered._firstName = field(R.id.first_name).getText().toString().trim();
        entered._lastName = field(R.id.last_name).getText().toString().trim();
        entered._type = field(R.id.card_type).getText().toString().trim();
        entered._number = field(R.id.card_number).getText().toString().trim();
        entered._securityCode = field(R.id.security_code).getText().toString().trim();
        entered._expirationMonth = field(R.id.expiration_month).getText().toString().trim();
        entered._expirationYear = field(R.id.expiration_year).getText().toString().trim();
        return entered;
    }

    /** The method chosen, or null when none was asked for. */
    public PaymentMethod getPaymentMethod() {
        if (!askMethod)
            return null;
        // Any id other than the PayPal button maps to card, including -1 for no selection.
        int checked = ((RadioGroup) findViewById(R.id.payment_method)).getCheckedRadioButtonId();
        return new PaymentMethod(checked == R.id.method_paypal ? METHOD_PAYPAL : METHOD_CARD);
    }
}
