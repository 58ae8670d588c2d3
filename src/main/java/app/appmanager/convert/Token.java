/*
 * Stateless final class whose int constructor ignores its argument.
 */
package app.appmanager.convert;

public final class Token {
    public Token() {}

    public Token(int ignored) {}
}
