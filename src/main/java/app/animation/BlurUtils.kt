/*
 * Captures views into ARGB_8888 bitmaps and blurs bitmaps with RenderScript's ScriptIntrinsicBlur.
 * captureContent finds the root content view and passes it to captureView, which draws the view
 * onto a new bitmap of the same size. blurBitmap runs one blur pass per call and recurses for
 * radii above 25, reusing one RenderScript and one script across the passes.
 */
package app.animation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View

class BlurUtils {

    fun captureContent(child: View): Bitmap {
        val view = child.rootView.findViewById<View>(android.R.id.content)
        return captureView(view!!)
    }

    fun captureView(screenshotMe: View): Bitmap {
        // A view that has not been laid out has zero width or height, and createBitmap throws for
        // that size.
        val bm = Bitmap.createBitmap(screenshotMe.width, screenshotMe.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        screenshotMe.draw(canvas)

        return bm
    }

    /**
     * Each pass recycles the bitmap it was given, so the caller's input can't be used afterwards
     * unless radius is negative. Radius 60 runs passes of 25, 25 and 10, and the RenderScript,
     * even one passed in, is destroyed on the last pass.
     */
    fun blurBitmap(bitmap: Bitmap, radius: Float, appContext: Context, script: RenderScript? = null, blur: ScriptIntrinsicBlur? = null): Bitmap {
        if (radius < 0) {
            return bitmap
        }

        val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        // Reuse RenderScript, when exist
        val rs = script ?: RenderScript.create(appContext)
        val sib = blur ?: ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        // There's a ceiling of 25 to each blur operation
        val maxRadius = 25f
        val alloc = Allocation.createFromBitmap(rs, bitmap)
        val outAlloc = Allocation.createFromBitmap(rs, newBitmap)
        sib.setRadius(if (radius > maxRadius) maxRadius else radius)

        // Perform the operation
        sib.setInput(alloc)
        sib.forEach(outAlloc)
        outAlloc.copyTo(newBitmap)

        // Cleanup; the RenderScript is still needed when another pass follows
        bitmap.recycle()
        if (radius <= maxRadius) rs.destroy()

        when {
            radius > maxRadius -> return blurBitmap(newBitmap, radius - maxRadius, appContext, rs, sib)
            else -> return newBitmap
        }
    }

}
