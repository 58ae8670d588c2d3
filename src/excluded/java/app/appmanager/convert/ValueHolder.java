/*
 * Every get() returns the QplState given to the constructor, unchanged.
 */
package app.appmanager.convert;

public final class ValueHolder implements ValueSupplier {

  public final QplState value;

  public ValueHolder(final QplState value) {
    this.value = value;
  }

  @Override
  public final Object get() {
    return value;
  }
}
