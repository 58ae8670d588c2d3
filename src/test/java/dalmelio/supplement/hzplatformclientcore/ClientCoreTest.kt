/*
 * Tests the client-side wrappers Message and Result, whose success and error flags come from an
 * AIDL Status code, and the LogEventData builder. Message takes a status either as a ResultCode
 * with an optional message or as a whole Status; a null message shows as the empty string on
 * status but as null from statusMessage.
 */
package dalmelio.supplement.hzplatformclientcore

import common.ResultCode
import dalmelio.supplement.hzplatformclientcore.telemetrylogger.LogEventData
import horizon.platform.service.aidl.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ClientCoreTest {
  private fun status(code: Int, message: String?): Status {
    val status = Status()
    status.code = code
    status.message = message
    return status
  }

  @Test
  fun messageStatusHandling() {
    val message = Message(5, status(0, null), "data")
    assertTrue(message.isSuccess)
    assertEquals("", message.status.message)
    assertNull(message.statusMessage)

    message.setStatus(ResultCode.ERROR, "failed")
    assertTrue(message.isError)
    assertFalse(message.isSuccess)
    // ResultCode is stored by ordinal, so the Status code is ERROR's position in the enum.
    assertEquals(ResultCode.ERROR.ordinal, message.status.code)
    assertEquals("failed", message.status.message)

    message.setStatus(ResultCode.SUCCESS)
    assertTrue(message.isSuccess)
    // Setting a ResultCode without a message leaves the empty string, not the earlier "failed".
    assertEquals("", message.status.message)

    message.setStatus(status(3, "three"))
    assertEquals(3, message.statusCode)
    assertEquals("three", message.statusMessage)
  }

  @Test
  fun resultStatusHandling() {
    assertTrue(Result<String>(status(0, null)).isSuccess)
    val error = Result(status(2, "bad"), "partial")
    assertTrue(error.isError)
    assertFalse(error.isSuccess)
    // An error Result still carries its data.
    assertEquals("partial", error.data)
  }

  @Test
  fun logEventDataBuilderCopiesEveryField() {
    val builder = LogEventData.builder().setAppId("app").setCorrelationId("c").setDuration(9L)
      .setPackageName("pkg").setRequestId(1L).setResponseData("r").setStatusCode(4).setStatusMessage("m")
    val data = builder.build()
    // Changing the builder after build does not reach the built object, so build copies the
    // fields.
    builder.setAppId("other")
    assertEquals("app", data.appId)
    assertEquals("c", data.correlationId)
    assertEquals(9L, data.duration)
    assertEquals("pkg", data.packageName)
    assertEquals(1L, data.requestId)
    assertEquals("r", data.responseData)
    assertEquals(4, data.statusCode)
    assertEquals("m", data.statusMessage)
  }
}
