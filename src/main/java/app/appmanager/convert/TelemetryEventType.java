/*
 * Constants only, in a class that cannot be instantiated. The logcat flags are primitive ints,
 * while the tiers and VERSION_MISSING are boxed Integer values. The tiers rise by one from 1 to 5,
 * and VERSION_MISSING is -1, below every tier.
 */
package app.appmanager.convert;

/**
 * Logcat output flag values, and the mobile config service interface versions (1 to 5) that an
 * installed service app supports; version 5 sends no params map.
 */
public final class TelemetryEventType {
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;

    public static final Integer TIER_24 = 1;
    public static final Integer TIER_30 = 2;
    public static final Integer TIER_62 = 3;
    public static final Integer DEFAULT_TIER = 4;
    public static final Integer NO_PARAMS_MAP_TIER = 5;
    /** The service app's version could not be read. */
    public static final Integer VERSION_MISSING = -1;

    private TelemetryEventType() {
    }
}
