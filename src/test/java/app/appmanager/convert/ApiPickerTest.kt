/*
 * Tests how ApiPicker turns the installed version string of one package into a TelemetryEventType
 * tier. Each case installs a PackageInfo for SERVICE_APP in Robolectric's shadow package manager,
 * builds a picker over it with a Callable that decides the no-params-map tier, then reads
 * getApiLevel or isSupported. The boundaries are pinned exactly at the last version segment, so
 * any change to version comparison shows up as a one-step miss.
 */
package app.appmanager.convert

import android.content.pm.PackageInfo
import java.util.concurrent.Callable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiPickerTest {
  private val context = RuntimeEnvironment.getApplication()

  /**
   * With a null versionName nothing is installed, so the picker sees SERVICE_APP as absent; the
   * default Callable answers true.
   */
  private fun picker(versionName: String?, noParamsMap: Callable<Boolean> = Callable { true }): ApiPicker {
    if (versionName != null) {
      val info = PackageInfo()
      info.packageName = SERVICE_APP
      info.versionName = versionName
      shadowOf(context.packageManager).installPackage(info)
    }
    return ApiPicker(context, SERVICE_APP, noParamsMap)
  }

  private fun tier(versionName: String, noParamsMap: Callable<Boolean> = Callable { true }): Int =
    picker(versionName, noParamsMap).getApiLevel(SERVICE_APP)

  @Test
  fun picksTierFromInstalledVersion() {
    assertEquals(TelemetryEventType.TIER_24, tier("23.9"))
    assertEquals(TelemetryEventType.TIER_30, tier("28"))
    assertEquals(TelemetryEventType.TIER_62, tier("61.0.5"))
    // Versions 68.0.0.201.485 and .486 differ only in the last segment, and that is where the tier
    // switches from DEFAULT_TIER to NO_PARAMS_MAP_TIER.
    assertEquals(TelemetryEventType.DEFAULT_TIER, tier("68.0.0.201.485"))
    assertEquals(TelemetryEventType.NO_PARAMS_MAP_TIER, tier("68.0.0.201.486"))
  }

  @Test
  fun theSixtyNineGapAndTheCallable() {
    assertEquals(TelemetryEventType.DEFAULT_TIER, tier("69.0.0.0.121"))
    assertEquals(TelemetryEventType.NO_PARAMS_MAP_TIER, tier("69.0.0.0.122"))
    // At version 70 the Callable is consulted: both false and a thrown exception fall back to
    // DEFAULT_TIER, so a failing config read does not escape getApiLevel.
    assertEquals(TelemetryEventType.DEFAULT_TIER, tier("70", Callable { false }))
    assertEquals(TelemetryEventType.DEFAULT_TIER, tier("70", Callable { throw IllegalStateException("no config") }))
  }

  @Test
  fun missingOrUnparsableVersion() {
    assertEquals(TelemetryEventType.VERSION_MISSING, picker(null).getApiLevel(SERVICE_APP))
    assertFalse(picker(null).isSupported)
    assertEquals(TelemetryEventType.VERSION_MISSING, tier("beta"))
    // Asking about a package other than the one installed gives VERSION_MISSING, even though
    // SERVICE_APP is present.
    assertEquals(TelemetryEventType.VERSION_MISSING, picker("70").getApiLevel("other.app"))
  }

  @Test
  fun supportedFromVersion68_0_0_0_457() {
    assertTrue(picker("68.0.0.0.457").isSupported)
    assertFalse(picker("68.0.0.0.456").isSupported)
  }

  private companion object {
    const val SERVICE_APP = "com.example.mobileconfig"
  }
}
