/*
 * Collects the fields of one API-request log event into a protobuf builder and produces the
 * immutable message. Each setter copies a non-null value into mProto and returns this, so calls
 * can be chained, and build() comes last. Setters may run in any number and order, and a later
 * call to the same setter replaces the earlier value.
 */
package com.lorletix.os.statsdstructuredlogger.events.amcapirequest;

import com.lorletix.os.statsdstructuredlogger.events.AmcApiRequestProto;

public class AmcApiRequestBuilder {
  public static final String TAG = "AmcApiRequestBuilder";

  public AmcApiRequestProto.AmcApiRequest.Builder mProto =
      AmcApiRequestProto.AmcApiRequest.newBuilder();

  public AmcApiRequestProto.AmcApiRequest build() {
    return mProto.build();
  }

  /**
   * A null is skipped so the field stays unset, because handing null to a protobuf string setter
   * would throw.
   */
  public AmcApiRequestBuilder setApiIdentifier(String value) {
    if (value != null) {
    mProto.setApiIdentifier(value);
    }
    return this;
  }

  public AmcApiRequestBuilder setConnectedClients(String value) {
    if (value != null) {
    mProto.setConnectedClients(value);
    }
    return this;
  }

  public AmcApiRequestBuilder setCurrentConnectionState(String value) {
    if (value != null) {
    mProto.setCurrentConnectionState(value);
    }
    return this;
  }

  public AmcApiRequestBuilder setDuration(Long value) {
    if (value != null) {
    mProto.setDuration(value);
    }
    return this;
  }

  public AmcApiRequestBuilder setException(String value) {
    if (value != null) {
    mProto.setException(value);
    }
    return this;
  }

  public AmcApiRequestBuilder setOcmsVersion(String value) {
    if (value != null) {
    mProto.setOcmsVersion(value);
    }
    return this;
  }

  public AmcApiRequestBuilder setRequestId(String value) {
    if (value != null) {
    mProto.setRequestId(value);
    }
    return this;
  }

}
