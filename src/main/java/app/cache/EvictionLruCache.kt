/*
 * Extends Android's LruCache so that each entry removal reaches one replaceable callback, whether
 * it comes from eviction, replacement by put, or remove.
 */
package app.cache

import android.util.LruCache

class EvictionLruCache <K, V> constructor(maxSize: Int) : LruCache<K, V>(maxSize) {
    /**
     * Starts as a no-op, so removals before setOnEvicted are ignored.
     */
    private var onEvicted: (k: K, oldV: V?, newV: V?) -> Unit = { _, _, _ -> }

    fun setOnEvicted(block: (k: K, oldV: V?, newV: V?) -> Unit) {
        this.onEvicted = block
    }

    override fun entryRemoved(evicted: Boolean, key: K, oldValue: V?, newValue: V?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        // The evicted flag is not forwarded, so the callback cannot tell eviction apart from
        // replacement or removal.
        onEvicted(key, oldValue, newValue)
    }
}
