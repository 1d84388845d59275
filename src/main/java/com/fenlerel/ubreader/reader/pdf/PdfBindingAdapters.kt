/*
 * A data-binding adapter that sets an ImageView bitmap only when it is non-null, so null keeps the
 * current image.
 */
package com.fenlerel.ubreader.reader.pdf

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.databinding.BindingAdapter

object PdfBindingAdapters {

    @JvmStatic
    @BindingAdapter("bitmapIfNotNull")
    fun bindBitmapIfNotNull(iv: ImageView, bitmap: Bitmap?) {
        bitmap?.let {iv.setImageBitmap(it) }
    }

}
