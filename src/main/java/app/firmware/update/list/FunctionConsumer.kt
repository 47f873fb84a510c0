package app.firmware.update.list

import h.d.l0.f_2

/**
 * Forwards each value to callback; the callback's result is discarded.
 */
class FunctionConsumer(private val callback: (Any?) -> Any?) : f_2<Any?> {
    override fun a(t: Any?) {
        callback(t)
    }
}
