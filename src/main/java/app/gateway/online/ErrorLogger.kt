/*
 * An Rx error consumer that prints each throwable's stack trace.
 */
package app.gateway.online

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		t.printStackTrace()
	}
}
