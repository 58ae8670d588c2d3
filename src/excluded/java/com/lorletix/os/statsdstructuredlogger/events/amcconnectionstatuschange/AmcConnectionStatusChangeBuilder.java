/*
 * Builds the protobuf message for a connection-status-change log event. Each setter copies its
 * argument into mProto only when it is non-null and returns this, so one chained expression can
 * set any subset of fields before build() turns the builder into a message. Calling build() again
 * after more setters yields a new message that includes the later values.
 */
package com.lorletix.os.statsdstructuredlogger.events.amcconnectionstatuschange;

import com.lorletix.os.statsdstructuredlogger.events.AmcConnectionStatusChangeProto;

public class AmcConnectionStatusChangeBuilder {
  public static final String TAG = "AmcConnectionStatusChangeBuilder";

  public AmcConnectionStatusChangeProto.AmcConnectionStatusChange.Builder mProto =
      AmcConnectionStatusChangeProto.AmcConnectionStatusChange.newBuilder();

  public AmcConnectionStatusChangeProto.AmcConnectionStatusChange build() {
    return mProto.build();
  }

  public AmcConnectionStatusChangeBuilder setApiIdentifier(String value) {
    if (value != null) {
    mProto.setApiIdentifier(value);
    }
    return this;
  }

  public AmcConnectionStatusChangeBuilder setConnectedClients(String value) {
    if (value != null) {
    mProto.setConnectedClients(value);
    }
    return this;
  }

  public AmcConnectionStatusChangeBuilder setCurrentConnectionState(String value) {
    if (value != null) {
    mProto.setCurrentConnectionState(value);
    }
    return this;
  }

  /**
   * For example, setDuration(null).setDuration(250L) stores 250, and
   * setDuration(250L).setDuration(null) also keeps 250, because the null call does nothing.
   */
  public AmcConnectionStatusChangeBuilder setDuration(Long value) {
    if (value != null) {
    mProto.setDuration(value);
    }
    return this;
  }

  public AmcConnectionStatusChangeBuilder setException(String value) {
    if (value != null) {
    mProto.setException(value);
    }
    return this;
  }

  public AmcConnectionStatusChangeBuilder setOcmsVersion(String value) {
    if (value != null) {
    mProto.setOcmsVersion(value);
    }
    return this;
  }

  public AmcConnectionStatusChangeBuilder setRequestId(String value) {
    if (value != null) {
    mProto.setRequestId(value);
    }
    return this;
  }

}
