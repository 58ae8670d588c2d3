/*
 * Gathers the fields of one API-response log event into a protobuf builder: the same fields as the
 * request event, plus the target process. Setters write only non-null values into mProto and
 * return this for chaining. build() then returns a message holding whatever was set, with unset
 * fields left at their defaults.
 */
package com.lorletix.os.statsdstructuredlogger.events.amcapiresponse;

import com.lorletix.os.statsdstructuredlogger.events.AmcApiResponseProto;

public class AmcApiResponseBuilder {
  public static final String TAG = "AmcApiResponseBuilder";

  /**
   * The field is public, so callers can also set fields directly and bypass the null checks; the
   * builder stays usable after build().
   */
  public AmcApiResponseProto.AmcApiResponse.Builder mProto =
      AmcApiResponseProto.AmcApiResponse.newBuilder();

  public AmcApiResponseProto.AmcApiResponse build() {
    return mProto.build();
  }

  public AmcApiResponseBuilder setApiIdentifier(String value) {
    if (value != null) {
    mProto.setApiIdentifier(value);
    }
    return this;
  }

  public AmcApiResponseBuilder setConnectedClients(String value) {
    if (value != null) {
    mProto.setConnectedClients(value);
    }
    return this;
  }

  public AmcApiResponseBuilder setCurrentConnectionState(String value) {
    if (value != null) {
    mProto.setCurrentConnectionState(value);
    }
    return this;
  }

  /**
   * A boxed Long is taken so that null can mean absent, because unboxing a null into the proto
   * setter would throw.
   */
  public AmcApiResponseBuilder setDuration(Long value) {
    if (value != null) {
    mProto.setDuration(value);
    }
    return this;
  }

  public AmcApiResponseBuilder setException(String value) {
    if (value != null) {
    mProto.setException(value);
    }
    return this;
  }

  public AmcApiResponseBuilder setOcmsVersion(String value) {
    if (value != null) {
    mProto.setOcmsVersion(value);
    }
    return this;
  }

  public AmcApiResponseBuilder setRequestId(String value) {
    if (value != null) {
    mProto.setRequestId(value);
    }
    return this;
  }

  public AmcApiResponseBuilder setTargetProcess(String value) {
    if (value != null) {
    mProto.setTargetProcess(value);
    }
    return this;
  }

}
