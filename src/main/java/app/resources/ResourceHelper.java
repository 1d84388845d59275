/*
 * Static helpers that load colour state lists and drawables by resource id from a given Context;
 * the private constructor means the class cannot be instantiated.
 */
package app.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public final class ResourceHelper {

    private ResourceHelper(){}

    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int color) {
        return ContextCompat.getColorStateList(context, color);
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableID) {
        // Goes through the appcompat ResourceManagerInternal singleton rather than ContextCompat,
        // and the result may be null, as the annotation states.
        return ResourceManagerInternal.get().getDrawable(context, drawableID);
    }

}
