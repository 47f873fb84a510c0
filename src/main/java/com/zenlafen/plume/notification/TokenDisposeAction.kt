/*
 * When run, disposes whatever Disposable the shared Ref holds, and skips the call if it holds
 * none.
 */
package com.zenlafen.plume.notification

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

class TokenDisposeAction(private val holder: Ref.ObjectRef<Disposable>) : Action {
  override fun run() {
    holder.element?.dispose()
  }
}
