/*
 * Function that sends a session request to a provider. It encodes the request context under
 * ContextKey.key, converts the request to AIDL form through HzPlatformService, and passes the
 * callback binder along with both.
 */
package horizon.platform.service

import android.os.IBinder
import app.appmanager.convert.ContextEncoder
import app.appmanager.convert.ContextKey
import horizon.platform.service.provider.binding.RequestContext
import horizon.platform.service.aidl.IHzPlatformServiceProvider
import horizon.platform.service.aidl.Response
import dalmelio.supplement.hzplatformsvcplugin.Request

internal class MakeSessionResponse(
  private val requestContext: RequestContext,
  private val service: HzPlatformService,
  private val request: Request,
  private val callback: IBinder
) : Function1<IHzPlatformServiceProvider, Response> {
  override fun invoke(provider: IHzPlatformServiceProvider): Response {
    // The encoding and conversion run on every invocation. Any exception from the remote
    // makeSession call propagates to the caller.
    return provider.makeSession(
      ContextEncoder.instance.encode(ContextKey.key, this.requestContext),
      service.toAidlRequest(request),
      callback
    )
  }
}
