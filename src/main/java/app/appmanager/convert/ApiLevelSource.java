/*
 * Reports a package's API level, possibly null, and whether lookups are supported.
 */
package app.appmanager.convert;

public interface ApiLevelSource {
    Integer getApiLevel(String packageName);

    boolean isSupported();
}
