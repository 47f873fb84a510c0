/*
 * Wraps a lambda as an RxJava Consumer, calling it with each item.
 */
package app.firmware.update.list

import io.reactivex.functions.Consumer

class FunctionConsumer(private val callback: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        callback(t)
    }
}
