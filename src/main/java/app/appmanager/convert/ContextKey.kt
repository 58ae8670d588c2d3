/*
 * Holds one compile-time constant, the key that HzPlatformService passes to ContextEncoder.
 */
package app.appmanager.convert

class ContextKey {
  companion object {
    /** The key that a provider finds the request context under. */
    const val key: String = "requestContext"
  }
}
