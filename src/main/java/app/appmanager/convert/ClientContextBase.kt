/*
 * An open, empty base class with no members, for subclasses to extend.
 */
package app.appmanager.convert

open class ClientContextBase
