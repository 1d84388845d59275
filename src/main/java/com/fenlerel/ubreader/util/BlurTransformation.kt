/*
 * Glide bitmap transformation that shrinks the source image by sampleSize into a pooled ARGB_8888
 * bitmap and blurs that smaller copy with the renderscript Toolkit. The disk cache key is built
 * from VERSION, radius and sampleSize, so instances with different settings keep separate cached
 * results. transform hands the bitmap to blurBitmap and wraps the result in a new BitmapResource
 * unless the same bitmap object came back.
 */
package com.fenlerel.ubreader.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.google.android.renderscript.Toolkit
import java.security.MessageDigest

/**
 * An image transformation to blur the input image. <br></br>
 * Note: the input image will not be modified.
 */
class BlurTransformation(
    private val radius: Int,
    private val sampleSize: Int = DEFAULT_SAMPLE_SIZE
) : Transformation<Bitmap> {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The fields are joined with no separator, and changing VERSION gives every cached blur a
        // new key.
        messageDigest.update("$VERSION$radius$sampleSize".toByteArray(Key.CHARSET))
    }

    override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> {
        val bitmapPool = Glide.get(context).bitmapPool
        val toTransform = resource.get()
        val transformed = blurBitmap(context.applicationContext, bitmapPool, toTransform)
        // Identity comparison: when the bitmap is unchanged, the incoming resource is returned as
        // is instead of being wrapped a second time.
        return if (toTransform == transformed) {
            resource
        } else BitmapResource.obtain(transformed, bitmapPool)!!
    }

    private fun blurBitmap(
        context: Context,
        bitmapPool: BitmapPool,
        toTransform: Bitmap
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Integer division, so sampleSize must be positive: for example, 1000x600 with sampleSize
        // 4 gives a 250x150 target.
        val scaledWidth = width / sampleSize
        val scaledHeight = height / sampleSize

        val bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // The scale makes the full-size source, drawn at the origin, fill the smaller canvas, and
        // the filter flag smooths the downscale.
        canvas.scale(1f / sampleSize, 1f / sampleSize)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)

        // The radius is applied in downscaled pixels, so the blur looks about sampleSize times
        // wider on the original.
        return Toolkit.blur(bitmap, radius)
    }

    companion object {
        private const val VERSION = "5.12.3102"
        private const val DEFAULT_SAMPLE_SIZE = 1
    }
}
