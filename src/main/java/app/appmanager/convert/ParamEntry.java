/*
 * An empty generic marker interface parameterized by T.
 */
package app.appmanager.convert;

public interface ParamEntry<T> {}
