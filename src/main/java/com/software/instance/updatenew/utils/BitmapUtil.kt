package com.software.instance.updatenew.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class BitmapUtil {
    companion object {
        /**
         * A BitmapDrawable gives its own bitmap. Any other drawable is drawn into a new ARGB bitmap
         * of its intrinsic size, and a null drawable gives a transparent one; either is at least
         * 1x1, since a drawable without an intrinsic size reports -1.
         */
        fun drawableToBitmap(drawable: Drawable?): Bitmap {
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                return drawable.bitmap
            }
            val width = if (drawable != null && drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
            val height = if (drawable != null && drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            if (drawable != null) {
                // The drawable's own bounds are put back after drawing, so a drawable that is also
                // shown in a view is not resized by this call.
                val oldBounds = Rect(drawable.bounds)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                drawable.bounds = oldBounds
            }
            return bitmap
        }
    }
}
