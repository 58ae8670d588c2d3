/*
 * An empty interface; ServiceLocator has no factory for ServiceId.TOKEN.
 */
package app.appmanager.convert

interface TokenService
