/*
 * Target of semantics key delegate writes, storing one value per typed key.
 */
package semantics

interface SemanticsPropertyReceiver {
    operator fun <T> set(key: SemanticsPropertyKey<T>, value: T)
}
