/*
 * Each instance owns one QuickPerformanceLogger and addresses events by their marker id. An event
 * is started, optionally annotated, and then ended or failed with the same instance key.
 * performWithLogging runs that sequence around an action. The open methods here mark nothing or
 * only start the event, and the request-logging forms just run the action with a CallRequest, so
 * subclasses decide what gets logged.
 */
package app.appmanager.convert

import com.facebook.quicklog.QuickPerformanceLogger
import common.CallRequest
import common.QplEvent
import dalmelio.supplement.hzplatformsvcplugin.Request
import dalmelio.supplement.hzplatformsvcplugin.Response

/**
 * Marks QPL events for the platform service: start, annotations, end or fail. Subclasses add the
 * binding points and the request logging.
 */
abstract class QplLogger {
  val qplLogger: QuickPerformanceLogger = QuickPerformanceLogger()

  fun markStartEvent(eventKey: QplEvent, instanceKey: String?, tryUseExistingInstance: Boolean) {
    qplLogger.markerStart(eventKey.markerId, instanceKey, tryUseExistingInstance)
  }

  fun annotateEvent(eventKey: QplEvent, annotations: Map<String, String>) {
    // Each pair becomes one markerAnnotate call, in the map's iteration order.
    for ((key, value) in annotations) {
      qplLogger.markerAnnotate(eventKey.markerId, key, value)
    }
  }

  /** A null instanceKey ends the newest open instance of the event. */
  fun markEndEvent(eventKey: QplEvent, instanceKey: String?) {
    qplLogger.markerEnd(eventKey.markerId, instanceKey)
  }

  fun markFailEvent(eventKey: QplEvent, message: String?, instanceKey: String?) {
    // markerFail takes the marker id, then the instance key, then the message, which differs from
    // this method's parameter order.
    qplLogger.markerFail(eventKey.markerId, instanceKey, message)
  }

  /** Starts the event, annotates it, runs the action and hands its Response to onResult. */
  fun performWithLogging(
    eventKey: QplEvent,
    instanceKey: String?,
    tryUseExistingInstance: Boolean,
    annotations: Map<String, String>?,
    onResult: (Response, QplEvent) -> Unit,
    action: () -> Response,
  ): Response {
    markStartEvent(eventKey, instanceKey, tryUseExistingInstance)
    if (annotations != null) {
      annotateEvent(eventKey, annotations)
    }
    // An exception from action propagates after the start mark, and onResult does not run for it.
    val response = action()
    // onResult receives both the response and eventKey, so it can end or fail the event depending
    // on the response.
    onResult(response, eventKey)
    return response
  }

  /**
   * Does nothing here; HzPlatformService calls it after bindService accepts a binding, and the
   * Error form after a refusal.
   */
  open fun markPointOfDiscoverAndBindService(bindingId: Int, clientComponent: String) {}

  open fun markPointOfDiscoverAndBindServiceError(bindingId: Int, errorMessage: String?) {}

  open fun markStartEventWithData(
    eventKey: QplEvent,
    instanceKey: String?,
    tryUseExistingInstance: Boolean,
    annotations: Map<String, String>,
  ) {
    markStartEvent(eventKey, instanceKey, tryUseExistingInstance)
  }

  /**
   * This form runs action once with a CallRequest of eventKey and instanceKey and returns its
   * Response unchanged; makeRequest and makeSession in HzPlatformService go through it.
   */
  open fun performWithRequestLogging(
    eventKey: QplEvent,
    requestMetadata: Request,
    instanceKey: String,
    annotations: Map<String, String>?,
    action: (callRequest: CallRequest) -> Response,
  ): Response = action(CallRequest(eventKey, instanceKey))

  /**
   * Behaves like the form above, for calls that carry no Request.
   */
  open fun performWithRequestLogging(
    eventKey: QplEvent,
    instanceKey: String,
    annotations: Map<String, String>?,
    action: (callRequest: CallRequest) -> Response,
  ): Response = action(CallRequest(eventKey, instanceKey))
}
