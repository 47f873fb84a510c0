/*
 * Extensions for activities: toolbar setup with an optional tinted up icon, a transparent status
 * bar, a stream of Bluetooth adapter states fed by a broadcast receiver, and a short snackbar on
 * the content view. The Bluetooth stream registers its receiver at call time and shares one
 * upstream among all subscribers.
 */
package app.ui.extensions

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import app.animation.UiHelper
import com.google.android.material.snackbar.Snackbar
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

fun AppCompatActivity.setToolbar(toolbar: Toolbar?, displayHomeAsUp: Boolean,
  @DrawableRes navigationId: Int?, @ColorRes tintId: Int?) {
  setSupportActionBar(toolbar)
  supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUp )
  supportActionBar?.setDisplayShowHomeEnabled(displayHomeAsUp)

  if (displayHomeAsUp) {

    // With no navigationId the indicator is set to null, which leaves the theme's default up icon
    // in place.
    var navigationIcon = if (navigationId != null) ContextCompat.getDrawable(this, navigationId) else null

    tintId?.let { id ->
      navigationIcon?.let { navigation ->
        DrawableCompat.setTint(navigation.mutate(), ContextCompat.getColor(this, id))
      }
    }

    supportActionBar?.setHomeAsUpIndicator(navigationIcon)
  }
}

fun FragmentActivity.setTransparentStatusBar() {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, R.color.toolbar_transparent)
  }
  // Clears all system UI visibility flags on every API level, including flags set earlier.
  window.decorView.systemUiVisibility = 0
}

/**
 * The receiver is registered as soon as this is called, not on subscribe, and unregistered only
 * when the last subscription is disposed. States broadcast before subscribing are lost; a missing extra
 * yields BluetoothAdapter.ERROR.
 */
fun FragmentActivity.bleStatusChanges(): Observable<Int> {
  val filter = IntentFilter()
  val notifier : PublishSubject<Int> = PublishSubject.create()

  filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
  val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val state = intent.getIntExtra(
        BluetoothAdapter.EXTRA_STATE,
        BluetoothAdapter.ERROR
      )
      notifier.onNext(state)
    }
  }

  registerReceiver(receiver, filter)

  // onTerminateDetach drops downstream references on termination or dispose, and hide() stops
  // callers from casting the result back to the subject.
  return notifier
    .doOnDispose { this.unregisterReceiver(receiver) }
    .share()
    .onTerminateDetach()
    .hide()
}

fun FragmentActivity.showSnackBar(@StringRes message: Int?, messageStr: String?) {
  // A non-null resource id takes precedence, and messageStr is shown only when message is null.
  message?.let {
    UiHelper.makeSnackbar(this, findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
      .show()
  } ?: UiHelper.makeSnackbar(this, findViewById(android.R.id.content), messageStr, Snackbar.LENGTH_SHORT)
    .show()
}
