/*
 * Scales dp to pixels: 10 dp at 480 dpi gives 30 px.
 */
package app.ui.extensions

import android.content.Context
import android.util.DisplayMetrics

fun Float.dpToPx(context: Context) : Float =
  this * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
