/*
 * A one-method supplier; DatabaseFactory implements it to return a cached open helper.
 */
package app.appmanager.convert;

public interface ValueSupplier<T> {
    T get();
}
