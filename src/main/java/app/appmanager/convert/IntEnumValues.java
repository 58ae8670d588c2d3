/*
 * Two boxed Integer constants in a class that cannot be instantiated.
 */
package app.appmanager.convert;

public final class IntEnumValues {
    public static final Integer INITIAL = 0;
    public static final Integer DEFAULT_MODE = 1;

    private IntEnumValues() {
    }
}
