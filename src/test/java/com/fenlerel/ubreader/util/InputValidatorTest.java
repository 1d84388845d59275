/*
 * Both checks run in the given order, blank check first. validate gives the first failing
 * validator's result, or null when every one passes.
 */
package com.fenlerel.ubreader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign-in and upload forms' rule: the first validator that fails gives the field's error. */
@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {
    private final InputValidator.Validator notBlank = new InputValidator.NotBlankValidator("empty");
    private final InputValidator.Validator email = new InputValidator.EmailValidator("bad email");

    @Test
    public void firstFailingValidatorGivesTheError() {
        // A string of spaces is not blank-free, so the first validator's message is the one given.
        assertEquals("empty", InputValidator.validate("  ", notBlank, email).getErrorMessage());
        // Not blank, but the email check fails it.
        assertEquals("bad email", InputValidator.validate("reader@", notBlank, email).getErrorMessage());
        assertNull(InputValidator.validate("reader@example.org", notBlank, email));
    }
}
