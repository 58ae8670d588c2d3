/*
 * Generic interface with no members, parameterized by an event type E.
 */
package app.appmanager.convert;

public interface EventBatch<E> {}
