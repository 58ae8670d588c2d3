/*
 * An empty interface; ServiceLocator has no factory for ServiceId.ENTITLEMENT.
 */
package app.appmanager.convert

interface EntitlementService
