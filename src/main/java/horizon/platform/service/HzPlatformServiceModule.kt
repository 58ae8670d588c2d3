/*
 * Supplies two scoped dependencies through the injector: a QplLogger subclass and the shared
 * ProcessService instance. The logger marks service-binding points on one fixed marker. It also
 * wraps request calls: it starts the event with annotations, runs the action, then marks the event
 * ended or failed based on the returned Response status.
 */
package horizon.platform.service

import common.CallRequest
import common.MarkerEditor
import app.appmanager.convert.ProcessService
import common.QplEvent
import app.appmanager.convert.QplLogger
import common.RequestMetadata
import com.facebook.inject.InjectorModule
import com.facebook.inject.ProviderMethod
import com.facebook.inject.ScopedOn
import dalmelio.supplement.hzplatformsvcplugin.Request
import dalmelio.supplement.hzplatformsvcplugin.Response
import dalmelio.supplement.hzplatformsvcplugin.Status

@InjectorModule
object HzPlatformServiceModule {

  /**
   * The binding id is appended to this prefix, so bindingId 3 gives
   * "point_bind_service_on_start_3".
   */
  const val POINT_NAME_BIND_SERVICE: String = "point_bind_service_on_start"

  @JvmStatic
  @ProviderMethod
  @ScopedOn fun provideHzPlatformServiceQplLogger(): QplLogger {
    return object : QplLogger() {
      /**
       * Both binding mark-point methods use this marker id, so success and error points land on
       * the same marker.
       */
      val discoverAndBindingServiceEvent: Int = 317471871

      private fun buildPointNameForServiceBinding(bindingId: Int): String {
        return "${POINT_NAME_BIND_SERVICE}_${bindingId}"
      }

      override fun markPointOfDiscoverAndBindService(bindingId: Int, clientComponent: String) {
        val withMarker: MarkerEditor = qplLogger.withMarker(discoverAndBindingServiceEvent)
        withMarker.markPoint(buildPointNameForServiceBinding(bindingId), clientComponent, -1L)
        // Each call opens its own editor, marks one point and completes the edit straight away.
        withMarker.markerEditingCompleted()
      }

      override fun markPointOfDiscoverAndBindServiceError(bindingId: Int, errorMessage: String?) {
        val withMarker: MarkerEditor = qplLogger.withMarker(discoverAndBindingServiceEvent)
        // The possibly null error message takes the slot the client component fills on success, so
        // the two outcomes share a point name and differ only in this value.
        withMarker.markPoint(buildPointNameForServiceBinding(bindingId), errorMessage, -1L)
        withMarker.markerEditingCompleted()
      }

      override fun markStartEventWithData(
        eventKey: QplEvent,
        instanceKey: String?,
        tryUseExistingInstance: Boolean,
        annotations: Map<String, String>,
      ) {
        // The start is marked before annotating, so the annotations attach to the started event.
        markStartEvent(eventKey, instanceKey, tryUseExistingInstance)
        annotateEvent(eventKey, annotations)
      }

      private fun markResponse(response: Response, qpl: QplEvent) {
        val status: Status = response.status
        // Status code 0 counts as success; any other code fails the event with the status message.
        if (status.code == 0) {
          markEndEvent(qpl, null)
        } else {
          markFailEvent(qpl, status.message, null)
        }
      }

      override fun performWithRequestLogging(
        eventKey: QplEvent,
        requestMetadata: Request,
        instanceKey: String,
        annotations: Map<String, String>?,
        action: (callRequest: CallRequest) -> Response,
      ): Response {
        val baseMetadata: Map<String, String> =
          RequestMetadata.create(
            requestMetadata.id,
            requestMetadata.domain,
            requestMetadata.name,
            requestMetadata.version,
          )

        // Request fields first, caller annotations override them
        val mergedMetadata: MutableMap<String, String> = LinkedHashMap(baseMetadata)
        // A null annotations map leaves only the request fields.
        mergedMetadata.putAll(annotations ?: emptyMap())

        return performWithLogging(
          eventKey,
          instanceKey,
          true,
          mergedMetadata,
          { response: Response, _: QplEvent ->
            markResponse(response, eventKey)
          },
        ){
          // The action receives a CallRequest carrying the same event and instance keys used for
          // logging.
          action(CallRequest(eventKey, instanceKey))
        }
      }

      override fun performWithRequestLogging(
        eventKey: QplEvent,
        instanceKey: String,
        annotations: Map<String, String>?,
        action: (callRequest: CallRequest) -> Response,
      ): Response {
        // This overload follows the same flow without request fields, passing annotations through
        // as given, including null.
        return performWithLogging(
          eventKey,
          instanceKey,
          true,
          annotations,
          { response: Response, _: QplEvent ->
            markResponse(response, eventKey)
          },
        ){
          action(CallRequest(eventKey, instanceKey))
        }
      }
    }
  }

  @JvmStatic
  @ProviderMethod
  @ScopedOn fun provideProcessProvider(): ProcessService {
    // The existing shared instance is returned rather than a new one.
    return ProcessService.INSTANCE
  }
}
