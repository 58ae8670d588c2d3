/*
 * createAndThrow returns the exception rather than throwing it, so callers write throw
 * createAndThrow().
 */
package app.appmanager.convert;

/** The exception that the SDK's compile-only stubs throw. */
public final class ThrowHelper {
    private ThrowHelper() {
    }

    public static RuntimeException createAndThrow() {
        return new RuntimeException("Stub!");
    }
}
