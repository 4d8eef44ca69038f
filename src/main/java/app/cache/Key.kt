/*
 * Identifies a value by class plus an optional tag, and equality and hashing use only those two
 * fields.
 */
package app.cache

class Key <T>{
    lateinit var clazz: Class<T>
    var tag: String? = null

    override fun equals(other: Any?): Boolean {
        return if (other is Key<*>) {
            clazz == other.clazz && tag == other.tag
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // clazz must be assigned before hashing or comparing, because reading an unset lateinit
        // property throws.
        val toString = "${clazz.hashCode()}${(tag ?: "").hashCode()}"
        return toString.hashCode()
    }
}
