/*
 * Declares an empty final class with no fields or methods.
 */
package app.appmanager.convert;

public final class EmptyHolder {}
