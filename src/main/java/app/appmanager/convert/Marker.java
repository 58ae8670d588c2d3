/*
 * Final class with no state whose int constructor ignores its argument.
 */
package app.appmanager.convert;

public final class Marker {
    public Marker() {}

    public Marker(int ignored) {}
}
