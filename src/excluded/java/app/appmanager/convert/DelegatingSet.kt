/*
 * Gives a mutable set whose size comes from the backing collection held by its BackedSet or
 * WrappedSet subclass.
 */
package app.appmanager.convert

import kotlin.collections.AbstractMutableSet

abstract class DelegatingSet<E> : AbstractMutableSet<E>() {
    final override val size: Int
        get() {
            // Any subclass that is neither a BackedSet nor a WrappedSet makes the cast below throw
            // ClassCastException when size is read.
            return if (this is BackedSet) {
                backing.size
            } else {
                (this as WrappedSet).backing.size
            }
        }

    abstract override fun add(element: E): Boolean
}
