/*
 * Checks the text of an EditText against fixed rules and reports the result twice: it returns
 * whether the text passes and, on failure, sets an error message from the app's string resources
 * on the field. Each method clears any earlier error first, so a passing check leaves the field
 * with none.
 */
package app.validation;

import android.content.Context;
import android.widget.EditText;

import com.fenlerel.ubreader_west.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    public static boolean validateUsername(EditText inputEmail, Context context) {
        boolean match = true;

        String email = inputEmail.getText().toString();

        inputEmail.setError(null, null);

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        match = matcher.matches();
        if (!match) {
            inputEmail.setError(context.getResources().getString(R.string.error_invalid_username));
        }

        return match;
    }

    public static boolean validatePassword(EditText inputPassword, Context context) {
        boolean match = true;

        String password = inputPassword.getText().toString();
        inputPassword.setError(null, null);

        //check length
        match = (password.length() >= 6) && (password.length() <= 30);
        // Bounds are inclusive: 6 and 30 characters pass, 5 or 31 fail with the length message,
        // and the character check is then skipped.
        if (!match) {
            inputPassword.setError(context.getResources().getString(R.string.error_password_length));
        } else {
            //check characters
            Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
            // Accepts only ASCII letters, digits and ASCII punctuation, so a space or an accented
            // letter, as in "abc 123", fails with the character message.
            Matcher matcher = pattern.matcher(password);
            match = matcher.matches();
            if (!match) {
                inputPassword.setError(context.getResources().getString
                        (R.string.error_password_invalid_characters));
            }
        }
        return match;
    }

    private static final String EMAIL_PATTERN =
            "^[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,4}$";

    private static final String PASSWORD_PATTERN =
            "^[a-zA-Z0-9\\p{Punct}]+$";

}
