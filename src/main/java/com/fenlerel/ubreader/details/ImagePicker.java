package com.fenlerel.ubreader.details;

import android.view.View;

/**
 * Interface which will be used to allow user to choose a picture for current book cover.
 */
public interface ImagePicker {
    /**
     * A method used to select an available file picker and open the hosting activity.
     * Will answer with a result that should be treated.
     *
     * @param view The view associated with this operation.
     */
    void pickImage(View view);
}
