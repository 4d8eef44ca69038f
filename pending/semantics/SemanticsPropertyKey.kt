/*
 * Defines a typed, named key for semantics properties that also works as a property delegate.
 * Writes through the delegate go to the receiver's set with this key, and merge applies the key's
 * policy to combine a parent value with a child value.
 */
package semantics

import kotlin.reflect.KProperty

/**
 * The default policy keeps a non-null parent value, so merge("p", "c") yields "p" and merge(null,
 * "c") yields "c".
 */
class SemanticsPropertyKey<T>(val name: String, mergePolicy: (parentValue: T?, childValue: T) -> T? = { parentValue, childValue ->
    parentValue ?: childValue
}) {
    var isImportantForAccessibility = false
        private set

    constructor(name: String, isImportantForAccessibility: Boolean) : this(name) {
        this.isImportantForAccessibility = isImportantForAccessibility
    }

    constructor(name: String,
        isImportantForAccessibility: Boolean,
        mergePolicy: (parentValue: T?, childValue: T) -> T?
    ) : this(name, mergePolicy) {
        this.isImportantForAccessibility = isImportantForAccessibility
    }

    private val mergePolicy: (parentValue: T?, childValue: T) -> T? =
        mergePolicy

    operator fun getValue(thisRef: SemanticsPropertyReceiver, property: KProperty<*>): T {
        return readSemanticsValue()
    }

    fun merge(parentValue: T?, childValue: T): T? {
        return mergePolicy(parentValue, childValue)
    }

    operator fun setValue(thisRef: SemanticsPropertyReceiver, property: KProperty<*>, value: T) {
        thisRef.set(this, value)
    }

    override fun toString(): String {
        return "AccessibilityKey: $name"
    }
}
