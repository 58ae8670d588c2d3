/*
 * Binder interface whose nested proxy holds a remote IBinder; asBinder returns that stored field,
 * which stays null until something assigns it.
 */
package com.facebook.mobileconfigservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IMobileConfig extends IInterface {
  abstract class Stub extends Binder implements IMobileConfig {
    public static final class Proxy implements IMobileConfig {
      public IBinder remote;
      @Override public final IBinder asBinder() {
        return remote;
      }
    }
  }
}
