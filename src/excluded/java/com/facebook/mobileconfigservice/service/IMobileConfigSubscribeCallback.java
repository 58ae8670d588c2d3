/*
 * Turns incoming binder transactions for a config-subscription callback into local work. Code 1
 * queues a ConfigCheckRunnable, code 2 reads one name and queues a NamedConfigRunnable, and code 3
 * reads a list of names and passes them as a set, tagged AIDL, to the owning ConfigManager's
 * dispatcher inside a trace section. The stub casts itself to SubscribeCallback, so any subclass
 * must also be one.
 */
package com.facebook.mobileconfigservice.service;

import app.appmanager.convert.CommonUtils;
import internal.ConfigCheckRunnable;
import internal.ConfigManager;
import internal.ConfigSource;
import internal.NamedConfigRunnable;
import internal.SubscribeCallback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Trace;

import java.util.HashSet;
import java.util.List;

public interface IMobileConfigSubscribeCallback extends IInterface {

abstract class Stub extends Binder implements IMobileConfigSubscribeCallback {
  public Stub() {
    attachInterface(this, "com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback");
  }
  @Override public final IBinder asBinder() {
    return this;
  }
  @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // The range 1 to 0xFFFFFF matches Binder's FIRST_CALL_TRANSACTION through
    // LAST_CALL_TRANSACTION, the codes available to user methods.
    if (code > 0 && code <= 16777215) {
      // Rejects parcels whose interface token does not match this descriptor before any argument
      // is read.
      data.enforceInterface("com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback");
      // The only implementation is SubscribeCallback; its work is dispatched directly here.
      if (code == 1) {
        SubscribeCallback callback = (SubscribeCallback) this;
        Runnable runnable = new ConfigCheckRunnable(callback);
        CommonUtils.execute(runnable);
        return true;
      } else if (code == 2) {
        String name = data.readString();
        SubscribeCallback callback = (SubscribeCallback) this;
        Runnable runnable = new NamedConfigRunnable(callback, name);
        CommonUtils.execute(runnable);
        return true;
      } else if (code == 3) {
        List<String> names = data.createStringArrayList();
        ConfigManager configManager = (ConfigManager) ((SubscribeCallback) this).owner.listener;
        Trace.beginSection("DeviceConfig.onConfigsChanged(AIDL)");
        // The set drops duplicates, so the names ["a","b","a"] reach the dispatcher as {"a","b"}.
        HashSet<String> changed = CommonUtils.newHashSet();
        for (String name : names) {
          changed.add(name);
        }
        configManager.config.observers.dispatcher.onConfigsChanged(ConfigSource.AIDL, changed);
        Trace.endSection();
        return true;
      }
    }
    else if (code == INTERFACE_TRANSACTION) {
      reply.writeString("com.facebook.mobileconfigservice.service.IMobileConfigSubscribeCallback");
      return true;
    }
    // Codes with no branch here, including 4 and above within the call range, fall back to
    // Binder's default handling.
    return super.onTransact(code,data,reply,flags);
  }
}
}
