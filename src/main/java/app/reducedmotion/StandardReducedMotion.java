package app.reducedmotion;

import android.content.Context;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

/**
 * Strategy that always use The non reduced motion.
 */
public class StandardReducedMotion implements ReducedMotionStrategy {

    /**
     * @param context ignored
     * @return {@link ReducedMotionMode#STANDARD_MOTION}
     */
    @Override
    public ReducedMotionMode getReducedMotionMode(Context context) {
        // The context is never used, so null is accepted and the answer never changes.
        return ReducedMotionMode.STANDARD_MOTION;
    }
}
