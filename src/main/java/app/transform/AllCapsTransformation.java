/*
 * Uppercases displayed text as a TransformationMethod, using the locale read from the context's
 * configuration once at construction.
 */
package app.transform;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.RestrictTo;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class AllCapsTransformation implements TransformationMethod {

    private Locale locale;

    public AllCapsTransformation(Context context) {
        // Read once, so a later change to the configuration's locale is not seen by this instance.
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {

        // A null source stays null; otherwise casing follows the stored locale, so under a Turkish
        // locale "i" becomes "İ" rather than "I".
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
        // default implementation is no-op
    }
}
