/*
 * Composable input checks. Each Validator subclass pairs an isValid rule with an error message,
 * and validate runs a list of them in order, stopping at the first failure so the caller can show
 * that validator's message.
 */
package com.fenlerel.ubreader.util;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.Nullable;

public class InputValidator {

  public static abstract class Validator {
    protected abstract boolean isValid(CharSequence toCheck);

    private final CharSequence errorMessage;

    public final CharSequence getErrorMessage() {
      return errorMessage;
    }

    public boolean allowsBlank() {
      return false;
    }

    /**
     * The constructor is private, so only the classes nested in InputValidator can extend
     * Validator.
     */
    private Validator(CharSequence errorMessage) {
      this.errorMessage = errorMessage;
    }
  }

  public static class NotBlankValidator extends Validator {
    public NotBlankValidator(CharSequence errorMessage) {
      super(errorMessage);
    }

    @Override
    public boolean isValid(CharSequence toCheck) {
      // Null, empty and whitespace-only input all fail; for example "   " trims to "" and is
      // rejected.
      return !(toCheck == null || TextUtils.isEmpty(toCheck.toString().trim()));
    }

    @Override
    public boolean allowsBlank() {
      return true;
    }
  }

  public static class EmailValidator extends Validator {

    public EmailValidator(CharSequence errorMessage) {
      super(errorMessage);
    }

    @Override
    public boolean isValid(CharSequence toCheck) {
      if (toCheck == null) {
        return false;
      } else {
        // Uses Android's EMAIL_ADDRESS pattern with matches(), so the whole sequence must fit it
        // and a trailing space makes the input fail.
        return Patterns.EMAIL_ADDRESS.matcher(toCheck).matches();
      }
    }

  }

  public static class MinLengthValidator extends Validator {
    private final int minLength;

    public MinLengthValidator(CharSequence errorMessage, int minLength) {
      super(errorMessage);
      this.minLength = minLength;
    }

    @Override
    public boolean isValid(CharSequence toCheck) {
      if (toCheck == null) {
        return false;
      } else {
        // Counts characters without trimming, so with minLength 6 the input "abc   " passes.
        return toCheck.length() >= minLength;
      }
    }

  }

  public static class MaxLengthValidator extends Validator {
    private final int maxLength;

    public MaxLengthValidator(CharSequence errorMessage, int maxLength) {
      super(errorMessage);
      this.maxLength = maxLength;
    }

    @Override
    public boolean isValid(CharSequence toCheck) {
      // Null passes here, unlike in the other validators, so put a NotBlankValidator first when a
      // value is required. With maxLength 5, "hello" passes and "hello!" fails.
      return toCheck == null || toCheck.length() <= maxLength;
    }

  }

  /**
   * Runs validators returning first Validator whose {@link Validator#isValid(CharSequence)} returned false.<br>
   * If all validations passed then null is returned
   *
   * @param toCheck    a value to check
   * @param validators validators to apply in order
   * @return first not valid Validator or null if everything is valid
   */
  @Nullable
  public static Validator validate(CharSequence toCheck, Validator... validators) {
    // Order matters: with NotBlank before Email, empty input reports the NotBlank message. An
    // empty validators array always returns null.
    for (Validator v : validators) {
      if (!v.isValid(toCheck)) {
        return v;
      }
    }
    return null;
  }
}
