package app.reducedmotion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;
import com.airbnb.lottie.utils.Utils;

/**
 * Class which return the Reduced Motion mode based on the android system Animation scale.
 */
public class SystemReducedMotion implements ReducedMotionStrategy {

    /**
     * @param context The application context.
     * @return {@link ReducedMotionMode#REDUCED_MOTION} or {@link
     * ReducedMotionMode#STANDARD_MOTION}
     */
    @Override
    public ReducedMotionMode getReducedMotionMode(@Nullable Context context) {
        // Only a scale of exactly 0, meaning system animations are off, counts as reduced; 0.5
        // still gives standard motion, as does a null context.
        if (context != null && Utils.getAnimationScale(context) == 0.0f) {
            return ReducedMotionMode.REDUCED_MOTION;
        } else {
            return ReducedMotionMode.STANDARD_MOTION;
        }
    }
}
