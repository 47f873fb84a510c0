/*
 * An LRU cache of up to cacheSize objects, keyed by each value's runtime class, so it holds at
 * most one object per class.
 */
package app.cache

import android.util.LruCache

class ObjectCache(cacheSize: Int) : LruCache<Any, Any>(cacheSize), Cache {

    fun getByType(key: Class<out Any>): Any? {
        return this[key]
    }

    fun putValue(value: Any) {
        put(value.javaClass, value)
    }
}
