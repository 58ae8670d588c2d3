package horizon.platform.service

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.IBinder
import org.robolectric.Shadows.shadowOf

/** The host's part: installs a provider service with the package manager and for bindService. */
object ProviderHost {
  @JvmStatic
  fun install(app: Application, component: ComponentName, entries: String, binder: IBinder?) {
    val info = ServiceInfo()
    info.packageName = component.packageName
    info.name = component.className
    info.metaData = Bundle()
    info.metaData.putString(HzPlatformService.META_ENTRIES, entries)
    val resolved = ResolveInfo()
    resolved.serviceInfo = info
    @Suppress("DEPRECATION")
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(HzPlatformService.ACTION_PROVIDER), resolved)
    if (binder == null) {
      shadowOf(app).declareComponentUnbindable(component)
    } else {
      shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
    }
    // As on a device, unbinding does not call onServiceDisconnected.
    shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
  }
}
