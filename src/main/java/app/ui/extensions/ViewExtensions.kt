package app.ui.extensions

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

fun Toolbar.setTintedNavigationIcon(context: Context, navigationId: Int, @ColorRes tintId: Int) {
  // If the drawable cannot be loaded, the current icon is left unchanged.
  ContextCompat.getDrawable(context, navigationId)?.let { navIcon ->
    DrawableCompat.setTint(navIcon, ContextCompat.getColor(context, tintId))
    navigationIcon = navIcon
  }
}

/**
 * Custom view fadein extension with a parameterized input
 * for duration and the alpha to fade in to
 */
fun View.showfadeIn(duration : Long = 300L, startAlpha: Float = 1f) {
  // Reset to 0 so the fade always starts from transparent; startAlpha is the alpha it ends at.
  alpha = 0f
  animate()
    .alpha(startAlpha)
    .setDuration(duration)
    .start()
  visibility = View.VISIBLE
}

/**
 * Custom view fadeout extension with a parameterized input
 * for duration and final alpha
 */
fun View.hideFadeOut(duration : Long = 300L, endAlpha: Float = 0f) {
  animate()
    .alpha(endAlpha)
    .setDuration(duration)
    .withEndAction { visibility = View.INVISIBLE }
    .start()
}

fun Toolbar.excludeFromInsets() {
  // Drop any padding the insets would apply
  ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    view.setPadding(0, 0, 0, 0)
    // Insets are returned unconsumed so children still receive them.
    insets
  }
}

/**
 * Custom view clicks extension function for you to be able to debounce and attach actions
 * all with one lambda
 */
fun View?.throttleClicks(durationMs: Long = 200L, action: () -> Unit): Disposable? =
  this?.let {
    // The first click passes and later clicks within durationMs are dropped. A null view returns
    // null; the caller owns the disposable.
    RxView.clicks(it)
      .throttleFirst(durationMs, TimeUnit.MILLISECONDS)
      .subscribe {
        action()
    }
  }

fun View?.setVisible(visible: Boolean) {
  this?.let {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    it.visibility = if (visible) View.VISIBLE else View.GONE
  }
}
