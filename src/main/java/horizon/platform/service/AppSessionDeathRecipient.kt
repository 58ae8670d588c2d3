/*
 * Logs the app's uid and passes the dead app binder to notifyTearDownToAllProviders when that
 * app's binder dies.
 */
package horizon.platform.service

import android.os.IBinder
import app.appmanager.convert.EventLogger

internal class AppSessionDeathRecipient(private val service: HzPlatformService, private val appBinder: IBinder, private val uid: Int) : IBinder.DeathRecipient {
	override fun binderDied() {
		EventLogger.log("HzPlatformService", "App binder died uid = : $uid", null, "SetupAppSession Failed")
		service.notifyTearDownToAllProviders(appBinder)
	}
}
