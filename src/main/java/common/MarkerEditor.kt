/*
 * markPoint returns the editor, so several points can be chained before editing is completed.
 */
package common

/** Edits one QPL marker; markerEditingCompleted ends the edit. */
interface MarkerEditor {
  fun markPoint(name: String, data: String?, timestamp: Long): MarkerEditor

  fun markerEditingCompleted()
}
