package horizon.platform.service

import app.appmanager.convert.ContextEncoder
import app.appmanager.convert.ContextKey
import horizon.platform.service.provider.binding.RequestContext
import horizon.platform.service.aidl.IHzPlatformServiceProvider
import horizon.platform.service.aidl.Response
import dalmelio.supplement.hzplatformsvcplugin.Request

internal class MakeRequestResponse(
  private val requestContext: RequestContext,
  private val service: HzPlatformService,
  private val request: Request
) : Function1<IHzPlatformServiceProvider, Response> {
  /**
   * The context is encoded under ContextKey.key and the request converted to AIDL form.
   * Remote call failures propagate to the caller.
   */
  override fun invoke(provider: IHzPlatformServiceProvider): Response {
    return provider.makeRequest(
      ContextEncoder.instance.encode(ContextKey.key, this.requestContext),
      service.toAidlRequest(request)
    )
  }
}
