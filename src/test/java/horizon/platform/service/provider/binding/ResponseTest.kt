/*
 * Checks the Response factories: the status code and message of success, error and common provider
 * error results, and how a Graph API error body's JSON sets the message and the ErrorStatus
 * context map, including for missing, null or malformed bodies.
 */
package horizon.platform.service.provider.binding

import common.ErrorStatus
import common.ProviderError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseTest {
  /**
   * Throws ClassCastException when the status is not an ErrorStatus.
   */
  private fun context(response: Response): Map<String, Any>? = (response.status as ErrorStatus).context

  @Test
  fun successErrorAndCommonProviderError() {
    val success = Response.Success("data")
    assertEquals(0, success.status.code)
    assertEquals("data", success.data)

    val error = Response.Error(7, "broken")
    assertEquals(7, error.status.code)
    assertEquals("broken", error.status.message)
    assertNull(error.data)

    // A null message falls back to the error's default message, and a given one replaces it.
    val common = Response.commonProviderError(ProviderError.ProviderGraphAPIError, null)
    assertEquals(1005, common.status.code)
    assertEquals(ProviderError.ProviderGraphAPIError.defaultMessage(), common.status.message)
    assertEquals("given", Response.commonProviderError(ProviderError.ProviderGraphAPIError, "given", null).status.message)
  }

  @Test
  fun graphApiErrorPrefersUserMessageThenMessage() {
    // error_user_msg wins over message, while the error's code and the HTTP status land in the
    // context as code and http_code.
    val userMessage = Response.providerGraphApiError(400, """{"error":{"error_user_msg":"Try again","message":"x","code":190}}""")
    assertEquals(1005, userMessage.status.code)
    assertEquals("Try again", userMessage.status.message)
    assertEquals(190, context(userMessage)!!["code"])
    assertEquals(400, context(userMessage)!!["http_code"])

    assertEquals("x", Response.providerGraphApiError(400, """{"error":{"message":"x"}}""").status.message)
    assertEquals("Unknown error", Response.providerGraphApiError(400, """{"error":{}}""").status.message)
  }

  @Test
  fun graphApiErrorWithoutErrorObjectOrWithBadJson() {
    // With no error object the default message stays, and the top-level trace field is copied into
    // the context.
    val noError = Response.providerGraphApiError(502, """{"trace":"abc"}""")
    assertEquals(ProviderError.ProviderGraphAPIError.defaultMessage(), noError.status.message)
    assertEquals("abc", context(noError)!!["trace"])

    val empty = Response.providerGraphApiError(500, null)
    assertEquals(mapOf("http_code" to 500), context(empty))

    // Bad JSON does not throw; as with a null body, only http_code reaches the context.
    val malformed = Response.providerGraphApiError(500, "{not json")
    assertEquals(1005, malformed.status.code)
    assertEquals(ProviderError.ProviderGraphAPIError.defaultMessage(), malformed.status.message)
    assertEquals(mapOf("http_code" to 500), context(malformed))
  }
}
