/*
 * Every get() returns the object passed to the constructor, null included.
 */
package app.appmanager.convert;

public final class ConstantValueSupplier implements ValueSupplier {
  public final Object value;

  public ConstantValueSupplier(final Object value) {
    this.value = value;
  }

  @Override
  public final Object get() {
    return value;
  }
}
