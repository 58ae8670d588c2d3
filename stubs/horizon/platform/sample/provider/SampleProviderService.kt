package horizon.platform.sample.provider

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.appmanager.convert.ContextKey
import horizon.platform.service.aidl.IHzPlatformServiceProvider
import horizon.platform.service.aidl.IHzPlatformServiceProvider.Stub.TRANSACTION_makeRequest
import horizon.platform.service.aidl.IHzPlatformServiceProvider.Stub.TRANSACTION_makeSession
import horizon.platform.service.aidl.IHzPlatformServiceProvider.Stub.TRANSACTION_tearDownAppSession
import horizon.platform.service.aidl.Request
import horizon.platform.service.aidl.Response
import horizon.platform.service.aidl.Status
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * Stand-in for a provider app's service (another app, which cannot be had here). Its binder answers
 * the IHzPlatformServiceProvider wire, its three calls read as the Proxy writes them, and computes
 * each reply from the request and the encoded context it got. A provider declares itself as the
 * README says: an intent filter for HzPlatformService.ACTION_PROVIDER and the meta-data
 * HzPlatformService.META_ENTRIES.
 */
class SampleProviderService : Service() {
  private val binder = ProviderBinder()

  override fun onBind(intent: Intent): IBinder = binder

  class ProviderBinder : Binder() {
    /** The app ids whose teardown this provider was told of. */
    val tearDowns: MutableList<String> = CopyOnWriteArrayList()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
      if (code !in TRANSACTION_makeRequest..TRANSACTION_tearDownAppSession) {
        return super.onTransact(code, data, reply, flags)
      }
      data.enforceInterface(IHzPlatformServiceProvider.DESCRIPTOR)
      val context = JSONObject(data.readString()!!).getJSONObject(ContextKey.key)
      reply!!.writeNoException()
      if (code == TRANSACTION_tearDownAppSession) {
        tearDowns.add(context.getString("appId"))
        reply.writeTypedObject(status("Torn down " + context.getString("appId")), Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
        return true
      }
      val request = data.readTypedObject(Request.CREATOR)!!
      val callback = if (code == TRANSACTION_makeSession) data.readStrongBinder() else null
      val response = Response()
      response.id = request.id
      response.status = status(if (code == TRANSACTION_makeRequest) "Request served" else "Session opened")
      response.data =
        JSONObject()
          .put("domain", request.domain)
          .put("name", request.name)
          .put("version", request.version)
          .put("echo", request.data)
          .put("appId", context.optString("appId"))
          .put("packageName", context.optString("packageName"))
          .put("callback", callback?.interfaceDescriptor)
          .toString()
      reply.writeTypedObject(response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
      return true
    }

    private fun status(message: String): Status {
      val status = Status()
      status.message = message
      return status
    }
  }
}
