/*
 * Adapts a Kotlin lambda to an RxJava Consumer, passing each item straight through.
 */
package app.firmware.update.list

import io.reactivex.functions.Consumer

class ErrorFunctionConsumer(private val callback: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        callback(t)
    }
}
