/*
 * Decides whether a view holds sensitive input: a password, card number, person name, postal
 * address, phone number or email. isSensitiveView is the only public entry point. It accepts only
 * TextView instances and ORs six private checks, which look at getInputType, the transformation
 * method or the text read through ViewTextUtils. Every check first asks
 * CrashShieldHandler.isObjectCrashing and sends any Throwable to handleThrowable. A failing or
 * disabled check therefore reports false, meaning not sensitive.
 */
package app.privacy.input;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import kotlin.jvm.JvmStatic;
import kotlin.text.CharsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Detects sensitive input fields from their input type, transformation method and text.
 */
public final class SensitiveInputDetector {

    /**
     * Shared instance whose private checks isSensitiveView calls; the private constructor keeps it
     * the only one.
     */
    @NotNull
    public static final SensitiveInputDetector INSTANCE = new SensitiveInputDetector();
    private SensitiveInputDetector() {}

    // Luhn checksum over 12 to 19 digits, whitespace ignored
    private boolean isCreditCardInput(TextView v) {
        if (CrashShieldHandler.isObjectCrashing(this)) { return false; }
        try {
            // Spaces inside a grouped number such as "4111 1111 1111 1111" are removed before the
            // length test, leaving 16 characters.
            String text = ViewTextUtils.getTextOfView(v).replaceAll("\\s", "");
            int length = text.length();
            // Every remaining character counts toward the length, so dashes or letters can pass
            // here but fail the digit check below.
            if (length < 12 || length > 19) { return false; }
            int sum = 0;
            int digit;
            // The walk starts at the rightmost digit with odd false, so the last digit is added as
            // is and every second digit to its left is doubled.
            boolean odd = false;
            for (int i = length - 1; i > -1; i--) {
                char c = text.charAt(i);
                if (!Character.isDigit(c)) { return false; }
                digit = CharsKt.digitToInt(c);
                if (odd) {
                    digit *= 2;
                    if (digit > 9) {
                        // Same as subtracting 9 from the doubled value, e.g. 8 doubled is 16,
                        // giving 7.
                        digit = (digit % 10) + 1;
                    }
                }
                sum += digit;
                odd = !odd;
            }
            // For the number above, the eight undoubled ones give 8, seven doubled ones give 14
            // and the leading 4 doubled gives 8, so the sum of 30 passes.
            return (sum % 10) == 0;
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, this);
            return false;
        }
    }

    private boolean isEmailInput(TextView v) {
        if (CrashShieldHandler.isObjectCrashing(this)) { return false; }
        try {
            if (v.getInputType() == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                return true;
            }
            // Falls back to matching the whole text against Patterns.EMAIL_ADDRESS; null or empty
            // text is not an email.
            CharSequence text = ViewTextUtils.getTextOfView(v);
            return (text != null && text.length() != 0 && Patterns.EMAIL_ADDRESS.matcher(text).matches());
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, this);
            return false;
        }
    }

    private boolean isPasswordInput(TextView v) {
        if (CrashShieldHandler.isObjectCrashing(this)) { return false; }
        try {
            if (v.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                return true;
            }
            // Also catches fields masked by a PasswordTransformationMethod whose input type is not
            // the password variation.
            return v.getTransformationMethod() instanceof PasswordTransformationMethod;
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, this);
            return false;
        }
    }

    private boolean isPersonNameInput(TextView v) {
        if (CrashShieldHandler.isObjectCrashing(this)) { return false; }
        try {
            return v.getInputType() == InputType.TYPE_TEXT_VARIATION_PERSON_NAME;
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, this);
            return false;
        }
    }

    private boolean isPhoneInput(TextView v) {
        if (CrashShieldHandler.isObjectCrashing(this)) { return false; }
        try {
            return v.getInputType() == InputType.TYPE_CLASS_PHONE;
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, this);
            return false;
        }
    }

    private boolean isPostalAddressInput(TextView v) {
        if (CrashShieldHandler.isObjectCrashing(this)) { return false; }
        try {
            return v.getInputType() == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS;
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, this);
            return false;
        }
    }

    @JvmStatic
    public static boolean isSensitiveView(@Nullable View view) {
        if (CrashShieldHandler.isObjectCrashing(SensitiveInputDetector.class)) { return false; }
        try {
            // A null view fails instanceof and returns false.
            if (view instanceof TextView) {
                SensitiveInputDetector d = INSTANCE;
                // Evaluation stops at the first check that returns true; only the card and email
                // checks read the text.
                return (d.isPasswordInput((TextView) view)
                        || d.isCreditCardInput((TextView) view)
                        || d.isPersonNameInput((TextView) view)
                        || d.isPostalAddressInput((TextView) view)
                        || d.isPhoneInput((TextView) view)
                        || d.isEmailInput((TextView) view));
            }
            return false;
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, SensitiveInputDetector.class);
            return false;
        }
    }
}
