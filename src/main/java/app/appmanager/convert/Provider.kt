/*
 * A one-method interface whose invoke returns a T.
 */
package app.appmanager.convert

interface Provider<T> {
    fun invoke(): T
}
