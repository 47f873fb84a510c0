/*
 * Action that does nothing; it serves as the success callback for the token upload.
 */
package com.zenlafen.plume.notification

import io.reactivex.functions.Action

object NoOpAction : Action {
  override fun run() {
  }
}
