/*
 * Reuses the library's circle crop unchanged; the single constructor only calls the parent's
 * no-argument constructor.
 */
package app.home.alerts;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops images to a circle; the context is accepted for the callers that pass one.
 */
public class CircleCropTransform extends CircleCrop {
    public CircleCropTransform(Context context) {
        super();
    }
}
