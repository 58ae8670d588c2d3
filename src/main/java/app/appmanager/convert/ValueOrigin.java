/*
 * An immutable pair of a mobile config value source and a timestamp. DEFAULT is one shared
 * instance, with a null source and -1, for values whose origin is not known.
 */
package app.appmanager.convert;

import com.facebook.mobileconfig.factory.MobileConfigValueSource;

import javax.annotation.Nullable;

/** Where a config value came from, and when (-1 when unknown). */
public final class ValueOrigin {
    public static final ValueOrigin DEFAULT = new ValueOrigin(null, -1L);

    @Nullable
    public final MobileConfigValueSource source;
    public final long timestamp;

    public ValueOrigin(@Nullable MobileConfigValueSource source, long timestamp) {
        this.source = source;
        this.timestamp = timestamp;
    }
}
