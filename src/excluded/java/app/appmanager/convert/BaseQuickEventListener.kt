/*
 * Abstract base implementing QuickEventListener; it declares no members of its own.
 */
package app.appmanager.convert

abstract class BaseQuickEventListener : QuickEventListener {
}
