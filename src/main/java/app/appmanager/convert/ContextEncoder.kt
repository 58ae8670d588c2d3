/*
 * Produces a JSON object with one key whose value holds the context's fields; HzPlatformService
 * sends it to providers at teardown, under ContextKey.key. instance is one shared encoder, which
 * Java code reaches as a static field.
 */
package app.appmanager.convert

import horizon.platform.service.provider.binding.RequestContext
import org.json.JSONObject

/** Turns a request context into the JSON text that providers receive. */
class ContextEncoder {
  /** The context's fields as a JSON object under key; null fields are left out. */
  fun encode(key: String, context: RequestContext): String {
    val fields =
      JSONObject()
        .put("correlationId", context.correlationId)
        .put("requestId", context.requestId)
        .put("id", context.id)
        .put("uid", context.uid)
        .put("pid", context.pid)
        .put("packageName", context.packageName)
        .put("appId", context.appId)
        .put("userAuthToken", context.userAuthToken)
    return JSONObject().put(key, fields).toString()
  }

  companion object {
    @JvmField val instance: ContextEncoder = ContextEncoder()
  }
}
