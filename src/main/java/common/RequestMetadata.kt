/*
 * Builds an insertion-ordered map of request annotations; a null domain or name becomes the text
 * "null", so create(7, null, "forecast", 1) gives request_id "7" and domain "null".
 */
package common

object RequestMetadata {
  /** The request fields that every logged request is annotated with. */
  @JvmStatic
  fun create(id: Long, domain: String?, name: String?, version: Int): Map<String, String> =
    linkedMapOf(
      "request_id" to id.toString(),
      "domain" to domain.toString(),
      "name" to name.toString(),
      "version" to version.toString(),
    )
}
