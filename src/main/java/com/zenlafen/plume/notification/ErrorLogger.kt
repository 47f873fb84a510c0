/*
 * Error callback that logs one fixed message at error level and ignores the Throwable's details.
 */
package com.zenlafen.plume.notification

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger : Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    Timber.e("unable to register for push notifications")
  }
}
