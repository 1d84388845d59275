package app.reducedmotion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

/**
 * Interface defining the strategy for determining ReducedMotionMode.
 */
public interface ReducedMotionStrategy {
    /**
     * The context may be null; implementations must still return a mode.
     */
    ReducedMotionMode getReducedMotionMode(@Nullable Context context);
}
