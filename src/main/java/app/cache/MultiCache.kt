package app.cache

import java.util.WeakHashMap

class MultiCache {
    private val map = hashMapOf<Key<*>, Any?>()
    private val weakMap = WeakHashMap<Key<*>, Any?>()
    /**
     * Holds at most 10 entries. Entries it drops are kept only weakly after that.
     */
    private val lruCache = EvictionLruCache<Key<*>, Any?>(10)

    init {
        // Entries removed from the LRU cache move to the weak map
        lruCache.setOnEvicted { key, oldValue, _ ->
            weakMap[key] = oldValue
        }
    }
}
