package app.appmanager.convert;

import com.facebook.infer.annotation.Nullsafe;

// A marker interface.
@Nullsafe(Nullsafe.Mode.LOCAL)
public interface DeviceConfigMarker {}
