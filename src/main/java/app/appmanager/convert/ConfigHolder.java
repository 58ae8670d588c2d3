/*
 * An empty marker interface that gives implementing types a common type.
 */
package app.appmanager.convert;

public interface ConfigHolder {}
