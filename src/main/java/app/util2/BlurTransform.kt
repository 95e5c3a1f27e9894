/*
 * Blurs images for Glide by running the RenderScript intrinsic Gaussian blur with a fixed radius
 * of 20 and writing the result back into the source bitmap. One RenderScript context is created
 * per instance from the application object and reused. Each transform call builds its own
 * allocations and script, then destroys them. A constant ID string feeds Glide's disk cache key.
 */
package app.util2

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.ralveria.dasbible.BibleApplication
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class BlurTransform : BitmapTransformation() {
    @JvmField
    var renderScript: RenderScript? = RenderScript.create(BibleApplication.instance)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Only the ID bytes feed the key, so every instance of this transform yields the same
        // cache key.
        messageDigest.update(ID_BYTES)
    }

    /**
     * The pool, outWidth and outHeight are ignored, so the image keeps its source size and the
     * passed bitmap itself is returned.
     */
    override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Alloc for Input
        val input: Allocation = Allocation.createFromBitmap(
                renderScript,
                bitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        )

        //Alloc for Output
        val output: Allocation = Allocation.createTyped(renderScript, input.type)

        //Setup Script
        val script: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        script.setInput(input)
        script.setRadius(20f)
        script.forEach(output)
        // This overwrites the source bitmap's pixels. The per-call script and allocations are then
        // destroyed, while renderScript stays alive for later calls.
        output.copyTo(bitmap)
        script.destroy()
        output.destroy()
        input.destroy()
        return bitmap
    }

    companion object {
        const val ID = "com.ralveria.dasbible.util.BlurTransform"
        @JvmField
        val ID_BYTES: ByteArray = ID.toByteArray(Charsets.UTF_8)
    }
}
