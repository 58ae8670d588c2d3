/*
 * Stores a ConfigHolder, but get() ignores it and always returns null.
 */
package app.appmanager.convert;

public final class EmptyValueSupplier implements ValueSupplier {

  public final ConfigHolder source;

  public EmptyValueSupplier(final ConfigHolder source) {
    this.source = source;
  }

  @Override
  public final Object get() {
    return null;
  }
}
