/*
 * Blurs bitmaps as a Glide transformation. transform checks the requested size, fetches a pooled
 * bitmap whose sides are the source's divided by sampleSize, and passes both to the one RsBlur
 * built per instance; updateDiskCacheKey hashes that same blurer's key.
 */
package app.blur

import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.util.Util
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import y6.RsBlur
import java.security.MessageDigest

class BlurTransformation @JvmOverloads constructor(
    context: Context,
    radius: Int = 25,
    private val sampleSize: Int = 1
) : Transformation<Bitmap> {

    private val blurer: RsBlur = RsBlur(context, radius, sampleSize, true)

    override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> {

        // Int.MIN_VALUE (Target.SIZE_ORIGINAL) passes; any other zero or negative size throws
        // IllegalArgumentException.
        require(Util.isValidDimensions(outWidth, outHeight)) {
            "Cannot apply transformation on width: $outWidth or height: $outHeight " +
                    "less than or equal to zero and not Target.SIZE_ORIGINAL"
        }

        val bitmapPool: BitmapPool = Glide.get(context).bitmapPool
        val source: Bitmap = resource.get()

        // The target size is resolved, but the blurred bitmap keeps the source dimensions
        val finalWidth = if (outWidth == Int.MIN_VALUE) source.width else outWidth
        val finalHeight = if (outHeight == Int.MIN_VALUE) source.height else outHeight

        // Integer division: a 1000x801 source with sampleSize 4 gives a 250x200 target. A
        // sampleSize of zero throws ArithmeticException here.
        val sx = source.width / sampleSize
        val sy = source.height / sampleSize

        // Bitmap.config can be null, so ARGB_8888 is the fallback.
        val bitmapConfig = source.config ?: Bitmap.Config.ARGB_8888

        val avoidedBitmap = bitmapPool.get(sx, sy, bitmapConfig)

        val blurred = blurer.blur(source, avoidedBitmap)

        // If the blurer hands back the source itself, the original resource is returned; otherwise
        // the new bitmap is wrapped with the pool so it can be recycled into it.
        return if (source == blurred) resource else BitmapResource.obtain(blurred, bitmapPool)!!
    }


    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key comes only from blurer.key(), so the output size plays no part in it.
        messageDigest.update(blurer.key().toByteArray(Key.CHARSET))
    }
}
