/*
 * Maps an app's installed version name, read from PackageManager, to a TelemetryEventType tier and
 * to a support flag. The constructor reads and caches the version of its own package, while any
 * other package is looked up again on every getApiLevel call. getAppVersion returns null on any
 * failure; getApiLevel turns that into VERSION_MISSING and isSupported into false. For versions
 * past the fixed thresholds, the injected callable chooses between the no-params-map tier and the
 * default tier.
 */
package app.appmanager.convert;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.Callable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class ApiPicker implements ApiLevelSource {
    /**
     * getApiLevel checks these thresholds in ascending order, so each tier covers the range from
     * the previous threshold up to, but not including, its own.
     */
    public static final AppVersion VERSION_24 = new AppVersion("24");
    public static final AppVersion VERSION_30 = new AppVersion("30");

    public static final AppVersion VERSION_62 = new AppVersion("62");
    public static final AppVersion VERSION_69 = new AppVersion("69");
    public static final AppVersion VERSION_66_0_0_0_178 = new AppVersion("66.0.0.0.178");
    public static final AppVersion VERSION_68_0_0_0_457 = new AppVersion("68.0.0.0.457");
    public static final AppVersion VERSION_76_0_0_0_347 = new AppVersion("76.0.0.0.347");
    public static final AppVersion VERSION_68_0_0_201_486 = new AppVersion("68.0.0.201.486");
    public static final AppVersion VERSION_69_0_0_0_122 = new AppVersion("69.0.0.0.122");

    public final Context context;
    public final String packageName;
    @Nullable
    public final AppVersion installedVersion;
    public final Callable<Boolean> shouldUseNoParamsMapCallable;

    public ApiPicker(Context context, String packageName,
                     Callable<Boolean> shouldUseNoParamsMapCallable) {
        this.context = context;
        this.shouldUseNoParamsMapCallable = shouldUseNoParamsMapCallable;
        this.packageName = packageName;
        // Read once here, so later updates to the installed package are not seen through this
        // field.
        this.installedVersion = getAppVersion(context, packageName);
    }

    @Nullable
    @VisibleForTesting
    public static AppVersion getAppVersion(Context context, String packageName) {
        String message = "Cannot get mobile config service app version";
        Exception e;
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                final PackageInfo packageInfo =
                        packageManager.getPackageInfo(packageName, 0);
                return new AppVersion(
                                Preconditions.requireNonNull(packageInfo.versionName));
            }
            return null;
        } catch (PackageManager.NameNotFoundException notFoundException) {
            message = "Cannot find mobile config service app version";
            e = notFoundException;
        } catch (NumberFormatException numberFormatException) {
            message = "Cannot parse mobile config service app version";
            e = numberFormatException;
        } catch (Exception ex) {
            e = ex;
        }
        if (LogFacade.sink.isLoggable(Log.WARN)) {
            LogFacade.sink.warn("APIPicker", message, e);
        }
        return null;
    }

    @Override
    public Integer getApiLevel(String packageName) {
        // The configured package uses the cached version, and any other name triggers a fresh
        // lookup.
        final AppVersion version = this.packageName.equals(packageName) ? installedVersion : getAppVersion(context, packageName);
        if (version == null) {
            return TelemetryEventType.VERSION_MISSING;
        }

        // The first matching check wins. For example, a version that is not less than VERSION_24
        // but is less than VERSION_30 returns TIER_30.
        if (AppVersion.isLessThan(version, VERSION_24)) {
            return TelemetryEventType.TIER_24;
        } else if (AppVersion.isLessThan(version, VERSION_30)) {
            return TelemetryEventType.TIER_30;
        } else if (AppVersion.isLessThan(version, VERSION_62)) {
            return TelemetryEventType.TIER_62;
        } else if (AppVersion.isLessThan(version, VERSION_68_0_0_201_486) || (AppVersion.compare(version, VERSION_69) >= 0 && AppVersion.isLessThan(version, VERSION_69_0_0_0_122))) {
            return TelemetryEventType.DEFAULT_TIER;
        }

        // Stays false when the callable returns null or throws, so those cases yield DEFAULT_TIER.
        boolean shouldUseNoParamsMap = false;

        try {
            Boolean result = shouldUseNoParamsMapCallable.call();

            if (result != null) {
                shouldUseNoParamsMap = result;
            }
        } catch (Exception e) {
            LogFacade.error(
                    "APIPicker",
                    "mShouldUseNoParamsMapSubscribeCallable.call() failed",
                    e);
        }

        return shouldUseNoParamsMap ? TelemetryEventType.NO_PARAMS_MAP_TIER : TelemetryEventType.DEFAULT_TIER;
    }

    @Override
    public boolean isSupported() {
        final AppVersion version = installedVersion;
        if (version == null) {
            return false;
        }
        // Support uses its own threshold, VERSION_68_0_0_0_457, and ignores the callable.
        return !AppVersion.isLessThan(version, VERSION_68_0_0_0_457);
    }
}
