package app.firmware.update.list

import h.d.l0.f_2

/**
 * Identical to FunctionConsumer; only the name marks it for errors.
 */
class ErrorFunctionConsumer(private val callback: (Any?) -> Any?) : f_2<Any?> {
    override fun a(t: Any?) {
        callback(t)
    }
}
