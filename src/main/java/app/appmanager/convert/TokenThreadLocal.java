/*
 * Gives each thread its own Token, created on its first get().
 */
package app.appmanager.convert;

public final class TokenThreadLocal extends ThreadLocal {
  @Override
  public final Object initialValue() {
    return new Token(0);
  }
}
