package com.facebook.quicklog

import android.util.Log
import common.MarkerEditor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for QPL's marker engine (outside code that cannot be had here). It keeps every marker
 * it is told of, with its annotations, points and outcome, and writes each step to logcat.
 */
class QuickPerformanceLogger {
  class Marker(val markerId: Int, val instanceKey: String?) {
    val annotations: MutableMap<String, String> = LinkedHashMap()
    val points: MutableList<String> = ArrayList()
    /** Null while open, then "end" or "fail: " and the message. */
    var outcome: String? = null
  }

  val markers: MutableList<Marker> = CopyOnWriteArrayList()

  fun markerStart(markerId: Int, instanceKey: String?, tryUseExistingInstance: Boolean) {
    if (tryUseExistingInstance && findOpen(markerId, instanceKey) != null) {
      return
    }
    markers.add(Marker(markerId, instanceKey))
    Log.i(TAG, "marker $markerId start, instance $instanceKey")
  }

  fun markerAnnotate(markerId: Int, key: String, value: String) {
    open(markerId, null).annotations[key] = value
    Log.i(TAG, "marker $markerId annotate $key=$value")
  }

  fun markerPoint(markerId: Int, name: String, data: String?, timestamp: Long) {
    open(markerId, null).points.add("$name: $data")
    Log.i(TAG, "marker $markerId point $name: $data at $timestamp")
  }

  fun markerEnd(markerId: Int, instanceKey: String?) {
    open(markerId, instanceKey).outcome = "end"
    Log.i(TAG, "marker $markerId end")
  }

  fun markerFail(markerId: Int, instanceKey: String?, message: String?) {
    open(markerId, instanceKey).outcome = "fail: $message"
    Log.i(TAG, "marker $markerId fail: $message")
  }

  fun withMarker(markerId: Int): MarkerEditor =
    object : MarkerEditor {
      override fun markPoint(name: String, data: String?, timestamp: Long): MarkerEditor {
        markerPoint(markerId, name, data, timestamp)
        return this
      }

      override fun markerEditingCompleted() {}
    }

  private fun findOpen(markerId: Int, instanceKey: String?): Marker? =
    markers.lastOrNull {
      it.markerId == markerId && it.outcome == null && (instanceKey == null || it.instanceKey == instanceKey)
    }

  /** The newest open marker of that id (and instance, when given); a new one when none is open. */
  private fun open(markerId: Int, instanceKey: String?): Marker =
    findOpen(markerId, instanceKey) ?: Marker(markerId, instanceKey).also { markers.add(it) }

  private companion object {
    const val TAG = "QPL"
  }
}
